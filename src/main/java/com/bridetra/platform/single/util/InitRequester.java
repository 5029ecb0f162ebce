/*
 * Runs the init request on one background HandlerThread that is started on first use. Each request
 * fetches init, parses it into an InitResponse, writes it to FileCache and sets the GameItem on
 * SdkManagerImpl. Any failure in those steps reaches the callback as "Init : failed" followed by
 * the exception. Either way, it then sends message 0 to InitManager's handler, so InitManager
 * continues after both success and failure. finish quits the thread, and a later request starts a
 * fresh one.
 */
package com.bridetra.platform.single.util;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.facade.SdkManagerImpl;
import com.bridetra.platform.single.init.InitManager;
import com.bridetra.platform.single.protocol.response.InitResponse;

public class InitRequester {
	private static InitRequester instance;
	private HandlerThread worker;

	public static synchronized InitRequester getInstance() {
		if (instance == null) {
			instance = new InitRequester();
		}
		return instance;
	}

	public synchronized void request(Activity activity, final IDKSDKCallBack callback, boolean sdkDebug) {
		if (worker == null) {
			worker = new HandlerThread("InitRequester");
			worker.start();
		}
		new Handler(worker.getLooper()).post(new Runnable() {
			public void run() {
				try {
					InitResponse response = new InitResponse(HttpUtil.get("init"));
					// The cache is written before the item is set, and a failed fetch or parse
					// skips both steps, leaving any earlier cache untouched.
					FileCache.write(FileCache.initDir, FileCache.initFile, response);
					SdkManagerImpl.getInstance().setGameItem(response.getGameItem());
				} catch (Exception e) {
					// This callback runs on the worker thread, not the main thread.
					callback.onResponse("Init : failed " + e);
				}
				InitManager.getInstance(null, null, false).getHandler().sendEmptyMessage(0);
			}
		});
	}

	public synchronized void finish() {
		if (worker != null) {
			worker.quit();
			worker = null;
		}
	}
}
