/*
 * Integer codes for the lifecycle states of a download, with valueOf turning a code into a short
 * label.
 */
package com.bralerix.plugin.kika.download;

public class DownloadStatus {

	public static final int PREPARE = 0;//准备
	public static final int WAIT = 1;//等待
	public static final int PROCESS = 2;//正在下载
	public static final int PAUSE = 3;//暂停
	public static final int CANCEL = 4;//取消
	public static final int SUCC = 5;//下载成功
	public static final int FAIL = 6;//下载失败
	
	public static String valueOf(int tag) {
		// Codes outside 0 to 6 match no case and keep this default label.
		String rs = "Unkonw";
		switch (tag) {
		case PREPARE:
			rs = "Prepare";
			break;
		case WAIT:
			rs = "Wait";
			break;
		case PROCESS:
			rs = "Process";
			break;
		case PAUSE:
			rs = "Pause";
			break;
		case CANCEL:
			rs = "Cancel";
			break;
		case SUCC:
			rs = "Succ";
			break;
		case FAIL:
			rs = "Fail";
			break;
		default:
			break;
		}
		return rs;
	}
	

}
