package com.bralerix.plugin.kika.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the process alive while DownloadManager runs downloads: start_flag 1 means a download
 * started, 2 that the pool is empty, and the service stops itself.
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only flag 2 stops the service; flag 1, a missing flag or a null intent leave it running.
        if (intent != null && intent.getIntExtra("start_flag", 0) == 2) {
            stopSelf();
        }
        // The service is not restarted after its process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
