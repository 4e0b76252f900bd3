/*
 * Gson-only container for a named list of LayoutItems plus a raw extra map; it is not Parcelable.
 */
package com.bralerix.plugin.kika.model.app;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class LayoutList {
    public String name;
    @SerializedName("layout_list")
    public List<LayoutItem> layoutList;
    public HashMap extra;
}
