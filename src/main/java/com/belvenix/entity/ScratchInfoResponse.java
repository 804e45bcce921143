/*
 * Response with scratch-card info: an int draw, three PresentData tiers (first, second, third),
 * each with num and name as strings, and a content string.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class ScratchInfoResponse extends BaseResponse {
    public GuaData data;

    public class GuaData {
        public int draw;
        public PresentData first;
        public PresentData second;
        public PresentData third;
        public String content;

        public class PresentData {
            public String num;
            public String name;
        }
    }
}
