/*
 * Keeps the app and hash keys from init and builds the URL that reports a reward as given; init
 * must run first, or both keys are null when the URL is built.
 */
package com.igaworks.adpopcorn.cores.reward.complete;

import android.content.Context;

import com.igaworks.adpopcorn.cores.common.CommonUtils;

import static com.igaworks.adpopcorn.cores.reward.info.UrlBuilder.encode;

/**
 * Builds the reward server's request that reports a reward given to the user.
 */
public class RewardRequestBuilder {
	static final String REWARD_COMPLETE_URL = "https://reward.adservice.example/adpopcorn/2/reward/RewardService.svc/CompleteReward?";

	private String appKey;
	private String hashKey;

	public void init(String appKey, String hashKey, Context context) {
		this.appKey = appKey;
		this.hashKey = hashKey;
	}

	public String buildCompleteUrl(String usn, String mediaKey, String productName, String callbackKey, String gid) {
		// A null or empty mediaKey falls back to appKey, and that same choice feeds the signature
		// below.
		String media = mediaKey != null && mediaKey.length() > 0 ? mediaKey : appKey;
		// The signature covers media, usn and callbackKey joined raw, not their encoded query
		// values; productName and gid are sent but left out of it.
		return REWARD_COMPLETE_URL + "mediakey=" + encode(media) + "&usn=" + encode(usn) + "&product=" + encode(productName)
				+ "&rtid=" + encode(callbackKey) + "&gid=" + encode(gid)
				+ "&signature=" + CommonUtils.makeSignature(hashKey, media + usn + callbackKey);
	}
}
