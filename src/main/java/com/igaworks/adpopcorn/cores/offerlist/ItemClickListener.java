package com.igaworks.adpopcorn.cores.offerlist;

import android.view.View;

/**
 * Posts a tap on one of the adapter's items to the adapter's handler, with the index that the
 * item's view carries as its tag in arg1.
 */
class ItemClickListener implements View.OnClickListener {
	final RewardGridAdapter adapter;

	ItemClickListener(RewardGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.handler.sendMessage(adapter.handler.obtainMessage(0, (Integer) v.getTag(), 0));
	}
}
