/*
 * Returns a single newcomment string inside data.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class MyReplyResponse extends BaseResponse {

    public MyReplyData data;

    public static class MyReplyData {
        public String newcomment;
    }
}
