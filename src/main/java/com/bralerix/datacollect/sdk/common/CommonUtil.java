/*
 * Logging helpers that share one tag, plus device facts read from Locale and Build: debug logs
 * appear only in debug mode, error logs always, and getOsVersion ignores its context argument.
 */
package com.bralerix.datacollect.sdk.common;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

public class CommonUtil {
    private static final String TAG = "datacollect";

    /**
     * Only in debug mode, as set through Agent.setDebug.
     */
    public static void printLog(String tag, String msg) {
        if (AgentConstants.debugMode) {
            Log.d(TAG, tag + " " + msg);
        }
    }

    public static void printErrorLog(String tag, String msg) {
        Log.e(TAG, tag + " " + msg);
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturerName() {
        return Build.MANUFACTURER;
    }
}
