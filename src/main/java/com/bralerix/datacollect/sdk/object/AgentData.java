package com.bralerix.datacollect.sdk.object;

import android.content.Context;

import com.bralerix.datacollect.config.EventConfig;

/**
 * What the collector knows of this app and device, and how much event data went out today.
 */
public class AgentData {
    public static String APP_KEY = "";
    public static String DEVICE_UID = "";
    public static String NATION = "";
    public static String APP_VERSION = "";
    public static String FIRST_INSTALL_APP_VERSION = "";

    /**
     * Bytes of event data sent today.
     */
    public static long dayeventdatatotal = 0;

    /**
     * Whether files of this type may be sent now, as the server's event configuration says.
     */
    public static boolean canSend(Context context, String type) {
        return EventConfig.getInstance().isSend(context);
    }
}
