/*
 * Response listing service entries, each with an image, a key, a link and a display name, all
 * strings.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class ServiceResponse extends BaseResponse {
    public List<ServiceData> data;

    public class ServiceData {
        public String img;
        public String key;
        public String link;
        public String name;
    }
}
