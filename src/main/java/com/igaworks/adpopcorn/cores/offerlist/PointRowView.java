/*
 * Builds one row of the point-offer list in code: a white horizontal area holds a title label that
 * takes the free width and a fixed-size label on the right, followed by a theme-coloured line and
 * a white line. The two labels carry IDs 0 and 1, which PointListAdapter passes to findViewById to
 * fill them. Sizes are design values times DisplayUtils' scale factor, except the 2-pixel
 * separators.
 */
package com.igaworks.adpopcorn.cores.offerlist;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.common.DisplayUtils;
import com.igaworks.adpopcorn.cores.offerlist.model.OfferItem;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

public class PointRowView extends LinearLayout{

	/**
	 * These IDs are unique only inside one row, which is enough because the lookups run on the row
	 * itself.
	 */
	public static final int IDC_LABEL_TITLE = 0;
	public static final int IDC_LABEL_SUBTITLE = 1;
	
	public PointRowView(Context context, OfferItem offerItem, AdConfig texts      ) {	

		super(context);
		
		double scale = DisplayUtils.getScaleFactor(context);
		
		// rowview
		LinearLayout rowview = new LinearLayout(context);
		// Row height is 102 units scaled and the content area takes 100 of them; at a factor of
		// 1.5 the row is 153 px and the content 150 px. The two separators add 2 raw pixels each.
		LinearLayout.LayoutParams rowparams = new LinearLayout.LayoutParams((LayoutParams.MATCH_PARENT), (int) (102*scale));
		rowview.setGravity(Gravity.CENTER_VERTICAL);
		rowview.setOrientation(LinearLayout.VERTICAL);
	    rowview.setBackgroundColor(Color.parseColor("#ffffff"));  

		rowview.setLayoutParams(rowparams);
	
		
		// ll_bg
		LinearLayout ll_bg = new LinearLayout(context);
		LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams((LayoutParams.MATCH_PARENT), (int) (100*scale));
		ll_bg.setGravity(Gravity.CENTER_VERTICAL);
		ll_bg.setOrientation(LinearLayout.HORIZONTAL);
		ll_bg.setBackgroundColor(Color.parseColor("#ffffff"));
		ll_bg.setPadding((int) (26*scale), 0, (int) (26*scale), 0);
		ll_bg.setLayoutParams(ll_params);
		
		
		// label-title
		TextView label_offer_title = new TextView(context);
		// Zero width with weight 1 lets the title take all the space left of the right-hand label.
		LinearLayout.LayoutParams title_params = new LinearLayout.LayoutParams((0), LayoutParams.MATCH_PARENT, 1.0f);
		label_offer_title.setLayoutParams(title_params);
		label_offer_title.setGravity(Gravity.CENTER_VERTICAL);
		label_offer_title.setId(IDC_LABEL_TITLE);
		
		// reward layout
		TextView reward_layout = new TextView(context);
		LinearLayout.LayoutParams reward_params = new LinearLayout.LayoutParams((int) (142*scale),  (int) (64*scale));
		reward_layout.setLayoutParams(reward_params);
		// The adapter replaces this colour and size on each bind.
		reward_layout.setTextColor(Color.parseColor("#ea3a08"));
		reward_layout.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (26*scale));
		reward_layout.setGravity(Gravity.CENTER);
		reward_layout.setId(IDC_LABEL_SUBTITLE);
		
		ll_bg.addView(label_offer_title);
		ll_bg.addView(reward_layout);
		rowview.addView(ll_bg);
		
		//separator_line
		ImageView separatotLine1 = new ImageView(context);
		LinearLayout.LayoutParams separator_params = new LinearLayout.LayoutParams((LayoutParams.MATCH_PARENT),  2);
		separatotLine1.setLayoutParams(separator_params);
		
		String themeColor = "";
		
		
		// The top line uses the theme colour formatted for Color.parseColor, or a fixed colour
		// when the theme is the default.
		if(AdPOPcornStyler.themeStyle.themeColor == AdPOPcornStyler.themeStyle.DEFAULT_THEME)
			themeColor = "#ff7bb833";
		else
			themeColor = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor);
		
		separatotLine1.setBackgroundColor(Color.parseColor(themeColor));
		rowview.addView(separatotLine1);
		
		ImageView separatotLine2 = new ImageView(context);
		LinearLayout.LayoutParams separator_params2 = new LinearLayout.LayoutParams((LayoutParams.MATCH_PARENT),  2);
		separatotLine2.setLayoutParams(separator_params2);
		separatotLine2.setBackgroundColor(Color.parseColor("#ffffff"));
		rowview.addView(separatotLine2);
		
		
		addView(rowview);
			
	}
	
	/**
	 * List-type layout params let the row be returned directly from an adapter's getView.
	 */
	public static PointRowView create(Context context, OfferItem offerItem, AdConfig texts      ) {
		PointRowView v = new PointRowView(context, offerItem, texts);
		v.setLayoutParams(new AbsListView.LayoutParams((AbsListView.LayoutParams.MATCH_PARENT), (AbsListView.LayoutParams.MATCH_PARENT))); 
		return v;
	}

}
