/*
 * Response for a program schedule grouped by day. Each WprogramlistBean gives a weekday and
 * monthday with its programlist, and each ProgramlistBean holds a show time, a program name and an
 * int being value. ProgramlistBean is Parcelable so entries can be put into Intents or Bundles.
 * Its constructor reads the fields in the same order writeToParcel writes them.
 */
package com.belvenix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class ProgramListResponse extends BaseResponse {

    public DataBean data;


    public static class DataBean {

        /**
         * The day-level being is a string, while ProgramlistBean.being is an int.
         */
        public String being;
        public List<WprogramlistBean> wprogramlist;

        public static class WprogramlistBean {

            public String weekday;
            public String monthday;
            public List<ProgramlistBean> programlist;

            public static class ProgramlistBean implements Parcelable {

                public String showtime;
                public String program;
                public int being;

                /**
                 * Reads showtime, program, then being, exactly as writeToParcel writes them. If
                 * only one side's order changed, each read would pick up another field's value,
                 * for example the int slot being read as a string.
                 */
                protected ProgramlistBean(Parcel in) {
                    showtime = in.readString();
                    program = in.readString();
                    being = in.readInt();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(showtime);
                    dest.writeString(program);
                    dest.writeInt(being);
                }

                /**
                 * Returns 0 because the parcel carries no file descriptors.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Parcel rebuilds entries through CREATOR. createFromParcel delegates to the
                 * protected constructor, and newArray supplies typed arrays when a list of entries
                 * is unparcelled.
                 */
                public static final Creator<ProgramlistBean> CREATOR = new Creator<ProgramlistBean>() {
                    @Override
                    public ProgramlistBean createFromParcel(Parcel in) {
                        return new ProgramlistBean(in);
                    }

                    @Override
                    public ProgramlistBean[] newArray(int size) {
                        return new ProgramlistBean[size];
                    }
                };
            }
        }
    }
}
