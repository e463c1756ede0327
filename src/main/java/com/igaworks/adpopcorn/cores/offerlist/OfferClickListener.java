package com.igaworks.adpopcorn.cores.offerlist;

import android.view.View;

/**
 * Posts a tap on one of the adapter's items to the adapter's handler, with the index that the
 * item's view carries as its tag in arg1.
 */
class OfferClickListener implements View.OnClickListener {
	final OfferListAdapter adapter;

	OfferClickListener(OfferListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.handler.sendMessage(adapter.handler.obtainMessage(0, (Integer) v.getTag(), 0));
	}
}
