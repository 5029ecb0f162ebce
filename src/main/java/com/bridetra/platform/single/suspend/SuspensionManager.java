/*
 * Shows the SDK's floating button, ad dialogs and download launches on an activity. show first
 * removes any earlier button, then adds a new one at the top left of the activity's content and
 * records it in GlobalData.suspendInfo. hide removes that recorded view from its parent and clears
 * the field. Clicking the button opens a RecommendView over the item's suspendList. showAd offers
 * one AdItem for download, and download opens its link with a view intent and reports a
 * download_num statistic.
 */
package com.bridetra.platform.single.suspend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bridetra.platform.single.item.AdItem;
import com.bridetra.platform.single.item.GameItem;
import com.bridetra.platform.single.report.StatsReporter;
import com.bridetra.platform.single.util.GlobalData;
import com.bridetra.platform.single.view.RecommendView;

public class SuspensionManager {
	private static SuspensionManager instance;
	public static boolean firstShow = true;

	public static synchronized SuspensionManager getInstance() {
		if (instance == null) {
			instance = new SuspensionManager();
		}
		return instance;
	}

	public void show(final Activity activity, final GameItem item) {
		// Removing the old button first keeps only one floating button on screen, since
		// GlobalData.suspendInfo records just the latest.
		hide();
		Button button = new Button(activity);
		button.setText("更多");
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new RecommendView(activity, item.getSuspendList(), false);
			}
		});
		// WRAP_CONTENT on both axes with TOP | LEFT gravity pins the button to the top-left corner
		// at its natural size.
		activity.addContentView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
		GlobalData.suspendInfo = button;
	}

	public void hide() {
		// Relies on the recorded view still having the ViewGroup parent that addContentView gave
		// it.
		if (GlobalData.suspendInfo != null) {
			((ViewGroup) GlobalData.suspendInfo.getParent()).removeView(GlobalData.suspendInfo);
			GlobalData.suspendInfo = null;
		}
	}

	public void showAd(final Activity activity, final AdItem item, boolean sdkDebug) {
		new AlertDialog.Builder(activity).setTitle(item.getTitle())
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						download(activity, item);
					}
				}).setNegativeButton("关闭", null).show();
	}

	public void download(Activity activity, AdItem item) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
		// The report uses the host package as the app name and the ad's title as the ad name, with
		// a count of 1.
		StatsReporter.getInstance().report("download_num", activity.getPackageName(), item.getTitle(), 1);
	}
}
