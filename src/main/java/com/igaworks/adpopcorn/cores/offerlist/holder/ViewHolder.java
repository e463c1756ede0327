/*
 * Plain container of public view references for one offer row and its int position; it has no
 * behavior, so callers fill and read every field directly.
 */
package com.igaworks.adpopcorn.cores.offerlist.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** An offer row's views. */
public class ViewHolder {
	public LinearLayout completeLayout;
	public TextView conditionText;
	public ImageView iconImage;
	public LinearLayout itemLayout;
	public View itemView;
	public int position;
	public LinearLayout rewardLayout;
	public TextView rewardText;
	public LinearLayout textLayout;
	public TextView titleText;
	public ImageView typeImage;
}
