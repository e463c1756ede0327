/*
 * Mutable record of one promotion campaign: a parser fills it through the setters, and readers go
 * through getters, many of which are aliases returning one field under a screen's own name. Every
 * String field starts as an empty string and items as an empty list, so a getter returns null only
 * if a setter was given null. CampaignResult reads its campaign through these same getters, so
 * renaming a field here changes what both return.
 */
package com.igaworks.adpopcorn.cores.offerlist.model;

import java.util.ArrayList;

/**
 * A promotion (social) campaign as the campaign list parser reads it. The screens read the same
 * fields under their own names.
 */
public class Campaign {
	private String auth = "";
	private String desc = "";
	private String iconImgUrl = "";
	/**
	 * Stays 0, meaning no badge, until setBadge is called.
	 */
	private int badge;
	private String platform = "";
	private boolean lastMinuteDeal;
	/**
	 * A raw list with no element type; setItems stores the caller's list itself, so later changes
	 * to that list show through getItems.
	 */
	private ArrayList items = new ArrayList();
	private String itemName = "";
	private String key = "";
	private String title = "";
	private int typeCode;
	private int campaignSourceCode;
	private String campaignSource = "";
	private int rewardConditionTypeCode;

	public void setAuth(String auth) { this.auth = auth; }
	public void setDesc(String desc) { this.desc = desc; }
	public void setIconImgUrl(String iconImgUrl) { this.iconImgUrl = iconImgUrl; }
	public void setBadge(int badge) { this.badge = badge; }
	public void setPlatform(String platform) { this.platform = platform; }
	public void setLastMinuteDeal(boolean lastMinuteDeal) { this.lastMinuteDeal = lastMinuteDeal; }
	public void setItems(ArrayList items) { this.items = items; }
	public void setItemName(String itemName) { this.itemName = itemName; }
	public void setKey(String key) { this.key = key; }
	public void setTitle(String title) { this.title = title; }
	public void setTypeCode(int typeCode) { this.typeCode = typeCode; }
	public void setCampaignSourceCode(int campaignSourceCode) { this.campaignSourceCode = campaignSourceCode; }
	public void setCampaignSource(String campaignSource) { this.campaignSource = campaignSource; }
	public void setRewardConditionTypeCode(int rewardConditionTypeCode) { this.rewardConditionTypeCode = rewardConditionTypeCode; }

	public String getAuthKey() { return auth; }
	/**
	 * getCampaignKey, getCampaignId and getTrackingId all return key, so setting key changes all
	 * three.
	 */
	public String getCampaignKey() { return key; }
	public String getCampaignId() { return key; }
	public String getTrackingId() { return key; }
	public String getTitle() { return title; }
	/**
	 * getTitle and getCampaignName both return title.
	 */
	public String getCampaignName() { return title; }
	public String getDescription() { return desc; }
	public String getProfileMessage() { return desc; }
	public String getIconUrl() { return iconImgUrl; }
	public String getImageUrl() { return iconImgUrl; }
	/** The badge over the icon: 0 none, else the badge image's number. */
	public int getIconType() { return badge; }
	/** The host or platform the promotion runs on. */
	public String getUserName() { return platform; }
	/**
	 * getSummary returns the same platform string as getUserName.
	 */
	public String getSummary() { return platform; }
	/** The reward item's name. */
	public String getReward() { return itemName; }
	/**
	 * getReward, getRewardName, getRewardText and getPointText all return itemName.
	 */
	public String getRewardName() { return itemName; }
	public String getRewardText() { return itemName; }
	public String getPointText() { return itemName; }
	public ArrayList getItems() { return items; }
	/**
	 * getSummaryType and getPeriodType both read typeCode, while getRewardType and getTier below
	 * read rewardConditionTypeCode.
	 */
	public int getSummaryType() { return typeCode; }
	public int getPeriodType() { return typeCode; }
	public int getRewardType() { return rewardConditionTypeCode; }
	public int getTier() { return rewardConditionTypeCode; }
	/**
	 * The CS type is stored as campaignSourceCode, and both getCsSource and getShareUrl return
	 * campaignSource.
	 */
	public int getCsType() { return campaignSourceCode; }
	public String getCsSource() { return campaignSource; }
	public String getShareUrl() { return campaignSource; }
	/** Set for a promotion the user has taken part in. */
	public boolean isParticipated() { return lastMinuteDeal; }
}
