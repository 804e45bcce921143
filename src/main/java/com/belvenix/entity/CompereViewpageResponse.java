/*
 * Holds a Serializable list of entries, each with only a subject and an image_url.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CompereViewpageResponse extends BaseResponse implements Serializable {

    public List<CompereViewpageData> data;

    public static class CompereViewpageData implements Serializable {
        public String subject;
        public String image_url;
    }
}
