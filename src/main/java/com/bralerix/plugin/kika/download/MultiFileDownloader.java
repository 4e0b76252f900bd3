/*
 * Downloads a list of urls one after another on one background thread and reports progress as the
 * count of urls handled. start runs initLoadInfo off the main thread. On success, resume starts a
 * DownloadThread for each entry in infos that is neither running nor complete; the first run
 * creates exactly one entry. That thread walks the urls from the entry's stored completed count.
 * After each url it persists the entry and calls notifyChanged, which derives the overall status
 * and total from infos and posts to a main-looper handler. The inherited fields loadInfo, infos,
 * isInit and mHandler are shared by all of these steps.
 */
package com.bralerix.plugin.kika.download;

import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import com.bralerix.plugin.kika.download.utils.DownloadFileUtil;
import com.bralerix.plugin.kika.download.utils.FailReason;
import com.bralerix.plugin.kika.utils.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * This class represents a multi-file download. The class iterates the download urls. Each file is saved
 * in the save path under the MD5 of its url followed by its file name. Files that already exist are
 * skipped, and the progress is increased by one for every url handled.
 */
public class MultiFileDownloader extends Downloader {

    MultiFileDownloader(String key, String path, List<String> strUrl) {
        // Sizes start at zero; initLoadInfo later replaces the file size with the url count.
        loadInfo = new DownloadInfo(0, 0, key, path, DownloadStatus.PREPARE);
        loadInfo.setDownloadUrls(strUrl);
        // Bound to the main looper, so messages posted by notifyChanged from the download thread
        // are handled on the UI thread.
        mHandler = new DownloadHandler(Looper.getMainLooper());

        singleDownloadSQLHelper = SingleDownloadSQLHelper.getInstance();
        downloadSQLHelper = DownloadSQLHelper.getInstance();
    }

