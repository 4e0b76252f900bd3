/*
 * Stores and reads two sticker key strings in a SharedPreferences supplied by the caller, under
 * fixed key names. Writes use apply, which saves in the background without reporting failure.
 * Reads return the empty string when nothing has been stored.
 */
package com.bralerix.plugin.kika.utils;

import android.content.SharedPreferences;

public class Settings {
    public static final String PREF_STICKER_RECENT_KEYS = "sticker_emoji_recent_keys";
    public static final String PREF_ONLINE_STICKER_KEYS = "online_sticker_keys";
    public static final String PRE_RELEASE_DATA = "pre_release_data";

    public static void writeStickerRecentKeys(final SharedPreferences prefs, final String recentKeys) {
        prefs.edit().putString(PREF_STICKER_RECENT_KEYS, recentKeys).apply();
    }

    public static String readStickerRecentKeys(final SharedPreferences prefs) {
        return prefs.getString(PREF_STICKER_RECENT_KEYS, "");
    }

    public static void writeOnLineStickerKeys(final SharedPreferences prefs, final String recentKeys) {
        prefs.edit().putString(PREF_ONLINE_STICKER_KEYS, recentKeys).apply();
    }

    public static String readOnLineStickerKeys(final SharedPreferences prefs) {
        return prefs.getString(PREF_ONLINE_STICKER_KEYS, "");
    }
}
