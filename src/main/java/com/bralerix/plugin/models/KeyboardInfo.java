/*
 * Holds one keyboard entry (numeric id, priority and package name) that Gson can fill from JSON
 * and Android can pass in a Parcel; sorting a list of these puts higher priorities first.
 */
package com.bralerix.plugin.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class KeyboardInfo implements Comparable<KeyboardInfo>, Parcelable {
  public int id;
  public int priority;
  /**
   * Gson reads this field from the JSON key "appPkgName".
   */
  @SerializedName("appPkgName") public String packageName;

  @Override public int compareTo(KeyboardInfo another) {
    // Example: priorities 5 and 3 give 3 - 5 = -2, so the entry with 5 sorts before the one with
    // 3, giving descending order.
    return another.priority - priority;
  }

  @Override public String toString() {
    return "KeyboardInfo{" +
        "id=" + id +
        "priority=" + priority +
        ", name='" + packageName + '\'' +
        '}';
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Fields are written as id, priority, packageName, and the Parcel constructor must read them
   * back in this same order.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeInt(this.priority);
    dest.writeString(this.packageName);
  }

  public KeyboardInfo() {
  }

  protected KeyboardInfo(Parcel in) {
    this.id = in.readInt();
    this.priority = in.readInt();
    this.packageName = in.readString();
  }

  public static final Parcelable.Creator<KeyboardInfo> CREATOR = new Parcelable.Creator<KeyboardInfo>() {
    @Override public KeyboardInfo createFromParcel(Parcel source) {
      return new KeyboardInfo(source);
    }

    @Override public KeyboardInfo[] newArray(int size) {
      return new KeyboardInfo[size];
    }
  };
}
