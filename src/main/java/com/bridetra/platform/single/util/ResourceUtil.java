/*
 * Looks up resource ids by name in the context's own package; getIdentifier returns 0 when no
 * style or drawable has that name.
 */
package com.bridetra.platform.single.util;

import android.content.Context;

public class ResourceUtil {
	public static int getStyleId(Context context, String name) {
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}

	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
