/*
 * Callback through which SDK operations hand back one result string, sometimes JSON and sometimes
 * plain text.
 */
package com.bridetra.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String response);
}
