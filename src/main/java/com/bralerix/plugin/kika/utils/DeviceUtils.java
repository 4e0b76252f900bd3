/*
 * Reads device and locale details from Android system services and Build constants, and derives an
 * identifier string. getUID joins the secure ANDROID_ID (API 23 and up) or the telephony device id
 * with the Wi-Fi MAC text, then passes the result to MD5.getMD5. The other public methods are
 * independent single reads with fallbacks.
 */
package com.bralerix.plugin.kika.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class DeviceUtils  {


    /**
     * Direct font install is allowed exactly when isSAMAUNG returns true.
     */
    public static final boolean canDirectInstallFont(){
        return isSAMAUNG();
    }



    /**
     * Uses the SIM's country ISO code and falls back to "us" when the SIM reports null or empty.
     */
    public static final String getICC(Context context) {
        final TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        String countryCodeValue = tm.getSimCountryIso();

        if (TextUtils.isEmpty(countryCodeValue)) {
            countryCodeValue = "us";
        }

        return countryCodeValue;
    }

    /**
     * Builds one "LABEL: value" line per Build field, joined by newlines and with no trailing
     * newline.
     */
    public static final String getDeviceBaseInfo() {
        String result = "";

        result += "BOARD: " + android.os.Build.BOARD;
        result += "\nBOOTLOADER: " + android.os.Build.BOOTLOADER;
        result += "\nBRAND: " + android.os.Build.BRAND;
        result += "\nDEVICE: " + android.os.Build.DEVICE;
        result += "\nDISPLAY: " + android.os.Build.DISPLAY;
        result += "\nFINGERPRINT: " + android.os.Build.FINGERPRINT;
        result += "\nHARDWARE: " + android.os.Build.HARDWARE;
        result += "\nHOST: " + android.os.Build.HOST;
        result += "\nID: " + android.os.Build.ID;
        result += "\nMANUFACTURER: " + android.os.Build.MANUFACTURER;
        result += "\nMODEL: " + android.os.Build.MODEL;
        result += "\nPRODUCT: " + android.os.Build.PRODUCT;
        result += "\nRADITAGSO: " + android.os.Build.TAGS;
        result += "\nTIME: " + android.os.Build.TIME;
        result += "\nTYPE: " + android.os.Build.TYPE;
        result += "\nUSER: " + android.os.Build.USER;
        result += "\nVERSION.RELEASE: " + Build.VERSION.RELEASE;
        result += "\nVERSION.CODENAME: " + Build.VERSION.CODENAME;
        result += "\nVERSION.INCREMENTAL: " + Build.VERSION.INCREMENTAL;
        result += "\nVERSION.SDK_INT: " + Build.VERSION.SDK_INT;

        return result;
    }

    public static final String getLanguage(Context ctx) {
        // With a null context the result is the four-letter text "null", not a null reference.
        String language = "null";

        if (ctx == null) {
            return language;
        }

        Locale locale = ctx.getResources().getConfiguration().locale;
        language = locale.getLanguage();

        return language;
    }

    public static String getUID(Context context) {
        String uid = "";
        // Any exception from the lookups or hashing is printed and swallowed, so callers receive
        // the empty string rather than an error.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                uid = MD5.getMD5(getAid(context) + getWifiMac(context));
            } else {
                uid = MD5.getMD5(getDeviceId(context) + getWifiMac(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }

    private static String getWifiMac(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // Missing connection info yields an empty part instead of failing the concatenation in
        // getUID.
        return (info == null) ? "" : info.getMacAddress();
    }

    /**
     *   设备唯一值
     */
    private static String getDeviceId(Context context) {
        String deviceId = "";
        // Any exception, such as a missing phone permission, leaves the result as the empty
        // string.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = (telephonyManager.getDeviceId() == null) ? ""
                    : telephonyManager.getDeviceId();
        } catch (Exception e) {
        }
        return deviceId;
    }

    /**
     * Matches the manufacturer by case-insensitive prefix, and the model check excludes
     * Samsung-made Nexus devices.
     */
    public static boolean isSAMAUNG() {
        return android.os.Build.MANUFACTURER.toLowerCase().startsWith("samsung")
                && !android.os.Build.MODEL.toLowerCase().startsWith("nexus");
    }

    public static String getAid(Context ctx) {
        String aid = Secure.getString(ctx.getContentResolver(), Secure.ANDROID_ID);
        // A device without an ANDROID_ID value yields the empty string, so getUID still gets a
        // string to join.
        if (aid == null) {
            aid = "";
        }

        return aid;
    }

}
