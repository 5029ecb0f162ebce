/*
 * Parses the server's init answer into a GameItem. Malformed JSON throws a JSONException, which
 * InitRequester reports as an init failure. The class is Serializable so the whole response can be
 * written to FileCache.
 */
package com.bridetra.platform.single.protocol.response;

import com.bridetra.platform.single.item.GameItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class InitResponse implements Serializable {
	private GameItem gameItem;

	public InitResponse(String answer) throws JSONException {
		gameItem = new GameItem(new JSONObject(answer));
	}

	public GameItem getGameItem() {
		return gameItem;
	}
}
