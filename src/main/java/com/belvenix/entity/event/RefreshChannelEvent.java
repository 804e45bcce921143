package com.belvenix.entity.event;

import com.belvenix.entity.NewsCategoryResponse;

import java.util.List;

/**
 * Posted when the channel list changes. Index 0 forces NewsFragment to rebuild its pager; the
 * default -1 keeps the current tab where the new list allows.
 */
public class RefreshChannelEvent {

    public List<NewsCategoryResponse.NewsCategoryData> list;
    private int index = -1;

    public RefreshChannelEvent(List<NewsCategoryResponse.NewsCategoryData> list) {
        this.list = list;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
