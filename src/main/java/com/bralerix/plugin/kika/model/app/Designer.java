/*
 * Designer is passed through Parcels: writeToParcel and the Parcel constructor must use the same
 * field order, and CREATOR is how the platform rebuilds instances.
 */
package com.bralerix.plugin.kika.model.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A theme designer, the author of a theme.
 */
public class Designer implements Parcelable {
    public int id;
    public String name;
    public String icon;

    @Override
    public String toString() {
        return "Designer{id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, name, icon; the Parcel constructor reads in this same order, so changing
        // one side alone would misread the fields.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
    }

    public Designer() {
    }

    protected Designer(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
    }

    /**
     * Android finds this public static CREATOR field to rebuild Designer objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<Designer> CREATOR = new Parcelable.Creator<Designer>() {
        @Override
        public Designer createFromParcel(Parcel source) {
            return new Designer(source);
        }

        @Override
        public Designer[] newArray(int size) {
            return new Designer[size];
        }
    };
}
