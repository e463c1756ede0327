package com.igaworks.adpopcorn.interfaces;

/**
 * Told when the offerwall page closes.
 */
public interface IAdPOPcornEventListener {
	void OnClosedOfferWallPage();
}
