package com.bralerix.datacollect.sdk.object;

import android.content.Context;

import com.bralerix.datacollect.config.EventConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What the collector knows of this app and device, and how much event data went out today.
 */
public class AgentData {
    /**
     * Agent.init and setEventRealTime fill these; until then they are empty strings.
     */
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
     * The day (yyyyMMdd) that dayeventdatatotal counts.
     */
    public static String totalDay = "";

    /**
     * Whether files of this type may be sent now, as the server's event configuration says; a new
     * day starts the day's total again.
     */
    public static boolean canSend(Context context, String type) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // The count resets only when canSend is called. Until the next call on a new day,
        // dayeventdatatotal still holds the earlier day's bytes.
        if (!today.equals(totalDay)) {
            totalDay = today;
            dayeventdatatotal = 0;
        }
        return EventConfig.getInstance().isSend(context);
    }
}
