/*
 * Holds the raw reply until parse() is called, so before that the getters return false, 0 and
 * null. parse throws when the reply is not JSON or lacks Result.
 */
package com.igaworks.adpopcorn.cores.parser;

import com.igaworks.adpopcorn.cores.offerlist.model.RewardItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the one campaign an open banner asked for: Result, ResultCode and Campaign.
 */
public class CampaignRequestParser {
	private final String json;
	private boolean success;
	private int resultCode;
	private RewardItem campaign;

	public CampaignRequestParser(String json) {
		this.json = json;
	}

	public void parse() throws JSONException {
		JSONObject obj = new JSONObject(json);
		success = obj.getBoolean("Result");
		resultCode = obj.optInt("ResultCode");
		JSONObject campaignJson = obj.optJSONObject("Campaign");
		// A false Result drops the campaign even when the reply carries one, and a true Result
		// without a Campaign object also leaves it null.
		campaign = success && campaignJson != null ? RewardItem.fromJson(campaignJson) : null;
	}

	public boolean isSuccess() {
		return success;
	}

	public int getResultCode() {
		return resultCode;
	}

	public RewardItem getCampaign() {
		return campaign;
	}
}
