/*
 * Minimal Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip yields a fresh empty instance. describeContents returns 0, which flags
 * no file descriptors. CREATOR builds instances through the Parcel constructor and sizes arrays as
 * asked.
 */
package com.belvenix.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableModel implements Parcelable {

    public ParcelableModel() {
    }

    public ParcelableModel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ParcelableModel> CREATOR = new Creator<ParcelableModel>() {
        @Override
        public ParcelableModel createFromParcel(Parcel in) {
            return new ParcelableModel(in);
        }

        @Override
        public ParcelableModel[] newArray(int size) {
            return new ParcelableModel[size];
        }
    };
}
