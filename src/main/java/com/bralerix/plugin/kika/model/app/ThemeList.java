/*
 * Wraps the Theme list that Gson reads from the theme_list key so the whole list can be passed as
 * one Parcelable.
 */
package com.bralerix.plugin.kika.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThemeList implements Parcelable {

    @SerializedName("theme_list")
    public List<Theme> themeList;

    @Override
    public String toString() {
        return "ThemeList{" +
                "themeList=" + themeList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the element count and then each Theme; a null list is written as a null marker.
        dest.writeTypedList(themeList);
    }

    public ThemeList() {
    }

    protected ThemeList(Parcel in) {
        // Rebuilds an ArrayList through Theme.CREATOR, and gives null back when null was written.
        this.themeList = in.createTypedArrayList(Theme.CREATOR);
    }

    public static final Parcelable.Creator<ThemeList> CREATOR = new Parcelable.Creator<ThemeList>() {
        @Override
        public ThemeList createFromParcel(Parcel source) {
            return new ThemeList(source);
        }

        @Override
        public ThemeList[] newArray(int size) {
            return new ThemeList[size];
        }
    };
}
