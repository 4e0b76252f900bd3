/*
 * Dict is passed through Parcels: writeToParcel and the Parcel constructor must keep the same
 * field order, and CREATOR is how the platform rebuilds instances.
 */
package com.bralerix.plugin.kika.model.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A dictionary of one input language.
 */
public class Dict implements Parcelable {
    public int id;
    public String name;
    public String lang;
    public String url;

    @Override
    public String toString() {
        return "Dict{id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", lang='" + lang + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, name, lang, url; the Parcel constructor reads in this same order, so adding
        // or reordering a field must change both.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.lang);
        dest.writeString(this.url);
    }

    public Dict() {
    }

    protected Dict(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.lang = in.readString();
        this.url = in.readString();
    }

    /**
     * Android finds this public static CREATOR field to rebuild Dict objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<Dict> CREATOR = new Parcelable.Creator<Dict>() {
        @Override
        public Dict createFromParcel(Parcel source) {
            return new Dict(source);
        }

        @Override
        public Dict[] newArray(int size) {
            return new Dict[size];
        }
    };
}
