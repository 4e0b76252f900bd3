/*
 * Stores and reads int, long, boolean and String values in the app's default SharedPreferences
 * under caller-supplied keys. Each setter opens an editor, puts one value and calls commit(),
 * which writes to disk synchronously on the calling thread; the boolean result of commit() is
 * discarded. Each getter returns a fallback when the key is absent. Several methods return early
 * when the context is null, while others hand it straight to PreferenceManager.
 */
package com.bralerix.plugin.kika.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class SharedPreferencesUtils {

    /**
     * Key string for callers to pass to the accessors below; no method here uses it directly.
     */
    public static final String SHARED_KEY_DRAWER_OPENED = "drawer_opened";


    /**
     * Overloads are chosen by the static type of the value: setSharedPreferences(ctx, key, 5)
     * picks this int version, while 5L picks the long one further down.
     */
    public static void setSharedPreferences(Context context, String key, int values) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedata = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedata != null) {
            SharedPreferences.Editor editor = sharedata.edit();
            editor.putInt(key, values);
            editor.commit();
        }
    }

    // 通过sharedpreference取数据
    public static int getSharedPreferences(Context context, String key, int dft) {
        // dft comes back both when context is null and when the key is absent; getInt throws
        // ClassCastException if the key holds a non-int value.
        int data = dft;
        if (context != null) {
            SharedPreferences sharedata = PreferenceManager.getDefaultSharedPreferences(context);
            if (sharedata != null) {
                data = sharedata.getInt(key, dft);
            }
        }
        return data;
    }

    // 保存long 类型的state 数据
    public static void setSharedPreferencesLong(Context context, String key, long values) {
        SharedPreferences sharedata = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedata != null) {
            SharedPreferences.Editor editor = sharedata.edit();
            editor.putLong(key, values);
            editor.commit();
        }
    }

    public static long getSharedPreferencesLong(Context context, String key) {
        // An absent key reads as 0, the same as a stored 0; the -1 start value survives only if no
        // preferences object is obtained.
        long data = -1;
        SharedPreferences sharedata = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedata != null) {
            data = sharedata.getLong(key, 0);
        }
        return data;
    }

    // 保存boolean 类型的state 数据
    public static void setSharedPreferencesBoolean(Context context, String key, boolean values) {
        SharedPreferences sharedata = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedata != null) {
            SharedPreferences.Editor editor = sharedata.edit();
            editor.putBoolean(key, values);
            editor.commit();
        }
    }

    public static boolean getSharedPreferencesBoolean(Context context, String key) {
        // Delegates with a default of false.
        return getSharedPreferencesBoolean(context, key, false);
    }

    public static boolean getSharedPreferencesBoolean(Context context, String key, Boolean value) {
        // The boxed default is unboxed for getBoolean, so passing null throws
        // NullPointerException.
        boolean data = false;

        SharedPreferences sharedata = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedata != null) {
            data = sharedata.getBoolean(key, value);
        }
        return data;
    }

    /**
     * Passing a null string to putString removes the key instead of storing a value.
     */
    public static void setSharedPreferences(Context context, String key, String values) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedata = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedata != null) {
            SharedPreferences.Editor editor = sharedata.edit();
            editor.putString(key, values);
            editor.commit();
        }
    }

    // 保存boolean 类型的state 数据
    public static void setSharedPreferences(Context context, String key, boolean values) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedata = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedata != null) {
            SharedPreferences.Editor editor = sharedata.edit();
            editor.putBoolean(key, values);
            editor.commit();
        }
    }

    // 保存long 类型的state 数据
    public static void setSharedPreferences(Context context, String key, long values) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedata = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedata != null) {
            SharedPreferences.Editor editor = sharedata.edit();
            editor.putLong(key, values);
            editor.commit();
        }
    }

    // 通过sharedpreference取数据
    public static boolean getSharedPreferences(Context context, String key) {
        // Reads the same boolean as getSharedPreferencesBoolean(context, key), but returns false
        // instead of calling PreferenceManager when context is null.
        boolean data = false;
        if (context == null) {
            return data;
        }
        SharedPreferences sharedata = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedata != null) {
            data = sharedata.getBoolean(key, false);
        }
        return data;
    }


    public static String getSharedPreferencesString(Context context, String key) {
        // null means the key is absent or was last written with a null string.
        String data = null;
        SharedPreferences sharedata = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedata != null) {
            data = sharedata.getString(key, null);
        }
        return data;
    }

    /**
     * contains() reports a key of any stored type, not only strings; a null or empty key returns
     * false without a lookup.
     */
    public static boolean checkSharedPreferencesString(Context context, String key) {
        boolean ret = false;
        SharedPreferences sharedata = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedata != null && !TextUtils.isEmpty(key)) {
            ret = sharedata.contains(key);
        }
        return ret;
    }
}
