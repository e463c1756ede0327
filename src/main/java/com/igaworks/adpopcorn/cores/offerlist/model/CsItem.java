/*
 * Mutable bean pairing a customer-service type code and source with a campaign's key and name.
 * Unlike the other models its String fields have no initial value, so an unset field reads as
 * null.
 */
package com.igaworks.adpopcorn.cores.offerlist.model;

/**
 * A campaign offered in the customer-service list.
 */
public class CsItem {
	private int csType;
	private String csSource;
	private String campaignKey;
	private String campaignName;

	public int getCsType() { return csType; }
	public void setCsType(int csType) { this.csType = csType; }
	public String getCsSource() { return csSource; }
	public void setCsSource(String csSource) { this.csSource = csSource; }
	public String getCampaignKey() { return campaignKey; }
	public void setCampaignKey(String campaignKey) { this.campaignKey = campaignKey; }
	public String getCampaignName() { return campaignName; }
	public void setCampaignName(String campaignName) { this.campaignName = campaignName; }
}
