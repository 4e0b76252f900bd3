/*
 * Acts only at the end of a sticker download; every other DownloadListener event is ignored.
 * success takes the Sticker from the DownloadInfo. For channel 1 it extracts the zip at the save
 * path into localPath with unzip; for any other channel it copies each regular file in the save
 * directory, except ".temp" ones, into localPath. Only when every step reports success is the
 * sticker marked downloaded and handed to StickerManager, which stores it in place of an earlier
 * copy.
 */
package com.bralerix.plugin.kika.sticker;

import com.bralerix.plugin.kika.download.DownloadInfo;
import com.bralerix.plugin.kika.download.DownloadListener;
import com.bralerix.plugin.kika.download.Downloader;
import com.bralerix.plugin.kika.download.utils.DownloadFileUtil;
import com.bralerix.plugin.kika.model.app.Sticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * When a sticker pack download ends, puts its files under the sticker's localPath (channel 1: the
 * zip extracted; channels 2 to 4: the downloaded previews copied), marks it downloaded and saves
 * it as a local sticker.
 */
public class StickerDownloadListener implements DownloadListener {

    @Override
    public void prepared(DownloadInfo loadInfo) {
    }

    @Override
    public void waited(DownloadInfo loadInfo) {
    }

    @Override
    public void processing(DownloadInfo loadInfo) {
    }

    @Override
    public void paused(Downloader downloader, DownloadInfo loadInfo) {
    }

    @Override
    public void canceled(Downloader downloader, DownloadInfo loadInfo) {
    }

    @Override
    public void failed(Downloader downloader, DownloadInfo loadInfo, int code) {
    }

    @Override
    public void success(Downloader downloader, DownloadInfo loadInfo) {
        // The download object must be a Sticker; any other type throws ClassCastException here.
        Sticker sticker = (Sticker) loadInfo.getDownloadObj();
        boolean stored = true;
        if (sticker.channelType == 1) {
            stored = unzip(new File(loadInfo.getSavePath()), new File(sticker.localPath));
        } else {
            // For channels other than 1 the save path is treated as a directory. listFiles returns
            // null when it is not a directory or cannot be read, and then nothing is copied or
            // saved.
            File[] files = new File(loadInfo.getSavePath()).listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                // Skips subdirectories and files still ending in ".temp", such as "a.png.temp", so
                // only finished files are copied.
                if (file.isFile() && !file.getName().endsWith(".temp")) {
                    // The &= keeps stored false once any copy fails, but the remaining files are
                    // still tried. With three files where the second copy fails, stored ends false
                    // and the sticker is not saved.
                    stored &= DownloadFileUtil.copyFile(file.getAbsolutePath(),
                            new File(sticker.localPath, file.getName()).getAbsolutePath());
                }
            }
        }
        // Saving only on full success keeps a partly written pack from being recorded as
        // downloaded.
        if (stored) {
            sticker.hasDownload = true;
            StickerManager.getInstance().saveLocalSticker(sticker);
        }
    }

    /**
     * Returns true only if every entry was written, each to targetDir plus the entry's name. An
     * IOException stops the loop at that entry and returns false, and files already extracted stay
     * where they are.
     */
    private static boolean unzip(File zip, File targetDir) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zip);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(targetDir, entry.getName());
                if (entry.isDirectory()) {
                    // A directory entry only creates its folder; the files under it arrive as
                    // entries of their own.
                    DownloadFileUtil.checkAndCreatFolder(target.getAbsolutePath());
                    continue;
                }
                DownloadFileUtil.checkAndCreateFile(target);
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buf = new byte[8192];
                    int len;
                    // read returns -1 at the end of the entry, so this loop copies the entry in
                    // chunks of up to 8192 bytes until the entry is exhausted.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    // The streams are closed even when a read or write throws; the exception still
                    // reaches the outer catch, which returns false.
                    in.close();
                    out.close();
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // zipFile stays null when opening the archive failed, and then there is nothing to
            // close.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
