/*
 * Fetches text from the server whose base address comes from the app's dk_server metadata. init
 * must run before any get, because the path is appended directly to that base. The blocking get
 * reads the whole body. The callback form runs the blocking get on a new thread and posts the
 * text, or null on an I/O error, back to the main looper.
 */
package com.bridetra.platform.single.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

public class HttpUtil {
	private static String server;

	public static void init(Context context) {
		try {
			// If the package cannot be found, the previous server address is left unchanged.
			server = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("dk_server");
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	public static String get(String path) throws IOException {
		try (Scanner in = new Scanner(new URL(server + path).openStream(), "UTF-8")) {
			// The \A delimiter matches only at the start of the input, so one next() returns the
			// whole body; an empty body gives an empty string.
			return in.useDelimiter("\\A").hasNext() ? in.next() : "";
		}
	}

	public static void get(final String path, final IDKSDKCallBack callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				String answer = null;
				try {
					answer = get(path);
				} catch (IOException e) {
				}
				final String result = answer;
				// The answer is posted to the main looper, so callbacks can update views.
				main.post(new Runnable() {
					public void run() {
						callback.onResponse(result);
					}
				});
			}
		}.start();
	}
}
