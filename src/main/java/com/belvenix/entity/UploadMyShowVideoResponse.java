/*
 * Response for a show video upload. data holds the encoded file, the duration and the image as
 * strings.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class UploadMyShowVideoResponse extends BaseResponse {

    public UgcVideo data;

    public static class UgcVideo {
        public String encode_file;
        public String duration;
        public String image;
    }
}
