/*
 * Wraps the Sticker list that Gson reads from the camelCase stickerList key so the whole list can
 * be passed as one Parcelable.
 */
package com.bralerix.plugin.kika.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StickerList implements Parcelable {

    @SerializedName("stickerList")
    public List<Sticker> stickerList;

    @Override
    public String toString() {
        return "StickerList{" +
                "stickerList=" + stickerList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the element count and then each Sticker; a null list is written as a null marker.
        dest.writeTypedList(stickerList);
    }

    public StickerList() {
    }

    protected StickerList(Parcel in) {
        // Rebuilds an ArrayList through Sticker.CREATOR, and gives null back when null was
        // written.
        this.stickerList = in.createTypedArrayList(Sticker.CREATOR);
    }

    public static final Parcelable.Creator<StickerList> CREATOR = new Parcelable.Creator<StickerList>() {
        @Override
        public StickerList createFromParcel(Parcel source) {
            return new StickerList(source);
        }

        @Override
        public StickerList[] newArray(int size) {
            return new StickerList[size];
        }
    };
}
