/*
 * Builds in code the view tree for one offer row: a fixed-width row with an icon area on the left
 * and a text column taking the remaining width. Children that OfferListAdapter.getView must reach
 * get ids 0 to 9 and are found with findViewById, so these ids and this nesting must stay in step
 * with the adapter. Sizes are design pixels times the display scale, except row height and icon
 * size, which are ApOfferWallActivity_NT constants. createView wraps the constructor and adds the
 * list's layout params.
 */
package com.igaworks.adpopcorn.cores.offerlist;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.cores.common.DisplayUtils;
import com.igaworks.adpopcorn.jess.ui.TwoWayAbsListView;

public class OfferItemLayout extends LinearLayout {
	
	private Context context;
	/**
	 * Read once from DisplayUtils. Each (int)(n * scale) truncates: 720 at scale 1.5 gives 1080
	 * px, and 18 at scale 1.5 gives 27.
	 */
	private double scale;

	public OfferItemLayout(Context context) {
		super(context);
		
		this.context = context;
		
		scale = DisplayUtils.getScale(this.context);
		LinearLayout.LayoutParams params = null;
		
		LinearLayout bg = new LinearLayout(this.context);
		// The wrapper and the row below get the same width and height, so the row fills it
		// exactly.
		bg.setLayoutParams(new LayoutParams((int) (720 * scale), ApOfferWallActivity_NT.LADNSCAPE_ITEM_HEIGHT));
		bg.setOrientation(LinearLayout.VERTICAL);
		
		// view ids 0..9 are looked up by OfferListAdapter
		LinearLayout item = new LinearLayout(this.context);
		item.setLayoutParams(new LayoutParams((int) (720 * scale), ApOfferWallActivity_NT.LADNSCAPE_ITEM_HEIGHT));
		item.setOrientation(LinearLayout.HORIZONTAL);
		item.setGravity(Gravity.CENTER_VERTICAL);
		item.setId(0);
		
		FrameLayout left = new FrameLayout(this.context);
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The left padding is added only before API 11; on every version the icon also gets its
		// own left margin.
		if(Build.VERSION.SDK_INT < 11) left.setPadding((int) (18 * scale), 0, 0, 0);
		params.rightMargin = (int) (12 * scale);
		left.setLayoutParams(params);
		
		ImageView icon = new ImageView(this.context);
		// These are the first icon params; the adapter replaces them on every bind and drops the
		// top margin when there is no label.
		FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(ApOfferWallActivity_NT.LANDSCAPE_ICON_SIZE, ApOfferWallActivity_NT.LANDSCAPE_ICON_SIZE);
		iconParams.leftMargin = (int) (18 * scale);
        iconParams.topMargin = (int) (6 * scale);
		icon.setLayoutParams(iconParams);
		icon.setId(1);
		left.addView(icon);
		
		ImageView iconType = new ImageView(this.context);
		// A FrameLayout stacks its children, so this label, added after the icon, is drawn over
		// it. FIT_XY stretches any label bitmap to 56 by 40 scaled pixels.
		FrameLayout.LayoutParams iconTypeParams = new FrameLayout.LayoutParams((int) (56 * scale), (int) (40 * scale));
		iconTypeParams.leftMargin = (int) (4 * scale);
		iconType.setLayoutParams(iconTypeParams);
		iconType.setScaleType(ImageView.ScaleType.FIT_XY);
		iconType.setId(2);
		left.addView(iconType);
		
		item.addView(left);
		
		LinearLayout right = new LinearLayout(this.context);
		// A width of 0 with weight 1 and a height of -1 (MATCH_PARENT) makes this column take all
		// the width left after the icon area and the full height.
		right.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
		right.setOrientation(LinearLayout.VERTICAL);
		right.setGravity(Gravity.CENTER_VERTICAL);
		right.setId(3);
		
		LinearLayout rightTop = new LinearLayout(this.context);
		rightTop.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		rightTop.setOrientation(LinearLayout.HORIZONTAL);
		rightTop.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView title = new TextView(this.context);
		// Weight 1 lets the title shrink so the participation badge keeps its natural width beside
		// it.
		title.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		title.setId(4);
		title.setSingleLine();
		title.setTextScaleX(0.9f);
		rightTop.addView(title);
		
		TextView participation = new TextView(this.context);
		participation.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		participation.setId(8);
		participation.setPadding((int) (8 * scale), (int) (4 * scale), (int) (8 * scale), (int) (4 * scale));
		participation.setGravity(Gravity.RIGHT);
		rightTop.addView(participation);
		
		right.addView(rightTop);
		
		LinearLayout rightBottom = new LinearLayout(this.context);
		rightBottom.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		rightBottom.setOrientation(LinearLayout.HORIZONTAL);
		rightBottom.setGravity(Gravity.CENTER_VERTICAL);
		
		LinearLayout rightBottomLeft = new LinearLayout(this.context);
		rightBottomLeft.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		rightBottomLeft.setOrientation(LinearLayout.VERTICAL);
		rightBottomLeft.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView description = new TextView(this.context);
		description.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		description.setId(5);
		description.setSingleLine();
		description.setTextScaleX(0.9f);
		rightBottomLeft.addView(description);
		
		TextView reward = new TextView(this.context);
		reward.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		reward.setId(6);
		reward.setSingleLine();
		rightBottomLeft.addView(reward);
		
		rightBottom.addView(rightBottomLeft);
		
		LinearLayout rightBottomRight = new LinearLayout(this.context);
		LinearLayout.LayoutParams rightBottomRightParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightBottomRightParams.leftMargin = (int) (12 * scale);
		rightBottomRightParams.rightMargin = (int) (18 * scale);
		rightBottomRight.setLayoutParams(rightBottomRightParams);
		rightBottomRight.setOrientation(LinearLayout.VERTICAL);
		rightBottomRight.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		rightBottomRight.setId(7);
		
		TextView summary = new TextView(this.context);
		// The fixed height of 64 scaled pixels fits the two lines the adapter writes here: a
		// label, a newline, then the summary.
		summary.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (64 * scale)));
		summary.setId(9);
		summary.setGravity(Gravity.RIGHT);
		rightBottomRight.addView(summary);
		
		rightBottom.addView(rightBottomRight);
		
		right.addView(rightBottom);
		
		item.addView(right);
		
		bg.addView(item);
		
		addView(bg);
	}
	
	public static OfferItemLayout createView(Context context) {
		OfferItemLayout oil = new OfferItemLayout(context);
		double scale = DisplayUtils.getScale(context);
		// TwoWayAbsListView's own params let the row be placed in that list; the width repeats 720
		// * scale.
		oil.setLayoutParams(new TwoWayAbsListView.LayoutParams((int) (720 * scale), LayoutParams.MATCH_PARENT));
		return oil;
	}
}
