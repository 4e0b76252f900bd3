package com.elrotix.app;

import com.google.gson.annotations.SerializedName;

/**
 * A promoted app, as sent in the "data" extra of a cross-promotion launch.
 */
public class Ad {
    public String name;
    public String description;
    /**
     * Sent under the key pkg_name; it names the store page the card opens.
     */
    @SerializedName("pkg_name")
    public String pkgName;
}
