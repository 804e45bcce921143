/*
 * Response after sending a chat message, with a list of ChatBean entries in data.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.bean.ChatBean;

import java.util.List;

public class SendMessageResponse extends BaseResponse {

    public List<ChatBean> data;
}
