/*
 * Holds one process-wide Handler bound to the main looper, created when the class loads, so
 * callers can post work to the UI thread.
 */
package com.bralerix.plugin.kika.common.service;

import android.os.Handler;
import android.os.Looper;

public class ThreadService {
    private static final ThreadService sInstance = new ThreadService();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static ThreadService getInstance() {
        return sInstance;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }
}
