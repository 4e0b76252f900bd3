/*
 * Holds one generic content entry (image, url, description, download url, key, name and package
 * name) filled by Gson, where three JSON keys differ from the field names. It travels through
 * Parcels as seven strings in a fixed order. uri() turns the url field into an Android Uri on
 * demand.
 */
package com.bralerix.plugin.kika.model.app;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Item implements Parcelable {

    @SerializedName("img")
    public String image;
    public String url;
    public String description;
    @SerializedName("download_url")
    public String downloadUrl;
    public String key;
    public String name;
    @SerializedName("pkg_name")
    public String pkgName;

    @Override
    public String toString() {
        return "Item{" +
                "image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", description='" + description + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", pkgName='" + pkgName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All seven fields are strings; the Parcel constructor must read them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.url);
        dest.writeString(this.description);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.pkgName);
    }

    public Item() {
    }

    protected Item(Parcel in) {
        this.image = in.readString();
        this.url = in.readString();
        this.description = in.readString();
        this.downloadUrl = in.readString();
        this.key = in.readString();
        this.name = in.readString();
        this.pkgName = in.readString();
    }

    /**
     * Returns null for a null or empty url, so callers never get a Uri built from nothing; any
     * other string goes to Uri.parse unchecked.
     */
    @Nullable
    public Uri uri() {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    /**
     * Also used by LayoutItem and ResourceList to rebuild their typed Item lists.
     */
    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
