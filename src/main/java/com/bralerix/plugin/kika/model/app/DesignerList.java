/*
 * Wraps the Designer list that Gson reads from the design_list key so the whole list can be passed
 * as one Parcelable.
 */
package com.bralerix.plugin.kika.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DesignerList implements Parcelable {

    @SerializedName("design_list")
    public List<Designer> designerList;

    @Override
    public String toString() {
        return "DesignerList{" +
                "designerList=" + designerList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the element count and then each Designer; a null list is written as a null
        // marker.
        dest.writeTypedList(designerList);
    }

    public DesignerList() {
    }

    protected DesignerList(Parcel in) {
        // Rebuilds the list as an ArrayList through Designer.CREATOR, and gives null back when
        // null was written.
        this.designerList = in.createTypedArrayList(Designer.CREATOR);
    }

    public static final Parcelable.Creator<DesignerList> CREATOR = new Parcelable.Creator<DesignerList>() {
        @Override
        public DesignerList createFromParcel(Parcel source) {
            return new DesignerList(source);
        }

        @Override
        public DesignerList[] newArray(int size) {
            return new DesignerList[size];
        }
    };
}
