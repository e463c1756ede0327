package com.igaworks.adpopcorn.activity;

import android.view.View;

/**
 * Opens the featured campaign shown in the list's header.
 */
class FeaturedBannerClickListener implements View.OnClickListener {
	final ApOfferWallActivity_NT activity;

	FeaturedBannerClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		OfferItemClickListener.open(activity, activity.featuredCampaign);
	}
}
