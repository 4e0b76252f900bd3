/*
 * Holds the persisted state of one download entry: an inclusive position range, a completed count,
 * a status, a url, a local path and an id. Only the completed count and the status can change
 * after construction. Equality and hashing depend on the id, url and local path alone, so progress
 * changes never alter an entry's identity.
 */
package com.bralerix.plugin.kika.download;

import java.io.Serializable;

/**
 * This class represents the downloading info of a single download thread: its position range,
 * completed size, status, url and local path.
 */
class SingleDownloadInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int startPosition;
    private final int endPosition;
    /**
     * Volatile because a download thread writes it while other threads read it for progress; the
     * same holds for downloadStatus.
     */
    private volatile int compleleteSize;
    private final String url;
    private volatile int downloadStatus;
    private final String localPath;
    private final int threadId;

    public SingleDownloadInfo(int threadId, int startPosition, int endPosition, int compeleteSize, String url,
            int downloadStatus, String localPath) {
        this.threadId = threadId;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.compleleteSize = compeleteSize;
        this.url = url;
        this.downloadStatus = downloadStatus;
        this.localPath = localPath;
    }

    public int getThreadId() {
        return this.threadId;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public int getCompleleteSize() {
        return compleleteSize;
    }

    public void setCompleleteSize(int compleleteSize) {
        this.compleleteSize = compleleteSize;
    }

    public String getUrl() {
        return url;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * An instance whose url or local path is null equals nothing, not even itself.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof SingleDownloadInfo)) {
            return false;
        }
        SingleDownloadInfo info = (SingleDownloadInfo) object;
        if (this.url == null || this.localPath == null) {
            return false;
        }

        if (this.threadId != info.threadId) {
            return false;
        }

        return this.url.equals(info.url) && this.localPath.equals(info.localPath);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with multiplier 31, treating a null as 0, so
        // equal entries always hash alike.
        return (threadId * 31 + (url == null ? 0 : url.hashCode())) * 31 + (localPath == null ? 0 : localPath.hashCode());
    }
}
