/*
 * Parses the reply eagerly in the constructor, throwing if it is not JSON or lacks Result, and
 * wraps each entry of Items in an IgawRewardItem. Each wrapper reads its values from its JSON
 * entry on every call, and didGiveRewardItem hands the entry's RTID to the given core's
 * giveRewardItem. A missing Items array leaves the list empty.
 */
package com.igaworks.adpopcorn.cores.parser;

import com.igaworks.adpopcorn.cores.AdPopcornCore;
import com.igaworks.interfaces.IgawRewardItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward server's answer to a reward info request: the rewards waiting for the user, each of
 * which can report itself given.
 */
public class RewardResponse {
	private final boolean result;
	private final String status;
	private final int code;
	private final String message;
	private final String productName;
	private final String mediaKey;
	private final String usn;
	/**
	 * Filled only in the constructor; getItems returns this list itself.
	 */
	private final List items = new ArrayList();

	public RewardResponse(String json, final AdPopcornCore core) throws JSONException {
		JSONObject obj = new JSONObject(json);
		result = obj.getBoolean("Result");
		status = obj.optString("Status");
		code = obj.optInt("Code");
		message = obj.optString("Message");
		productName = obj.optString("ProductName");
		mediaKey = obj.optString("MediaKey");
		usn = obj.optString("Usn");
		JSONArray rewards = obj.optJSONArray("Items");
		for (int i = 0; rewards != null && i < rewards.length(); i++) {
			// Declared final inside the loop so each anonymous item captures its own entry.
			final JSONObject reward = rewards.getJSONObject(i);
			items.add(new IgawRewardItem() {
				public String getCampaignKey() { return reward.optString("CampaignKey"); }
				public String getCampaignTitle() { return reward.optString("CampaignTitle"); }
				public int getRewardQuantity() { return reward.optInt("Quantity"); }
				// core must be non-null when this runs; the constructor itself never dereferences
				// it.
				public void didGiveRewardItem() { core.giveRewardItem(reward.optString("RTID")); }
			});
		}
	}

	public List getItems() { return items; }
	public boolean getResult() { return result; }
	public String getStatus() { return status; }
	public int getCode() { return code; }
	public String getMessage() { return message; }
	public String getProductName() { return productName; }
	public String getMediaKey() { return mediaKey; }
	public String getUsn() { return usn; }
}
