/*
 * Stores the reply and reads it only when parse() runs; until then isSuccess is false,
 * getRewardPrice 0 and getUsn null. parse throws if Result is missing.
 */
package com.igaworks.adpopcorn.cores.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reward server's answer to a reward complete request.
 */
public class RewardResult {
	private final String json;
	private boolean success;
	private int rewardPrice;
	private String usn;

	public RewardResult(String json) {
		this.json = json;
	}

	public void parse() throws JSONException {
		JSONObject obj = new JSONObject(json);
		success = obj.getBoolean("Result");
		rewardPrice = obj.optInt("RewardPrice");
		usn = obj.optString("Usn");
	}

	public boolean isSuccess() { return success; }
	public int getRewardPrice() { return rewardPrice; }
	public String getUsn() { return usn; }
}
