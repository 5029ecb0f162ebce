/*
 * Sends one statistic to the server as a GET carrying the action, app, ad name and count, and
 * keeps failed reports on disk. When HttpUtil answers null, saveCount adds the count to a
 * per-action map stored through FileCache. Two failed download_num reports of 1 therefore leave
 * {download_num=2} in the count file.
 */
package com.bridetra.platform.single.report;

import android.net.Uri;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.util.FileCache;
import com.bridetra.platform.single.util.HttpUtil;

import java.util.HashMap;

public class StatsReporter {
	private static StatsReporter instance;

	public static synchronized StatsReporter getInstance() {
		if (instance == null) {
			instance = new StatsReporter();
		}
		return instance;
	}

	public void report(final String action, String appName, String adName, final int count) {
		HttpUtil.get("stat?action=" + Uri.encode(action) + "&app=" + Uri.encode(appName) + "&ad="
				+ Uri.encode(adName) + "&count=" + count, new IDKSDKCallBack() {
			public void onResponse(String response) {
				if (response == null) {
					saveCount(action, count);
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static void saveCount(String action, int count) {
		HashMap<String, Integer> counts = (HashMap<String, Integer>) FileCache.read(FileCache.countDir,
				FileCache.countFile);
		if (counts == null) {
			counts = new HashMap<String, Integer>();
		}
		Integer saved = counts.get(action);
		// A missing action starts from 0; for example, a saved 1 plus a count of 1 stores 2.
		counts.put(action, (saved == null ? 0 : saved) + count);
		FileCache.write(FileCache.countDir, FileCache.countFile, counts);
	}
}
