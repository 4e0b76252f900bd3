/*
 * Wraps the Item list that Gson reads from the resource_list key so the whole list can be passed
 * as one Parcelable.
 */
package com.bralerix.plugin.kika.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResourceList implements Parcelable {

    @SerializedName("resource_list")
    public List<Item> resourceList;

    @Override
    public String toString() {
        return "resourceList{" +
                "resourceList=" + resourceList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the element count and then each Item; a null list is written as a null marker.
        dest.writeTypedList(resourceList);
    }

    public ResourceList() {
    }

    protected ResourceList(Parcel in) {
        // Rebuilds an ArrayList through Item.CREATOR, and gives null back when null was written.
        this.resourceList = in.createTypedArrayList(Item.CREATOR);
    }

    public static final Parcelable.Creator<ResourceList> CREATOR = new Parcelable.Creator<ResourceList>() {
        @Override
        public ResourceList createFromParcel(Parcel source) {
            return new ResourceList(source);
        }

        @Override
        public ResourceList[] newArray(int size) {
            return new ResourceList[size];
        }
    };
}
