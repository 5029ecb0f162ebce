/*
 * Handler on the main looper that, on any message, has DelayedAdsManager dispatch ad items using
 * the activity, item and action fields that the manager currently holds.
 */
package com.bridetra.platform.single.init;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class AdsHandler extends Handler {
	private DelayedAdsManager manager;

	public AdsHandler(DelayedAdsManager manager) {
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		manager.dispatchAdItems(manager.activity, manager.item, manager.action);
	}
}
