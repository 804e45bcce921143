/*
 * Response for a shake score. uid, the points just added and the resulting total sit at the top
 * level, not inside data.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class ShakeScoreRespone extends BaseResponse {

    public String uid;
    public int add_score;
    public int total_score;
}
