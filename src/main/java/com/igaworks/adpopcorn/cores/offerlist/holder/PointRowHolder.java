/*
 * Plain container of public view references for one coupon row and its int position, with no logic
 * of its own.
 */
package com.igaworks.adpopcorn.cores.offerlist.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A coupon row's views. */
public class PointRowHolder {
	public TextView amountView;
	public TextView descriptionView;
	public LinearLayout layout;
	public int position;
	public TextView subtitle;
	public TextView title;
	public View view;
}
