/*
 * Plain container of public view references for one grid column: a top row with an icon and badge,
 * then four cards named left, right, third and fourth. Each card carries the same nine kinds of
 * view, from its row and bar to its image, check mark, title, subtitle and reward, so code that
 * fills one card can fill the others in the same way. It holds no logic of its own.
 */
package com.igaworks.adpopcorn.cores.offerlist.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A grid column's views: the top icon and four cards. */
public class ItemViewHolder {
	/**
	 * The badge belongs with topIcon and topRow in the column header, not to any of the four
	 * cards.
	 */
	public TextView badge;
	public LinearLayout fourthBar;
	public LinearLayout fourthCard;
	public ImageView fourthCheck;
	public LinearLayout fourthComplete;
	public ImageView fourthImage;
	public TextView fourthReward;
	public LinearLayout fourthRow;
	public TextView fourthSubtitle;
	public TextView fourthTitle;
	public LinearLayout leftBar;
	public LinearLayout leftCard;
	public ImageView leftCheck;
	public LinearLayout leftComplete;
	public ImageView leftImage;
	public TextView leftReward;
	public LinearLayout leftRow;
	public TextView leftSubtitle;
	public TextView leftTitle;
	public LinearLayout rightBar;
	public LinearLayout rightCard;
	public ImageView rightCheck;
	public LinearLayout rightComplete;
	public ImageView rightImage;
	public TextView rightReward;
	public LinearLayout rightRow;
	public TextView rightSubtitle;
	public TextView rightTitle;
	public LinearLayout thirdBar;
	public LinearLayout thirdCard;
	public ImageView thirdCheck;
	public LinearLayout thirdComplete;
	public ImageView thirdImage;
	public TextView thirdReward;
	public LinearLayout thirdRow;
	public TextView thirdSubtitle;
	public TextView thirdTitle;
	public ImageView topIcon;
	public LinearLayout topRow;
}
