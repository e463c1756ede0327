package com.igaworks.adpopcorn.interfaces;

/**
 * Told when an ad page or the coupon window closes.
 */
public interface IAdPOPcornExtensionEventListener {
	void OnClosedAdPage();

	void OnClosedCouponWindow();
}
