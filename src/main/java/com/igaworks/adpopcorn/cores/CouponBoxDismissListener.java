package com.igaworks.adpopcorn.cores;

import android.content.DialogInterface;

/**
 * Tells the host the coupon window closed.
 */
class CouponBoxDismissListener implements DialogInterface.OnDismissListener {
	final AdPopcornController owner;

	CouponBoxDismissListener(AdPopcornController owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		AdPopcornCore.notifyCouponWindowClosed();
		AdPopcornCore.couponBoxDialog = null;
	}
}
