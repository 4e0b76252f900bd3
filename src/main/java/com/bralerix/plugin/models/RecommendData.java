package com.bralerix.plugin.models;

import com.bralerix.plugin.kika.model.app.ResourceList;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The recommendation answer: the recommended items and the supported keyboards, with an error code
 * and message as in ResultData.
 */
public class RecommendData {
    /**
     * 0 means success; DataCenter ignores the answer for any other value.
     */
    public int errorCode;
    public String errorMsg;
    public ResourceList data;
    /**
     * The server sends this list under the JSON key keyboard_list.
     */
    @SerializedName("keyboard_list")
    public List<KeyboardInfo> keyboardList;
}
