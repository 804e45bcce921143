/*
 * Response for an image gallery: a title plus an ordered list of image addresses, each with
 * caption text.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class NewsImageResponse extends BaseResponse {


    public String title;
    public List<ImgData> imgdata;

    public static class ImgData {
        public String image;
        public String text;
    }

}
