package com.igaworks.adpopcorn.cores.offerlist.model;

/**
 * One completed campaign of the history tab: its name, type, date and the item it paid.
 */
public class ButtonOffer {
	private String name = "";
	private String type = "";
	private String date = "";
	private String item = "";

	public void setName(String name) { this.name = name; }
	public void setType(String type) { this.type = type; }
	public void setDate(String date) { this.date = date; }
	public void setItem(String item) { this.item = item; }

	public String getTitle() { return name; }
	/** The campaign type; "1" marks a campaign whose reward was paid. */
	public String getType() { return type; }
	public String getState() { return type; }
	public String getSubtitle() { return date; }
	public String getDescription() { return date; }
	public String getReward() { return item; }
}
