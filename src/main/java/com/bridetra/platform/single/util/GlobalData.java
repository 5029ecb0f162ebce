/*
 * Static fields shared across the SDK: a GameItem that the tests wait for after startup, a
 * RecommendView, and the floating view that SuspensionManager adds and removes.
 */
package com.bridetra.platform.single.util;

import android.view.View;

import com.bridetra.platform.single.item.GameItem;
import com.bridetra.platform.single.view.RecommendView;

public class GlobalData {
	public static GameItem gameItem;
	public static RecommendView recommendView;
	public static View suspendInfo;
}
