/*
 * Builds a fixed landscape block of four offer rows, 720 units wide scaled, used as one item of a
 * TwoWayAbsListView. The first two rows sit inside a FrameLayout together with a banner image and
 * an action label. The image starts GONE and, when shown, covers both rows. getRow builds each row
 * and gives its children IDs offset from a base, so bases 0, 9, 18 and 27 occupy IDs 0–8, 9–17,
 * 18–26 and 27–35, and the banner parts use 100–102. Row height and icon size come from the
 * offer-wall activity's constants and are used unscaled, while widths and margins are scaled.
 */
package com.igaworks.adpopcorn.cores.offerlist;

import static com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT.LADNSCAPE_ITEM_HEIGHT;
import static com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT.LANDSCAPE_ICON_SIZE;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.DisplayUtils;
import com.igaworks.adpopcorn.jess.ui.TwoWayAbsListView;

public class BannerListView extends LinearLayout {

	/**
	 * Design width of one block; every row and container multiplies it by the scale, giving 1080
	 * px at a factor of 1.5.
	 */
	private static final int LADNSCAPE_ITEM_WIDTH = 720;

	private Context context;
	/**
	 * The constructor sets this before building any row, because getRow also reads it.
	 */
	private double scale;

	public static final int IDC_ROW0_CONTAINER = 0;

	/**
	 * Banner IDs start at 100 so they stay clear of the 0–35 range the rows use.
	 */
	public static final int IDC_ADBANNER_IMG = 101;
	public static final int IDC_NTT_ACTION_BTN = 102;

	public BannerListView(Context context) {
		super(context);
		this.context = context;
		
		scale = DisplayUtils.getScaleFactor(this.context);
		
		 LinearLayout outer_rows= new LinearLayout(this.context);
		 LayoutParams outter_rows_params = new LayoutParams((int) (LADNSCAPE_ITEM_WIDTH*scale),LayoutParams.WRAP_CONTENT); 
		 outer_rows.setLayoutParams(outter_rows_params);
		 outer_rows.setOrientation(LinearLayout.VERTICAL);
		 outer_rows.setBackgroundColor(Color.WHITE);
		 
		 FrameLayout inner_rows = new FrameLayout(this.context);
		 FrameLayout.LayoutParams inner_rows_params = new FrameLayout.LayoutParams((int) (LADNSCAPE_ITEM_WIDTH*scale), LayoutParams.WRAP_CONTENT);
		 inner_rows.setLayoutParams(inner_rows_params);
		 inner_rows.setBackgroundColor(Color.WHITE);
		 
		 // basebanner
		 ImageView baseBanner = new ImageView(this.context);
		 // Height is two unscaled row heights, matching the two rows it overlays.
		 FrameLayout.LayoutParams baseBanner_params = new FrameLayout.LayoutParams((int) (LADNSCAPE_ITEM_WIDTH*scale),LADNSCAPE_ITEM_HEIGHT*2);
		 baseBanner.setLayoutParams(baseBanner_params);
		 baseBanner.setId(IDC_ADBANNER_IMG);
		 // It starts GONE, so by default the two rows beneath it show.
		 baseBanner.setVisibility(View.GONE);
		 
		 TextView NTTActionBtn = new TextView(this.context);
		 FrameLayout.LayoutParams NTT_action_params = new FrameLayout.LayoutParams((int)(142*scale),(int)(64*scale));
		 // Pinned to the bottom-right corner of the frame, 12 scaled units in from each edge.
		 NTT_action_params.gravity = (Gravity.BOTTOM | Gravity.RIGHT);
		 NTT_action_params.rightMargin = (int)(12*scale);
		 NTT_action_params.bottomMargin = (int)(12*scale);
		 NTTActionBtn.setLayoutParams(NTT_action_params);
		 NTTActionBtn.setGravity(Gravity.CENTER);
		 NTTActionBtn.setId(IDC_NTT_ACTION_BTN);
		 
		 LinearLayout bannerList_ll= new LinearLayout(this.context);
		 LayoutParams bannerList_ll_params = new LayoutParams((int) (LADNSCAPE_ITEM_WIDTH*scale),LayoutParams.WRAP_CONTENT);
		 bannerList_ll.setLayoutParams(bannerList_ll_params);
		 bannerList_ll.setOrientation(LinearLayout.VERTICAL);
		 // ID 100 sits between the row range and the banner IDs.
		 bannerList_ll.setId(100);
		 
		 // 1st row
		 bannerList_ll.addView(getRow(IDC_ROW0_CONTAINER));
		 
		 // 2nd row
		 bannerList_ll.addView(getRow(9));
		 
		 // A FrameLayout draws its children in the order they are added, so the rows go in first
		 // and the banner image and action label draw over them.
		 inner_rows.addView(bannerList_ll);
		 
		 // the banner image and its button overlay the first two rows
		 inner_rows.addView(baseBanner);
		 inner_rows.addView(NTTActionBtn);
		 
		 // The vertical outer column holds the frame with rows one and two, then rows three and
		 // four.
		 outer_rows.addView(inner_rows);
		 
		 // 3rd row
		 outer_rows.addView(getRow(18));
		 // 4th row
		 outer_rows.addView(getRow(27));
		 
		 addView(outer_rows);
		
	}
	
