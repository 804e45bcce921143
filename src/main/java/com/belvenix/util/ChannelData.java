/*
 * Static channel catalog whose data starts as an empty CityData array, so readers get zero groups
 * instead of null.
 */
package com.belvenix.util;

import com.belvenix.response.ChannelInfoResponse;
import com.belvenix.response.CityData;

/**
 * 注册后选择频道用的频道目录：按城市分组（CityData），每组的 child 是频道。
 */
public class ChannelData {

    public static ChannelInfoResponse ChannelCatalog = new ChannelInfoResponse();

    static {
        ChannelCatalog.data = new CityData[0];
    }
}
