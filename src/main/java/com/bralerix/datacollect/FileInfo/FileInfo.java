package com.bralerix.datacollect.FileInfo;

import android.content.Context;

import com.bralerix.datacollect.sdk.common.AgentConstants;
import com.bralerix.datacollect.sdk.object.AgentData;

/**
 * 记录各类型文件是否存在以及上传状态
 *   成员变量 SEND_FILES_STATUS 数组标识各类型文件的上传状态，
 *   通过 setFileSendStatus / getFileSendStatus 静态方法设置和获取。
 */

public class FileInfo {
	
	/**
	 * Stays 0 until the first hasFileofType or setFileofType call; before that, hasFileofType
	 * reports every type as present.
	 */
	public static int isinit = 0;

	/**
	 * Parallel to Type by index; 1 means a file of that type exists, 0 means none.
	 */
	public static int[] nums={1,1,1,1,1};
	
	public static int flushIntervalnoWifi = 3600000;//非wifi状态下两次上传的间隔 默认一小时
	
	public static long firsttime = 0;
	public static int isCanflushThisTime = 1;//每次启动记录可否上传
	
	public final static String[] Type = {"meta","ad","operate","word","error"};

	private static boolean[] SEND_FILES_STATUS = {false, false , false , false, false};//各类型文件的上传状态
	
	/**
	 * 是否有该类型文件
	 * @param type 文件类型名
	 * @return 1:有 0：没有
	 */
	public static int hasFileofType(String type){
		// The first call only sets isinit and falls through to return 1, so a type is never
		// reported empty before the flag is set.
		if(isinit != 0){
			for(int i = 0;i < Type.length; i++){
				if(type.equals(Type[i])){
					return nums[i];
				}
			}
		}else{
			isinit =1;
		}
		// Unknown type names, and the first call, count as having a file.
		return 1;
	}
	/**
	 * 录入一种类型额文件
	 * @param type 文件类型名
	 * @param issave 1:有 0:没有
	 */
	public static void setFileofType(String type,int issave){
		if(isinit == 0){
			isinit =1;
		}
		// No match for an unknown type, so nothing is recorded.
		for(int i = 0;i < Type.length; i++){
			if(type.equals(Type[i])){
				nums[i] = issave;
			}
		}
	}
	
	/**
	 * 设置文件对应的发送状态
	 * @param type 文件类型名
	 * @param isSaved false or true
	 */
	public static void setFileSendStatus(String type, boolean isSaved)
	{
		for(int i = 0;i < Type.length; i++){
			if(type.equals(Type[i])){
				SEND_FILES_STATUS[i] = isSaved;
			}
		}
	}
	/**
	 * 获得文件对应的发送状态，未知类型返回 true
	 * @param type 文件类型名
	 */
	public static boolean getFileSendStatus(String type)
	{
		for(int i = 0;i < Type.length; i++){
			if(type.equals(Type[i])){
				return SEND_FILES_STATUS[i];
			}
		}
		// An unknown type reads as already sent.
		return true;
	}
	
	/**
	 * 人工设置非wifi状态下的上传间隔
	 * @param interval 毫秒
	 */
	public static void setFlushIntervalnoWifi(int interval){
		flushIntervalnoWifi = interval;
	}
	/**
	 * 记录第一次调用时的时间
	 */
	public static long getFirstTime(){
		// A zero value is the "not yet recorded" marker, so the first call fixes the time for the
		// rest of the process.
		if(firsttime == 0){
			firsttime = System.currentTimeMillis();
		}
		return firsttime;
	}
	public static int canPost(Context context,String type){
		// In debug mode every type may be posted, with no server or file check.
		if(!AgentConstants.debugMode){
			//采用服务器配置信息判断是否可以上传
			if(!AgentData.canSend(context,type))
			{
				return 0;
			}
			else
			{
				isCanflushThisTime = 1 ;//可以上传	
			}
			int result = hasFileofType(type);//判断有没有
			
			if(result == 0){
				return 0;
			}else{
				return 1;
			}
		}else{
			return 1;
		}
	}
	
	public static void hasSentFileofType(String type) {
		// Marks the type as having no pending file; hasFileofType then returns 0 for it until it
		// is set again.
		setFileofType(type,0);
	}
}
