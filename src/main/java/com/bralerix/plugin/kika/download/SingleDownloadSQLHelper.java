/*
 * A singleton over single_download_info, one row per part of a download, that must be initialised
 * with init first. saveInfos writes all parts together, updateInfo records a part's progress,
 * isHasInfos and getInfos find and read back a url's parts in thread order, and delete drops them
 * all.
 */
package com.bralerix.plugin.kika.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one row per download part (SingleDownloadInfo), keyed by url and thread id.
 */
class SingleDownloadSQLHelper {
    private static final String TABLE = "single_download_info";
    private static final SingleDownloadSQLHelper sInstance = new SingleDownloadSQLHelper();

    private DownloadDBHelper mDBHelper;

    static SingleDownloadSQLHelper getInstance() {
        return sInstance;
    }

    /**
     * Repeat calls do nothing; the application context is kept.
     */
    synchronized void init(Context context) {
        if (mDBHelper == null) {
            mDBHelper = new DownloadDBHelper(context.getApplicationContext());
        }
    }

    static String getCreateTableSQL() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (thread_id INTEGER, start_pos INTEGER, "
                + "end_pos INTEGER, complete_size INTEGER, url TEXT, status INTEGER, local_path TEXT, "
                + "PRIMARY KEY (url, thread_id))";
    }

    synchronized void saveInfos(List<SingleDownloadInfo> infos) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // All parts commit together: if an insert throws, setTransactionSuccessful is skipped and
        // endTransaction rolls the whole batch back.
        db.beginTransaction();
        try {
            for (SingleDownloadInfo info : infos) {
                ContentValues values = new ContentValues();
                values.put("thread_id", info.getThreadId());
                values.put("start_pos", info.getStartPosition());
                values.put("end_pos", info.getEndPosition());
                values.put("complete_size", info.getCompleleteSize());
                values.put("url", info.getUrl());
                values.put("status", info.getDownloadStatus());
                values.put("local_path", info.getLocalPath());
                // A part with the same url and thread id replaces the earlier row.
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Only progress and status change; positions and local path stay as saveInfos wrote them, and
     * a part never saved matches no row, so nothing is inserted.
     */
    synchronized void updateInfo(SingleDownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("complete_size", info.getCompleleteSize());
        values.put("status", info.getDownloadStatus());
        // The thread id is bound as a string argument to match the numeric column.
        mDBHelper.getWritableDatabase().update(TABLE, values, "url = ? AND thread_id = ?",
                new String[]{info.getUrl(), String.valueOf(info.getThreadId())});
    }

    synchronized boolean isHasInfos(String url) {
        Cursor cursor = mDBHelper.getReadableDatabase().query(TABLE, new String[]{"url"},
                "url = ?", new String[]{url}, null, null, null);
        try {
            // True when at least one part row exists for the url.
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    synchronized List<SingleDownloadInfo> getInfos(String url) {
        List<SingleDownloadInfo> infos = new ArrayList<>();
        Cursor cursor = mDBHelper.getReadableDatabase().query(TABLE,
                new String[]{"thread_id", "start_pos", "end_pos", "complete_size", "url", "status", "local_path"},
                "url = ?", new String[]{url}, null, null, "thread_id");
        try {
            while (cursor.moveToNext()) {
                // Cursor indices follow the column list above and the constructor's argument
                // order.
                infos.add(new SingleDownloadInfo(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2),
                        cursor.getInt(3), cursor.getString(4), cursor.getInt(5), cursor.getString(6)));
            }
        } finally {
            cursor.close();
        }
        return infos;
    }

    synchronized void delete(String url) {
        // Removes every part of the url at once.
        mDBHelper.getWritableDatabase().delete(TABLE, "url = ?", new String[]{url});
    }
}
