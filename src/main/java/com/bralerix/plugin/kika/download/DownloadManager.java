/*
 * Keeps one process-wide pool of downloaders keyed by URL and schedules them. start puts a
 * downloader into a priority-ordered waiting queue, and fetchRunning moves the head of that queue
 * into the running list while fewer than runMax are running. Each pooled downloader carries a
 * ManagerDownloadListener. Its pause, cancel, failure and success callbacks drop the downloader
 * from the running list (and, except on pause, from the pool) and then pull in the next waiter.
 * DownloadService gets flag 1 on each launch and flag 2 once the pool is empty, and registered
 * manager listeners hear of new, cancelled, failed and successful downloads.
 */
package com.bralerix.plugin.kika.download;

import android.content.Context;
import android.content.Intent;

import com.bralerix.plugin.kika.download.utils.Logger;
import com.bralerix.plugin.managers.App;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DownloadManager {

    protected static final int ACTION_START = 0;
    protected static final int ACTION_PAUSE = 1;
    protected static final int ACTION_CANCEL = 2;

    private static DownloadManager instance;
    private static final int RUN_MAX = 3;

    /**
     * fetchRunning checks against this cap. With the default of 3, a fourth started downloader
     * waits in preDownloaders until a running one pauses, ends or fails.
     */
    private int runMax = RUN_MAX;//同时运行的最大数量
    /**
     * Holds every downloader handed out by fetchDownloader or fetchMultiFileDownloader. isUseful
     * rejects any downloader not held here, and an empty pool triggers the flag-2 service intent
     * in trimDownloaders.
     */
    private List<Downloader> downloaderPool = new ArrayList<>();//下载池
    /**
     * insertPreQueue keeps this sorted by descending priority, so removeFirst in fetchRunning
     * takes a highest-priority waiter.
     */
    private LinkedList<Downloader> preDownloaders = new LinkedList<Downloader>();//等待队列
    private List<Downloader> runDownloaders = new ArrayList<>();//正在运行队列
    private List<DownloadManagerListener> managerListeners = new ArrayList<>();//下载管理Listener
    private Context context;


    /**
     * Both SQL helpers are initialised with the application context before any downloader can be
     * fetched.
     */
    private DownloadManager() {
        context = App.getContext();
        DownloadSQLHelper.getInstance().init(context);
        SingleDownloadSQLHelper.getInstance().init(context);
    }

    /**
     * 获取实例
     */
    public static DownloadManager getInstance() {
        // The lock is taken only while no instance exists. The inner check stops two threads that
        // both saw null from building two managers.
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }


    /**
     * 获得下载器
     *
     * @param urlStr 网址
     */
    public Downloader getDownloader(String urlStr) {
        // Linear scan by URL equality that returns the first match. A null URL or no match returns
        // null.
        if (urlStr != null) {
            for (int i = 0; i < downloaderPool.size(); i++) {
                if (urlStr.equals(downloaderPool.get(i).getLoadInfo().getUrlStr())) {
                    return downloaderPool.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Returns a new list of the pooled downloaders whose info type equals the given value; it is
     * empty when none match.
     */
    public List<Downloader> getDownloaderList(int type) {
        List<Downloader> downloaderList = new ArrayList<>();
        for (int i = 0; i < downloaderPool.size(); i++) {
            if (type == downloaderPool.get(i).getLoadInfo().getType()) {
                downloaderList.add(downloaderPool.get(i));
            }
        }
        return downloaderList;
    }

    /**
     * Compares the exact runtime class of each download object, so subclasses do not match. An
     * exception while reading a downloader's info, such as a null download object, just skips that
     * downloader.
     */
    public List<Downloader> getDownloaderList(Class<?> downloadClass) {
        List<Downloader> downloaderList = new ArrayList<>();
        for (int i = 0; i < downloaderPool.size(); i++) {
            try {
                if (downloadClass == downloaderPool.get(i).getLoadInfo().getDownloadObj().getClass()) {
                    downloaderList.add(downloaderPool.get(i));
                }
            }catch (Exception e){
            }
        }
        return downloaderList;
    }


    /**
     * 重新下载
     */
    public void restartDownload() {
        // Rebuilds downloaders from the saved info rows and reuses any downloader already pooled
        // for the same URL. It restores each download object, sets priority 1 and starts each
        // downloader directly instead of going through the queue.
        List<DownloadInfo> downloadInfos = DownloadSQLHelper.getInstance().getDownloadInfos();
        Logger.e("infos  : " + downloadInfos.size());
        if (downloadInfos != null) {
            for (DownloadInfo info : downloadInfos) {
                Downloader downloader = fetchDownloader(info.getUrlStr(), info.getSavePath());
                downloader.getLoadInfo().setDownloadObj(info.getDownloadObj());
                downloader.setPriority(1);
                downloader.start();
            }
        }
        // Called with null, this removes nothing; it only sends DownloadService flag 2 when the
        // pool is empty, for example when no saved rows existed.
        trimDownloaders(null);
    }

    /**
     * 获取下载池
     */
    public List<Downloader> getDownloaderPool() {
        return downloaderPool;
    }

    /**
     * 获取一个下载器
     * 如果下载池中有相同的下载目标返回池内的下载器
     * 如果没有相同的下载目标创建新的下载器
     *
     * @param urlStr   地址
     * @param savePath 本地存储路径
     */
    public Downloader fetchDownloader(String urlStr, String savePath) {
        // Deduplicates by URL: a second call with the same URL returns the pooled downloader even
        // if savePath differs. downloadstart fires only when a new downloader is created.
        Downloader downloader = getDownloader(urlStr);
        if (downloader == null) {
            downloader = new Downloader(urlStr, savePath);
            downloader.putListener(new ManagerDownloadListener());
            downloaderPool.add(downloader);
            for (int i = 0; i < managerListeners.size(); i++) {
                managerListeners.get(i).downloadstart(downloader);
            }

        }
        return downloader;
    }

    public Downloader fetchMultiFileDownloader(String mainFileUrl, String mainFileSavePath, List<String> additionalFileUrlList) {
        Downloader downloader = getDownloader(mainFileUrl);
        if (downloader == null) {
            // The lookup uses only the main file URL; the additional URLs play no part in it.
            downloader = new MultiFileDownloader(mainFileUrl, mainFileSavePath, additionalFileUrlList);
            downloader.putListener(new ManagerDownloadListener());
            downloaderPool.add(downloader);
            for (int i = 0; i < managerListeners.size(); i++) {
                managerListeners.get(i).downloadstart(downloader);
            }

        }
        return downloader;
    }

    /**
     * 从等待队列中启动下载
     */
    public final void startAll() {
        // Launches at most one waiting downloader per call, because fetchRunning moves only the
        // head of the queue.
        fetchRunning();
    }


    /**
     * 开始下载
     */
    public final void start(Downloader downloader) {
        // A downloader is queued first and then fetched. A top-priority one therefore starts at
        // once only if a running slot is free; otherwise it waits at the head of the queue.
        insertPreQueue(downloader);
        fetchRunning();
    }


    /**
     * 插入到等待队列
     *
     * @param downloader 被插入的下载器
     */
    private synchronized void insertPreQueue(Downloader downloader) {
        if (isUseful(downloader)) {
            // 按优先级从高到低排列，插在第一个优先级不高于它的下载器之前
            int wIndex = 0;
            Iterator<Downloader> it = preDownloaders.iterator();
            // Example: with queued priorities [3, 1], inserting priority 1 gives 1<3, so the index
            // advances to 1. Then 1<1 fails, so the new downloader lands at index 1, ahead of the
            // older priority-1 entry.
            while (it.hasNext() && downloader.getPriority() < it.next().getPriority()) {
                wIndex++;
            }
            preDownloaders.add(wIndex, downloader);
        }
    }


    /**
     * 从等待队列中选取下载器进行下载
     */
    private synchronized void fetchRunning() {
        // Only one downloader moves per call. Other free slots fill as later calls and listener
        // callbacks run fetchRunning again.
        if (preDownloaders.size() > 0 && runDownloaders.size() < runMax) {
            Downloader downloader = preDownloaders.removeFirst();
            runDownloaders.add(downloader);
            downloader.start();

            // Flag 1 is sent for every launched downloader, and trimDownloaders sends flag 2 once
            // the pool is empty.
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("start_flag", 1);
            context.startService(intent);
        }
    }


    /**
     * 验证下载器是否在下载池有效
     *
     * @param downloader 下载器
     */
    private boolean isUseful(Downloader downloader) {
        // Null yields false, so callers do nothing. A non-null downloader already trimmed from the
        // pool throws, so callers must not reuse a downloader after it succeeded, failed or was
        // cancelled.
        boolean isUseful = true;
        if (downloader == null) {
            isUseful = false;
        } else if (downloaderPool.contains(downloader)) {
            isUseful = true;
        } else {
            throw new RuntimeException("This downloader was deprecated, you cannot do anything for it!!!!");
        }
        return isUseful;
    }


    /**
     * 取消下载
     */
    public final void cancel(Downloader downloader) {
        if (isUseful(downloader)) {
            // Manager listeners hear downloadcancel right after the request. Removal from the pool
            // happens in ManagerDownloadListener.canceled, not here.
            downloader.cancel();
            for (int i = 0; i < managerListeners.size(); i++) {
                managerListeners.get(i).downloadcancel(downloader);
            }
        }

    }

    /**
     * 暂停下载
     */
    public final void pause(Downloader downloader) {
        if (isUseful(downloader)) {
            // A pause leaves the downloader in the pool; its paused callback frees the running
            // slot for the next waiter.
            downloader.pause();
        }
    }


    /**
     * Remove this downloader from pool.
     */
    private void trimDownloaders(Downloader downloader) {
        // Removes the downloader from all three collections, and each contains check turns a
        // missing entry into a no-op.
        if (runDownloaders.contains(downloader)) {
            runDownloaders.remove(downloader);
        }

        if (downloaderPool.contains(downloader)) {
            downloaderPool.remove(downloader);
        }

        if (preDownloaders.contains(downloader)) {
            preDownloaders.remove(downloader);
        }

        if (downloaderPool.size() < 1) {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("start_flag", 2);
            context.startService(intent);
        }

    }


    /**
     * 通知所有信息
     */
    public synchronized void notifition() {
        // Asks every pooled downloader to report its current info.
        for (Downloader downloader : downloaderPool) {
            downloader.notifyInfo();
        }
    }


    /**
     * 增加管理Listener
     */
    public void addDownloadManagerListener(DownloadManagerListener managerListener) {
        // Duplicates are not checked, so a listener added twice receives each event twice.
        managerListeners.add(managerListener);
    }

    /**
     * 移除管理Listener
     */
    public void removeDownloadManagerListener(DownloadManagerListener managerListener) {
        managerListeners.remove(managerListener);
    }

    /**
     * 获得Context
     */
    public Context getContext() {
        return context;
    }


    /**
     * 下载thread listener
     */
    class ManagerDownloadListener implements DownloadListener {

        @Override
        public void prepared(DownloadInfo loadInfo) {
            Logger.e(loadInfo);
        }

        @Override
        public void waited(DownloadInfo loadInfo) {
            Logger.e(loadInfo);

        }

        @Override
        public void processing(DownloadInfo loadInfo) {

        }

        @Override
        public void paused(Downloader downloader, DownloadInfo loadInfo) {
            // A paused downloader stays pooled but leaves the running list, freeing one slot that
            // fetchRunning refills from the queue.
            if (runDownloaders.contains(downloader)) {
                runDownloaders.remove(downloader);
            }
            DownloadManager.this.fetchRunning();
            Logger.e(loadInfo);

        }

        @Override
        public void canceled(Downloader downloader, DownloadInfo loadInfo) {
            // Canceled, failed and success all trim before fetching. The finished downloader is
            // therefore gone from the pool and the queues before the next waiter takes its slot.
            trimDownloaders(downloader);
            fetchRunning();
            Logger.e(loadInfo);

        }

        @Override
        public void failed(Downloader downloader, DownloadInfo loadInfo, int code) {
            // Manager listeners are told while the downloader is still in the pool, before
            // trimDownloaders removes it.
            for (int i = 0; i < managerListeners.size(); i++) {
                managerListeners.get(i).downloadFailed(downloader);
            }
            trimDownloaders(downloader);
            fetchRunning();

        }

        @Override
        public void success(Downloader downloader, DownloadInfo loadInfo) {
            for (int i = 0; i < managerListeners.size(); i++) {
                managerListeners.get(i).downloadSuccess(downloader);
            }
            trimDownloaders(downloader);
            fetchRunning();
            Logger.e(loadInfo);

        }

    }

    /**
     * 下载管理
     */
    public interface DownloadManagerListener {
        /**
         * Fires once for each newly pooled downloader from the fetch methods, not when the
         * downloader actually starts running.
         */
        void downloadstart(Downloader downloader);

        void downloadcancel(Downloader downloader);

        void downloadSuccess(Downloader downloader);

        void downloadFailed(Downloader downloader);
    }

}
