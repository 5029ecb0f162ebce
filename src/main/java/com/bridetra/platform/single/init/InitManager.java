/*
 * Drives the startup display of suspension, notice, recommendations and ads. initGame looks for a
 * GameItem in SdkManagerImpl, then in the FileCache copy of the last InitResponse, and otherwise
 * asks InitRequester again, at most eight times. Once an item is found, initAds shows the
 * suspension, resets preference flags, picks one display through handleInit and replays cached
 * download and install counts. The activity, callback and debug flag are static, shared by every
 * call and set only through getInstance.
 */
package com.bridetra.platform.single.init;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.facade.SdkManagerImpl;
import com.bridetra.platform.single.item.GameItem;
import com.bridetra.platform.single.protocol.response.InitResponse;
import com.bridetra.platform.single.report.StatsReporter;
import com.bridetra.platform.single.suspend.SuspensionManager;
import com.bridetra.platform.single.util.FileCache;
import com.bridetra.platform.single.util.GlobalData;
import com.bridetra.platform.single.util.InitRequester;
import com.bridetra.platform.single.util.LogUtil;
import com.bridetra.platform.single.view.NoticeView;
import com.bridetra.platform.single.view.RecommendView;

import java.util.HashMap;

/**
 * 初始化广告与悬浮窗的管理类
 * 
 */
public class InitManager {

	private static InitManager instance;
	private static Activity activity;
	private static IDKSDKCallBack callback;
	private static boolean sdkDebug;
	private LogUtil log = LogUtil.getLogger(InitManager.class.getSimpleName());

	/**
	 * 获取单例，传入的activity和callback均不为空时更新
	 * 
	 * @return
	 */
	public static synchronized InitManager getInstance(Activity ac,
			IDKSDKCallBack cb, boolean sdk) {
		// Both ac and cb must be non-null for an update; otherwise the stored values, sdkDebug
		// included, stay as they were, so callers can fetch the instance with nulls.
		if (ac != null && cb != null) {
			activity = ac;
			callback = cb;
			sdkDebug = sdk;
		}
		if (instance == null) {
			instance = new InitManager();
		}
		return instance;
	}

	/**
	 * Picks only the first match: a notice with non-empty content, then the recommend list, then
	 * the ad list, and each of them also starts the delayed init ads. The callback is told of
	 * success even when none matches.
	 */
	private void handleInit(final Activity activity, final GameItem gameItem, IDKSDKCallBack callback, final boolean sdkDebug) {

		if (gameItem.getNotice() != null
				&& !gameItem.getNotice().getContent().equals("")) {
			new NoticeView(activity,gameItem.getNotice(), sdkDebug);
			DelayedAdsManager.getInstance().startAds(activity, gameItem,
					"init", sdkDebug);
		} else if ((gameItem.getAdsConfig()
				.getRecommendList() != null)
				&& (gameItem.getAdsConfig()
						.getRecommendList().size() > 0)) {
			GlobalData.recommendView = new RecommendView(
					activity,gameItem.getAdsConfig().getRecommendList(), sdkDebug);
			DelayedAdsManager.getInstance().startAds(activity, gameItem,
					"init", sdkDebug);
		} else if (gameItem.getAdsConfig().getAdList() != null
				&& gameItem.getAdsConfig().getAdList().size() > 0) {
			DelayedAdsManager.getInstance().startAds(activity, gameItem,
					"init", sdkDebug);
		}

		if (callback != null) {
			callback.onResponse("Init : success!!!");
		}

	}

	/**
	 * Uses the static activity, so getInstance must have stored one first; each flag is written
	 * with its own synchronous commit.
	 */
	private void resetShowFlags() {
		// 初始化的默认处理,默认标记
		SharedPreferences sp = activity.getSharedPreferences("isShow",
				Context.MODE_PRIVATE);
		sp.edit().putBoolean("isBanShowFinish", true).commit();
		sp.edit().putBoolean("isBannerViewShow", true).commit();
		sp.edit().putBoolean("isInsertView", false).commit();
	}

