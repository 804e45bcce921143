/*
 * Video ad data. It implements Serializable so VodListResponse can put it inside a Parcel with
 * writeSerializable. The fields i, v, href, adstatus, title, adtype and itime are kept as
 * received, and toString prints all seven.
 */
package com.belvenix.entity;

import java.io.Serializable;

public class VideoADResponse implements Serializable {
    public String i;
    public String v;
    public String href;
    public int adstatus;
    public String title;
    public int adtype;
    public int itime;

    @Override
    public String toString() {
        return "VideoADResponse{" +
                "i='" + i + '\'' +
                ", v='" + v + '\'' +
                ", href='" + href + '\'' +
                ", adstatus=" + adstatus +
                ", title='" + title + '\'' +
                ", adtype=" + adtype +
                ", itime=" + itime +
                '}';
    }
}
