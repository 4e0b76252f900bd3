/*
 * Callbacks for each stage of a download; the four final ones also receive the Downloader, and
 * failed gets an int code.
 */
package com.bralerix.plugin.kika.download;

/**
 * Receives a download's state changes on the main looper.
 */
public interface DownloadListener {
    void prepared(DownloadInfo loadInfo);

    void waited(DownloadInfo loadInfo);

    void processing(DownloadInfo loadInfo);

    void paused(Downloader downloader, DownloadInfo loadInfo);

    void canceled(Downloader downloader, DownloadInfo loadInfo);

    void success(Downloader downloader, DownloadInfo loadInfo);

    void failed(Downloader downloader, DownloadInfo loadInfo, int code);
}