	/**
	 * Sends one report per saved count, so download_num 3 gives three download_num reports; zero
	 * or negative counts send none. The file is deleted afterwards so the counts are not sent
	 * twice.
	 */
	private void reportPendingCounts() {
		HashMap<String, Integer> saveCounts = (HashMap<String, Integer>) FileCache.read(
				FileCache.countDir, FileCache.countFile);
		if (saveCounts != null) {

			Integer downCounts = saveCounts.get("download_num");
			if (downCounts != null) {
				int count = downCounts.intValue();
				while (count-- > 0) {
					StatsReporter.getInstance().report("download_num","","",1);
				}
			}
			Integer installCounts = saveCounts.get("install_num");
			if (installCounts != null) {
				int count = installCounts.intValue();
				while (count-- > 0) {
					StatsReporter.getInstance().report("install_num","","",1);
				}
			}
			FileCache.delete(FileCache.countDir, FileCache.countFile);
		}
	}

	/**
	 * Number of re-requests made by initGame; nothing in this class resets it.
	 */
	private int checkCount;

	/**
	 * 处理初始化广告与悬浮窗
	 * 
	 * @param gameItem
	 *            初始化协议数据
	 * @param sdkDebug
	 */
	public void initAds(GameItem gameItem,
			boolean sdkDebug) {
		log.info("showAdsInit");
		
		// GlobalData.gameItem is stored only when the suspension is shown here.
		if ((SdkManagerImpl.getInstance().isAdReady())
				|| (gameItem.getSuspendList() != null && gameItem
						.getSuspendList().size() != 0)) {
			log.info("showAdsInit show suspension");
			GlobalData.gameItem = gameItem;
			// 显示悬浮窗
			SuspensionManager.getInstance().show(activity, gameItem);
		}

		resetShowFlags();

		handleInit(activity, gameItem, callback,sdkDebug);

		// 把上次保存的下载、安装次数逐条上报后删除
		reportPendingCounts();

	}

	public void initGame() {
		log.info("gameInit");
		GameItem gameItem = SdkManagerImpl.getInstance().getGameItem();
		if (gameItem != null) {
			initAds(gameItem, sdkDebug);
			InitRequester.getInstance().finish();
		} else {
			gameItem = loadLocalItem();
			log.info("gameInit getLocationFileData");
			if (gameItem != null) {
				initAds(gameItem, sdkDebug);
				InitRequester.getInstance().finish();
			} else {
				log.info("gameInit getLocationFileData checkCount = "
						+ checkCount);
				// checkCount values 0 to 7 each trigger one more request; at 8 the requester is
				// finished instead.
				if (checkCount < 8) {
					InitRequester.getInstance().request(activity, callback, sdkDebug);
					checkCount++;
				} else {
					InitRequester.getInstance().finish();
				}
			}
		}
	}

	private Handler handler = new InitHandler(this);

	public Handler getHandler() {
		return handler;
	}
	
	public GameItem loadLocalItem() {

		InitResponse localData = (InitResponse) FileCache.read(
				FileCache.initDir, FileCache.initFile);

		if (localData == null) {
			return null;
		}

		return localData.getGameItem();
	}

	/**
	 * Like handleInit but without the notice branch: a recommend list wins over the ad list, and
	 * ads start with the "pause" action.
	 */
	public void handlePause(final Activity activity, final GameItem gameItem, IDKSDKCallBack callback, final boolean sdkDebug) {
		
		if ((gameItem.getAdsConfig()
				.getRecommendList() != null)
				&& (gameItem.getAdsConfig()
						.getRecommendList().size() > 0)) {
			GlobalData.recommendView = new RecommendView(
					activity,gameItem.getAdsConfig().getRecommendList(), sdkDebug);
		} else if (gameItem.getAdsConfig().getAdList() != null
				&& gameItem.getAdsConfig().getAdList().size() > 0) {
			DelayedAdsManager.getInstance().startAds(activity, gameItem,
					"pause",
					sdkDebug);
		}

		if (callback != null) {
			callback.onResponse("Pause : success!!!");
		}
		
	}

}
