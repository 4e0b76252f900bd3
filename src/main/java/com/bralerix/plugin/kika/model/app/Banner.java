/*
 * Holds one banner as Gson fills it from snake_case JSON keys, and carries it across Android
 * Parcels. writeToParcel and the Parcel constructor must handle the six fields in the same order
 * and with the same types (int, three strings, int, string). Adding a field means adding it at the
 * same position in both.
 */
package com.bralerix.plugin.kika.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Banner implements Parcelable {
    public int id;
    @SerializedName("banner_name")
    public String bannerName;
    @SerializedName("banner_pic")
    public String bannerPic;
    @SerializedName("banner_key")
    public String bannerKey;
    @SerializedName("jump_type")
    public int jumpType;
    @SerializedName("jump_target")
    public String jumpTarget;

    @Override
    public String toString() {
        return "Banner{" +
                "id='" + id + '\'' +
                ", bannerName='" + bannerName + '\'' +
                ", bannerPic='" + bannerPic + '\'' +
                ", bannerKey='" + bannerKey + '\'' +
                ", jumpType='" + jumpType + '\'' +
                ", jumpTarget='" + jumpTarget + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.bannerName);
        dest.writeString(this.bannerPic);
        dest.writeString(this.bannerKey);
        dest.writeInt(this.jumpType);
        dest.writeString(this.jumpTarget);
    }

    public Banner() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; any mismatch shifts
     * every later value.
     */
    protected Banner(Parcel in) {
        this.id = in.readInt();
        this.bannerName = in.readString();
        this.bannerPic = in.readString();
        this.bannerKey = in.readString();
        this.jumpType = in.readInt();
        this.jumpTarget = in.readString();
    }

    /**
     * Required by Parcelable; Android looks up this static field to rebuild Banner instances,
     * including those inside typed lists.
     */
    public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
