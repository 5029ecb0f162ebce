/*
 * Singleton that shows one ad item through SuspensionManager. startAds stores the activity, game
 * item, action and debug flag. For "init" it waits 20 seconds on a Timer whose task messages an
 * AdsHandler; for other actions it dispatches at once. startAds must run before dispatchAction,
 * which reads preferences from the stored activity.
 */
package com.bridetra.platform.single.init;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.bridetra.platform.single.item.AdItem;
import com.bridetra.platform.single.item.GameItem;
import com.bridetra.platform.single.suspend.SuspensionManager;

import java.util.Timer;
import java.util.TimerTask;

public class DelayedAdsManager {

	private static DelayedAdsManager instance;
	Activity activity;
	GameItem item;
	String action;
	boolean isViewShown;
	private static final int MSG_SHOW_ADS = 1;
	private Timer timer;
	private ShowTimerTask task;
	private boolean showFlag;

	public static synchronized DelayedAdsManager getInstance() {
		if (instance == null) {
			instance = new DelayedAdsManager();
		}
		return instance;
	}

	/**
	 * Runs on the Timer's own thread, so it only posts a message and leaves the showing to the
	 * handler.
	 */
	private class ShowTimerTask extends TimerTask {
		public void run() {
			handler.sendEmptyMessage(MSG_SHOW_ADS);
		}
	}

	private Handler handler = new AdsHandler(this);

	/**
	 * Does nothing once "isView" in the "isShow" preferences is true. "init" shows the item with
	 * action type 0; "pause" also clears SuspensionManager.firstShow and uses type 1; other
	 * actions are ignored.
	 */
	public void dispatchAction(Activity activity, AdItem adItem,
			String dispatchAction) {
		SharedPreferences sp = this.activity
				.getSharedPreferences("isShow", Context.MODE_PRIVATE);
		isViewShown = sp.getBoolean("isView", false);
		if (isViewShown == false) {
			if (dispatchAction.equals("init")) {
				adItem.setActionType(0);
				SuspensionManager.getInstance().showAd(activity, adItem, showFlag);
			} else if (dispatchAction.equals("pause")) {
				SuspensionManager.firstShow = false;
				adItem.setActionType(1);
				SuspensionManager.getInstance().showAd(activity, adItem, showFlag);
			}
		}
	}

	/**
	 * Prefers the second list entry, otherwise the last one, because dialogItem is overwritten on
	 * every pass. Example: [A, B, C] dispatches B, [A] dispatches A, [A, null] dispatches nothing.
	 */
	public void dispatchAdItems(Activity activity, GameItem item,
			String dispatchAction) {
		AdItem dialogItem = null;
		AdItem insertItem = null;
		int size = item.getAdsConfig().getAdList().size();
		for (int index = 0; index < size; index++) {
			dialogItem = item.getAdsConfig().getAdList().get(index);
			if (dialogItem != null) {
				if (index == 0) {
					dialogItem = item.getAdsConfig().getAdList().get(index);
				} else if (index == 1) {
					insertItem = item.getAdsConfig().getAdList().get(index);
				}
			}
		}

		if (insertItem != null) {
			dispatchAction(activity, insertItem, dispatchAction);
		} else if (dialogItem != null) {
			dispatchAction(activity, dialogItem, dispatchAction);
		}
	}

	public void startAds(Activity activity, GameItem item, String action,
			boolean sdkDebug) {
		this.activity = activity;
		this.item = item;
		this.action = action;
		this.showFlag = sdkDebug;

		if (item.getAdsConfig().getAdList().size() > 0) {
			// 延迟显示广告所用策略
			if (action.equals("init")) {
				// 暂时不显示广告，等20s之后由timer处理
				scheduleTimer();
			} else {
				dispatchAdItems(activity, this.item, this.action);
			}
		}
	}

	/**
	 * Cancelling the old timer first leaves at most one pending show; each call restarts the 20000
	 * ms wait.
	 */
	public void scheduleTimer() {
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		task = null;
		timer = new Timer();
		task = new ShowTimerTask();
		timer.schedule(task, 20000);
	}

}
