/*
 * Record of one offerwall campaign with no setters: fromJson is the only code shown that gives
 * fields values beyond their defaults, and most getters are aliases returning one field under
 * several screen names. fromJson requires Key and reads every other field optionally, so a missing
 * string becomes empty, a missing number 0 and a missing flag false. Reward items come from the
 * Items array as CampaignItem objects, and the CSType object supplies both csType and csSource.
 */
package com.igaworks.adpopcorn.cores.offerlist.model;

import com.igaworks.adpopcorn.cores.common.CampaignItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One offerwall campaign: what it shows, what it pays and how the user takes part. The screens
 * read the same fields under their own names.
 */
public class RewardItem {
	private String campaignKey = "";
	private String authKey = "";
	private String title = "";
	private String subtitle = "";
	private int typeCode;
	private String iconUrl = "";
	private String bannerImageUrl = "";
	private String featuredImageUrl = "";
	private boolean featured;
	private boolean topBanner;
	private int csType;
	private String csSource = "";
	private String reward = "";
	private ArrayList<CampaignItem> rewardItems = new ArrayList<CampaignItem>();
	private String actionConfig = "";
	private String campaignInfo = "";
	private String packageName = "";
	private boolean webLink;
	private String linkUrl = "";
	private boolean bridgeCampaign;
	private String preCheckUrl = "";
	private String customLandingUrl = "";
	private String directLandingUrl = "";
	private String favoriteKey = "";

	/** Reads one campaign of the ad server's JSON. */
	public static RewardItem fromJson(JSONObject json) throws JSONException {
		// Builds on a fresh instance so the field defaults apply to anything the JSON lacks.
		RewardItem item = new RewardItem();
		// getString throws JSONException when Key is missing, which aborts the whole parse; every
		// other field is read optionally.
		item.campaignKey = json.getString("Key");
		item.authKey = json.optString("Auth");
		item.title = json.optString("Title");
		item.subtitle = json.optString("Desc");
		// optInt gives 0 when TypeCode is absent or not a number.
		item.typeCode = json.optInt("TypeCode");
		item.iconUrl = json.optString("IconImgURL");
		item.bannerImageUrl = json.optString("BannerImgURL");
		item.featuredImageUrl = json.optString("FeaturedImgURL");
		item.featured = json.optBoolean("IsFeatured");
		item.topBanner = json.optBoolean("IsTopBanner");
		// Without a CSType object, csType stays 0 and csSource stays empty.
		JSONObject cs = json.optJSONObject("CSType");
		if (cs != null) {
			item.csType = cs.optInt("Code");
			item.csSource = cs.optString("Source");
		}
		item.reward = json.optString("Reward");
		JSONArray items = json.optJSONArray("Items");
		// The null check in the loop condition lets a missing Items array leave rewardItems empty;
		// an element that is not an object makes getJSONObject throw.
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject itemJson = items.getJSONObject(i);
			CampaignItem campaignItem = new CampaignItem();
			campaignItem.setName(itemJson.optString("Name"));
			campaignItem.setQuantity(itemJson.optString("Quantity"));
			campaignItem.setItemKey(itemJson.optString("ItemKey"));
			campaignItem.setImageUrl(itemJson.optString("ImageURL"));
			item.rewardItems.add(campaignItem);
		}
		item.actionConfig = json.optString("ActionConfig");
		item.campaignInfo = json.optString("CampaignInfo");
		item.packageName = json.optString("PackageName");
		item.webLink = json.optBoolean("IsWebLink");
		item.linkUrl = json.optString("LinkURL");
		item.bridgeCampaign = json.optBoolean("IsBridge");
		// Unlike the other strings, a missing PreCheckURL becomes the fallback "default_schema"
		// rather than an empty string.
		item.preCheckUrl = json.optString("PreCheckURL", "default_schema");
		item.customLandingUrl = json.optString("CustomLandingURL");
		item.directLandingUrl = json.optString("DirectLandingURL");
		item.favoriteKey = json.optString("FavoriteKey");
		return item;
	}

	public String getCampaignKey() { return campaignKey; }
	public String getAuthKey() { return authKey; }
	public String getTitle() { return title; }
	/**
	 * getAppName returns the title; there is no separate app name field.
	 */
	public String getAppName() { return title; }
	public String getSubtitle() { return subtitle; }
	/** How the user takes part: 1-2 open, 3-5 social, 6-7 install, 9 purchase, 16-17 video. */
	public int getCampaignType() { return typeCode; }
	public int getType() { return typeCode; }
	/** The dialogs read the type here: 16 shows the video mark. */
	public int getRewardType() { return typeCode; }
	public int getTypeCode() { return typeCode; }
	public String getIconUrl() { return iconUrl; }
	/**
	 * getImageUrl returns the icon URL, not the banner or featured image.
	 */
	public String getImageUrl() { return iconUrl; }
	public String getBannerImageUrl() { return bannerImageUrl; }
	public String getFeaturedImageUrl() { return featuredImageUrl; }
	public boolean isFeatured() { return featured; }
	public boolean isTopBanner() { return topBanner; }
	public int getCsType() { return csType; }
	public String getCsSource() { return csSource; }
	/** What the campaign pays, as the user reads it. */
	public String getReward() { return reward; }
	/**
	 * getRewardText, getRewardAmount and getEarnedReward all return the same reward string.
	 */
	public String getRewardText() { return reward; }
	public String getRewardAmount() { return reward; }
	public String getEarnedReward() { return reward; }
	/**
	 * All three reward list getters return the same list object, so changes made through one are
	 * seen through the others.
	 */
	public ArrayList<CampaignItem> getRewardItems() { return rewardItems; }
	public List getRewardList() { return rewardItems; }
	public List getItems() { return rewardItems; }
	/** JSON holding the reward condition. */
	public String getActionConfig() { return actionConfig; }
	/**
	 * getRewardCondition and getCampaignData both return actionConfig.
	 */
	public String getRewardCondition() { return actionConfig; }
	public String getCampaignData() { return actionConfig; }
	/** JSON holding the description, the steps and the reward condition. */
	public String getCampaignInfo() { return campaignInfo; }
	public String getPackageName() { return packageName; }
	public boolean isWebLink() { return webLink; }
	public String getLinkUrl() { return linkUrl; }
	public boolean isBridgeCampaign() { return bridgeCampaign; }
	/** The package whose install the campaign checks before taking part. */
	public String getPreCheckUrl() { return preCheckUrl; }
	/**
	 * True only when the JSON carried a non-empty CustomLandingURL; the field starts empty and
	 * optString falls back to an empty string, so length() has a non-null value to check.
	 */
	public boolean hasCustomLandingUrl() { return customLandingUrl.length() > 0; }
	public String getCustomLandingUrl() { return customLandingUrl; }
	public String getDirectLandingUrl() { return directLandingUrl; }
	public String getFavoriteKey() { return favoriteKey; }
}
