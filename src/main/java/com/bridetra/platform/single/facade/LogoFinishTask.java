/*
 * Runnable that ends the logo step: it dismisses the facade's loading dialog if there is one, then
 * answers the non-null callback with function_code 5001.
 */
package com.bridetra.platform.single.facade;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

public class LogoFinishTask implements Runnable {
	private DKSdkFacade facade;
	private IDKSDKCallBack callback;

	public LogoFinishTask(DKSdkFacade facade, IDKSDKCallBack callback) {
		this.facade = facade;
		this.callback = callback;
	}

	public void run() {
		if (facade.loadingDialog != null) {
			facade.loadingDialog.dismiss();
		}
		callback.onResponse("{\"function_code\":5001}");
	}
}
