/*
 * Singleton front end for the SDK: most public methods forward to the SdkManager taken from
 * SdkManagerImpl in the constructor. initSdk adds a startup sequence on top. It attaches the
 * activity, shows a borderless dialog holding a DKLogoView and starts the StatsCollector. It then
 * starts manager initialization with an InitResultCallback bound to this facade. Finally it
 * schedules a LogoFinishTask that carries the caller's callback, delayed so the logo stays up for
 * at least logoMinDuration.
 */
package com.bridetra.platform.single.facade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;

import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.DKCMYBKData;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.statistic.StatsCollector;
import com.bridetra.platform.single.suspend.SuspensionManager;
import com.bridetra.platform.single.util.GlobalData;
import com.bridetra.platform.single.util.LogUtil;
import com.bridetra.platform.single.util.ResourceUtil;
import com.bridetra.platform.single.view.DKLogoView;

/**
 * SDK对外门面类
 *
 */
public class DKSdkFacade {

	private static DKSdkFacade instance = null;

	private DKLogoView logoView;
	
	SdkManager sdkManager;

	public static synchronized DKSdkFacade getInstance() {
		if (instance == null) {
			instance = new DKSdkFacade();
		}
		return instance;
	}

	private Context context;

	/**
	 * Minimum time in milliseconds the logo stays visible after initialization starts.
	 */
	private long logoMinDuration = 1500;

	private long startTime;

	/**
	 * Works out how long to wait before LogoFinishTask runs: the rest of logoMinDuration, or 100
	 * ms once that time has passed. The logoView parameter is not read here.
	 */
	private void finishLoadLogo(DKLogoView logoView, long startCallbackTime,
			final IDKSDKCallBack callback) {
		long endTimeCallBackFunction = System.currentTimeMillis();
		long deltaTime = endTimeCallBackFunction - startCallbackTime;
		// Example: if manager initialization returned 400 ms after startCallbackTime, the wait is
		// 1500 - 400 = 1100 ms; after 2000 ms, or with a negative delta from a clock change, it
		// falls back to 100 ms.
		if (deltaTime >= 0 && logoMinDuration > deltaTime) {
			deltaTime = logoMinDuration - deltaTime;
		} else {
			deltaTime = 100;
		}
		log.info("finishLoadLogo  time = " + deltaTime);

		log.info("initSDK  end time = " + System.currentTimeMillis());
		// The no-argument Handler binds to the calling thread's Looper, so initSdk must run on a
		// thread that has one, normally the UI thread.
		new Handler().postDelayed(new LogoFinishTask(this, callback), deltaTime);
	}

	Dialog loadingDialog;

	private void startSdkInit(Activity activity, boolean showSuspend,
			DKPlatformSettings.SdkMode sdkMode, DKCMMMData mmData, DKCMGBData gbData,
			IDKSDKCallBack callback) {
		// Called before the null check, so the manager receives the activity even when it is null.
		sdkManager.attachContext(activity);
		// Without an activity no dialog is shown and logoView keeps its earlier value, but stats
		// init, manager init and the logo timing still run.
		if (activity != null) {
			logoView = new DKLogoView(activity);
			this.context = activity;
			loadingDialog = new Dialog(activity, ResourceUtil.getStyleId(activity,
					"DK.Theme.NoBackGround"));

			loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			loadingDialog.setContentView(logoView);
			loadingDialog.show();
		}

		startTime = System.currentTimeMillis();
		
		statsCollector.init(activity);

		// The manager's result goes to InitResultCallback, while the caller's callback is only
		// handed on through finishLoadLogo.
		sdkManager.initSdk(activity, showSuspend, sdkMode, mmData, gbData,
				new InitResultCallback(this));
		finishLoadLogo(logoView, startTime, callback);
	}

	static LogUtil log = LogUtil.getLogger(DKSdkFacade.class.getSimpleName());

	private DKSdkFacade() {
		sdkManager = SdkManagerImpl.getInstance();
	}
	
	private StatsCollector statsCollector = new StatsCollector();

	public void showSuspension(Activity activity) {
		// Shows the suspension when no suspendInfo exists yet and an ad is ready, or when the
		// stored game item lists suspend entries; the second test reads GlobalData.gameItem, so it
		// must be set whenever the first test fails.
		if( (GlobalData.suspendInfo == null && SdkManagerImpl.getInstance().isAdReady())
				|| (GlobalData.gameItem.getSuspendList() != null && GlobalData.gameItem.getSuspendList().size() != 0) ) {
			SuspensionManager.getInstance().show(activity, GlobalData.gameItem);
		}
	}
	
	public void initPlatform(Activity activity,IDKSDKCallBack callBack){
		sdkManager.initPlatform(activity, callBack);
	}

	/**
	 * 初始化SDK
	 */
	public void initSdk(Activity activity, boolean showSuspend,
			DKPlatformSettings.SdkMode sdkMode, DKCMMMData mmData, DKCMGBData gbData,
			IDKSDKCallBack callback) {
		log.info("initSDK  time = " + System.currentTimeMillis());
		startSdkInit(activity, showSuspend, sdkMode, mmData, gbData, callback);
	}

	public void attachContext(Context context) {
		sdkManager.attachContext(context);
	}

	public void initWithContext(Context context, IDKSDKCallBack callback) {
		sdkManager.initWithContext(context, callback);
	}

	/**
	 * 提交游戏道具信息
	 */
	public void submitGameProps(Context context, GamePropsInfo gamePropsInfo,
			DKCMMdoData mdoData, DKCMMMData mmData, DKCMGBData gbData,
			DKCMYBKData yybData, IDKSDKCallBack callback) {
		sdkManager.submitGameProps(context, gamePropsInfo, mdoData, mmData, gbData, yybData,
				callback);

	}

	public void requestByKey(Context context, String params, int gid,
			IDKSDKCallBack callback) {
		sdkManager.requestByKey(context, params, gid, callback);
	}

	/**
	 * 注册SDK监听器
	 * 
	 * @param callBackListener
	 */
	public void setCallback(IDKSDKCallBack callBackListener) {
		sdkManager.setCallback(callBackListener);
	}

	/**
	 * The activity argument is not used; the SuspensionManager singleton hides whatever it is
	 * showing.
	 */
	public void hideSuspension(Activity activity) {
		SuspensionManager.getInstance().hide();
	}

	public void exitWithCallback(Activity activity, IDKSDKCallBack callback) {
		sdkManager.exitWithCallback(activity, callback);
	}

	public void releaseContext(Context context) {
		sdkManager.releaseContext(context);
	}

	public boolean isAdReady() {
		return sdkManager.isAdReady();
	}

	public StatsCollector getStatsCollector() {
		return statsCollector;
	}

	public void showAdWithCallback(Activity activity,IDKSDKCallBack callback) {
		sdkManager.showAdWithCallback(activity,callback);
	}

}
