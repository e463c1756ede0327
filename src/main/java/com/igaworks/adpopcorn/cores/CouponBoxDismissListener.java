package com.igaworks.adpopcorn.cores;

import android.content.DialogInterface;

/**
 * Forgets the coupon window once it is gone; the back key and the page's close, which dismiss it,
 * have told the host already.
 */
class CouponBoxDismissListener implements DialogInterface.OnDismissListener {
	final AdPopcornController owner;

	CouponBoxDismissListener(AdPopcornController owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		AdPopcornCore.couponBoxDialog = null;
	}
}
