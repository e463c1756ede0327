package com.igaworks.adpopcorn.cores.reward.info;

import android.content.Context;

import com.igaworks.adpopcorn.cores.common.CommonUtils;

import java.net.URLEncoder;

/**
 * Builds the reward server's reward info request for this media and user.
 */
public class UrlBuilder {
	static final String REWARD_INFO_URL = "https://reward.adservice.example/adpopcorn/2/reward/RewardService.svc/GetRewardInfo?";

	private String appKey;
	private String usn;
	private String hashKey;

	public void init(String appKey, String usn, String hashKey, Context context) {
		this.appKey = appKey;
		this.usn = usn;
		this.hashKey = hashKey;
	}

	/** Null while the media key or the user is not known. */
	public String buildRewardInfoUrl(String adId) {
		if (appKey == null || appKey.length() == 0 || usn == null || usn.length() == 0) {
			return null;
		}
		String query = "mediakey=" + encode(appKey) + "&usn=" + encode(usn) + "&adid=" + encode(adId);
		return REWARD_INFO_URL + query + "&signature=" + CommonUtils.makeSignature(hashKey, appKey + usn);
	}

	/** URL-encodes a query value, "" for null. */
	public static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
