/*
 * Shows the notice content in a dialog with a single confirming button; notice must not be null,
 * because its content is read immediately.
 */
package com.bridetra.platform.single.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.bridetra.platform.single.item.GameItem;

public class NoticeView {
	public NoticeView(Activity activity, GameItem.Notice notice, boolean sdkDebug) {
		new AlertDialog.Builder(activity).setTitle("公告").setMessage(notice.getContent())
				.setPositiveButton("确定", null).show();
	}
}
