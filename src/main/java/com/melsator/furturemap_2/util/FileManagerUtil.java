/*
 * Builds the app's storage paths as string constants, most of them directories directly under a
 * root folder on shared external storage. ROOT_DIR ends with a separator, so names are appended to
 * it without one. The password file lies outside that root, at the top of external storage. One
 * helper returns the error-log directory after trying to create it; the other empties a directory
 * once it holds too many entries.
 */
package com.melsator.furturemap_2.util;

import android.os.Environment;

import java.io.File;

 /** 所有路径
  * 图片缓存
  * 卡片图片（将卡片中的图片保存）
  * 卡片数据
  * 视频缓存
  * device_id
  * update_apk
  * error_log
  */
 public class FileManagerUtil {

	 /** 根路径*/
	 public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + File.separator + "new_futuremap_filemanager" + File.separator;

	 /** 图片缓存路径*/
	 private final static String IMAGE_CACHE_DIR = ROOT_DIR + "image_cache";

	 /** 卡片中的图片*/
	 private final static String CARD_IMAGE_DIR = ROOT_DIR + "card_image";

	 /** 卡片中的文件*/
	 private final static String CARD_DATA_DIR = ROOT_DIR + "card_data";

	 /** 视频缓存路径*/
	 private final static String VIDEO_CACHE_DIR = ROOT_DIR + "video_cache";

	 /** 分隔符*/
	 public static final String SEPARATOR = File.separator;

	 /** 错误日志的路径*/
	 private final static String ERROR_LOG_DIR = ROOT_DIR + "error_log";

	 /** device_id 地址*/
	 private final static String DEVICE_ID_DIR = ROOT_DIR + "device_id";

	 /** apk下载地址*/
	 private final static String UPDATE_APK_DIR = ROOT_DIR + "update_apk";

	 /** 截屏地址*/
	 private static final String SCREEN_SHOT_DIR = ROOT_DIR + "screen_shot";

	 /** 密码文件*/
	 public static final String PASSWORD_FILE = Environment.getExternalStorageDirectory() + File.separator + "mixinpassword.txt";

	 /**
	  * 获取错误日志的路径，不存在时创建
	  */
	 public static String getErrorLogDir(){
		 File file = new File(ERROR_LOG_DIR);
		 if(!file.exists()){
			 file.mkdirs();
		 }
		 // The path is returned even if mkdirs fails, so callers may get a directory that does not
		 // exist.
		 return ERROR_LOG_DIR;
	 }


	 /**
	  * 文件数超过上限时删除目录下的全部文件
	  * @param dir：需要删除的文件路径
	  * @param maxSize：最大缓存个数，超过就删除
	  */
	 public static void deleteExcessFiles(String dir, int maxSize){
		 File cacheDir = new File(dir);
		 if(cacheDir != null && cacheDir.isDirectory()){
			 File[] files = cacheDir.listFiles();
			 int length = files.length;
			 // With maxSize 10, eleven entries delete all eleven and ten delete none; the count
			 // includes subdirectories, and File.delete leaves non-empty ones in place.
			 if(length > maxSize){
				 for(int i = 0;i<files.length;i++){
					 File file = files[i];
					 boolean exists = file.exists();
					 if(exists){  //删除
						 LogUtils.info("FileManagerUtil", "删除了视频name=" + file.getName());
						 file.delete();
					 }
				 }
			 }
		 }
	 }


 }
