/*
 * Long-press listener for the portrait history list. It turns the list position into a coupon
 * index and copies that coupon's code to the clipboard. The static copyCoupon is shared with the
 * landscape grid's listener.
 */
package com.igaworks.adpopcorn.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.offerlist.model.OfferItem;

/**
 * A long press on a coupon of the portrait history list copies its code.
 */
class CouponLongClickListener implements AdapterView.OnItemLongClickListener {
	final ApOfferWallActivity_NT activity;

	CouponLongClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows come before the coupons, so with one header a press at position 3 becomes
		// coupon index 2, and a press on the header gives -1.
		return copyCoupon(activity, position - ((ListView) parent).getHeaderViewsCount());
	}

	static boolean copyCoupon(ApOfferWallActivity_NT activity, int index) {
		// An out-of-range index returns false, so the long press is left unconsumed and nothing is
		// copied.
		if (index < 0 || index >= activity.couponList.size()) {
			return false;
		}
		// The coupon's code is taken from the item's subtitle text.
		String code = ((OfferItem) activity.couponList.get(index)).getSubtitle();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("coupon", code));
		Toast.makeText(activity, activity.stringTable.copiedMessage, Toast.LENGTH_SHORT).show();
		return true;
	}
}
