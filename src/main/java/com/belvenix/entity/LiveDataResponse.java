/*
 * Holds live content in data as three lists, tv, recom and radio, each of its own non-static inner
 * type. The tv and recom entries also carry a video_ad of type VideoADResponse; radio entries do
 * not.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class LiveDataResponse extends BaseResponse {
    public LiveData data;

    public class LiveData{

        public List<TvData> tv;

        /**
         * TvData is an inner class nested two levels deep, so creating one by hand needs a
         * LiveData, which in turn needs a LiveDataResponse.
         */
        public class TvData{
            public String tid;
            public String title;
            public String thumburl;
            public String liveurl;
            public String type;
            public int catid;
            public String being;
            public VideoADResponse video_ad;
        }

        public List<RecomData> recom;
        /**
         * RecomData adds videourl and href to the fields it shares with TvData, but has no being
         * field.
         */
        public class RecomData{
            public String tid;
            public String title;
            public String thumburl;
            public String liveurl;
            public String videourl;
            public String href;
            public String type;
            public int catid;
            public VideoADResponse video_ad;
        }

        public List<RadioData> radio;
        public class RadioData{
            public String tid;
            public String title;
            public String thumburl;
            public String liveurl;
            public String type;
            public int catid;
        }
    }
}
