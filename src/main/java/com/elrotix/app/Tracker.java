/*
 * Static facade that sends analytics events to two backends, the datacollect Agent and Umeng's
 * MobclickAgent, and logs each one under the "tracker" tag. Setup is split: init only turns on
 * real-time sending in Agent, while errorInit calls Agent.init. onResume and onPause reach only
 * Umeng, and onUse reaches only Agent.
 */
package com.elrotix.app;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bralerix.datacollect.sdk.Agent;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class Tracker {

    public static void setDebug(boolean isDebug) {
        Agent.setDebug(isDebug);
    }

    /**
     * The context argument is not used here.
     */
    public static void init(Context context) {
        Agent.setEventRealTime("YOUR_AGENT_APP_KEY", true);
    }

    public static void errorInit(Context context) {
        Agent.init(context);
    }

    public static void onEvent(Context context, String page, String action) {
        // Agent receives the page, the action and the fixed label "item" with no extras, while
        // Umeng receives page and action.
        Agent.onEvent(context, page, action, "item", null);
        MobclickAgent.onEvent(context, page, action);
        Log.e("tracker", page + "/" + action);
    }

    public static void onEvent(Context context, String page, String action, Map<String, String> custome) {
        Agent.onEvent(context, page, action, "item", custome);
        // Umeng receives only the action and the map here, not the page, unlike the overload
        // without a map.
        MobclickAgent.onEvent(context, action, custome);
        Log.e("tracker", page + "/" + action);
    }

    public static void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public static void onUse(Activity activity) {
        Agent.onUse(activity);
    }
}
