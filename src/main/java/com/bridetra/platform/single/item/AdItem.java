/*
 * Parses ad entries from JSON. list reads a named array and builds one AdItem per element; each
 * item takes title and link, and a missing field becomes an empty string through optString. The
 * class is Serializable so items can be written out as part of a cached GameItem.
 */
package com.bridetra.platform.single.item;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdItem implements Serializable {
	private String title;
	private String link;
	private int actionType;

	AdItem(JSONObject json) {
		title = json.optString("title");
		link = json.optString("link");
	}

	static List<AdItem> list(JSONObject json, String name) {
		List<AdItem> list = new ArrayList<AdItem>();
		// A null object or a missing array yields an empty list rather than null, which isAdReady
		// depends on.
		JSONArray array = json == null ? null : json.optJSONArray(name);
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(new AdItem(array.optJSONObject(i)));
		}
		return list;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}
}
