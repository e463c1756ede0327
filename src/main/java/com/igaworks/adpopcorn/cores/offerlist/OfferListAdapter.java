/*
 * Binds a list of Campaign objects to rows built by OfferItemLayout and reuses rows through an
 * OfferViewHolder kept in each view's tag. The constructor resolves theme colors from
 * AdPOPcornStyler and builds the background drawables that all rows share. getView then fills one
 * row's icon, label, badge, title, description, reward and summary with sizes scaled by the
 * display. Label bitmaps are read from the classpath and cached across all instances, and each
 * bound view is held weakly so recycle can release views and bitmaps.
 */
package com.igaworks.adpopcorn.cores.offerlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.common.DisplayUtils;
import com.igaworks.adpopcorn.cores.common.ImageLoader;
import com.igaworks.adpopcorn.cores.offerlist.holder.OfferViewHolder;
import com.igaworks.adpopcorn.cores.offerlist.model.Campaign;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OfferListAdapter extends BaseAdapter {
	
	private Context context;
	private List items;
	/**
	 * Static, so label bitmaps decoded by one adapter are reused by later ones until any
	 * instance's recycle clears it for all. The keys are boxed icon types.
	 */
	private static HashMap iconCache = new HashMap(); 
	public List loadedBitmaps = new ArrayList();
	
	/**
	 * Holds weak references to views returned by getView; a reused view is added again on each
	 * bind, so one view can appear many times.
	 */
	private List attachedViews = new ArrayList();
	
	Handler handler;
	private AdConfig config;
	
	private String rewardColor = "";
	private String fontColor = "";
	private String textColor = "";
	private GradientDrawable cornerBackground;
	private GradientDrawable strokeBackground;
	private GradientDrawable plainBackground;
	private Drawable[] layers;
	private LayerDrawable itemBackground;
	
	public OfferListAdapter(Context context, List items, AdConfig config, Handler handler) {
		this.context = context;
		this.items = items;
		this.config = config;
		this.handler = handler;
		
		// Each color uses a fixed default while the styler still holds its default value;
		// otherwise the int becomes "#" plus its hex digits.
		rewardColor = AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME ? "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardThemeColor) : "#ffeb4f23";
		textColor = AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME ? "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor) : "#ff355b07";
		// Same source as textColor, but this default has no alpha digits because it goes into a
		// font tag. The replace below turns "#ff123456" into "#00123456".
		fontColor = AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME ? "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor) : "#355b07";
		
		// the HTML font color is written without the opaque alpha prefix
		if(fontColor.contains("#ff")) fontColor = fontColor.replace("#ff", "#00");
		
		// item corner effect
		int corner = (int) (DisplayUtils.getScale(context) * 8.0);
		
		// Rounded dark background for the participation badge: the 8-pixel scaled radius is
		// repeated eight times, as an x and a y radius for each corner.
		cornerBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF545757, 0xFF545757});
	    cornerBackground.setShape(GradientDrawable.RECTANGLE);
	    cornerBackground.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
	    cornerBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	    
	    strokeBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFFFFFFF, 0xFFFFFFFF});
	    strokeBackground.setShape(GradientDrawable.RECTANGLE);
	    strokeBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	    strokeBackground.setStroke(2,Color.parseColor(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME ? "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor) : "#ff7bb833"));
	    
	    plainBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFFFFFFF, 0xFFFFFFFF});
	    plainBackground.setShape(GradientDrawable.RECTANGLE);
	    plainBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	    
	    layers = new Drawable[2];
	    layers[0] = strokeBackground; 
	    layers[1] = plainBackground;
	    itemBackground = new LayerDrawable(layers);
	    itemBackground.setLayerInset(0, 0, 0, 0, 0);
	    // The white top layer is inset 2 px only from the right and bottom, so only those two
	    // edges of the border stay visible as divider lines. This one LayerDrawable is set on
	    // every row.
	    itemBackground.setLayerInset(1, 0, 0, 2, 2);
	}
	
    private Bitmap loadIcon(int type) {
        
    	// A cached bitmap returns at once; a type whose decode gave null is never cached, so it is
    	// tried again on each call.
    	if(iconCache.containsKey(type)) return (Bitmap) iconCache.get(type);

    	String path = "";
        switch(type) {
        case 1:
        	path = "com/igaworks/adpopcorn/res/ic_new.png"; break;
        case 2:
        	path = "com/igaworks/adpopcorn/res/ic_hot.png"; break;
        default: path = "";
        }
        
        // Only types 1 and 2 map to a resource path. If no stream or no image results,
        // decodeStream yields null, and the label shows nothing.
        InputStream is = context.getClassLoader().getResourceAsStream(path);
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        if(is != null) try { is.close(); } catch (IOException e) { e.printStackTrace(); }
        
        if(bitmap != null)  {
        	loadedBitmaps.add(bitmap);
        	iconCache.put(type, bitmap);
        }
        
        return bitmap;
    }
	
	private void styleText(TextView tv, String text, int textSize, int maxLength, int textColor, Typeface tf, int tfStyle, boolean singleLine, TruncateAt truncate, boolean fakeBold) {
		tv.setText(text);
		// The design size is scaled, truncated and applied as raw pixels; 32 at scale 1.5 gives 48
		// px.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(textSize * DisplayUtils.getScale(context)));
		// Zero means no maximum width; every call in getView passes zero.
		if(maxLength != 0) tv.setMaxWidth(maxLength);
		tv.setTextColor(textColor);
		if(tf == null) tv.setTypeface(Typeface.DEFAULT, tfStyle);
		else tv.setTypeface(tf, tfStyle);
		tv.setSingleLine(singleLine);
		tv.setEllipsize(truncate);
		// The fake-bold flag is only added, never cleared; each TextView is always styled with the
		// same fakeBold value, so a reused view keeps a consistent look.
		if(fakeBold) tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
	}
	
	/**
	 * recycle the item views handed out so far and clear the cached bitmaps
	 */
	public void recycle() {
		// Any exception during recycling is swallowed. Nulling attachedViews makes a second call
		// skip the view pass.
		try {
			if(attachedViews != null) {
				Iterator it = attachedViews.iterator();
				while(it.hasNext()) {
					WeakReference ref = (WeakReference) it.next();
					RecycleUtils.recursiveRecycle((View) ref.get());
				}
				attachedViews.clear();
				attachedViews = null;
			}
			if(loadedBitmaps != null) loadedBitmaps.clear();
			// Clearing the static cache affects every adapter instance.
			if(iconCache != null) iconCache.clear();
		} catch (Exception e) { }
	}
	
	public void setItems(List items) {
		// No change notification is sent from here.
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int index) {
		// Campaigns are not exposed through getItem; every row returns null here and id 0 below.
		return null;
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}
	
	/**
	 * One listener, given this adapter, serves every row.
	 */
	View.OnClickListener clickListener = new OfferClickListener(this);
 
	@Override
	public View getView(int index, View view, ViewGroup parent) {
		
		Campaign campaign = (Campaign) items.get(index);
		
		double scale = DisplayUtils.getScale(context);
		
		String iconUrl = campaign.getIconUrl();
		String title = campaign.getTitle();
		String description = campaign.getDescription();
		String summary = campaign.getSummary();
		int iconType = campaign.getIconType();
		boolean participation = campaign.isParticipated();
		int rewardType = campaign.getRewardType();
		String reward = campaign.getReward();
		int rewardTypeSummary = campaign.getSummaryType();
		
		OfferViewHolder holder = null;
		// New rows look up their ten child views once; reused rows take the holder from their tag.
		// holder.position keeps only the index of the first bind.
		if(view == null) {
			holder = new OfferViewHolder();
			view = OfferItemLayout.createView(context);
			// ids as set by OfferItemLayout
			holder.itemLayout = (LinearLayout) view.findViewById(0);
			holder.icon = (ImageView) view.findViewById(1);
			holder.iconLabel = (ImageView) view.findViewById(2);
			holder.contentLayout = (LinearLayout) view.findViewById(3);
			holder.titleText = (TextView) view.findViewById(4);
			holder.descriptionText = (TextView) view.findViewById(5);
			holder.rewardText = (TextView) view.findViewById(6);
			holder.summaryLayout = (LinearLayout) view.findViewById(7);
			holder.participatedText = (TextView) view.findViewById(8);
			holder.summaryText = (TextView) view.findViewById(9);
			holder.itemView = view;
			holder.position = index;
			view.setTag(holder);
		} else {
			holder = (OfferViewHolder) view.getTag();
		}
		
		holder.itemLayout.setBackgroundDrawable(itemBackground);
		// The tag is rewritten on every bind because a reused row may have shown another index
		// before.
		holder.itemLayout.setTag(index);
		holder.itemLayout.setOnClickListener(clickListener);
		
		// Type 0 means no label: the icon loses its top margin and the label is hidden with
		// INVISIBLE, which keeps its space. Other types restore the margin and show loadIcon's
		// bitmap.
		if(iconType == 0) {
			FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(ApOfferWallActivity_NT.LANDSCAPE_ICON_SIZE, ApOfferWallActivity_NT.LANDSCAPE_ICON_SIZE);
			iconParams.leftMargin = (int) (18 * scale);
			holder.icon.setLayoutParams(iconParams);
			
			holder.iconLabel.setVisibility(View.INVISIBLE);
		} else {
			FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(ApOfferWallActivity_NT.LANDSCAPE_ICON_SIZE, ApOfferWallActivity_NT.LANDSCAPE_ICON_SIZE);
			iconParams.leftMargin = (int) (18 * scale);
			iconParams.topMargin = (int) (6 * scale);
			holder.icon.setLayoutParams(iconParams);
			
			holder.iconLabel.setVisibility(View.VISIBLE);
			holder.iconLabel.setImageBitmap(loadIcon(iconType));
		}
		
		if(participation) {
			holder.participatedText.setVisibility(View.VISIBLE);
			styleText(holder.participatedText, config.participatedLabel, 18, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, false, TruncateAt.END, true);
			// This must come after styleText, whose color it overrides, so the badge shows white
			// on the dark rounded background.
			holder.participatedText.setTextColor(Color.WHITE);
			holder.participatedText.setBackgroundDrawable(cornerBackground);
		} else holder.participatedText.setVisibility(View.GONE);
		styleText(holder.titleText, title, 32, 0, Color.parseColor(textColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
		
		styleText(holder.descriptionText, description, 24, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TruncateAt.END, false);
		
		// Types 1 and 2 put their own config label before the reward and color the amount with a
		// font tag: label "A" and reward "100" give "A <font color=...>100</font>". Other types
		// clear the text and keep the styling from earlier binds.
		if(rewardType == 1) {
			styleText(holder.rewardText, "", 24, 0, Color.parseColor(rewardColor), null, Typeface.NORMAL, true, TruncateAt.END, false);
			holder.rewardText.setText(Html.fromHtml(config.firstRewardLabel + " " + "<font color=" + fontColor + ">" + reward + "</font>"));
		} else if(rewardType == 2) {
			styleText(holder.rewardText, "", 24, 0, Color.parseColor(rewardColor), null, Typeface.NORMAL, true, TruncateAt.END, false);
			holder.rewardText.setText(Html.fromHtml(config.secondRewardLabel + " " + "<font color=" + fontColor + ">" + reward + "</font>"));
		} else holder.rewardText.setText("");
		
		styleText(holder.summaryText, "", 24, 0, Color.parseColor(rewardColor), null, Typeface.NORMAL, false, TruncateAt.END, true);
		// The summary type chooses the label placed before the newline and the summary; 0 and any
		// value outside 1 to 3 use the default label.
		if(rewardTypeSummary == 0) holder.summaryText.setText(config.defaultSummaryLabel + "\n" + summary);
		else if(rewardTypeSummary == 1) holder.summaryText.setText(config.firstSummaryLabel + "\n" + summary);
		else if(rewardTypeSummary == 2) holder.summaryText.setText(config.secondSummaryLabel + "\n" + summary);
		else if(rewardTypeSummary == 3) holder.summaryText.setText(config.thirdSummaryLabel + "\n" + summary);
		else holder.summaryText.setText(config.defaultSummaryLabel + "\n" + summary);
		
		// ImageLoader is handed the campaign's icon URL and the holder's icon view.
		ImageLoader.loadImage(iconUrl, holder.icon, false);
		
		// Every bind is recorded, so recycle reaches each view the list has received.
		attachedViews.add(new WeakReference(view));
		
		return view;
	}
}
