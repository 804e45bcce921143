/*
 * Response for a paged on-demand video list. data holds the category header and the vodlist
 * entries, and info holds the paging values. CatInfo and VodlistBean implement Parcelable so they
 * can be put into Intents or Bundles. Each Parcel constructor reads fields in exactly the order
 * its writeToParcel writes them. VodlistBean stores its nested video_info and video_ad with Java
 * serialization inside the parcel, which is why VideoInfoBean and VideoADResponse implement
 * Serializable.
 */
package com.belvenix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvenix.entity.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class VodListResponse extends BaseResponse {

    public DataBean data;
    /**
     * Paging for the list. It is kept next to data, not inside it.
     */
    public InfoBean info;


    public static class DataBean {

        public CatInfo categoryinfo;
        public List<VodlistBean> vodlist;

        /**
         * Category header for the list. Its parcel order is catid, catname, thumb, imgdata,
         * showtime, description, which differs from the declaration order. Only the match between
         * the constructor and writeToParcel matters.
         */
        public static class CatInfo implements Parcelable {
            public String catid;
            public String thumb;
            public String catname;
            public String showtime;
            public String description;
            public List<String> imgdata;

            /**
             * Declaring the Parcel constructor removes Java's implicit default constructor, so
             * this no-arg one keeps plain construction possible, in code or by a JSON parser.
             */
            public CatInfo() {

            }
            /**
             * Mirrors writeToParcel step by step. createStringArrayList rebuilds the list that
             * writeStringList wrote, and a null list written there comes back as null.
             */
            public CatInfo(Parcel in) {
                catid = in.readString();
                catname = in.readString();
                thumb = in.readString();
                imgdata = in.createStringArrayList();
                showtime = in.readString();
                description = in.readString();
            }

            /**
             * Parcel rebuilds CatInfo through CREATOR. createFromParcel uses the Parcel
             * constructor, and newArray supplies typed arrays for parcelled lists.
             */
            public static final Creator<CatInfo> CREATOR = new Creator<CatInfo>() {
                @Override
                public CatInfo createFromParcel(Parcel in) {
                    return new CatInfo(in);
                }

                @Override
                public CatInfo[] newArray(int size) {
                    return new CatInfo[size];
                }
            };

            /**
             * Returns 0 because no file descriptors are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * This write order is the contract the Parcel constructor reads back. A new field must
             * be added at the same position on both sides.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(catid);
                dest.writeString(catname);
                dest.writeString(thumb);
                dest.writeStringList(imgdata);
                dest.writeString(showtime);
                dest.writeString(description);
            }
        }

        /**
         * One video entry. It is Parcelable so a single entry, with its video info and ad, can be
         * put into Intents or Bundles.
         */
        public static class VodlistBean implements Parcelable {

            public String tid;
            public String catid;
            public String subject;
            public String summary;
            public String views;
            public String agreenum;
            public String link;
            public String link_share;
            public int showcomment;
            public VideoInfoBean video_info;
            public VideoADResponse video_ad;

            /**
             * Needed for the same reason as CatInfo's no-arg constructor: the Parcel constructor
             * would otherwise remove the default one.
             */
            public VodlistBean() {

            }

            /**
             * Reads eight strings, then showcomment as an int, then two serialized objects,
             * matching writeToParcel. readSerializable returns null when null was written, so
             * video_info and video_ad can come back null.
             */
            protected VodlistBean(Parcel in) {
                tid = in.readString();
                catid = in.readString();
                subject = in.readString();
                summary = in.readString();
                views = in.readString();
                agreenum = in.readString();
                link = in.readString();
                link_share = in.readString();
                showcomment = in.readInt();
                // The casts hold because writeToParcel stores these same-typed fields in these
                // same two slots.
                video_info = (VideoInfoBean) in.readSerializable();
                video_ad = (VideoADResponse) in.readSerializable();
            }

            /**
             * CREATOR lets Parcel rebuild VodlistBean through the protected constructor and create
             * typed arrays for lists.
             */
            public static final Creator<VodlistBean> CREATOR = new Creator<VodlistBean>() {
                @Override
                public VodlistBean createFromParcel(Parcel in) {
                    return new VodlistBean(in);
                }

                @Override
                public VodlistBean[] newArray(int size) {
                    return new VodlistBean[size];
                }
            };

            /**
             * Returns 0 because no file descriptors are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the strings, then the int, then the two serializable objects. The order must
             * equal the constructor's reads: swapping the views and agreenum writes, for example,
             * would swap their values after unparcelling.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(tid);
                dest.writeString(catid);
                dest.writeString(subject);
                dest.writeString(summary);
                dest.writeString(views);
                dest.writeString(agreenum);
                dest.writeString(link);
                dest.writeString(link_share);
                dest.writeInt(showcomment);
                // writeSerializable uses Java serialization and records the class name, so
                // VideoInfoBean and VideoADResponse must stay Serializable.
                dest.writeSerializable(video_info);
                dest.writeSerializable(video_ad);
            }

            /**
             * Serializable rather than Parcelable, because VodlistBean writes it with
             * writeSerializable. VodDetailResponse also uses this type.
             */
            public static class VideoInfoBean implements Serializable {

                public String i;
                public String v;
            }
        }
    }

    /**
     * Paging values for the list, all ints.
     */
    public static class InfoBean {

        public int startpos;
        public int limitnum;
        public int page;
        public int totalnum;
        public int maxpage;
    }
}
