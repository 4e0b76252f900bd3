/*
 * A singleton over download_info that must be initialised with init before any other call.
 * saveInfo inserts or replaces a download's row, getDownloadInfos rebuilds every stored download,
 * and delete removes one.
 */
package com.bralerix.plugin.kika.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one row per download (url, save path, size, progress, status, type), so unfinished
 * downloads can be restarted.
 */
class DownloadSQLHelper {
    private static final String TABLE = "download_info";
    /**
     * Created when the class loads; mDBHelper stays null until init runs.
     */
    private static final DownloadSQLHelper sInstance = new DownloadSQLHelper();

    private DownloadDBHelper mDBHelper;

    static DownloadSQLHelper getInstance() {
        return sInstance;
    }

    /**
     * Repeat calls do nothing, and the application context is kept so no Activity is held.
     */
    synchronized void init(Context context) {
        if (mDBHelper == null) {
            mDBHelper = new DownloadDBHelper(context.getApplicationContext());
        }
    }

    static String getCreateTableSQL() {
        // The url is the primary key, so there is at most one row per download url.
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (url TEXT PRIMARY KEY, save_path TEXT, "
                + "file_size INTEGER, complete INTEGER, status INTEGER, type INTEGER)";
    }

    synchronized void saveInfo(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("url", info.getUrlStr());
        values.put("save_path", info.getSavePath());
        values.put("file_size", info.getFileSize());
        values.put("complete", info.getComplete());
        values.put("status", info.getStatus());
        values.put("type", info.getType());
        // CONFLICT_REPLACE makes this an insert-or-update: saving the same url again replaces the
        // row. lastComplete, downloadObj and downloadUrls are not stored.
        mDBHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    synchronized void delete(DownloadInfo info) {
        mDBHelper.getWritableDatabase().delete(TABLE, "url = ?", new String[]{info.getUrlStr()});
    }

    synchronized List<DownloadInfo> getDownloadInfos() {
        List<DownloadInfo> infos = new ArrayList<>();
        // Column order here must match the cursor indices below, which match the constructor's
        // argument order.
        Cursor cursor = mDBHelper.getReadableDatabase().query(TABLE,
                new String[]{"file_size", "complete", "url", "save_path", "status", "type"},
                null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                DownloadInfo info = new DownloadInfo(cursor.getInt(0), cursor.getInt(1),
                        cursor.getString(2), cursor.getString(3), cursor.getInt(4));
                // Restored infos have lastComplete 0 and no download urls or object, since those
                // are never saved.
                info.setType(cursor.getInt(5));
                infos.add(info);
            }
        } finally {
            cursor.close();
        }
        return infos;
    }
}
