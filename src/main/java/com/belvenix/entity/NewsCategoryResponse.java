/*
 * Response listing news channels. Each NewsCategoryData pairs an id, a name and a url with default
 * and required flags from the server, plus a selected flag that only the client sets. toString
 * output supports logging.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class NewsCategoryResponse extends BaseResponse {

    public List<NewsCategoryData> data;


    /**
     * Prints as NewsCategoryResponse{data=[...]}, with each item formatted by
     * NewsCategoryData.toString through List.toString.
     */
    @Override
    public String toString() {
        return "NewsCategoryResponse{" +
                "data=" + data +
                '}';
    }

    public static class NewsCategoryData {

        public String catid;
        public String catname;
        public String url;
        public int isdefault;//	是否默认频道 1为默认
        public int isrequired;//	是否必选 1为必选（仅默认频道有）

        /**
         * Starts false on every new instance, and toString does not print it.
         */
        public boolean selected;//选中效果自定义

        /**
         * Prints only catid, catname and url. isdefault, isrequired and selected are left out, so
         * two channels that differ only in those flags print the same.
         */
        @Override
        public String toString() {
            return "NewsCategoryData{" +
                    "catid='" + catid + '\'' +
                    ", catname='" + catname + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
