/*
 * Holds one theme entry filled by Gson, with a nested Designer as author, and carries it through
 * Parcels. writeToParcel and the Parcel constructor walk the thirteen fields in the same order
 * with matching types. Any new field must be added at the same position in both.
 */
package com.bralerix.plugin.kika.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 皮肤
 */

public class Theme implements Parcelable {
    public int id;
    @SerializedName("theme_key")
    public String key;
    public String name;
    /**
     * Nested object parceled with writeParcelable, which records its class name so readParcelable
     * can rebuild it; a null author is allowed on both sides.
     */
    public Designer author;
    public String size;
    public String description;
    public String icon;
    public int priority;
    @SerializedName("start_num")
    public float startNumber;
    public String preview;
    public String url;
    @SerializedName("download_url")
    public String downloadUrl;
    @SerializedName("pkg_name")
    public String pkgName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeParcelable(this.author, flags);
        dest.writeString(this.size);
        dest.writeString(this.description);
        dest.writeString(this.icon);
        dest.writeInt(this.priority);
        dest.writeFloat(this.startNumber);
        dest.writeString(this.preview);
        dest.writeString(this.url);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.pkgName);
    }

    public Theme() {
    }

    protected Theme(Parcel in) {
        this.id = in.readInt();
        this.key = in.readString();
        this.name = in.readString();
        // Uses Designer's own class loader so that the class name written by writeParcelable can
        // be resolved.
        this.author = in.readParcelable(Designer.class.getClassLoader());
        this.size = in.readString();
        this.description = in.readString();
        this.icon = in.readString();
        this.priority = in.readInt();
        this.startNumber = in.readFloat();
        this.preview = in.readString();
        this.url = in.readString();
        this.downloadUrl = in.readString();
        this.pkgName = in.readString();
    }

    public static final Parcelable.Creator<Theme> CREATOR = new Parcelable.Creator<Theme>() {
        @Override
        public Theme createFromParcel(Parcel source) {
            return new Theme(source);
        }

        @Override
        public Theme[] newArray(int size) {
            return new Theme[size];
        }
    };

    @Override
    public String toString() {
        return "Theme{" +
                "id=" + id +
                ", key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", author=" + author +
                ", size='" + size + '\'' +
                ", description='" + description + '\'' +
                ", icon='" + icon + '\'' +
                ", priority=" + priority +
                ", startNumber=" + startNumber +
                ", preview='" + preview + '\'' +
                ", url='" + url + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", pkgName='" + pkgName + '\'' +
                '}';
    }
}
