/*
 * Handler on the main looper that calls InitManager.initGame on every message, whatever its
 * contents, so the call runs on the UI thread.
 */
package com.bridetra.platform.single.init;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class InitHandler extends Handler {
	private InitManager manager;

	public InitHandler(InitManager manager) {
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		manager.initGame();
	}
}
