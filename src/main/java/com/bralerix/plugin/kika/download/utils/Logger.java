/*
 * Static logging helper. Error messages go to the Android log under a tag built from TAG. format
 * would prefix a message with the calling class's short name and method name.
 */
package com.bralerix.plugin.kika.download.utils;

import android.util.Log;

import java.util.regex.Pattern;

public final class Logger {
    /**
     * Public and mutable, so other code can switch format's caller prefix on or off at runtime.
     */
    public static boolean isFormat = true;
    public static String TAG = "xinmei";

    public static boolean isLoggable() {
        return false;
    }

    private static String format(Object msg) {
        if (msg == null)
            return "";

        String ret;
        if (isFormat) {
            try {
                StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
                // Takes the frame four entries down the current stack. The split on a quoted dot
                // keeps only the simple class name, so com.a.Foo becomes Foo. An exception here,
                // such as a stack that is too short, falls back to msg.toString().
                StackTraceElement stack = stacks[4];
                String method = stack.getMethodName();
                String className = stack.getClassName();
                String[] classNameArr = className.split(Pattern.quote("."));
                ret = String.format("%s %s ==> %s", classNameArr[classNameArr.length - 1], method, msg);
            } catch (Exception e) {
                ret = msg.toString();
            }
        } else {
            ret = msg.toString();
        }
        return ret;
    }

    public static void d(Object msg) {
    }

    public static void e(Object msg) {
        if (msg instanceof Throwable) {
            Throwable t = (Throwable) msg;
        } else {
            // Non-Throwable messages are logged at error level with the tag "LogForTest:" plus TAG
            // and a " * " prefix.
            Log.e("LogForTest:" + TAG, " * " + msg.toString());
        }
    }
}
