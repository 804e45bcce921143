/*
 * Lists live channels, each with an id, title, thumbnail URL, live URL and type, all as strings.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class LiveListResponse extends BaseResponse{
    public List<LiveData> data;
    public class LiveData{
        public String id;
        public String title;
        public String thumburl;
        public String liveurl;
        public String type;
    }
}
