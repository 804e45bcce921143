/*
 * Holds a page of ChatBean messages in data, with the paging counters count, num, page and perpage
 * in info.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.bean.ChatBean;

import java.util.List;

public class ChatResponse extends BaseResponse {
    public List<ChatBean> data;
    public InfoBean info;
    public static class InfoBean {
        public int count;
        public int num;
        public int page;
        public int perpage;
    }
}
