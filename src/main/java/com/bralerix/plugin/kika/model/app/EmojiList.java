/*
 * Wraps the Emoji list that Gson reads from the emoji_list key so the whole list can be passed as
 * one Parcelable.
 */
package com.bralerix.plugin.kika.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmojiList implements Parcelable {

    @SerializedName("emoji_list")
    public List<Emoji> emojiList;

    @Override
    public String toString() {
        return "EmojiList{" +
                "emojiList=" + emojiList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the element count and then each Emoji; a null list is written as a null marker.
        dest.writeTypedList(emojiList);
    }

    public EmojiList() {
    }

    protected EmojiList(Parcel in) {
        // Rebuilds an ArrayList through Emoji.CREATOR, and gives null back when null was written.
        this.emojiList = in.createTypedArrayList(Emoji.CREATOR);
    }

    public static final Parcelable.Creator<EmojiList> CREATOR = new Parcelable.Creator<EmojiList>() {
        @Override
        public EmojiList createFromParcel(Parcel source) {
            return new EmojiList(source);
        }

        @Override
        public EmojiList[] newArray(int size) {
            return new EmojiList[size];
        }
    };
}
