/*
 * Describes one online emoji pack as read from JSON by Gson and passed between Android components
 * as a Parcelable. Gson fills the public fields by name, and writeToParcel and the Parcel
 * constructor move the same five fields in the same order. CREATOR is what the platform uses to
 * rebuild an instance from a Parcel.
 */
package com.bralerix.plugin.kika.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An emoji pack offered online; url is its store page.
 */
public class Emoji implements Parcelable {
    public int id;
    public String name;
    public String icon;
    public String url;
    /**
     * Maps the JSON key "pkg_name" onto this field; the other fields use their own names as keys.
     */
    @SerializedName("pkg_name")
    public String pkgName;

    @Override
    public String toString() {
        return "Emoji{id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", url='" + url + '\'' +
                ", pkgName='" + pkgName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.url);
        dest.writeString(this.pkgName);
    }

    public Emoji() {
    }

    protected Emoji(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
        this.url = in.readString();
        this.pkgName = in.readString();
    }

    public static final Parcelable.Creator<Emoji> CREATOR = new Parcelable.Creator<Emoji>() {
        @Override
        public Emoji createFromParcel(Parcel source) {
            return new Emoji(source);
        }

        @Override
        public Emoji[] newArray(int size) {
            return new Emoji[size];
        }
    };
}
