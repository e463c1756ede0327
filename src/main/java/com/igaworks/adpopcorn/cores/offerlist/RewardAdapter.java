/*
 * Backs a list of button offers in which each row shows a title, a description, a "+ reward" line
 * and a status button. The constructor reads the theme colors once and builds the shared
 * drawables. getView makes new rows through RewardRowView.create and finds their children by ids 0
 * and 2–5. It styles each text through styleText and picks the button's label, color and border
 * from the offer type. Every row getView returns is held by a weak reference, so recycleViews can
 * later recycle them recursively.
 */
package com.igaworks.adpopcorn.cores.offerlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.common.DisplayUtils;
import com.igaworks.adpopcorn.cores.offerlist.holder.ActionRowHolder;
import com.igaworks.adpopcorn.cores.offerlist.model.ButtonOffer;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RewardAdapter extends BaseAdapter {
	/**
	 * Offers whose type equals this value get the complete label and the selected border; any
	 * other type gets the incomplete label and the normal border.
	 */
	private String defaultType = "1";
	private String textColorHex;
	private String rewardColorHex;
	private Context context;
	private List items;

	private GradientDrawable fillDrawable;
	private GradientDrawable strokeDrawable;

	/**
	 * Gray-bordered button background used for the incomplete state.
	 */
	private GradientDrawable normalDrawable;
	/**
	 * Blue-bordered button background used for the complete state.
	 */
	private GradientDrawable selectedDrawable;

	private LayerDrawable layerDrawable;

	private AdConfig config;

	/**
	 * Weak references to returned rows, so holding them here does not keep rows alive for the
	 * recycle pass.
	 */
	private List recycleRefs = new ArrayList();

	public RewardAdapter(Context context, List items, AdConfig config) {
		this.context = context;
		this.items = items;
		this.config = config;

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
		
		normalDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
		normalDrawable.setShape(GradientDrawable.RECTANGLE);
		normalDrawable.setCornerRadius(5F);
		normalDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		normalDrawable.setStroke(2, Color.parseColor("#939394"));

		selectedDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
		selectedDrawable.setShape(GradientDrawable.RECTANGLE);
		selectedDrawable.setCornerRadius(5F);
		selectedDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		selectedDrawable.setStroke(2, Color.parseColor("#007aff"));

		strokeDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
		strokeDrawable.setShape(GradientDrawable.RECTANGLE);
		strokeDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		// A custom theme color sets the stroke of the bottom background layer; otherwise the
		// built-in default is used.
		if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME){
			strokeDrawable.setStroke(2, Color.parseColor("#" + Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor)));
		}else{
			strokeDrawable.setStroke(2, Color.parseColor("#ff7bb833"));
		}

		fillDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
		fillDrawable.setShape(GradientDrawable.RECTANGLE);
		fillDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// The fill is inset on the right and bottom so the stroke layer shows as an edge there
		Drawable drawables[] = new Drawable[2];
		drawables[0] = strokeDrawable;
		drawables[1] = fillDrawable;
		layerDrawable = new LayerDrawable(drawables);
		layerDrawable.setLayerInset(0, 0, 0, 0, 0);
		layerDrawable.setLayerInset(1, 0, 0, 2, 2);
	}

	/**
	 * Sets the text and its style in one call; size is in design units and is scaled to pixels,
	 * e.g. 26 at a scale of 2 gives 52 px.
	 */
	private void styleText(TextView textView, String content, int size,
			int color, Typeface typeface, int style, boolean singleLine,
			TruncateAt ellipsize, boolean fakeBold) {
		textView.setText(content);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (size * DisplayUtils.getScale(context)));
		textView.setTextColor(color);
		// A null typeface falls back to Typeface.DEFAULT while still applying the requested style.
		if (null == typeface) {
			textView.setTypeface(Typeface.DEFAULT, style);
		} else {
			textView.setTypeface(typeface, style);
		}
		textView.setSingleLine(singleLine);
		textView.setEllipsize(ellipsize);

		// The flag is only ever added here, never cleared; each view is always passed the same
		// fakeBold value, so recycled rows stay consistent.
		if (fakeBold) {
			textView.setPaintFlags(textView.getPaintFlags()
					| Paint.FAKE_BOLD_TEXT_FLAG);
		}
	}

	public void recycleViews() {
		try {
			// Once the list has been cleared and set to null, later calls skip the loop.
			if (null != this.recycleRefs) {
				for (Iterator i = recycleRefs.iterator(); i.hasNext();) {
					WeakReference wf = (WeakReference) i.next();
					// A reference whose row was already collected yields null here.
					RecycleUtils.recursiveRecycle((View) wf.get());
				}

				recycleRefs.clear();
				recycleRefs = null;
			}
		} catch (Exception e) {

		}
	}

	public int getCount() {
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

	/**
	 * Reads all four fields up front; the cast requires the list to hold ButtonOffer instances.
	 */
	public View getView(int i, View rowView, ViewGroup parent) {
		ButtonOffer record = (ButtonOffer) items.get(i);
		String title = record.getTitle();
		String description = record.getDescription();
		String reward = record.getReward();
		String offerType = record.getType();

		ActionRowHolder holder;
		if (rowView == null) {
			holder = new ActionRowHolder();
			rowView = RewardRowView.create(context, record, config);
			// These ids must match those set in RewardRowView; id 1, the inner column, is not
			// looked up.
			LinearLayout layout = (LinearLayout) rowView.findViewById(0);
			TextView titleView = (TextView) rowView.findViewById(2);
			TextView descriptionView = (TextView) rowView.findViewById(3);
			TextView rewardView = (TextView) rowView.findViewById(4);
			TextView buttonView = (TextView) rowView.findViewById(5);
			holder.layout = layout;
			holder.titleView = titleView;
			holder.descriptionView = descriptionView;
			holder.rewardView = rewardView;
			holder.buttonView = buttonView;
			holder.view = rowView;
			holder.position = i;
			rowView.setTag(holder);
		} else {
			holder = (ActionRowHolder) rowView.getTag();
		}

		// SET DATA
		holder.layout.setBackgroundDrawable(layerDrawable);
		styleText(holder.titleView, title, 32, Color.parseColor(textColorHex),
				null, Typeface.NORMAL, true, TruncateAt.END, true);

		// Description and reward are styled the same in both branches; only the button's label,
		// color and border depend on the type.
		if (!offerType.equals(defaultType)) {
			styleText(holder.descriptionView, description, 24, Color.parseColor("#222c23"),
					null, Typeface.NORMAL, true, TruncateAt.END, false);
			styleText(holder.rewardView, "+ " + reward, 26,
					Color.parseColor(rewardColorHex), null, Typeface.NORMAL, true,
					TruncateAt.END, true);
			styleText(holder.buttonView, config.incompleteLabel, 26,
					Color.parseColor("#939394"), null,
					Typeface.NORMAL, true, TruncateAt.END, true);
			holder.buttonView.setBackgroundDrawable(normalDrawable);
		} else {
			styleText(holder.descriptionView, description, 24, Color.parseColor("#222c23"),
					null, Typeface.NORMAL, true, TruncateAt.END, false);
			styleText(holder.rewardView, "+ " + reward, 26,
					Color.parseColor(rewardColorHex), null, Typeface.NORMAL, true,
					TruncateAt.END, true);
			styleText(holder.buttonView, config.completeLabel, 26,
					Color.parseColor("#007aff"), null,
					Typeface.NORMAL, true, TruncateAt.END, true);
			holder.buttonView.setBackgroundDrawable(selectedDrawable);
		}

		// This runs on every bind, including for recycled views, so the same row can be listed
		// more than once.
		recycleRefs.add(new WeakReference(rowView));
		return rowView;
	}
}
