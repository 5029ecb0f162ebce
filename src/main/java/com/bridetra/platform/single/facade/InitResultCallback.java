/*
 * Logs an init result through the facade's logger, then passes the same string on to the listener
 * stored by SdkManagerImpl.setCallback, when one is set.
 */
package com.bridetra.platform.single.facade;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

public class InitResultCallback implements IDKSDKCallBack {
	private DKSdkFacade facade;

	public InitResultCallback(DKSdkFacade facade) {
		this.facade = facade;
	}

	public void onResponse(String response) {
		facade.log.info("init result: " + response);
		IDKSDKCallBack listener = SdkManagerImpl.getInstance().listener;
		if (listener != null) {
			listener.onResponse(response);
		}
	}
}
