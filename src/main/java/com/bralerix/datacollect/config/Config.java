package com.bralerix.datacollect.config;

import android.content.Context;

import org.json.JSONObject;

/**
 * A part of the collector's configuration: kept in preferences, updated from the server.
 */
public interface Config {
    /**
     * Whether the collector may send now; AgentData.canSend asks this of EventConfig.
     */
    boolean isSend(Context context);

    int getNetConfig();

    void saveConfig(Context context, JSONObject conf);

    void init(Context context);
}