    @Override
    synchronized void start() {
        // After the end task has run, any later start is ignored.
        if (isExcuteEndTask) {
            return;
        }
        if (!isInit) {
            // Initialisation uses the database and the file system, so it runs in an AsyncTask;
            // onPostExecute then runs on the main thread.
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    return initLoadInfo();
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    // A cancel during init, or a false result, ends here with no message posted.
                    if (loadInfo.getStatus() != DownloadStatus.CANCEL && result) {
                        // The file size here is the url count, so an empty url list fails with
                        // CANNOT_GET_FILE_LENGTH instead of starting a thread.
                        if (loadInfo.getFileSize() <= 0) {
                            loadInfo.setStatus(DownloadStatus.FAIL);
                            mHandler.sendEmptyMessage(FailReason.CANNOT_GET_FILE_LENGTH);
                        } else {
                            // isInit is set only on success, so later start calls skip init and go
                            // straight to resume.
                            isInit = true;
                            resume();
                        }
                    }
                }
            }.execute();
        } else {
            resume();
        }

    }

    /**
     * Returns false only when the download is cancelled on entry or during restore; otherwise it
     * either creates a fresh entry or reloads the stored ones.
     */
    private boolean initLoadInfo() {
        boolean result = false;
        if (loadInfo.getStatus() != DownloadStatus.CANCEL) {
            // Cleared first so that a repeated init cannot add duplicate entries.
            infos.clear();
            if (isFirst()) {
                // a single entry tracks all urls, its positions span the url indexes
                SingleDownloadInfo info = new SingleDownloadInfo(1, 0, loadInfo.getDownloadUrls()
                        .size() - 1, 0, loadInfo.getUrlStr(), DownloadStatus.PREPARE, loadInfo.getTempPath());
                infos.add(info);
                // Both records are persisted, so on a later run isHasInfos finds them and the
                // restore branch is taken.
                singleDownloadSQLHelper.saveInfos(infos);
                downloadSQLHelper.saveInfo(loadInfo);
                File file = new File(loadInfo.getSavePath());
                if (!file.exists()) {
                    file.mkdirs();
                }
                notifyChanged();
            } else if (loadInfo == null || infos.size() < 1) {
                infos.addAll(singleDownloadSQLHelper.getInfos(loadInfo.getUrlStr()));
                int compeleteSize = 0;
                for (SingleDownloadInfo info : infos) {
                    loadInfo.setFileSize(loadInfo.getFileSize() + info.getEndPosition()
                            - info.getStartPosition() + 1);
                    compeleteSize += info.getCompleleteSize();
                    // Entries stored as running or later, but not completed, are set to 3 so
                    // resume starts a new thread for them.
                    if (DownloadStatus.PROCESS <= info.getDownloadStatus() && info.getDownloadStatus() != DownloadStatus.SUCC) {
                        info.setDownloadStatus(DownloadStatus.PAUSE);
                        singleDownloadSQLHelper.updateInfo(info);
                    }
                }
                // The stored completed count is the number of urls already handled, so a restored
                // download reports progress at once.
                loadInfo.setComplete(compeleteSize);
                if (loadInfo.getStatus() == DownloadStatus.CANCEL) {
                    return result;
                } else {
                    // A restored download is reported as paused until resume sets it to PROCESS.
                    loadInfo.setStatus(DownloadStatus.PAUSE);
                }
            }
            // the file size is the number of urls
            loadInfo.setFileSize(loadInfo.getDownloadUrls().size());
            result = true;
        }
        return result;
    }

    /**
     * With no stored entries, a leftover save path is deleted and the result is true. With entries
     * but no save path, the records are dropped and the result is true. Only when both exist is
     * the result false, which means restore.
     */
    private boolean isFirst() {
        boolean isInDB = singleDownloadSQLHelper.isHasInfos(loadInfo.getUrlStr());
        File file = new File(loadInfo.getSavePath());
        boolean result = true;
        if (!isInDB) {
            if (file.exists()) {
                // File.delete removes a directory only when it is empty.
                file.delete();
            }
        } else if (!file.exists()) {
            delete();
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Drops the database records and the temp file and resets isInit, so the next start
     * initialises from scratch.
     */
    private synchronized void delete() {
        infos.clear();
        downloadSQLHelper.delete(loadInfo);
        singleDownloadSQLHelper.delete(loadInfo.getUrlStr());
        DownloadFileUtil.checkAndDelFile(loadInfo.getTempPath());
        isInit = false;
    }

    /**
     * Takes the same lock as notifyChanged, so a download thread's progress report waits until
     * this loop has finished.
     */
    private synchronized void resume() {
        try {
            for (SingleDownloadInfo info : infos) {
                if (info.getDownloadStatus() == DownloadStatus.PREPARE) {
                    info.setDownloadStatus(DownloadStatus.WAIT);
                    singleDownloadSQLHelper.updateInfo(info);
                }
                // Checked for each entry, so a cancel stops the loop before any later thread is
                // started.
                if (loadInfo.getStatus() == DownloadStatus.CANCEL) {
                    return;
                }

                // Set even when the entry is already complete; the closing notifyChanged
                // recomputes the status from the entries.
                loadInfo.setStatus(DownloadStatus.PROCESS);
                // Status 2 marks a running thread; setting it before start keeps a second resume
                // from starting a duplicate thread. A completed entry (status 5) needs none.
                if (info.getDownloadStatus() != DownloadStatus.PROCESS && info.getDownloadStatus() != DownloadStatus.SUCC) {
                    info.setDownloadStatus(DownloadStatus.PROCESS);
                    Thread thread = new DownloadThread(info);
                    thread.setPriority(priority);
                    thread.start();
                }
            }
            notifyChanged();

        } catch (Exception e) {
        }
    }

    /**
     * Handles urls strictly in order, starting at the entry's completed count, so a resumed entry
     * skips urls already handled; with 3 of 10 done it starts at index 3.
     */
    class DownloadThread extends Thread {
        private SingleDownloadInfo downloadInfo;

        public DownloadThread(SingleDownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;

        }

        @Override
        public void run() {

            if (loadInfo == null || loadInfo.getDownloadUrls() == null || loadInfo.getDownloadUrls().size() == 0) {
                // Posts the failure only once, even if several threads reach this branch.
                if (loadInfo.getStatus() != DownloadStatus.FAIL) {
                    loadInfo.setStatus(DownloadStatus.FAIL);
                    mHandler.sendEmptyMessage(FailReason.PROCESS_FAILED);
                }
                return;
            }
            String imageurl = "";
            for (int i = downloadInfo.getCompleleteSize(); i < loadInfo.getDownloadUrls().size(); i++) {
                imageurl = loadInfo.getDownloadUrls().get(i);
                InputStream input = null;
                OutputStream output = null;
                if (!TextUtils.isEmpty(imageurl)) {
                    // an existing file or a failed request still counts as handled
                    fetch:
                    try {
                        // Takes the text after the last slash and prefixes the value of MD5.getMD5
                        // for the full url, so equal names from different urls do not collide.
                        String FileName = imageurl.substring(imageurl.lastIndexOf("/") + 1, imageurl.length());
                        String FileMd5 = MD5.getMD5(imageurl);
                        FileName = FileMd5+ FileName;
                        File file = new File(loadInfo.getSavePath(), FileName);
                        if (file.exists()) {
                            // The labeled break leaves the try; finally still closes the streams,
                            // and the count below still advances.
                            break fetch;
                        }

                        // Bytes go to a .temp file that is renamed only after a full read, so a
                        // partial file never carries the final name that the exists check treats
                        // as done.
                        File tempfile = new File(loadInfo.getSavePath(), FileName + ".temp");
                        URL url = new URL(imageurl);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        // Connecting and each read wait at most 5 seconds before throwing, which
                        // skips the url.
                        conn.setConnectTimeout(5 * 1000);
                        conn.setReadTimeout(5 * 1000);
                        int code = conn.getResponseCode();
                        // Any other code, a redirect included, skips this url without a retry.
                        if (code != 200) {
                            break fetch;
                        }
                        input = conn.getInputStream();
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        output = new FileOutputStream(tempfile);
                        while ((len = input.read(buffer)) != -1) {
                            output.write(buffer, 0, len);
                        }

                        tempfile.renameTo(file);

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (output != null) {
                            try {
                                output.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Runs for every index, including empty urls, so the count always equals the next
                // index to handle.
                downloadInfo.setCompleleteSize(downloadInfo.getCompleleteSize() + 1);
                downloadInfo.setDownloadStatus(DownloadStatus.PROCESS);
                // The positions span the url indexes inclusively, so status 5 is set once every
                // url has been handled.
                if (downloadInfo.getCompleleteSize() >= downloadInfo.getEndPosition() - downloadInfo.getStartPosition() + 1) {
                    downloadInfo.setDownloadStatus(DownloadStatus.SUCC);
                }
                // Saved after each url, so a restart resumes at the next index instead of the
                // first.
                singleDownloadSQLHelper.updateInfo(downloadInfo);
                notifyChanged();
            }
            return;

        }

    }

    /**
     * A finished download only calls notifyInfo; a paused or cancelled one posts nothing.
     * Otherwise the status of the first entry that is failed, cancelled or running becomes the
     * overall status; if none is, the last entry's status is used.
     */
    @Override
    public synchronized void notifyChanged() {
        if (loadInfo.getStatus() == DownloadStatus.SUCC) {
            notifyInfo();
        } else if (infos.size() >= 1
                && loadInfo.getStatus() != DownloadStatus.PAUSE && loadInfo.getStatus() != DownloadStatus.CANCEL) {
            int status = infos.get(0).getDownloadStatus();
            for (SingleDownloadInfo info : infos) {
                status = info.getDownloadStatus();
                if (DownloadStatus.FAIL == info.getDownloadStatus()
                        || DownloadStatus.CANCEL == info.getDownloadStatus()
                        || DownloadStatus.PROCESS == info.getDownloadStatus()) {
                    break;
                }
            }
            loadInfo.setStatus(status);
            // For status values numerically below CANCEL, the total is recomputed as the sum of
            // entry counts before posting; other statuses post without updating it.
            if (loadInfo.getStatus() < DownloadStatus.CANCEL) {
                int complete = 0;
                for (SingleDownloadInfo info : infos) {
                    complete += info.getCompleleteSize();
                }
                loadInfo.setComplete(complete);
                mHandler.sendEmptyMessage(0);
                return;
            }
            mHandler.sendEmptyMessage(0);
        }

    }

}
