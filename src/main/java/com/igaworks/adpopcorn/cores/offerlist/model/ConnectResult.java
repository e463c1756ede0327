/*
 * Mutable record of a promotion's detail: a parser fills it through the setters, and
 * CampaignResult and the screens read it through getters, most of which are paired aliases of one
 * field. String fields start empty and counts start at zero, so an unset field reads as an empty
 * string or 0 rather than null. result starts false, so an object no parser has filled reports
 * itself invalid.
 */
package com.igaworks.adpopcorn.cores.offerlist.model;

/**
 * A promotion's detail as the connect result parser reads it. The screens read the same fields
 * under their own names.
 */
public class ConnectResult {
	/**
	 * Read back as isValid; CampaignResult.isSuccess needs it true.
	 */
	private boolean result;
	private int resultCode;
	/**
	 * Returned by getRewardLabel, not by a message getter.
	 */
	private String resultMsg = "";
	private String auth = "";
	private String period = "";
	/**
	 * Both getItemName and getDetailTitle return desc.
	 */
	private String desc = "";
	private int invitedCount;
	private int maxCount;
	/**
	 * Kept as a String and never parsed; getItemPrice and getPointValue both return it.
	 */
	private String earnedRewardQuantity = "";
	private String rewardUnit = "";
	private String promotingContent = "";
	private String promotingMsg = "";
	/**
	 * getRewardType and getDisplayType both return this one code.
	 */
	private int typeCode;
	/**
	 * hasTabBar and isRankingEnabled both read this flag, so the two always agree.
	 */
	private boolean hasRanking;
	/**
	 * getBannerImageUrl and getBannerUrl both return it.
	 */
	private String rewardImgUrl = "";
	/**
	 * getInstallPageUrl and getInstallUrl both return it.
	 */
	private String hostTrackingUrl = "";
	/**
	 * Both getPointCount and getRanking return it; CampaignResult forwards neither.
	 */
	private int remainQuantity;

	public void setResult(boolean result) { this.result = result; }
	public void setResultCode(int resultCode) { this.resultCode = resultCode; }
	public void setResultMsg(String resultMsg) { this.resultMsg = resultMsg; }
	public void setAuth(String auth) { this.auth = auth; }
	public void setPeriod(String period) { this.period = period; }
	public void setDesc(String desc) { this.desc = desc; }
	public void setInvitedCount(int invitedCount) { this.invitedCount = invitedCount; }
	public void setMaxCount(int maxCount) { this.maxCount = maxCount; }
	public void setEarnedRewardQuantity(String earnedRewardQuantity) { this.earnedRewardQuantity = earnedRewardQuantity; }
	public void setRewardUnit(String rewardUnit) { this.rewardUnit = rewardUnit; }
	public void setPromotingContent(String promotingContent) { this.promotingContent = promotingContent; }
	public void setPromotingMsg(String promotingMsg) { this.promotingMsg = promotingMsg; }
	public void setTypeCode(int typeCode) { this.typeCode = typeCode; }
	public void setHasRanking(boolean hasRanking) { this.hasRanking = hasRanking; }
	public void setRewardImgUrl(String rewardImgUrl) { this.rewardImgUrl = rewardImgUrl; }
	public void setHostTrackingUrl(String hostTrackingUrl) { this.hostTrackingUrl = hostTrackingUrl; }
	public void setRemainQuantity(int remainQuantity) { this.remainQuantity = remainQuantity; }

	public boolean isValid() { return result; }
	public int getResultCode() { return resultCode; }
	public String getRewardLabel() { return resultMsg; }
	/** The app the promotion asks to install, and its version or period. */
	public String getAppName() { return auth; }
	public String getAppVersion() { return period; }
	public String getItemName() { return desc; }
	public String getDetailTitle() { return desc; }
	public int getParticipantCount() { return invitedCount; }
	public int getMaxParticipantCount() { return maxCount; }
	public int getMaxParticipants() { return maxCount; }
	public String getItemPrice() { return earnedRewardQuantity; }
	public String getPointValue() { return earnedRewardQuantity; }
	public String getRewardUnit() { return rewardUnit; }
	public String getBannerText() { return promotingContent; }
	public String getHeadline() { return promotingContent; }
	public String getDefaultShareMessage() { return promotingMsg; }
	public String getInputHint() { return promotingMsg; }
	public int getRewardType() { return typeCode; }
	public int getDisplayType() { return typeCode; }
	public boolean hasTabBar() { return hasRanking; }
	public boolean isRankingEnabled() { return hasRanking; }
	public String getBannerImageUrl() { return rewardImgUrl; }
	public String getBannerUrl() { return rewardImgUrl; }
	public String getInstallPageUrl() { return hostTrackingUrl; }
	public String getInstallUrl() { return hostTrackingUrl; }
	/** The user's place in the ranking, or the count still to reach. */
	public int getPointCount() { return remainQuantity; }
	public int getRanking() { return remainQuantity; }
}
