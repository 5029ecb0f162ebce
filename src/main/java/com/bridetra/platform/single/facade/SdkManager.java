/*
 * Declares the operations that the facade delegates to: attaching and releasing a context, the
 * init entry points, billing for game props, key lookups against the server, exit confirmation,
 * and ad readiness and display. Results come back through IDKSDKCallBack arguments, and isAdReady
 * is the only method that returns a value.
 */
package com.bridetra.platform.single.facade;

import android.app.Activity;
import android.content.Context;

import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.DKCMYBKData;
import com.bridetra.platform.single.item.GamePropsInfo;

public interface SdkManager {
	void attachContext(Context context);

	void initSdk(Activity activity, boolean showSuspend, DKPlatformSettings.SdkMode sdkMode,
			DKCMMMData mmData, DKCMGBData gbData, IDKSDKCallBack callback);

	void initPlatform(Activity activity, IDKSDKCallBack callBack);

	void initWithContext(Context context, IDKSDKCallBack callback);

	void submitGameProps(Context context, GamePropsInfo gamePropsInfo, DKCMMdoData mdoData,
			DKCMMMData mmData, DKCMGBData gbData, DKCMYBKData yybData, IDKSDKCallBack callback);

	void requestByKey(Context context, String params, int gid, IDKSDKCallBack callback);

	/**
	 * Stores a listener that later receives init results, separate from the callbacks passed with
	 * each call.
	 */
	void setCallback(IDKSDKCallBack callBackListener);

	void exitWithCallback(Activity activity, IDKSDKCallBack callback);

	/**
	 * Pairs with attachContext; SdkManagerImpl clears the stored context only when it is the very
	 * object passed in.
	 */
	void releaseContext(Context context);

	boolean isAdReady();

	void showAdWithCallback(Activity activity, IDKSDKCallBack callback);
}
