/*
 * Holds a list of JoinData entries; both classes override toString to print their fields.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class JoinResponse extends BaseResponse {
    public List<JoinData> data;

    @Override
    public String toString() {
        // Builds the text from the list's own toString, which calls JoinData.toString on each
        // element; a null list prints "JoinResponse{data=null}".
        return "JoinResponse{" +
                "data=" + data +
                '}';
    }

    public static class JoinData {
        public String Id;
        public String Subject;
        public String StartTime;
        public String ImgUrl;

        @Override
        public String toString() {
            // Null fields print as 'null' inside quotes. For example, Id "7" with the rest unset
            // gives JoinData{Id='7', Subject='null', StartTime='null', ImgUrl='null'}.
            return "JoinData{" +
                    "Id='" + Id + '\'' +
                    ", Subject='" + Subject + '\'' +
                    ", StartTime='" + StartTime + '\'' +
                    ", ImgUrl='" + ImgUrl + '\'' +
                    '}';
        }
    }
}
