/*
 * Returns the wheel's content text and rules text under data, both as strings.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;


public class WheelRuleResponse   extends BaseResponse  {


    public DataBean data;


    public static class DataBean {
        public String content;
        public String rules;
    }
}
