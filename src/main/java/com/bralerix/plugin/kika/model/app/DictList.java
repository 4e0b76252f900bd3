/*
 * Wraps the Dict list that Gson reads from the lang_list key so the whole list can be passed as
 * one Parcelable.
 */
package com.bralerix.plugin.kika.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DictList implements Parcelable {

    @SerializedName("lang_list")
    public List<Dict> dictList;

    @Override
    public String toString() {
        return "DictList{" +
                "dictList=" + dictList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the element count and then each Dict; a null list is written as a null marker.
        dest.writeTypedList(dictList);
    }

    public DictList() {
    }

    protected DictList(Parcel in) {
        // Rebuilds an ArrayList through Dict.CREATOR, and gives null back when null was written.
        this.dictList = in.createTypedArrayList(Dict.CREATOR);
    }

    public static final Parcelable.Creator<DictList> CREATOR = new Parcelable.Creator<DictList>() {
        @Override
        public DictList createFromParcel(Parcel source) {
            return new DictList(source);
        }

        @Override
        public DictList[] newArray(int size) {
            return new DictList[size];
        }
    };
}
