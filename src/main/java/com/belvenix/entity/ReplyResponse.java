/*
 * Response for posting a reply. It adds only a data string to the base response fields.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class ReplyResponse extends BaseResponse {
    public String data;
}
