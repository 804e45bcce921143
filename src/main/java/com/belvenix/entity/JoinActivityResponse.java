/*
 * Returns a single data string on top of BaseResponse.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class JoinActivityResponse extends BaseResponse {
    public String data;
}
