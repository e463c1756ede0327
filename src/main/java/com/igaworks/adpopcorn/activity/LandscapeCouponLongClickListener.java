package com.igaworks.adpopcorn.activity;

import android.view.View;

import com.igaworks.adpopcorn.jess.ui.TwoWayAdapterView;

/**
 * A long press on a coupon of the landscape history grid copies its code.
 */
class LandscapeCouponLongClickListener implements TwoWayAdapterView.OnItemLongClickListener {
	final ApOfferWallActivity_NT activity;

	LandscapeCouponLongClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(TwoWayAdapterView parent, View view, int position, long id) {
		return CouponLongClickListener.copyCoupon(activity, position);
	}
}
