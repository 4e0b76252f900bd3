/*
 * Drives the download manager and its two record stores against the local test server: one record
 * per download, and one per part. The tests check that stored downloads are resumed by
 * restartDownload, that part records exist while a download runs, and that all records are removed
 * when it ends. Every test treats an empty downloader pool as the sign that the manager has
 * finished, waiting via TestServer.waitFor. The singletons and the server's data files are shared
 * across tests in the JVM.
 */
package com.bralerix.plugin.kika.download;

import android.content.Context;

import com.bralerix.plugin.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadRecordsTest {

    @BeforeClass
    public static void server() throws Exception {
        // Safe to call from several classes; the server starts only once per JVM.
        TestServer.start();
    }

    @Test
    public void aStoredDownloadIsRestartedAndItsRecordsGoOnceItEnds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownloadManager manager = DownloadManager.getInstance();
        String url = TestServer.baseUrl() + "files/cat_pack.zip";
        final File target = new File(context.getFilesDir(), "restarted.zip");
        // Only a download-level record is saved here, with no part records. The test then expects
        // restartDownload to fetch the whole file from the server.
        DownloadSQLHelper.getInstance().saveInfo(new DownloadInfo(-1, 0, url, target.getPath(), DownloadStatus.PAUSE));
        assertEquals(1, DownloadSQLHelper.getInstance().getDownloadInfos().size());

        manager.restartDownload();
        TestServer.waitFor("restarted download", () -> manager.getDownloaderPool().isEmpty());

        // 493 is the byte size of the sample cat_pack.zip. After the download ends, the file sits
        // at its final path, no ".temp" sibling remains, and both record stores are empty.
        assertEquals(493, target.length());
        assertFalse(new File(target.getPath() + ".temp").exists());
        assertTrue(DownloadSQLHelper.getInstance().getDownloadInfos().isEmpty());
        assertFalse(SingleDownloadSQLHelper.getInstance().isHasInfos(url));
    }

    @Test
    public void aStoredDownloadWhosePartHadCompletedEndsOnRestart() throws Exception {
        DownloadManager manager = DownloadManager.getInstance();
        String url = TestServer.baseUrl() + "files/cat_pack.zip";
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "completed.zip");
        DownloadInfo stored = new DownloadInfo(493, 493, url, target.getPath(), DownloadStatus.PAUSE);
        // The whole sample file is put at the temp path, and its only part record is stored as
        // SUCC. The restart therefore has nothing left to fetch and only needs to finish the
        // download into the target file.
        java.nio.file.Files.copy(TestServer.data("files/cat_pack.zip").toPath(), new File(stored.getTempPath()).toPath());
        DownloadSQLHelper.getInstance().saveInfo(stored);
        SingleDownloadSQLHelper.getInstance().saveInfos(java.util.Collections.singletonList(
                new SingleDownloadInfo(0, 0, 492, 493, url, DownloadStatus.SUCC, stored.getTempPath())));

        manager.restartDownload();
        TestServer.waitFor("restarted download", () -> manager.getDownloaderPool().isEmpty());
        assertEquals(493, target.length());
    }

    @Test
    public void aDownloadWhoseFileCannotBeMadeFails() throws Exception {
        DownloadManager manager = DownloadManager.getInstance();
        File notAFolder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plain");
        // A plain file is used as the parent folder, so the target file cannot be created. The
        // assertion also checks that the file was new.
        assertTrue(notAFolder.createNewFile());
        Downloader downloader = manager.fetchDownloader(TestServer.baseUrl() + "files/cat_pack.zip",
                new File(notAFolder, "pack.zip").getPath());
        // A one-element array lets the listener write a result the lambda can read. 0 means no
        // failure has been reported yet, so this relies on failure codes being non-zero.
        final int[] failedWith = {0};
        downloader.putListener(new DownloadListenerAdapter() {
            @Override
            public void failed(Downloader downloader, DownloadInfo loadInfo, int code) {
                failedWith[0] = code;
            }
        });
        manager.start(downloader);
        // The wait is the test's only check: it fails after ten seconds unless both a failure is
        // reported and the pool has emptied.
        TestServer.waitFor("failure", () -> failedWith[0] != 0 && manager.getDownloaderPool().isEmpty());
    }

    @Test
    public void thePartsOfAStartedDownloadAreKeptUntilItEnds() throws Exception {
        DownloadManager manager = DownloadManager.getInstance();
        // Large enough for progress reports, which come every 100 kB.
        java.nio.file.Files.write(TestServer.data("files/big.bin").toPath(), new byte[400 * 1024]);
        final String url = TestServer.baseUrl() + "files/big.bin";
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "kept.bin");
        final Downloader downloader = manager.fetchDownloader(url, target.getPath());
        final boolean[] seenStored = {false};
        downloader.putListener(new DownloadListenerAdapter() {
            @Override
            public void processing(DownloadInfo loadInfo) {
                // "|=" keeps the flag true once any progress callback has seen a part record for
                // this URL.
                seenStored[0] |= SingleDownloadSQLHelper.getInstance().isHasInfos(url);
            }
        });
        manager.start(downloader);
        TestServer.waitFor("download", () -> manager.getDownloaderPool().isEmpty());
        assertTrue(seenStored[0]);
        assertEquals(400 * 1024, target.length());
        assertFalse(SingleDownloadSQLHelper.getInstance().isHasInfos(url));
    }

    /**
     * Empty implementations of every DownloadListener callback, so each test overrides only the
     * one it checks.
     */
    private static class DownloadListenerAdapter implements DownloadListener {
        public void prepared(DownloadInfo loadInfo) {
        }

        public void waited(DownloadInfo loadInfo) {
        }

        public void processing(DownloadInfo loadInfo) {
        }

        public void paused(Downloader downloader, DownloadInfo loadInfo) {
        }

        public void canceled(Downloader downloader, DownloadInfo loadInfo) {
        }

        public void success(Downloader downloader, DownloadInfo loadInfo) {
        }

        public void failed(Downloader downloader, DownloadInfo loadInfo, int code) {
        }
    }
}
