/*
 * Static logging helper. Each level method passes a level character to log, which writes to
 * Android Log and, when file output is on, appends a timestamped line to a daily text file on
 * external storage. All output goes through log, so consoleEnabled, fileEnabled and logLevel
 * control everything.
 */
package com.talritia.ggg.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Logger
{
	/** 日志文件名日期格式化 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	/** 日志目录 */
	private static String logDir = Environment.getExternalStorageDirectory().getPath() + "/" + "MAJIANG_talritia" + "/";
	
	/** 静态变量 - 日志记录级别 i debug v */
	private static char logLevel = 'v';

	/** 静态变量 - 是否允许日志记录 */
	private static Boolean consoleEnabled = true;

	/** 静态变量 - 是否允许日志写入文件 */
	private static Boolean fileEnabled = true;
	
	/** 文件名前缀 */
	private static String fileNamePrefix = "MAJIANG_talritia";

	
	// 日志时间格式化
	
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
	
	private static int counter = 0;
	
	/**
	 * DEBUG信息 */
	static public void debug(String TAG, String msg)
	{
		char logLevel = 'd';
		log(TAG, msg, logLevel);
	}
	
	static public void error(String TAG, String msg)
	{
		char logLevel = 'e';
		log(TAG, msg, logLevel);
	}
	
	static public void info(String TAG, String msg)
	{
		char logLevel = 'i';
		log(TAG, msg, logLevel);
	}
	
	static private void log(String TAG, String msg, char level)
	{
		// consoleEnabled gates file output too, so turning it off also stops the file writes.
		if(consoleEnabled) // 允许输出日志
		{
			// With logLevel 'v', each level goes to its own Log method. A level that logLevel does
			// not allow is not dropped but falls to Log.v, so with logLevel 'e' a debug message
			// still logs as verbose. Info passes only when logLevel is 'd' or 'v'.
			if ('e' == level && ('e' == logLevel || 'v' == logLevel))
				Log.e(TAG, msg);
			else if ('w' == level && ('w' == logLevel || 'v' == logLevel))
				Log.w(TAG, msg);
			else if ('d' == level && ('d' == logLevel || 'v' == logLevel))
				Log.d(TAG, msg);
			else if ('i' == level && ('d' == logLevel || 'v' == logLevel))
				Log.i(TAG, msg);
			else 
				Log.v(TAG, msg);
			
			if(fileEnabled) // 允许写入文件
			{
				String logLevelStr = String.valueOf(level);
				
				try
				{  // 写入日志文件
					File dir = new File(logDir); 
					if (!dir.exists()){
						dir.mkdirs();
					}
					Date d = new Date();
					
					// The date in the file name starts a new file each day. Each entry is time,
					// level, tag and message joined by four spaces, and it ends with two line
					// breaks, the "\n" plus newLine.
					String date = dateFormat.format(d);// 日志文件命名
					String time = timeFormat.format(d);
					String writeMsg1 = time + "    " +  logLevelStr + "    " + TAG + "    " + msg + "\n";
					File file = new File(logDir, fileNamePrefix + "_" + date + ".txt");// 文件信息
					// The file is opened in append mode and closed again on every call. An
					// IOException is ignored, so logging never passes one to the caller.
					FileWriter fileWriter = new FileWriter(file, true);// 追加到文件 
					BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
					bufferedWriter.write(writeMsg1); // 写入文件      
					bufferedWriter.newLine();  // 换行
					bufferedWriter.close();
					fileWriter.close();// 关闭
				}
				catch (IOException e)
				{
					
				}
			}
		}
	}

	static public void verbose(String TAG, String msg)
	{
		char logLevel = 'v';
		log(TAG, msg, logLevel);
	}
}
