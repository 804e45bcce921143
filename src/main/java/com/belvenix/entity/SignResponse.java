/*
 * Check-in response whose data pairs the credits gained in this call with the running total, both
 * as ints.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class SignResponse extends BaseResponse {

    public SignData data;

    public class SignData {

        public int total_credits; // 积分总数
        public int add_credits; // 本次签到获取的积分
    }
}
