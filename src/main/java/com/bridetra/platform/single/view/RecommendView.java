/*
 * Shows a list dialog of ad titles and, when a title is tapped, hands the matching AdItem to
 * SuspensionManager.download.
 */
package com.bridetra.platform.single.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bridetra.platform.single.item.AdItem;
import com.bridetra.platform.single.suspend.SuspensionManager;

import java.util.List;

public class RecommendView {
	public RecommendView(final Activity activity, final List<AdItem> items, boolean sdkDebug) {
		// Titles are filled in list order, so the tapped index which points at the same entry in
		// items.
		String[] titles = new String[items.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = items.get(i).getTitle();
		}
		new AlertDialog.Builder(activity).setTitle("推荐")
				.setItems(titles, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SuspensionManager.getInstance().download(activity, items.get(which));
					}
				}).show();
	}
}
