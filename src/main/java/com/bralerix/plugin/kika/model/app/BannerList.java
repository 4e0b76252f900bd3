package com.bralerix.plugin.kika.model.app;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-only wrapper of the "banner_list" JSON array.
 */
public class BannerList {

    /**
     * Gson fills this from the "banner_list" key and leaves it null when the key is absent.
     */
    @SerializedName("banner_list")
    public List<Banner> bannerList;
}
