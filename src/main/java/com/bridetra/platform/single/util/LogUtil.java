/*
 * Thin wrapper over android.util.Log that writes each info message under the tag given to
 * getLogger; each getLogger call creates a new logger.
 */
package com.bridetra.platform.single.util;

import android.util.Log;

public class LogUtil {
	private String tag;

	private LogUtil(String tag) {
		this.tag = tag;
	}

	public static LogUtil getLogger(String tag) {
		return new LogUtil(tag);
	}

	public void info(String msg) {
		Log.i(tag, msg);
	}
}
