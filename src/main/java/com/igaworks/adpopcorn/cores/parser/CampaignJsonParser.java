package com.igaworks.adpopcorn.cores.parser;

import android.content.Context;

import com.igaworks.adpopcorn.cores.AdPopcornCore;
import com.igaworks.adpopcorn.cores.offerlist.model.RewardItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a page of the offerwall's campaign list. A false Result gives null; a reply that is not
 * the list's JSON throws. The page count and the tabs' flags it carries are kept for the
 * controller.
 */
public class CampaignJsonParser {
	public static List parse(Context context, String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		if (obj.has("IsTest")) {
			AdPopcornCore.adPopcornInitialized = obj.getBoolean("IsTest");
		}
		context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE).edit()
				.putInt("max_page", obj.optInt("MaxPage", 1))
				.putBoolean("has_new_promotion", obj.optBoolean("HasNewPromotion"))
				.putBoolean("use_coupon_history", obj.optBoolean("UseCouponHistory")).commit();
		if (!obj.getBoolean("Result")) {
			return null;
		}
		JSONArray campaigns = obj.getJSONArray("Campaigns");
		List list = new ArrayList(campaigns.length());
		for (int i = 0; i < campaigns.length(); i++) {
			list.add(RewardItem.fromJson(campaigns.getJSONObject(i)));
		}
		return list;
	}
}
