/*
 * Plain container of public view references for one completed-campaign row, with an int position;
 * it has no logic, so the code that builds the row sets and reads every field.
 */
package com.igaworks.adpopcorn.cores.offerlist.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A completed-campaign row's views. */
public class ActionRowHolder {
	public TextView action;
	public TextView buttonView;
	public LinearLayout container;
	public TextView descriptionView;
	public LinearLayout layout;
	/**
	 * Starts at 0 until a caller sets it.
	 */
	public int position;
	public TextView reward;
	public TextView rewardView;
	public TextView subtitle;
	public TextView title;
	public TextView titleView;
	public View view;
}
