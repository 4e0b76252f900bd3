/*
 * A download's state is shared across threads through volatile fields, and its url and save path
 * are fixed at construction.
 */
package com.bralerix.plugin.kika.download;

import java.util.List;

/**
 * The state of one download: where from, where to, its size, progress and status (see
 * DownloadStatus). Bytes go to the temp path until the download ends.
 */
public class DownloadInfo {
    /**
     * Size, progress, last progress and status are volatile so a change made on one thread is seen
     * on others without locking; type, downloadObj and downloadUrls are not.
     */
    private volatile int fileSize;
    private volatile int complete;
    private volatile int lastComplete;
    /**
     * The url is the row key in DownloadSQLHelper, so it cannot change once the info is created.
     */
    private final String urlStr;
    private final String savePath;
    private volatile int status;
    private int type;
    private Object downloadObj;
    private List<String> downloadUrls;

    public DownloadInfo(int fileSize, int complete, String urlStr, String savePath, int status) {
        this.fileSize = fileSize;
        this.complete = complete;
        this.urlStr = urlStr;
        this.savePath = savePath;
        this.status = status;
    }

    public String getUrlStr() {
        return urlStr;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getTempPath() {
        // For example "a.apk" gives "a.apk.temp".
        return savePath + ".temp";
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getLastComplete() {
        return lastComplete;
    }

    public void setLastComplete(int lastComplete) {
        this.lastComplete = lastComplete;
    }

    /**
     * Progress from 0 to 100; 0 while the size is unknown.
     */
    public int getPercent() {
        // A size of 0 or below also avoids dividing by zero.
        if (fileSize <= 0) {
            return 0;
        }
        // The long cast keeps the product from overflowing int: 30,000,000 bytes times 100 exceeds
        // Integer.MAX_VALUE. For example 512 of 2048 gives 25, and progress past the size is
        // capped at 100.
        return (int) Math.min(100, (long) complete * 100 / fileSize);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getDownloadObj() {
        return downloadObj;
    }

    public void setDownloadObj(Object downloadObj) {
        this.downloadObj = downloadObj;
    }

    public List<String> getDownloadUrls() {
        return downloadUrls;
    }

    public void setDownloadUrls(List<String> downloadUrls) {
        this.downloadUrls = downloadUrls;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "urlStr='" + urlStr + '\'' +
                ", savePath='" + savePath + '\'' +
                ", status=" + DownloadStatus.valueOf(status) +
                ", complete=" + complete + "/" + fileSize +
                '}';
    }
}
