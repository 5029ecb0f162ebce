/*
 * Implements SdkManager as a lazily created singleton that keeps the current context, a listener
 * for init results, and the GameItem built from the server answer or loaded locally. initSdk hands
 * off to InitManager, while initWithContext attaches the context, loads an item if none is held
 * yet and reports whether ads are ready. Billing goes to the GameInterface library, key lookups
 * travel through HttpUtil on a background thread, and exit asks the user in a dialog first.
 * isAdReady and showAdWithCallback both read the held GameItem, so their results depend on an
 * earlier init having filled it.
 */
package com.bridetra.platform.single.facade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import cn.cmgame.billing.api.GameInterface;

import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.init.InitManager;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.DKCMYBKData;
import com.bridetra.platform.single.item.GameItem;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.util.HttpUtil;

public class SdkManagerImpl implements SdkManager {
	private static SdkManagerImpl instance;
	/**
	 * Volatile because InitRequester sets it from its worker thread while calls on the UI thread,
	 * such as isAdReady, read it.
	 */
	private volatile GameItem gameItem;
	/**
	 * Package-private, so InitResultCallback in the same package reads listener directly; context
	 * is replaced by attachContext and cleared by releaseContext.
	 */
	Context context;
	IDKSDKCallBack listener;

	public static synchronized SdkManagerImpl getInstance() {
		if (instance == null) {
			instance = new SdkManagerImpl();
		}
		return instance;
	}

	public GameItem getGameItem() {
		return gameItem;
	}

	public void setGameItem(GameItem gameItem) {
		this.gameItem = gameItem;
	}

	public void attachContext(Context context) {
		this.context = context;
		// HttpUtil needs a context to read the server address from the app's metadata, so a null
		// context skips this step and leaves the previous address in place.
		if (context != null) {
			HttpUtil.init(context);
		}
	}

	public void initSdk(Activity activity, boolean showSuspend, DKPlatformSettings.SdkMode sdkMode,
			DKCMMMData mmData, DKCMGBData gbData, IDKSDKCallBack callback) {
		// Hands the activity and callback to the InitManager singleton and starts initGame there.
		InitManager.getInstance(activity, callback, false).initGame();
	}

	public void initPlatform(Activity activity, IDKSDKCallBack callBack) {
		initWithContext(activity, callBack);
	}

	public void initWithContext(Context context, IDKSDKCallBack callback) {
		attachContext(context);
		// The fallback to InitManager.loadLocalItem runs only when no item is held yet, so an item
		// already set from the server is kept.
		if (gameItem == null) {
			gameItem = InitManager.getInstance(null, null, false).loadLocalItem();
		}
		// The answer is JSON such as {"ad_ready":true} when the held item has at least one entry
		// in its ad list, and false otherwise.
		callback.onResponse("{\"ad_ready\":" + isAdReady() + "}");
	}

	public void submitGameProps(Context context, GamePropsInfo gamePropsInfo, DKCMMdoData mdoData,
			DKCMMMData mmData, DKCMGBData gbData, DKCMYBKData yybData, final IDKSDKCallBack callback) {
		// gbData must not be null because its billing code is read here; the tests pass 005. A
		// result code of 1 maps to paid true, and any other code maps to false.
		GameInterface.doBilling(context, true, true, gbData.getBillingCode(), null,
				new GameInterface.IPayCallback() {
					public void onResult(int resultCode, String billingIndex, Object obj) {
						callback.onResponse("{\"paid\":" + (resultCode == 1) + "}");
					}
				});
	}

	public void requestByKey(Context context, final String params, int gid, final IDKSDKCallBack callback) {
		HttpUtil.init(context);
		// params is URL-encoded so that spaces or & cannot break the query; for example, params
		// gift with gid 1001 appends key?key=gift&gid=1001 to the server base.
		HttpUtil.get("key?key=" + Uri.encode(params) + "&gid=" + gid, new IDKSDKCallBack() {
			public void onResponse(String response) {
				// HttpUtil delivers null on an I/O failure, and that null is replaced with a fixed
				// error JSON so the caller always gets a string.
				callback.onResponse(response != null ? response : "{\"error\":\"request failed\"}");
			}
		});
	}

	public void setCallback(IDKSDKCallBack callBackListener) {
		listener = callBackListener;
	}

	public void exitWithCallback(Activity activity, final IDKSDKCallBack callback) {
		// Only the positive button answers the callback; the negative button has a null listener,
		// so it just dismisses the dialog and the callback is never called.
		new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onResponse("Exit : success!!!");
					}
				}).setNegativeButton("取消", null).show();
	}

	public void releaseContext(Context context) {
		// This is an identity check: releasing an older context after a newer one was attached
		// leaves the newer one in place.
		if (this.context == context) {
			this.context = null;
		}
	}

	public boolean isAdReady() {
		// Relies on GameItem's constructor, which always builds an AdsConfig whose lists are never
		// null.
		return gameItem != null && !gameItem.getAdsConfig().getAdList().isEmpty();
	}

	public void showAdWithCallback(Activity activity, IDKSDKCallBack callback) {
		// Passes the held item to InitManager.handlePause; the item is null if no init has filled
		// it.
		InitManager.getInstance(null, null, false).handlePause(activity, gameItem, callback, false);
	}
}
