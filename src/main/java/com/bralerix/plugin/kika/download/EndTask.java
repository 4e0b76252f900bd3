/*
 * Runnable holding a DownloadInfo, run by Downloader after a successful download.
 */
package com.bralerix.plugin.kika.download;

public abstract class EndTask implements Runnable{
	
	protected DownloadInfo loadInfo;
	public EndTask(DownloadInfo loadInfo){
		this.loadInfo = loadInfo;
	}

}
