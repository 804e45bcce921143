/*
 * Response wrapper whose data list holds MyShowReplyData items, which declare no fields of their
 * own.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class MyShowReplyResponse extends BaseResponse {
    public List<MyShowReplyData> data;

    public static class MyShowReplyData {
    }
}
