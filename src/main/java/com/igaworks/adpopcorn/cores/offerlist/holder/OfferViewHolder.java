/*
 * Plain container of public view references for one promotion row, plus its int position; it has
 * no logic of its own, so the code that builds the row fills each field.
 */
package com.igaworks.adpopcorn.cores.offerlist.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A promotion row's views. */
public class OfferViewHolder {
	public LinearLayout contentLayout;
	public TextView descriptionText;
	public ImageView icon;
	public ImageView iconLabel;
	public LinearLayout itemLayout;
	public View itemView;
	public TextView participatedText;
	public int position;
	public TextView rewardText;
	public LinearLayout summaryLayout;
	public TextView summaryText;
	public TextView titleText;
}
