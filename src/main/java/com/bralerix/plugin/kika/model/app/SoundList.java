/*
 * Wraps the Sound list that Gson reads from the sound_list key so the whole list can be passed as
 * one Parcelable.
 */
package com.bralerix.plugin.kika.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SoundList implements Parcelable {

    @SerializedName("sound_list")
    public List<Sound> soundList;

    @Override
    public String toString() {
        return "EmojiList{" +
                "soundList=" + soundList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the element count and then each Sound; a null list is written as a null marker.
        dest.writeTypedList(soundList);
    }

    public SoundList() {
    }

    protected SoundList(Parcel in) {
        // Rebuilds an ArrayList through Sound.CREATOR, and gives null back when null was written.
        this.soundList = in.createTypedArrayList(Sound.CREATOR);
    }

    public static final Parcelable.Creator<SoundList> CREATOR = new Parcelable.Creator<SoundList>() {
        @Override
        public SoundList createFromParcel(Parcel source) {
            return new SoundList(source);
        }

        @Override
        public SoundList[] newArray(int size) {
            return new SoundList[size];
        }
    };
}
