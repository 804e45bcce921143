/*
 * Lists feedback sections, each with a title, an fid and a program list of tabs that have their
 * own title, image and fid.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class FeedbackResponse extends BaseResponse {

    public List<FeedbackData> data;
    public static class FeedbackData{
        public String title;
        public String fid;
        public List<FeedbackTabInfo> program;
        public static class FeedbackTabInfo{
            public String title;
            public String image;
            public String fid;
        }
    }
}
