/*
 * Same fields as the show video upload response, but with its own nested UgcVideo type, so the two
 * cannot be used in place of each other.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class UploadUgcVideoResponse extends BaseResponse {

    public UgcVideo data;

    public static class UgcVideo {
        public String encode_file;
        public String image;
        public String duration;
    }
}
