/*
 * Builds every list row in code from a Campaign: a square icon loaded through ImageLoader, a
 * weighted column of title and description, and the reward text after AdConfig.rewardPrefix. Row
 * height is fixed when the adapter is constructed. setItems swaps the backing list and release
 * drops it, after which the adapter reports no rows.
 */
package com.igaworks.adpopcorn.cores.offerlist;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.common.ImageLoader;
import com.igaworks.adpopcorn.cores.offerlist.model.Campaign;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the portrait promotion list: one row per promotion with its icon, title,
 * description and reward. Rows take no clicks themselves, so the list's item listener gets them.
 */
public class SocialListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * A raw list; getView casts each element to Campaign.
	 */
	private List items;
	private AdConfig config;
	private int rowHeight;

	public SocialListAdapter(Context context, int screenWidth, int screenHeight, ArrayList items, AdConfig config) {
		this.context = context;
		this.items = items;
		this.config = config;
		// A fifth of the shorter screen side: 720 by 1280 gives 144 px. The icons are squares of
		// this size.
		this.rowHeight = Math.min(screenWidth, screenHeight) / 5;
	}

	/**
	 * Does not call notifyDataSetChanged; that is left to the caller.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void release() {
		items = null;
	}

	@Override
	public int getCount() {
		// After release the count is 0, so the list asks for no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a row's id changes when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Campaign campaign = (Campaign) items.get(position);
		// A new row is built on every call; convertView is not reused.
		LinearLayout row = new LinearLayout(context);
		// -1 is MATCH_PARENT, so the row spans the list's width.
		row.setLayoutParams(new AbsListView.LayoutParams(-1, rowHeight));
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setBackgroundColor(Color.WHITE);
		ImageView icon = new ImageView(context);
		icon.setLayoutParams(new LinearLayout.LayoutParams(rowHeight, rowHeight));
		ImageLoader.loadImage(campaign.getIconUrl(), icon, false);
		LinearLayout texts = new LinearLayout(context);
		// Zero width with weight 1 gives the text column all the space left between the icon and
		// the reward.
		texts.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0F));
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.addView(text(campaign.getTitle(), "#222c23", 16));
		texts.addView(text(campaign.getDescription(), "#586066", 13));
		row.addView(icon);
		row.addView(texts);
		// Added last, so the reward sits at the right end at its natural width.
		row.addView(text(config.rewardPrefix + campaign.getReward(), "#ff7bb833", 15));
		return row;
	}

	private TextView text(String value, String color, int sizeDp) {
		TextView view = new TextView(context);
		view.setText(value);
		view.setTextColor(Color.parseColor(color));
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
		// A single line keeps long texts from growing past the fixed row height.
		view.setSingleLine(true);
		return view;
	}
}
