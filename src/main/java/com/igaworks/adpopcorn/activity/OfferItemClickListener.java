package com.igaworks.adpopcorn.activity;

import android.view.View;
import android.widget.AdapterView;

import com.igaworks.adpopcorn.cores.offerlist.model.RewardItem;

/**
 * A tap on the portrait offer list, whose first row is the featured header.
 */
class OfferItemClickListener implements AdapterView.OnItemClickListener {
	final ApOfferWallActivity_NT activity;

	OfferItemClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - ((android.widget.ListView) parent).getHeaderViewsCount();
		if (index >= 0 && index < activity.offerCampaigns.size()) {
			open(activity, (RewardItem) activity.offerCampaigns.get(index));
		}
	}

	/**
	 * Starts the campaign's chain with its participation info; a T store build first checks that
	 * T store is installed.
	 */
	static void open(ApOfferWallActivity_NT activity, RewardItem item) {
		activity.currentCampaign = item;
		activity.applyCampaignDetail(item.getCampaignInfo());
		activity.showProgressDialog(activity.stringTable.loadingMessage, false);
		String vendor = activity.offerWallManager.getSettings().getVendorName();
		if ("tstore".equalsIgnoreCase(vendor) || "com.skt.skaf.A000Z00040".equals(vendor)) {
			activity.requestManager.request(7, "", "", activity);
			return;
		}
		activity.requestParticipationInfo();
	}
}
