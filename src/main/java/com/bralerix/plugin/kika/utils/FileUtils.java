/*
 * Locates app-specific storage folders and reads and writes small text files. getCacheDir and
 * getFileDir prefer the first external app volume and fall back to internal storage. The
 * named-subfolder overloads build on them, and the sticker helpers put a "stickers" folder under
 * each, naming per-sticker entries by MD5.getMD5 of a key or file name. The cache-file helpers
 * work in the app's private internal files area through openFileOutput and openFileInput. Asset
 * text is read from the APK's assets, and deleteDir removes a whole tree.
 */
package com.bralerix.plugin.kika.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.bralerix.plugin.managers.App;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {
    private static final String LOG_TAG = FileUtils.class.getSimpleName();
    public static String SDCARDPath;
    public static String SDCARDPathNoPackageName;
    private static String DictioanryPath;

    public static File getStickerCacheDir(@NonNull Context context) {
        return getCacheDir(context, "stickers");
    }

    public static File getStickerFileDir(@NonNull Context context) {
        return getFileDir(context, "stickers");
    }

    /**
     * Only the stickers cache folder is created here, not the .zip file, so the returned path may
     * not exist yet. The same fileName always maps to the same path.
     */
    public static String getStickerDownloadCacheFilePath(@NonNull Context context, @NonNull String fileName) {
        File stickerCacheDir = getStickerCacheDir(context);
        File file = new File(stickerCacheDir, MD5.getMD5(fileName) + ".zip");
        return file.getAbsolutePath();
    }

    /**
     * Creates the per-key folder under the stickers cache when it is missing, so callers can
     * unpack into it at once.
     */
    public static String getStickerDownloadCacheDirPath(@NonNull Context context, @NonNull String key) {
        File stickerCacheDir = getStickerCacheDir(context);
        File file = new File(stickerCacheDir, MD5.getMD5(key));
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Works like the cache variant but under the files area, which the system does not clear the
     * way it may clear cache folders.
     */
    public static String getStickerStoreDirPath(@NonNull Context context, @NonNull String key) {
        File stickerCacheDir = getStickerFileDir(context);
        File file = new File(stickerCacheDir, MD5.getMD5(key));
        if (!file.isDirectory() || !file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static void writeStringToFileCache(Context ctx, String filename, String content) {
        // Empty content counts as nothing to write and leaves any existing file untouched.
        if (ctx == null || TextUtils.isEmpty(filename) || TextUtils.isEmpty(content)) {
            return;
        }
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name. The bytes use the platform
            // default charset, which is the same one readStringFromFileCache decodes with.
            fos = ctx.openFileOutput(filename, Context.MODE_PRIVATE);
            fos.write(content.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static void removeFileCache(String filename) {
        try {
            if (!TextUtils.isEmpty(filename)) {
                // Looks the file up in the application context's files area, where
                // writeStringToFileCache writes when it is given a context of the same app.
                Context ctx = App.getContext();
                File f = ctx.getFileStreamPath(filename);
                if (f != null && f.exists()) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing or unreadable. The bytes are decoded once they are all
     * read, so a multi-byte character may span a 1024-byte boundary.
     */
    public static String readStringFromFileCache(Context ctx, String filename) {
        String data = null;

        if (ctx == null || filename == null) {
            return data;
        }
        FileInputStream fis = null;
        try {
            fis = ctx.openFileInput(filename);
            byte[] buff = new byte[1024];
            int hasRead = 0;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // read returns -1 at the end of the file, and the loop also stops on 0.
            while ((hasRead = fis.read(buff)) > 0) {
                bytes.write(buff, 0, hasRead);
            }
            data = bytes.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * Works depth-first, deleting children before their parent. The first failure stops the walk
     * and returns false, and anything already removed stays removed. A plain file is simply
     * deleted.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if(children != null) {
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
        }

        return dir.delete();
    }

    public static File getCacheDir(@NonNull Context context) {
        File file = null;
        // Index 0 is the primary external volume. Its entry can be null when that storage is
        // unavailable, which leads to the internal cache fallback.
        File[] files = ContextCompat.getExternalCacheDirs(context);
        // 如果外部存储空间可用
        if (files != null && files.length > 0) {
            file = files[0];
        }
        if (file != null) {
            if (file.exists() && file.isDirectory()) {
                return file;
            }
            file.mkdirs();
            return file;
        }
        return context.getCacheDir();
    }

    public static File getFileDir(@NonNull Context context) {
        File file = null;
        File[] files = ContextCompat.getExternalFilesDirs(context, null);
        // 如果外部存储空间可用
        if (files != null && files.length > 0) {
            file = files[0];
        }
        if (file != null) {
            if (file.exists() && file.isDirectory()) {
                return file;
            }
            file.mkdirs();
            return file;
        }
        return context.getFilesDir();
    }

    /**
     * Creates the named subfolder under the chosen cache root when it is missing or is not a
     * folder.
     */
    public static File getCacheDir(@NonNull Context context, @NonNull String name) {
        File file = new File(getCacheDir(context), name);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file;
    }
    public static File getFileDir(@NonNull Context context, @NonNull String name) {
        File file = new File(getFileDir(context), name);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file;
    }


    public static String getStringFromAssetFile(Context ctx, String filename) {
        BufferedReader reader = null;
        String data = "";
        try {
            reader = new BufferedReader(new InputStreamReader(ctx.getAssets().open(filename)));
            String line;
            StringBuffer buffer = new StringBuffer();
            // readLine strips line endings and the lines are appended with no separator, so a
            // multi-line asset comes back as a single line. On an IOException the result stays the
            // empty string.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            data = buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }
}
