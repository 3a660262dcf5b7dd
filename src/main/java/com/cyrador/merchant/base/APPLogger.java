/*
 * Static wrappers over android.util.Log that log nothing unless GlobalConfig.ISDEBUG is true.
 */
package com.cyrador.merchant.base;

import android.util.Log;

import com.cyrador.merchant.config.GlobalConfig;

/**
 * 
 * 日志记录工具类
 */
public class APPLogger {
	public static final int ERROR = 1;
	public static final int WARN = 2;
	public static final int INFO = 3;
	public static final int DEBUG = 4;
	public static final int VERBOS = 5;
	// 日志记录级别
	public static final int LOG_LEVEL = 6;

	public static void e(String tag, String msg) {
		if (GlobalConfig.ISDEBUG) {
			msg = msg.trim();
			int index = 0;
			int maxLength = 4000;
			String sub;
			// The trimmed message is sent in pieces of at most 4000 characters: 9000 characters
			// give three entries of 4000, 4000 and 1000. An empty or all-whitespace message logs
			// nothing.
			while (index < msg.length()) {
				if (msg.length() <= index + maxLength) {
					sub = msg.substring(index);
				} else {
					sub = msg.substring(index, index + maxLength);
				}

				index += maxLength;
				Log.e(tag, sub);
			}
		}

	}

	public static void w(String tag, String msg) {
		if (GlobalConfig.ISDEBUG) {
			Log.w(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (GlobalConfig.ISDEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (GlobalConfig.ISDEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void v(String tag, String msg) {
		if (GlobalConfig.ISDEBUG) {
			Log.v(tag, msg);
		}
	}

}
