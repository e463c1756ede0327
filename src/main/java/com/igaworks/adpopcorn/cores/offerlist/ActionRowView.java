/*
 * Builds one row of the button-offer list in code: a horizontal area holds a vertical stack of
 * three single-line labels beside a fixed-size action label, and two thin separator lines follow.
 * Sizes are design values multiplied by DisplayUtils' scale factor, except the separators, which
 * are 2 raw pixels tall. Each child the adapter fills gets one of the IDC_ constants as its ID,
 * and ActionListAdapter finds it with findViewById. The constructor sets no text and no colours
 * except the separators'; all content is applied later by the adapter.
 */
package com.igaworks.adpopcorn.cores.offerlist;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.common.DisplayUtils;
import com.igaworks.adpopcorn.cores.offerlist.model.ButtonOffer;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

public class ActionRowView extends LinearLayout{
	
	/**
	 * These IDs are unique only inside one row, which is enough because the lookups run on the row
	 * view itself.
	 */
	public static final int IDC_LL_BG = 0;
	public static final int IDC_LL_MID_LAYOUT = 1;
	public static final int IDC_LABEL_TITLE = 2;
	public static final int IDC_LABEL_SUBTITLE = 3;
	public static final int IDC_LABEL_REWARD = 4;
	public static final int IDC_BTN_ACTION = 5;
	
	
	/**
	 * Display scale factor, read once in the constructor and applied to every scaled size.
	 */
	private double scale;

	public ActionRowView( Context context , ButtonOffer buttonOffer, AdConfig texts) {
		
		super(context);

		scale = DisplayUtils.getScaleFactor(context);
		
		// rootview
		LinearLayout rooview = new LinearLayout(context);
		// Root height is 160 units scaled, so 240 px at a factor of 1.5.
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams((LayoutParams.MATCH_PARENT), (int)(160*scale));
		rooview.setOrientation(LinearLayout.VERTICAL);
		rooview.setLayoutParams(rootParams);
	
		// ll_bg
		LinearLayout ll_bg = new LinearLayout(context);
		LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams((LayoutParams.MATCH_PARENT), (int) (158*scale));
		ll_bg.setGravity(Gravity.CENTER_VERTICAL);
		ll_bg.setOrientation(LinearLayout.HORIZONTAL);
		// ActionListAdapter looks up this container to reset its background on each bind.
		ll_bg.setId(IDC_LL_BG);
		ll_bg.setPadding((int) (26*scale), 0, (int) (26*scale), 0);
		ll_bg.setLayoutParams(ll_params);
		
		// mid-layout
		LinearLayout mid_layout = new LinearLayout(context);
		// Zero width with weight 1 makes the label column take the width left after the padding
		// and the action label. At factor 1, a 720-px row leaves 720 − 52 of padding − 154 for the
		// button and its margin = 514 px.
		LinearLayout.LayoutParams mid_params = new LinearLayout.LayoutParams((0), LayoutParams.MATCH_PARENT, 1.0f);
		mid_layout.setLayoutParams(mid_params);
		mid_layout.setOrientation(LinearLayout.VERTICAL);
		mid_layout.setGravity(Gravity.CENTER_VERTICAL);
		mid_layout.setId(IDC_LL_MID_LAYOUT);
		ll_bg.addView(mid_layout);
		
		  // label-title 
		  TextView label_offer_title = new TextView(context);
		  LinearLayout.LayoutParams title_params = new LinearLayout.LayoutParams((LayoutParams.MATCH_PARENT),
		  LayoutParams.WRAP_CONTENT);
		  title_params.bottomMargin = (int) (6*scale);
		  label_offer_title.setLayoutParams(title_params);
		  label_offer_title.setId(IDC_LABEL_TITLE);
		  label_offer_title.setSingleLine();
		  mid_layout.addView(label_offer_title);
		  
		  // label-subtitle
		  TextView label_offer_subtitle = new TextView(context);
		  LinearLayout.LayoutParams subtitle_params = new LinearLayout.LayoutParams((LayoutParams.MATCH_PARENT),  LayoutParams.WRAP_CONTENT);
		  subtitle_params.bottomMargin = (int) (6*scale);
		 
		  label_offer_subtitle.setLayoutParams(subtitle_params);
			label_offer_subtitle.setId(IDC_LABEL_SUBTITLE);
			label_offer_subtitle.setSingleLine();
			mid_layout.addView(label_offer_subtitle);
		 
		  // label-reward 
		  TextView label_offer_reward = new TextView(context);
		  LinearLayout.LayoutParams reward_params = new LinearLayout.LayoutParams((LayoutParams.MATCH_PARENT),LayoutParams.WRAP_CONTENT);
		  label_offer_reward.setLayoutParams(reward_params);
		  label_offer_reward.setId(IDC_LABEL_REWARD);
		  label_offer_reward.setSingleLine();
		  mid_layout.addView(label_offer_reward);
		 
		// action button
		  TextView actionBtn = new TextView(context);
		  // The action label is fixed at 142 by 64 units scaled, with a 12-unit left margin, so
		  // long titles never shrink it.
		  LinearLayout.LayoutParams action_params = new LinearLayout.LayoutParams((int) (142*scale),(int) (64*scale));
		  action_params.leftMargin = (int) (12*scale);
		  actionBtn.setLayoutParams(action_params);
		  actionBtn.setId(IDC_BTN_ACTION);
			actionBtn.setGravity(Gravity.CENTER);
			actionBtn.setPadding(0, 0, 0, 0);
		  ll_bg.addView(actionBtn);
		
		rooview.addView(ll_bg);
		
		// separator_line
		ImageView separatotLine1 = new ImageView(context);
		LinearLayout.LayoutParams separator_params = new
		LinearLayout.LayoutParams((LayoutParams.MATCH_PARENT), 2);
		separatotLine1.setLayoutParams(separator_params);
		String themeColor = "";
		
		// The top separator uses the theme colour, formatted for Color.parseColor, or a fixed
		// colour when the theme is the default.
		if(AdPOPcornStyler.themeStyle.themeColor == AdPOPcornStyler.themeStyle.DEFAULT_THEME)
			themeColor = "#ff7bb833";
		else
			themeColor = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor);
		
		separatotLine1.setBackgroundColor(Color.parseColor(themeColor));
		
		  ImageView separatotLine2 = new ImageView(context);
		  LinearLayout.LayoutParams separator_params2 = new
		  LinearLayout.LayoutParams((LayoutParams.MATCH_PARENT), 2);
		  separatotLine2.setLayoutParams(separator_params2);
		  separatotLine2.setBackgroundColor(Color.parseColor("#ffffff"));
		 
		// The order of the addView calls sets the vertical order: content, then the theme line,
		// then the white line.
		rooview.addView(separatotLine1);
		rooview.addView(separatotLine2); 
		addView(rooview);
		
		
	}
	
	public static ActionRowView create(Context context, ButtonOffer buttonOffer, AdConfig texts) {
		
		ActionRowView v = new ActionRowView(context, buttonOffer, texts);
		// List-type layout params let the row be returned directly from an adapter's getView.
		v.setLayoutParams(new AbsListView.LayoutParams((AbsListView.LayoutParams.MATCH_PARENT),
				(AbsListView.LayoutParams.MATCH_PARENT)));
		return v;
	}

}
