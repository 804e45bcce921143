/*
 * Response returned after submitting feedback. The only field it adds is the string data.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class PostFeedbackResponse extends BaseResponse {
    public String data; // status为false时返回错误提示

}