	// child view ids are offsets from rowId
	private FrameLayout getRow(int rowId){
		
		 // row_container
		 FrameLayout row_container = new FrameLayout(context);
		  // IDs in a row are the base for the horizontal container, +1 icon, +2 frame image, +3
		  // title column, +4 title, +5 subtitle, +6 action label, +7 inner column and +8 extra
		  // layout. Base 18 therefore puts the title at 22 and the action label at 24.
		  FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams((int) (LADNSCAPE_ITEM_WIDTH*scale),LADNSCAPE_ITEM_HEIGHT);
		  row_container.setLayoutParams(rowParams);
		  
		  
		  LinearLayout inner_row_container = new LinearLayout(context);
		  LinearLayout.LayoutParams innerRowParams = new LinearLayout.LayoutParams((int) (LADNSCAPE_ITEM_WIDTH*scale),LADNSCAPE_ITEM_HEIGHT);
		  inner_row_container.setLayoutParams(innerRowParams);
		  inner_row_container.setOrientation(LinearLayout.VERTICAL);
		  inner_row_container.setId(rowId+7);
		  
		  
		  LinearLayout container = new LinearLayout(context);
		  LinearLayout.LayoutParams container_params = new LinearLayout.LayoutParams((int) (LADNSCAPE_ITEM_WIDTH*scale),LADNSCAPE_ITEM_HEIGHT);
		  container.setLayoutParams(container_params);
		  container.setOrientation(LinearLayout.HORIZONTAL);
		  container.setGravity(Gravity.CENTER_VERTICAL);
		  container.setId(rowId); 
		  
		  
		  
		
		  //ImageFrame
		  FrameLayout iconFrame = new FrameLayout(context);
		  // The icon frame uses the unscaled icon size from the activity, with scaled margins of
		  // 18 on the left and 12 on the right.
		  LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(LANDSCAPE_ICON_SIZE,LANDSCAPE_ICON_SIZE);
		  frameParams.leftMargin = (int) ((18*scale));
		  frameParams.rightMargin = (int) ((12*scale));
		  iconFrame.setLayoutParams(frameParams);
		  
		  //icon
		  ImageView icon = new ImageView(context);
		  FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(LANDSCAPE_ICON_SIZE,LANDSCAPE_ICON_SIZE);
		  icon.setLayoutParams(iconParams);
		  // The gravity is set after setLayoutParams yet still takes effect, because the icon
		  // holds this same params object.
		  iconParams.gravity = Gravity.CENTER_VERTICAL;
		  icon.setId(rowId+1);
		  
		  //frame
		  ImageView frame = new ImageView(context);
		  // The frame image is 74 units square and centred, and it is added after the icon so it
		  // draws over it.
		  FrameLayout.LayoutParams frameImgParams = new FrameLayout.LayoutParams((int) (74*scale),(int) (74*scale));
		  frameImgParams.gravity = Gravity.CENTER;
		  frame.setLayoutParams(frameImgParams);
		  frame.setId(rowId+2);
		  
		  iconFrame.addView(icon);
		  iconFrame.addView(frame);
		  
		  container.addView(iconFrame);
		  
		  
		  // title ll
		  LinearLayout titleLL = new LinearLayout(context);
		  // Zero width with weight 1 lets the title column fill the space between the icon and the
		  // action label.
		  LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams((0), LADNSCAPE_ITEM_HEIGHT, 1.0f);
		  titleParams.rightMargin = (int) (12*scale);
		  titleLL.setLayoutParams(titleParams);
		  titleLL.setOrientation(LinearLayout.VERTICAL);
		  titleLL.setGravity(Gravity.CENTER_VERTICAL);
		  titleLL.setId(rowId+3);

		  // label-title
		  TextView label_offer_title = new TextView(context);
		  LinearLayout.LayoutParams label_title_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		  label_title_params.bottomMargin = (int) (8*scale);
		  label_offer_title.setLayoutParams(label_title_params);
		  label_offer_title.setSingleLine();
		  // Text is narrowed horizontally to 90% so that longer single-line titles fit.
		  label_offer_title.setTextScaleX(0.9f);
		  label_offer_title.setId(rowId+4);
		  
		  // label-subtitle
		  TextView label_offer_subtitle = new TextView(context);
		  LinearLayout.LayoutParams label_subtitle_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		  label_subtitle_params.gravity = (Gravity.LEFT | Gravity.TOP);
		  label_offer_subtitle.setLayoutParams(label_subtitle_params);
		  label_offer_subtitle.setSingleLine();
		  label_offer_subtitle.setId(rowId+5);
		  label_offer_subtitle.setTextScaleX(0.9f);
		  
		  titleLL.addView(label_offer_title);
		  titleLL.addView(label_offer_subtitle);
		  
		  container.addView(titleLL);
		  
		  // action button
		  TextView action_btn = new TextView(context);
		  LinearLayout.LayoutParams action_btn_params = new LinearLayout.LayoutParams((int) ((142*scale)),(int) (64*scale));
		  action_btn_params.rightMargin = (int) ((26*scale));
		  action_btn_params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		  action_btn.setLayoutParams(action_btn_params);
		  action_btn.setSingleLine();
		  action_btn.setId(rowId+6);
		  action_btn.setGravity(Gravity.CENTER);
		  
		  container.addView(action_btn);
		  
		  inner_row_container.addView(container);
		  row_container.addView(inner_row_container);
		  
		  // extra.
		  LinearLayout container_extra = new LinearLayout(context);
		  // The extra layout reuses the inner column's params object, so both have the same size.
		  // It starts GONE and, as a later child of the same FrameLayout, draws over the row
		  // content once shown.
		  container_extra.setLayoutParams(innerRowParams);
		  container_extra.setId(rowId+8);
		  container_extra.setVisibility(View.GONE);
		  row_container.addView(container_extra);
		  
		 
		  return row_container;
		
	}
	
	
	/**
	 * Gives the block TwoWayAbsListView params so it can serve as a list item, with the fixed
	 * scaled width and the parent's height.
	 */
	public static BannerListView create(Context context) {
		BannerListView v = new BannerListView(context);
		double scale = DisplayUtils.getScaleFactor(context);
		
		TwoWayAbsListView.LayoutParams params = new TwoWayAbsListView.LayoutParams((int) (LADNSCAPE_ITEM_WIDTH*scale),LayoutParams.MATCH_PARENT);
		v.setLayoutParams(params);

		return v;
	}
}
