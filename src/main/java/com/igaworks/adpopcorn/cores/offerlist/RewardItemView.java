/*
 * Builds, entirely in code, the row view for one reward in the offer list. It is a fixed-height
 * frame holding a horizontal content row above two 2-pixel separator lines, plus a hidden overlay
 * that covers the whole row. The content row holds an icon with a centered badge, two single-line
 * texts and a reward box. Every size is a design value multiplied by the display scale from
 * DisplayUtils, so at scale 2.0 the 160-unit row becomes 320 pixels. The small ids 0 through 8 set
 * here are the keys RewardListAdapter passes to findViewById, so each child's id must stay in step
 * with that adapter.
 */
package com.igaworks.adpopcorn.cores.offerlist;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.DisplayUtils;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

/**
 * Holds no item data; all content is filled in later by the adapter through the numeric child ids.
 */
public class RewardItemView extends FrameLayout {
	private Context context;
	/**
	 * Read once in the constructor; every dimension below is a design value times this scale,
	 * truncated to int.
	 */
	private double density;
	
	public RewardItemView(Context context) {
		super(context);
		
		this.context = context;
		this.density = DisplayUtils.getDisplayScale(this.context);
		
		// Stacks the visible column and the completion overlay (id 8) in the same 160-unit area;
		// the overlay draws on top because it is added last.
		FrameLayout rewardItemViewLayout0 = new FrameLayout(this.context);
		
		rewardItemViewLayout0.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int)( 160 * density )));
		
		LinearLayout rewardItemViewLayout1 = new LinearLayout(this.context);
			
		LinearLayout.LayoutParams rewardItemViewLayout1_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,(int)( 160 * density ));
		
		rewardItemViewLayout1.setLayoutParams( rewardItemViewLayout1_Params );
		rewardItemViewLayout1.setOrientation(LinearLayout.VERTICAL);
	
		// The content row is 158 units tall, and the two separators below it are 2 raw pixels
		// each, not scaled. At scale 2.0 that gives 316 + 2 + 2 = 320 pixels, filling the column
		// exactly.
		LinearLayout rewardItemViewLayout2 = new LinearLayout(this.context);
	
		rewardItemViewLayout2.setLayoutParams(new LinearLayout.LayoutParams(
		LayoutParams.MATCH_PARENT,(int)( 158 * density )));
		
		rewardItemViewLayout2.setOrientation(LinearLayout.HORIZONTAL);
		rewardItemViewLayout2.setGravity(Gravity.CENTER_VERTICAL);
		// Id 0 is looked up by the adapter as the item layout and given a white background on
		// every bind.
		rewardItemViewLayout2.setId(0);
		rewardItemViewLayout2.setPadding((int)( 26 * density ), 0, (int)( 26 * density ), 0);
	
		// A 128-unit square holds the icon (id 1) and, centered on it, a 74-unit badge (id 2). The
		// adapter shows the badge only for one campaign type.
		FrameLayout rewardItemViewLayout3 = new FrameLayout(this.context);
		
		LinearLayout.LayoutParams rewardItemViewLayout3_Params = new LinearLayout.LayoutParams(
				(int)( 128 * density ), (int)(128 * density));
			
		rewardItemViewLayout3_Params.rightMargin = (int)( 12 * density );
		
		rewardItemViewLayout3.setLayoutParams( rewardItemViewLayout3_Params );
		
		ImageView _imgStoreLogo = new ImageView(this.context);
		_imgStoreLogo.setLayoutParams(new FrameLayout.LayoutParams(	(int)( 128 * density ),	(int)( 128 * density )));	
		_imgStoreLogo.setId(1);
		rewardItemViewLayout3.addView(_imgStoreLogo);
			
		ImageView _imgStoreType = new ImageView(this.context);
		
		FrameLayout.LayoutParams _imgStoreType_Params = new FrameLayout.LayoutParams((int)( 74 * density ), (int)(74 * density));
		_imgStoreType_Params.gravity = Gravity.CENTER;
		
		_imgStoreType.setLayoutParams( _imgStoreType_Params );
			
		_imgStoreType.setId(2);
		rewardItemViewLayout3.addView(_imgStoreType);
	
		rewardItemViewLayout2.addView(rewardItemViewLayout3);
	
		// Zero width with weight 1 lets the text column take whatever width the icon box, the
		// reward box and the 26-unit side paddings leave over.
		LinearLayout rewardItemViewLayout4 = new LinearLayout(this.context);
		rewardItemViewLayout4.setLayoutParams(new LinearLayout.LayoutParams(0,
		LayoutParams.MATCH_PARENT, 1.0f));
		rewardItemViewLayout4.setOrientation(LinearLayout.VERTICAL);
		rewardItemViewLayout4.setGravity(Gravity.CENTER_VERTICAL);
		rewardItemViewLayout4.setId(3);
	
		TextView _tvStoreName = new TextView(this.context);
		
		LinearLayout.LayoutParams	_tvStoreName_Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
		_tvStoreName_Params.bottomMargin = (int)( 8 * density );
		_tvStoreName.setLayoutParams( _tvStoreName_Params );
		_tvStoreName.setId(4);
		// Single line with narrowed glyphs; the adapter adds end ellipsis, so a long title is cut
		// off instead of wrapping.
		_tvStoreName.setSingleLine();
		_tvStoreName.setTextScaleX(0.9f);
	
		rewardItemViewLayout4.addView(_tvStoreName);
	
		TextView _tvStoreDetailKeyword = new TextView(this.context);
		
		_tvStoreDetailKeyword.setLayoutParams(new LinearLayout.LayoutParams(
		LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		_tvStoreDetailKeyword.setId(5);
		_tvStoreDetailKeyword.setTextScaleX(0.9f);
		_tvStoreDetailKeyword.setSingleLine();
		rewardItemViewLayout4.addView(_tvStoreDetailKeyword);
	
		rewardItemViewLayout2.addView(rewardItemViewLayout4);
	
		LinearLayout rewardItemViewLayout5 = new LinearLayout(this.context);
		
		LinearLayout.LayoutParams rewardItemViewLayout5_Params = new LinearLayout.LayoutParams(
				(int)(142 * density ), LayoutParams.WRAP_CONTENT);
		rewardItemViewLayout5_Params.leftMargin = (int)(12 * density);
		
		rewardItemViewLayout5.setLayoutParams( rewardItemViewLayout5_Params  );
		
		rewardItemViewLayout5.setOrientation(LinearLayout.VERTICAL);
		rewardItemViewLayout5.setGravity(Gravity.CENTER_VERTICAL);
		rewardItemViewLayout5.setId(6);
	
		// The reward label (id 7) sits in a fixed 142 by 64 unit box, which is why the adapter
		// shrinks its text size as the string gets longer.
		TextView _tvReward = new TextView(this.context);
		
		_tvReward.setLayoutParams(new LinearLayout.LayoutParams((int)( 142 * density ),	(int)( 64 * density )));
		_tvReward.setId(7);
		
		_tvReward.setGravity(Gravity.CENTER);
		
		rewardItemViewLayout5.addView(_tvReward);
	
		rewardItemViewLayout2.addView(rewardItemViewLayout5);
	
		rewardItemViewLayout1.addView(rewardItemViewLayout2);
	
		ImageView _imgStoreDevideLine = new ImageView(this.context);
		_imgStoreDevideLine.setLayoutParams(new LinearLayout.LayoutParams(
		LayoutParams.MATCH_PARENT, 2));
		
		// Uses the theme color when it differs from the styler's default value, formatted as '#'
		// plus the int's hex digits; otherwise it uses the built-in color string.
		_imgStoreDevideLine.setBackgroundColor(Color.parseColor( AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME ? "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor) : "#ff7bb833" ));
	
		rewardItemViewLayout1.addView(_imgStoreDevideLine);

		ImageView _imgStoreDevideLine1 = new ImageView(this.context);
		_imgStoreDevideLine1.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 2));
		
		_imgStoreDevideLine1.setBackgroundColor(Color.parseColor("#ffffff"));
		
		rewardItemViewLayout1.addView(_imgStoreDevideLine1);

		rewardItemViewLayout0.addView(rewardItemViewLayout1);
	
		// Overlay id 8 shares the column's params object, so it covers the same full-width
		// 160-unit area. It starts hidden, and the adapter shows it with a translucent gray for
		// completed campaigns.
		LinearLayout rewardItemViewLayout6 = new LinearLayout(this.context);
		rewardItemViewLayout6.setLayoutParams( rewardItemViewLayout1_Params );
		rewardItemViewLayout6.setId(8);
		rewardItemViewLayout6.setVisibility(View.GONE);
	
		rewardItemViewLayout0.addView(rewardItemViewLayout6);
	
		addView(rewardItemViewLayout0);
	}

	/**
	 * Gives the row AbsListView layout params so that it can be returned from an adapter's getView
	 * into a list view.
	 */
	public static RewardItemView create(Context context) {
		RewardItemView itemView = new RewardItemView(context);
		itemView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT));
		
		return itemView;
	}
}
