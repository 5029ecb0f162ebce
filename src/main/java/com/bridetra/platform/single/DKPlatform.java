/*
 * Gives the game one entry object whose methods each forward straight to the DKSdkFacade
 * singleton. init passes every setup argument through unchanged, and bdgameInit and bdgameExit
 * hand over the activity and callback. resumeBaiduMobileStatistic reports a resume through the
 * facade's stats collector. The class keeps no state beyond its lazily created instance.
 */
package com.bridetra.platform.single;

import android.app.Activity;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.facade.DKSdkFacade;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;

public class DKPlatform {
	private static DKPlatform instance;

	/**
	 * Synchronized so that two threads racing on the first call cannot each create their own
	 * instance.
	 */
	public static synchronized DKPlatform getInstance() {
		if (instance == null) {
			instance = new DKPlatform();
		}
		return instance;
	}

	public void init(Activity activity, boolean showSuspend, DKPlatformSettings.SdkMode sdkMode,
			DKCMMMData mmData, DKCMGBData gbData, IDKSDKCallBack callback) {
		DKSdkFacade.getInstance().initSdk(activity, showSuspend, sdkMode, mmData, gbData, callback);
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
		DKSdkFacade.getInstance().initPlatform(activity, callback);
	}

	public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
		DKSdkFacade.getInstance().exitWithCallback(activity, callback);
	}

	public void resumeBaiduMobileStatistic(Activity activity) {
		DKSdkFacade.getInstance().getStatsCollector().onResume(activity);
	}
}
