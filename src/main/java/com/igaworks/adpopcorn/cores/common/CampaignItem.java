package com.igaworks.adpopcorn.cores.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One reward item of a campaign: its name, quantity, key and image. Parcelable, so the list goes
 * to the bridge screen with its intent.
 */
public class CampaignItem implements Parcelable {
	private String imageUrl = "";
	private String name = "";
	private String itemKey = "";
	private String quantity = "";

	public CampaignItem() {
	}

	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public void setName(String name) { this.name = name; }
	public void setItemKey(String itemKey) { this.itemKey = itemKey; }
	public void setQuantity(String quantity) { this.quantity = quantity; }

	public String getKey() { return itemKey; }

	/** The item as the user reads it, such as "골드 100". */
	public String getText() { return name + " " + quantity; }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(imageUrl);
		out.writeString(name);
		out.writeString(itemKey);
		out.writeString(quantity);
	}

	public static final Parcelable.Creator<CampaignItem> CREATOR = new Parcelable.Creator<CampaignItem>() {
		@Override
		public CampaignItem createFromParcel(Parcel in) {
			CampaignItem item = new CampaignItem();
			item.imageUrl = in.readString();
			item.name = in.readString();
			item.itemKey = in.readString();
			item.quantity = in.readString();
			return item;
		}

		@Override
		public CampaignItem[] newArray(int size) {
			return new CampaignItem[size];
		}
	};
}
