package com.igaworks.adpopcorn.cores.offerlist.model;

/**
 * One coupon of the history tab: the item it is for and its code.
 */
public class OfferItem {
	private String itemName = "";
	private String couponCode = "";

	public void setItemName(String itemName) { this.itemName = itemName; }
	public void setCouponCode(String couponCode) { this.couponCode = couponCode; }

	public String getTitle() { return itemName; }
	public String getAmount() { return itemName; }
	public String getSubtitle() { return couponCode; }
	public String getDescription() { return couponCode; }
}
