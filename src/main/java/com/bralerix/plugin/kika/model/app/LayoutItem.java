/*
 * Describes one block of a layout page: its type, title fields, a list of Items, a prefer value
 * and a raw extra map. LayoutItemEntry factories copy either its items or its title fields into
 * display rows. Parceling writes the eight fields in a fixed order that the Parcel constructor
 * mirrors. Items go through Item.CREATOR and extra through the Parcel map methods.
 */
package com.bralerix.plugin.kika.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

public class LayoutItem implements Parcelable {
    public int type;
    public String title;
    public String key;
    public String background;
    public String url;
    public List<Item> items;

    public int prefer;
    /**
     * Raw HashMap with no key or value types; whatever it holds must be writable by
     * Parcel.writeMap.
     */
    public HashMap extra;

    @Override
    public String toString() {
        return "LayoutItem{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", key='" + key + '\'' +
                ", background='" + background + '\'' +
                ", url='" + url + '\'' +
                ", items=" + items +
                ", prefer=" + prefer +
                ", extra=" + extra +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.key);
        dest.writeString(this.background);
        dest.writeString(this.url);
        dest.writeTypedList(this.items);
        dest.writeInt(this.prefer);
        dest.writeMap(this.extra);
    }

    public LayoutItem() {
    }

    protected LayoutItem(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.key = in.readString();
        this.background = in.readString();
        this.url = in.readString();
        // Yields an ArrayList of Items, or null when a null list was written.
        this.items = in.createTypedArrayList(Item.CREATOR);
        this.prefer = in.readInt();
        this.extra = in.readHashMap(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<LayoutItem> CREATOR = new Parcelable.Creator<LayoutItem>() {
        @Override
        public LayoutItem createFromParcel(Parcel source) {
            return new LayoutItem(source);
        }

        @Override
        public LayoutItem[] newArray(int size) {
            return new LayoutItem[size];
        }
    };
}
