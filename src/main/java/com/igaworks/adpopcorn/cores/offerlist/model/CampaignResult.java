/*
 * Pairs a Campaign with its ConnectResult detail and exposes both through forwarding getters, so
 * one object answers for the whole event. Success needs the detail's result flag to be true and a
 * non-null campaign. Every campaign getter dereferences campaign and every detail getter
 * dereferences detail, so callers check isSuccess before reading campaign fields; a null detail
 * makes even isSuccess throw.
 */
package com.igaworks.adpopcorn.cores.offerlist.model;

/**
 * An in-house promotion event: its campaign and its detail in one answer.
 */
public class CampaignResult {
	/**
	 * May be null; isSuccess reports that as a failure rather than throwing.
	 */
	private final Campaign campaign;
	/**
	 * Must not be null: isSuccess and getResultCode read it unconditionally.
	 */
	private final ConnectResult detail;

	public CampaignResult(Campaign campaign, ConnectResult detail) {
		this.campaign = campaign;
		this.detail = detail;
	}

	/**
	 * Evaluates detail first: a false Result returns false without looking at campaign, and a true
	 * Result with no campaign also returns false.
	 */
	public boolean isSuccess() { return detail.isValid() && campaign != null; }
	public int getResultCode() { return detail.getResultCode(); }

	public String getAuthKey() { return campaign.getAuthKey(); }
	public String getCampaignId() { return campaign.getCampaignId(); }
	public String getCampaignName() { return campaign.getCampaignName(); }
	public String getTitle() { return campaign.getTitle(); }
	public String getDescription() { return campaign.getDescription(); }
	public String getIconUrl() { return campaign.getIconUrl(); }
	public String getImageUrl() { return campaign.getImageUrl(); }
	public String getUserName() { return campaign.getUserName(); }
	public String getProfileMessage() { return campaign.getProfileMessage(); }
	public String getShareUrl() { return campaign.getShareUrl(); }
	public String getRewardName() { return campaign.getRewardName(); }
	public String getTrackingId() { return campaign.getTrackingId(); }
	public String getPointText() { return campaign.getPointText(); }
	/**
	 * getPeriodType and getTier come from the campaign's codes, while getRewardType and
	 * getDisplayType further down come from the detail's type code, so the two pairs can differ.
	 */
	public int getPeriodType() { return campaign.getPeriodType(); }
	public int getTier() { return campaign.getTier(); }

	public String getAppName() { return detail.getAppName(); }
	public String getAppVersion() { return detail.getAppVersion(); }
	public String getItemName() { return detail.getItemName(); }
	public String getItemPrice() { return detail.getItemPrice(); }
	public String getDetailTitle() { return detail.getDetailTitle(); }
	public String getHeadline() { return detail.getHeadline(); }
	public String getBannerText() { return detail.getBannerText(); }
	public String getBannerUrl() { return detail.getBannerUrl(); }
	public String getBannerImageUrl() { return detail.getBannerImageUrl(); }
	public String getInstallUrl() { return detail.getInstallUrl(); }
	public String getInstallPageUrl() { return detail.getInstallPageUrl(); }
	public String getInputHint() { return detail.getInputHint(); }
	public String getDefaultShareMessage() { return detail.getDefaultShareMessage(); }
	public int getParticipantCount() { return detail.getParticipantCount(); }
	public int getMaxParticipants() { return detail.getMaxParticipants(); }
	/**
	 * getMaxParticipants and getMaxParticipantCount both forward to the detail's single maxCount.
	 */
	public int getMaxParticipantCount() { return detail.getMaxParticipantCount(); }
	public String getPointValue() { return detail.getPointValue(); }
	/**
	 * getRewardAmount reads the same earned quantity as getPointValue.
	 */
	public String getRewardAmount() { return detail.getPointValue(); }
	public String getRewardUnit() { return detail.getRewardUnit(); }
	public String getRewardLabel() { return detail.getRewardLabel(); }
	public int getRewardType() { return detail.getRewardType(); }
	public int getDisplayType() { return detail.getDisplayType(); }
	public boolean hasTabBar() { return detail.hasTabBar(); }
	public boolean isRankingEnabled() { return detail.isRankingEnabled(); }
}
