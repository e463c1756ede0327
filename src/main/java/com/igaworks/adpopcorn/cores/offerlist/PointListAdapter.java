/*
 * Supplies the rows of a list of point offers. Each element is cast to OfferItem and shown in a
 * PointRowView that is created on first use and reused afterwards; its title and subtitle labels
 * are kept in a PointRowHolder stored as the view's tag. Text size, colour and the bold flag are
 * reapplied on every bind, overriding what PointRowView set when it built the labels. Colours come
 * from the theme once, in the constructor.
 */
package com.igaworks.adpopcorn.cores.offerlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.common.DisplayUtils;
import com.igaworks.adpopcorn.cores.offerlist.model.OfferItem;
import com.igaworks.adpopcorn.cores.offerlist.holder.PointRowHolder;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import java.util.HashMap;
import java.util.List;

public class PointListAdapter extends BaseAdapter{
	
	private Context context;
	private List items;
	private AdConfig texts;
	private GradientDrawable border;
	/**
	 * title and subtitle are scratch fields that each getView call overwrites, so they hold only
	 * the last bound item.
	 */
	private String title, subtitle, rewardColor, textColor;
	private HashMap cache = new HashMap();
	private double scale;
	
	public PointListAdapter(Context context, List items, AdConfig texts) {
		
		this.context = context;
		this.items = items;
		this.texts = texts;
		
		// Scale factor read once; title and subtitle text sizes are 32 and 24 units times this
		// factor, in pixels.
		scale = DisplayUtils.getScaleFactor(context);
		
		textColor = AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME ? "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor) : "#ff355b07";
		rewardColor = AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME ? "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardThemeColor) :"#ffeb4f23";
		border = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
		border.setShape(GradientDrawable.RECTANGLE);
		border.setCornerRadius(5f);
		border.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		// The reward box border is stroked in the reward colour, and every row's subtitle label
		// shares this one instance.
		border.setStroke(2, Color.parseColor(rewardColor));
		
		}


	@Override
	public int getCount() {
		
		if(items == null) return 0;
		return items.size();
		
		
	}

	@Override
	public Object getItem(int arg0) {
		
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		
		OfferItem offerItem = (OfferItem) items.get(position);
		View v = null;
		PointRowHolder holder = null;
		
		title = offerItem.getTitle();
		subtitle = offerItem.getSubtitle();
		
		if(convertView == null){
			
				holder = new PointRowHolder();
				v = PointRowView.create(context, offerItem, texts);
				holder.title =  (TextView) v.findViewById(PointRowView.IDC_LABEL_TITLE);
				holder.subtitle =  (TextView) v.findViewById(PointRowView.IDC_LABEL_SUBTITLE);
				holder.view = v;
				holder.position = position;
				v.setTag(holder);
		}
		else{
			v = convertView;
			holder = (PointRowHolder) v.getTag();
				
		}

		// title
		holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (32*scale));
		holder.title.setTextColor(Color.parseColor(textColor));
		holder.title.setPaintFlags(holder.title.getPaintFlags()| Paint.FAKE_BOLD_TEXT_FLAG);
		// The configured prefix is joined directly to the offer title, so the prefix "[Pt] " with
		// the title "Quiz" gives "[Pt] Quiz".
		holder.title.setText(texts.titlePrefix + title);
		
		// subtitle
		holder.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (24*scale));
		// The reward colour and 24-unit size replace the fixed colour and 26-unit size
		// PointRowView set when it built the label.
		holder.subtitle.setTextColor(Color.parseColor(rewardColor));
		holder.subtitle.setPaintFlags(holder.title.getPaintFlags()| Paint.FAKE_BOLD_TEXT_FLAG);
		holder.subtitle.setText(subtitle);
		holder.subtitle.setBackgroundDrawable(border);
		
		
		return v;
	}

}
