/*
 * Backs a list of point offers in which each row shows an amount, prefixed with the configured
 * currency unit, above a description in a bordered box. The constructor reads the theme colors
 * from the global styler once and builds drawables that every row shares. getView makes new rows
 * through PointRowView2.create and finds their children by the numeric ids 0, 1 and 2 that
 * PointRowView2 assigns. It stores those children in a PointRowHolder tag, so a recycled row is
 * rebound without a second lookup.
 */
package com.igaworks.adpopcorn.cores.offerlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.common.DisplayUtils;
import com.igaworks.adpopcorn.cores.offerlist.holder.PointRowHolder;
import com.igaworks.adpopcorn.cores.offerlist.model.OfferItem;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import java.util.HashMap;
import java.util.List;

public class PointAdapter extends BaseAdapter {
	private HashMap cache = new HashMap();

	private Context context;
	/**
	 * Expected to hold OfferItem instances; a null list is treated as empty by getCount.
	 */
	private List items;
	/**
	 * Overwritten on every getView call, so it only holds the value of the last row bound.
	 */
	private String description;
	private String amount;

	/**
	 * Display scale used to turn design sizes into pixels, read once at construction.
	 */
	private double scale;

	private String rewardColorHex;
	private String textColorHex;

	private GradientDrawable fillDrawable;
	private GradientDrawable strokeDrawable;
	private GradientDrawable borderDrawable;

	private LayerDrawable layerDrawable;

	private AdConfig config;

	public PointAdapter(Context context, List items, AdConfig config) {
		this.context = context;
		this.items = items;
		this.config = config;
		scale = DisplayUtils.getScale(context);
		
		// A custom theme color is turned into a parseable hex string, e.g. 0xff112233 becomes
		// "#ff112233"; otherwise the built-in default is used.
		if(AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME){
			textColorHex = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor);
		} else {
			textColorHex = "#ff355b07";
		}
		
		if(AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME){
			rewardColorHex = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardThemeColor);
		} else {
			rewardColorHex = "#ffeb4f23";
		}
		
		// White rounded rectangle with a 2 px stroke in the reward color, set behind each
		// description text.
		borderDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
		borderDrawable.setShape(GradientDrawable.RECTANGLE);
		borderDrawable.setCornerRadius(5F);
		borderDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		borderDrawable.setStroke(2, Color.parseColor(rewardColorHex));

		// Bottom layer of the row background; its 2 px stroke takes the theme color, or the
		// default when no theme color is set.
		strokeDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
		strokeDrawable.setShape(GradientDrawable.RECTANGLE);
		strokeDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME){
			strokeDrawable.setStroke(2, Color.parseColor("#" + Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor)));
		}else{
			strokeDrawable.setStroke(2, Color.parseColor("#ff7bb833"));
		}

		// Plain white top layer with no stroke, drawn over strokeDrawable.
		fillDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
		fillDrawable.setShape(GradientDrawable.RECTANGLE);
		fillDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// The fill is inset on the right and bottom so the stroke layer shows as an edge there
		Drawable drawables[] = new Drawable[2];
		drawables[0] = strokeDrawable;
		drawables[1] = fillDrawable;
		layerDrawable = new LayerDrawable(drawables);
		// The stroke layer covers the full bounds, so only the inset fill decides where its edge
		// shows.
		layerDrawable.setLayerInset(0, 0, 0, 0, 0);
		layerDrawable.setLayerInset(1, 0, 0, 2, 2);
	}

	public int getCount() {
		// Returning 0 for a null list lets the list show nothing instead of failing in
		// items.size().
		if (null == items) {
			return 0;
		}
		return items.size();
	}

	public Object getItem(int i) {
		return null;
	}

	public long getItemId(int i) {
		return 0;
	}

	public View getView(int i, View rowView, ViewGroup parent) {
		// The cast fails if the list holds anything other than OfferItem.
		OfferItem record = (OfferItem) items.get(i);
		amount = record.getAmount();
		description = record.getDescription();

		PointRowHolder holder;
		// No recycled view is offered, so a row is built and its children are looked up once and
		// kept in the tag.
		if (rowView == null) {
			holder = new PointRowHolder();
			rowView = PointRowView2.create(context, record, config);
			LinearLayout layout = (LinearLayout) rowView.findViewById(0);
			TextView priceView = (TextView) rowView.findViewById(1);
			TextView descriptionView = (TextView) rowView.findViewById(2);
			holder.layout = layout;
			holder.amountView = priceView;
			holder.descriptionView = descriptionView;
			holder.view = rowView;
			holder.position = i;
			rowView.setTag(holder);
		} else {
			holder = (PointRowHolder) rowView.getTag();
		}

		// SET DATA
		holder.layout.setBackgroundDrawable(layerDrawable);
		// The design size 32 is scaled and truncated to whole pixels, e.g. a scale of 1.5 gives 48
		// px.
		holder.amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (scale * 32));
		holder.amountView.setTextColor(Color.parseColor(textColorHex));
		holder.amountView.setPaintFlags(holder.amountView.getPaintFlags()
				| Paint.FAKE_BOLD_TEXT_FLAG);
		holder.amountView.setText(config.currencyUnit + amount);

		// Scaled the same way from 24, e.g. a scale of 1.5 gives 36 px.
		holder.descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (scale * 24));
		holder.descriptionView.setTextColor(Color.parseColor(rewardColorHex));
		holder.descriptionView.setPaintFlags(holder.amountView.getPaintFlags()
				| Paint.FAKE_BOLD_TEXT_FLAG);
		holder.descriptionView.setText(description);
		holder.descriptionView.setBackgroundDrawable(borderDrawable);

		return rowView;
	}
}
