package com.bridetra.platform.single.item;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

public class GameItem implements Serializable {
	private Notice notice;
	private AdsConfig adsConfig;
	private List<AdItem> suspendList;

	public GameItem(JSONObject json) {
		JSONObject noticeJson = json.optJSONObject("notice");
		if (noticeJson != null) {
			notice = new Notice();
			notice.content = noticeJson.optString("content");
		}
		// ads may be null here; AdItem.list treats a null object as empty.
		JSONObject ads = json.optJSONObject("ads");
		adsConfig = new AdsConfig();
		adsConfig.adList = AdItem.list(ads, "adList");
		adsConfig.recommendList = AdItem.list(ads, "recommendList");
		suspendList = AdItem.list(json, "suspendList");
	}

	public Notice getNotice() {
		return notice;
	}

	public AdsConfig getAdsConfig() {
		return adsConfig;
	}

	public List<AdItem> getSuspendList() {
		return suspendList;
	}

	public static class Notice implements Serializable {
		private String content;

		public String getContent() {
			return content;
		}
	}

	public static class AdsConfig implements Serializable {
		private List<AdItem> adList;
		private List<AdItem> recommendList;

		public List<AdItem> getAdList() {
			return adList;
		}

		public List<AdItem> getRecommendList() {
			return recommendList;
		}
	}
}
