/*
 * Downloads one URL to a save path as byte ranges fetched by parallel threads into a temp file.
 * start first checks for a finished save file; otherwise a background task either probes the
 * server and splits the length into ranges, or reloads ranges stored through the SQL helpers, and
 * then resume starts a DownloadThread for each unfinished range. Threads write at their range
 * offsets, persist progress and call notifyChanged, which derives an overall status. Status
 * reaches listeners through a Handler on the main looper; on completion excuteEnd moves the temp
 * file into place, clears stored records and runs the optional EndTask.
 */
package com.bralerix.plugin.kika.download;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bralerix.plugin.kika.download.utils.DownloadFileUtil;
import com.bralerix.plugin.kika.download.utils.FailReason;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Downloader{
	protected static final int DEFAULT_THREAD_COUNT = 1;
	/**
	 * Progress is pushed to listeners only after completed bytes grow by more than this since the
	 * last push, so about every 100 KB.
	 */
	protected static final int DEFAULT_DOWNLOAD_BYTES = 102400;
	
	protected int threadCount = DEFAULT_THREAD_COUNT;
	protected int priority = 1;
	
	protected EndTask task;
	
	protected List<SingleDownloadInfo> infos = new ArrayList<SingleDownloadInfo>();
	// Status codes: 0 prepared, 1 waiting, 2 downloading, 3 paused, 4 canceled, 5 completed, 6 failed
	protected DownloadInfo loadInfo;
	/**
	 * Set on the main thread after initialization and read by download threads on every chunk;
	 * delete clears it, which makes running threads return at their next read.
	 */
	protected volatile boolean isInit = false;
	
	protected List<DownloadListener> listeners = new ArrayList<DownloadListener>();
	protected Handler mHandler;
	
	protected SingleDownloadSQLHelper singleDownloadSQLHelper;
	protected DownloadSQLHelper downloadSQLHelper;
	
	/**
	 * Set when the handler first sees the completed status and reset if the end step fails; while
	 * set, start, pause and cancel return at once, so the end step runs once.
	 */
	protected boolean isExcuteEndTask = false;
	Downloader(){
		
	}
	/**
	 * The given size is only a starting value: a first run replaces it with the server's length
	 * and a resume rebuilds it from stored ranges. The handler uses the main looper, so listener
	 * callbacks run on the UI thread.
	 */
	Downloader(String urlStr,String savePath,int threadCount,int fileSize){
		loadInfo = new DownloadInfo(fileSize, 0, urlStr, savePath, DownloadStatus.PREPARE);
		this.threadCount = threadCount;

		this.mHandler = new DownloadHandler(Looper.getMainLooper());
		singleDownloadSQLHelper = SingleDownloadSQLHelper.getInstance();
		downloadSQLHelper = DownloadSQLHelper.getInstance();
	}
	Downloader(String urlStr,String savePath,int threadCount){
		this(urlStr, savePath, threadCount, -1);
	}
	Downloader(String urlStr,String savePath){
		this(urlStr, savePath, 1, -1);
	}
	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
	public void setEndTask(EndTask task){
		this.task = task;
	}
	/**
	 * On a background thread: if the save file already exists the temp file is discarded and the
	 * step counts as success, otherwise the temp file is renamed to it. On success, stored records
	 * are removed and the EndTask runs off the main thread; success then goes to every listener,
	 * failure only to the listener passed in.
	 */
	protected void excuteEnd(final DownloadListener listener){
		new AsyncTask<Void, Void, Boolean>(){

			@Override
			protected Boolean doInBackground(Void... params) {
				boolean result = false;
				try{
					File temp = new File(loadInfo.getTempPath());
					File savefile = new File(loadInfo.getSavePath());
					if(savefile.exists()){
						if(temp.exists()){
							temp.delete();
						}
						result = true;
					}else{
						result = temp.renameTo(savefile);
					}
					if(result){
						delete();
						if(task != null){
							task.run();
						}
					}
				}catch(Exception e){
					result = false;
				}
				return result;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				if(result){
					for(int i=0;i<listeners.size();++i)
						listeners.get(i).success(Downloader.this, loadInfo);
				}else{
					isExcuteEndTask = false;
					listener.failed(Downloader.this, loadInfo, FailReason.END_TASK_EXCEPTION);
				}
			}
			
		}.execute();
	}
	/**
	 * A newly added listener is sent the current status at once, through a message addressed only
	 * to it.
	 */
	public void putListener(DownloadListener listener){
		if(listener != null && !listeners.contains(listener)){
			this.listeners.add(listener);
			notifyInfo(listener);
		}
	}
	
	public void removeListener(DownloadListener listener){
		if(listener != null && listeners.contains(listener)){
			this.listeners.remove(listener);
		}
	}
	
	/**
	 * Returns the live list, so changes made by the caller alter who is notified.
	 */
	public List<DownloadListener> getListeners(){
		return this.listeners;
	}
	
	public DownloadInfo getLoadInfo(){
		return this.loadInfo;
	}
	
	
	/**
	 * Completion is judged only by the save file existing, not by its size.
	 */
	private boolean isComplate(){
		boolean result = false;
		File fLoad = new File(loadInfo.getSavePath());
		if(fLoad.exists()){
			result = true;
		}
		return result;
	}
	/**
	 * Fills infos with the ranges to fetch and returns true when they are ready; returns false if
	 * the download is canceled or the first connection fails.
	 */
	private boolean initLoadInfo(){
		boolean isInitConnected = false;
		if(loadInfo.getStatus() != DownloadStatus.CANCEL){
			infos.clear();
			if(isFirst()){
				isInitConnected = initConnect();
				if(!isInitConnected){
					return isInitConnected;
				}
				// Example: size 1000 with 3 threads gives block 333 and ranges 0-332, 333-665, and
				// a last range 666-999 that takes the remainder.
				int block = loadInfo.getFileSize() / threadCount;
				for(int i=0;i<threadCount-1;++i){
					SingleDownloadInfo downloadInfo = new SingleDownloadInfo(i, i*block, 
							(i+1)*block-1, 0, loadInfo.getUrlStr(), DownloadStatus.PREPARE,loadInfo.getTempPath());
					infos.add(downloadInfo);
				}
				SingleDownloadInfo downloadInfo = new SingleDownloadInfo(threadCount-1, (threadCount-1)*block,
											loadInfo.getFileSize()-1, 0, loadInfo.getUrlStr(), DownloadStatus.PREPARE,loadInfo.getTempPath());
				infos.add(downloadInfo);
				singleDownloadSQLHelper.saveInfos(infos);
				downloadSQLHelper.saveInfo(loadInfo);
				notifyChanged();
			}else{
				if(loadInfo != null){
					// Resuming: ranges stored for this URL are reloaded instead of asking the
					// server again.
					infos.addAll(singleDownloadSQLHelper.getInfos(loadInfo.getUrlStr()));
					int compeleted = 0;
					// On resume the total size is rebuilt from the stored ranges, and parts left
					// active (status 2 or higher, but not completed) are reset to paused.
					loadInfo.setFileSize(0);
					for(SingleDownloadInfo info:infos){
						loadInfo.setFileSize(loadInfo.getFileSize()+(info.getEndPosition()-info.getStartPosition()+1));
						compeleted += info.getCompleleteSize();
						if(info.getDownloadStatus() >= DownloadStatus.PROCESS && info.getDownloadStatus() != DownloadStatus.SUCC){
							info.setDownloadStatus(DownloadStatus.PAUSE);
							singleDownloadSQLHelper.updateInfo(info);
						}
					}
					loadInfo.setComplete(compeleted);
					// Status may have been set to canceled by another call while the ranges were
					// loading.
					if(loadInfo.getStatus() == DownloadStatus.CANCEL){
						return isInitConnected;
					}else{
						loadInfo.setStatus(DownloadStatus.PAUSE);
					}
				}
				isInitConnected = true;
			}
		}
		return isInitConnected;
	}
	/**
	 * Reads the content length with a GET and sizes the temp file to it so each thread can seek
	 * straight to its own offset. Identity encoding asks for uncompressed bytes so the length
	 * matches what is written.
	 */
	private boolean initConnect(){
		boolean result = true;
		try {
			URL url = new URL(loadInfo.getUrlStr());
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5000 );
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Accept-Encoding", "identity");	
			// getContentLength gives -1 when the server sends no length; start's callback then
			// reports failure.
			loadInfo.setFileSize(connection.getContentLength());
			File file = new File(loadInfo.getTempPath());
			DownloadFileUtil.checkAndCreateFile(file);
			if(loadInfo.getFileSize() > 0){
				RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");
				accessFile.setLength(loadInfo.getFileSize());
				accessFile.close();
			}
			connection.disconnect();
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Fresh start when no ranges are stored (any stale temp file is removed) or when ranges are
	 * stored but the temp file is gone (the records are dropped); resume only when both exist.
	 */
	private boolean isFirst(){
		boolean result = true;
		boolean isHasInfos = singleDownloadSQLHelper.isHasInfos(loadInfo.getUrlStr());	
		File fTempLoad = new File(loadInfo.getTempPath());
		if(!isHasInfos){
			if(fTempLoad.exists()){
				fTempLoad.delete();
			}
		}else if(!fTempLoad.exists()){
			delete();
		}else{
			result = false;
		}
		return result;
	}
	/**
	 * Removes stored records for this URL and the temp file, and clears isInit so running threads
	 * stop.
	 */
	private synchronized void delete() {
		infos.clear();
		downloadSQLHelper.delete(loadInfo);
		singleDownloadSQLHelper.delete(loadInfo.getUrlStr());
		DownloadFileUtil.checkAndDelFile(loadInfo.getTempPath());
		isInit = false;
	}
	synchronized void start(){
		if(isExcuteEndTask){
			return;
		}
		if(isComplate()){
			File fLoad = new File(loadInfo.getSavePath());
			loadInfo.setStatus(DownloadStatus.SUCC);
			// An existing save file's length becomes both the size and the completed count, so
			// listeners see a full download.
			int size = (int)fLoad.length();
			loadInfo.setFileSize(size);
			loadInfo.setComplete(loadInfo.getFileSize());
			notifyInfo();
		}else if(!isInit){
			new AsyncTask<Void, Void, Boolean>(){

				@Override
				protected Boolean doInBackground(Void... params) {
					return initLoadInfo();
				}
				
				@Override
				protected void onPostExecute(Boolean result){
					if(loadInfo.getStatus() != DownloadStatus.CANCEL
							&& result){
						// A size of zero or less means the server gave no usable length, so
						// nothing can be split.
						if(loadInfo.getFileSize() <= 0){
							loadInfo.setStatus(DownloadStatus.FAIL);
							mHandler.sendEmptyMessage(FailReason.CANNOT_GET_FILE_LENGTH);
						}else{
							isInit = true;
							resume();
						}
					}else if(loadInfo.getStatus() != DownloadStatus.CANCEL){
						// The first connection failed.
						loadInfo.setStatus(DownloadStatus.FAIL);
						mHandler.sendEmptyMessage(FailReason.PROCESS_FAILED);
					}
				}
				
			}.execute();
		}else{
			resume();
		}
	}
	private synchronized void resume(){
		try{
			for(SingleDownloadInfo info:infos){
				if(info.getDownloadStatus() == DownloadStatus.PREPARE){
					info.setDownloadStatus(DownloadStatus.WAIT);
					singleDownloadSQLHelper.updateInfo(info);
				}
				// Checked on each pass so a cancel stops further threads from being launched.
				if(loadInfo.getStatus() == DownloadStatus.CANCEL){
					return;
				}
				loadInfo.setStatus(DownloadStatus.PROCESS);
				// Parts already at status 2 are skipped so no range gets two threads, and completed
				// parts (status 5) have nothing left to fetch.
				if(info.getDownloadStatus() != DownloadStatus.PROCESS && info.getDownloadStatus() != DownloadStatus.SUCC){
					info.setDownloadStatus(DownloadStatus.PROCESS);
					DownloadThread thread = new DownloadThread(info);
					thread.setPriority(priority);
					thread.start();
				}
			}
			notifyChanged();
		}catch(Exception e){
			
		}
	}
	/**
	 * Unfinished ranges are marked paused and every range is persisted; running threads see the
	 * paused status and return at their next read.
	 */
	synchronized void pause(){
		if(isExcuteEndTask){
			return;
		}
		for(SingleDownloadInfo info:infos){
			if(info.getDownloadStatus() != DownloadStatus.SUCC){
				info.setDownloadStatus(DownloadStatus.PAUSE);
			}
			singleDownloadSQLHelper.updateInfo(info);
		}
		loadInfo.setStatus(DownloadStatus.PAUSE);
		notifyInfo();
	}
	/**
	 * Only marks statuses; the handler deletes stored data and the temp file when it delivers the
	 * canceled status.
	 */
	synchronized void cancel(){
		if(isExcuteEndTask){
			return;
		}
		for(SingleDownloadInfo info:infos){
			info.setDownloadStatus(DownloadStatus.CANCEL);
			singleDownloadSQLHelper.updateInfo(info);
		}
		loadInfo.setStatus(DownloadStatus.CANCEL);
		notifyInfo();
	}

	/**
	 * what 100 targets one listener through obj; other codes go to all listeners, and for a failed
	 * status the code is passed on as the fail reason.
	 */
	public void notifyInfo(DownloadListener listener){
		if(listener != null){
			Message msg = Message.obtain();
			msg.what = 100;
			msg.obj = listener;
			mHandler.sendMessage(msg);
		}else{
			mHandler.sendEmptyMessage(0);
		}
	}
	
	public void notifyInfo(){
		notifyInfo(null);
	}
	/**
	 * Overall status is that of the first range found failed, canceled or downloading, or else the
	 * last range's. Example: [completed, downloading, waiting] gives downloading; [completed,
	 * completed] gives completed. Below canceled, progress is summed and throttled; canceled,
	 * completed or failed is sent at once.
	 */
	public synchronized void notifyChanged(){
		if(loadInfo.getStatus() == DownloadStatus.SUCC){
			notifyInfo();
			return;
		}else if(infos.size() < 1){
			return;
		}else if(loadInfo.getStatus() == DownloadStatus.PAUSE
				|| loadInfo.getStatus() == DownloadStatus.CANCEL){
			return;
		}
		int curStatus = infos.get(0).getDownloadStatus();
		for(SingleDownloadInfo info:infos){
			curStatus = info.getDownloadStatus();
			if(info.getDownloadStatus() == DownloadStatus.FAIL
					|| info.getDownloadStatus() == DownloadStatus.CANCEL
					|| info.getDownloadStatus() == DownloadStatus.PROCESS){
				break;
			}
		}
		loadInfo.setStatus(curStatus);
		if(loadInfo.getStatus() < DownloadStatus.CANCEL){
			int complete = 0;
			for(SingleDownloadInfo info:infos){
				complete += info.getCompleleteSize();
			}
			loadInfo.setComplete(complete);
			if(loadInfo.getComplete() - loadInfo.getLastComplete() > DEFAULT_DOWNLOAD_BYTES){
				loadInfo.setLastComplete(loadInfo.getComplete());
				mHandler.sendEmptyMessage(0);
			}
		}else{
			mHandler.sendEmptyMessage(0);
		}
	}
	/**
	 * Matches on both URL and save path; an overload, not Object.equals.
	 */
	public boolean equals(String url,String savePath){
		return (url != null && url.equals(loadInfo.getUrlStr()) && savePath != null
				&& savePath.equals(loadInfo.getSavePath()));
	}
	/**
	 * Fetches one range with an HTTP Range request and writes it into the shared temp file at that
	 * range's offset.
	 */
	class DownloadThread extends Thread{
		private SingleDownloadInfo downloadInfo;
		public DownloadThread(SingleDownloadInfo downloadInfo) {
			this.downloadInfo = downloadInfo;
		}

		public void run(){
			HttpURLConnection connection = null;
			RandomAccessFile accessFile = null;
			InputStream is = null;
			try{
				URL url = new URL(downloadInfo.getUrl());
				connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(10000 );
				connection.setReadTimeout(10000);
				connection.setRequestMethod("GET");
				// If the temp file is gone, bytes counted earlier no longer exist, so the range
				// restarts at its start.
				if(!DownloadFileUtil.isFileExist(loadInfo.getTempPath())){
					downloadInfo.setCompleleteSize(0);
				}
				// Example: start 333, 100 bytes done and end 665 give bytes=433-665.
				connection.setRequestProperty("Range", "bytes="
						+ (downloadInfo.getStartPosition() 
						+ downloadInfo.getCompleleteSize())
						+"-"
						+ downloadInfo.getEndPosition()
						);
				accessFile = new RandomAccessFile(loadInfo.getTempPath(), "rwd");
				accessFile.seek(downloadInfo.getStartPosition() 
						+ downloadInfo.getCompleleteSize());
				is = connection.getInputStream();
				byte[] buf = new byte[1024 * 100];
				int len = -1;

				while((len = is.read(buf)) != -1){
					// A status of paused or above (paused, canceled, completed, failed) or a
					// cleared isInit ends the thread before the chunk is written.
					if(loadInfo.getStatus() >= DownloadStatus.PAUSE
							|| !isInit){
						return;
					}
					accessFile.write(buf, 0, len);
					downloadInfo.setCompleleteSize(
							downloadInfo.getCompleleteSize() + len);
					downloadInfo.setDownloadStatus(DownloadStatus.PROCESS);
					// The part is marked complete once all bytes of its inclusive range are written.
					if(downloadInfo.getCompleleteSize() >= (downloadInfo.getEndPosition()
						- downloadInfo.getStartPosition() + 1)){
						downloadInfo.setDownloadStatus(DownloadStatus.SUCC);
					}
					// Progress is persisted after every chunk so a later resume continues from the
					// last byte written.
					singleDownloadSQLHelper.updateInfo(downloadInfo);
					if(loadInfo.getStatus() == DownloadStatus.PROCESS){
						notifyChanged();
					}
					Thread.sleep(10);
				}
							
			}catch(Exception e){
				e.printStackTrace();
				// Any error drops stored records and the temp file; the status check means only
				// the first failing thread sends the failure message.
				delete();
				if(loadInfo.getStatus() != DownloadStatus.FAIL){
					loadInfo.setStatus(DownloadStatus.FAIL);
					mHandler.sendEmptyMessage(FailReason.PROCESS_FAILED);
				}
			}finally{
				// Persists the range state however the loop ended, including an early return on
				// pause.
				singleDownloadSQLHelper.updateInfo(downloadInfo);
				try{
					if(is != null){
						is.close();
					}
					if(accessFile != null){
						accessFile.close();
					}
					if(connection != null){
						connection.disconnect();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	class DownloadHandler extends Handler{
		public DownloadHandler(Looper looper) {
			super(looper);
		}
		/**
		 * Maps the current overall status to one listener callback; canceled and failed first
		 * delete the stored data, and completed starts the end step only once.
		 */
		private void notify(Message msg,DownloadListener listener){
			if(listener != null){
					switch(loadInfo.getStatus()){
					case DownloadStatus.CANCEL:
						delete();
						listener.canceled(Downloader.this, loadInfo);
						break;
					case DownloadStatus.PREPARE:
						listener.prepared(loadInfo);
						break;
					case DownloadStatus.PAUSE:
						listener.paused(Downloader.this, loadInfo);
						break;
					case DownloadStatus.SUCC:
						if(isExcuteEndTask){
							return;
						}
						isExcuteEndTask = true;
						excuteEnd(listener);
						break;
					case DownloadStatus.WAIT:
						listener.waited(loadInfo);
						break;
					case DownloadStatus.FAIL:
						delete();
						listener.failed(Downloader.this, loadInfo, msg.what);
						break;
					case DownloadStatus.PROCESS:
						listener.processing(loadInfo);
						return;
				}
			}
		}
		
		/**
		 * Overrides dispatchMessage itself, so handleMessage is never reached; what 100 notifies
		 * only the listener in obj, any other code notifies every listener.
		 */
		public void dispatchMessage(Message msg){
			if(msg.what == 100){
				DownloadListener listener = (DownloadListener)msg.obj;
				notify(msg, listener);
				return;
			}else{
				for(int i=0;i<listeners.size();++i){
					DownloadListener listener = listeners.get(i);
					notify(msg, listener);
				}
			}
		}
	}
}
