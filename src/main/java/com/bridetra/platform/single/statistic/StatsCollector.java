/*
 * Reports start and resume events, each with a count of one, under the context's package name.
 * init accepts a null context and sends an empty app name instead.
 */
package com.bridetra.platform.single.statistic;

import android.content.Context;

import com.bridetra.platform.single.report.StatsReporter;

public class StatsCollector {
	public void init(Context context) {
		StatsReporter.getInstance().report("start", context == null ? "" : context.getPackageName(), "", 1);
	}

	public void onResume(Context context) {
		StatsReporter.getInstance().report("resume", context.getPackageName(), "", 1);
	}
}
