/*
 * Application startup that initializes Frontia, the crash handler and the dcLoader billing SDK,
 * then loads the native library megjb.
 */
package com.briviro.fczj;

import android.app.Application;

import com.baidu.frontia.FrontiaApplication;
import com.unicom.dcLoader.Utils;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		FrontiaApplication.initFrontiaApplication(getApplicationContext());
		CrashHandler.getInstance().init(getApplicationContext());
		Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() {
			@Override
			public void PayResult(String billCode, int i, int j, String merchantOrderId) {// 支付监听回调
				
			}
		});
		// Any Throwable from loading is swallowed, so startup continues without the library.
		try {
			System.loadLibrary("megjb");
		} catch (Throwable e) {
		}
	}
}
