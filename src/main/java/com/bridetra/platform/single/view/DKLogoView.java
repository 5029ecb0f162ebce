/*
 * ImageView that shows the drawable named dk_logo, looked up by name in the host package when the
 * view is constructed.
 */
package com.bridetra.platform.single.view;

import android.content.Context;
import android.widget.ImageView;

import com.bridetra.platform.single.util.ResourceUtil;

public class DKLogoView extends ImageView {
	public DKLogoView(Context context) {
		super(context);
		setImageResource(ResourceUtil.getDrawableId(context, "dk_logo"));
	}
}
