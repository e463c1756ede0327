/*
 * Builds the view for one point-offer row: an outer LinearLayout holding a vertical layout with id
 * 0, which holds the price text (id 1) and the description text (id 2). Every size is a design
 * value multiplied by the display scale. PointAdapter finds the children by these ids and sets
 * their text, colors and backgrounds.
 */
package com.igaworks.adpopcorn.cores.offerlist;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.common.DisplayUtils;
import com.igaworks.adpopcorn.cores.offerlist.model.OfferItem;
import com.igaworks.adpopcorn.jess.ui.TwoWayAbsListView;

public class PointRowView2 extends LinearLayout {

	public static PointRowView2 create(Context context, OfferItem record,
			AdConfig config) {
		PointRowView2 row = new PointRowView2(context, record, config);
		double scale = DisplayUtils.getScale(context);

		// The row's params are TwoWayAbsListView.LayoutParams because that list hosts it; the
		// width is 720 design units, e.g. 360 px at a scale of 0.5.
		TwoWayAbsListView.LayoutParams params = new TwoWayAbsListView.LayoutParams(
				(int) (720 * scale), LayoutParams.MATCH_PARENT);
		row.setLayoutParams(params);

		return row;
	}

	public PointRowView2(Context context, OfferItem record, AdConfig config) {
		super(context);
		double scale = DisplayUtils.getScale(context);

		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				(int) (720 * scale), (int) (124 * scale));
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(layoutParams);
		// Ids 0, 1 and 2 must match the findViewById calls in PointAdapter.getView.
		layout.setId(0);

		TextView priceView = new TextView(context);
		LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(
				(int) (720 * scale), LayoutParams.WRAP_CONTENT);
		// An 18-unit left indent, e.g. 27 px at a scale of 1.5.
		priceParams.leftMargin = (int) (18 * scale);
		priceView.setLayoutParams(priceParams);
		priceView.setId(1);

		TextView descriptionView = new TextView(context);
		LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(
				(int) (142 * scale), (int) (64 * scale));
		// The description box sits at the right, with a right margin equal to the price's left
		// margin, so the two insets match.
		descriptionParams.gravity = Gravity.RIGHT;
		descriptionParams.rightMargin = priceParams.leftMargin;
		descriptionView.setLayoutParams(descriptionParams);
		// Starting color and size only; PointAdapter replaces both each time it binds the row.
		descriptionView.setTextColor(Color.parseColor("#ea3a08"));
		descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (26 * scale));
		descriptionView.setGravity(Gravity.CENTER);
		descriptionView.setId(2);

		layout.addView(priceView);
		layout.addView(descriptionView);

		addView(layout);
	}
}
