/*
 * Builds the view for one reward-offer row. A vertical base layout (id 0) holds a horizontal row
 * of fixed height, which in turn holds a weighted column (id 1) with title (2), description (3)
 * and reward (4), then a button (id 5) at the bottom right. Sizes are design units times the
 * display scale, and RewardAdapter finds the children by these ids to fill them.
 */
package com.igaworks.adpopcorn.cores.offerlist;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.common.DisplayUtils;
import com.igaworks.adpopcorn.cores.offerlist.model.ButtonOffer;
import com.igaworks.adpopcorn.jess.ui.TwoWayAbsListView;

public class RewardRowView extends LinearLayout {
	private double scale;

	public static RewardRowView create(Context context, ButtonOffer record,
			AdConfig config) {
		RewardRowView row = new RewardRowView(context, record, config);
		double scale = DisplayUtils.getScale(context);

		// The row is 648 design units wide inside the TwoWayAbsListView that hosts it.
		TwoWayAbsListView.LayoutParams params = new TwoWayAbsListView.LayoutParams(
				(int) (648 * scale), AbsListView.LayoutParams.MATCH_PARENT);
		row.setLayoutParams(params);

		return row;
	}

	public RewardRowView(Context context, ButtonOffer record, AdConfig config) {
		super(context);
		scale = DisplayUtils.getScale(context);

		LinearLayout baseLayout = new LinearLayout(context);
		LinearLayout.LayoutParams baseLayoutParams = new LinearLayout.LayoutParams(
				(int) (648 * scale), ViewGroup.LayoutParams.WRAP_CONTENT);
		baseLayout.setLayoutParams(baseLayoutParams);
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		// RewardAdapter sets the layered row background on this layout through id 0.
		baseLayout.setId(0);

		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				(int) (648 * scale),
				ApOfferWallActivity_NT.LADNSCAPE_ITEM_HEIGHT);
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setPadding((int) (18 * scale), 0, 0, 0);

		LinearLayout layout2 = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		layout2.setLayoutParams(layoutParams2);
		layout2.setOrientation(LinearLayout.VERTICAL);
		layout2.setId(1);

		TextView titleView = new TextView(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Small-DPI screens drop the title's top margin, which leaves more room in the fixed row
		// height.
		if (!ApOfferWallActivity_NT.isSmallDPI) {
			titleParams.topMargin = (int) (12 * scale);
		}
		titleParams.bottomMargin = (int) (6 * scale);
		titleView.setLayoutParams(titleParams);
		titleView.setId(2);
		titleView.setSingleLine();

		layout2.addView(titleView);

		TextView descriptionView = new TextView(context);
		LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		descriptionParams.bottomMargin = (int) (6 * scale);
		descriptionView.setLayoutParams(descriptionParams);
		descriptionView.setId(3);
		descriptionView.setSingleLine();

		layout2.addView(descriptionView);

		TextView rewardView = new TextView(context);
		LinearLayout.LayoutParams rewardParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rewardView.setLayoutParams(rewardParams);
		rewardView.setId(4);
		rewardView.setSingleLine();

		layout2.addView(rewardView);

		layout.addView(layout2);

		TextView buttonView = new TextView(context);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				(int) (142 * scale), (int) (64 * scale));
		// The button sits at the bottom of the row, raised by a 6-unit margin to line up with the
		// reward text's bottom.
		buttonParams.gravity = Gravity.BOTTOM;
		buttonParams.leftMargin = (int) (12 * scale);
		buttonParams.rightMargin = (int) (18 * scale);
		buttonParams.bottomMargin = (int) (6 * scale);
		buttonView.setLayoutParams(buttonParams);
		buttonView.setId(5);
		buttonView.setGravity(Gravity.CENTER);

		layout.addView(buttonView);

		baseLayout.addView(layout);

		addView(baseLayout);
	}
}
