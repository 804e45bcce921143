/*
 * Response for a scratch result, carrying a single int draw inside data.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class ScratchResultResponse extends BaseResponse{

    public ResultData data;

    public class ResultData {
        public int draw;
    }
}
