/*
 * Supplies offer-list rows to a list view. getView takes the RewardItem at a position, creates or
 * reuses a RewardItemView, and finds its children by the numeric ids that view assigns. It then
 * fills the title, condition, type badge, reward label and completion overlay. Which label shows
 * depends on the campaign type code and on two SharedPreferences files, 'completeFlag' and
 * 'participateFlag', keyed by campaign key. Theme colors and two outlined backgrounds are resolved
 * once in the constructor and shared by every row. Each returned row is kept through a weak
 * reference for recycle; recycle must come after the last getView, since it sets that list to
 * null.
 */
package com.igaworks.adpopcorn.cores.offerlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.common.DisplayUtils;
import com.igaworks.adpopcorn.cores.common.ImageLoader;
import com.igaworks.adpopcorn.cores.offerlist.holder.ViewHolder;
import com.igaworks.adpopcorn.cores.offerlist.model.RewardItem;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class RewardListAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Raw list of RewardItem objects, read by position; a null list makes the adapter report zero
	 * rows.
	 */
	private List rewardItems;
	private AdConfig uiText;
	/**
	 * Two white rounded rectangles with a 2-pixel outline: one in the reward color for the amount
	 * label and one in the check color for the participating label. Each instance is set as the
	 * background of many rows.
	 */
	private GradientDrawable normalBackground, participateBackground;

	private String rewardColor, checkColor, textColor;
	
	/**
	 * Static, so decoded badge icons are shared by every adapter instance for the life of the
	 * process, keyed by icon type.
	 */
	private static HashMap bitmapCache = new HashMap();
	/**
	 * Gets one weak reference per getView call, including for reused rows, so the same view can
	 * appear several times.
	 */
	private List recycledViews = new ArrayList();

	public RewardListAdapter(final Context context, final int screenWidth, final int screenHeight, final List rewardItems, final AdConfig uiText) {
		this.context = context;
		this.rewardItems = rewardItems;
		this.uiText = uiText;

		// Each color falls back to a fixed string while the styler holds its default value.
		// Otherwise the int becomes '#' plus its hex digits, ready for Color.parseColor.
		rewardColor = AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME ? "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardThemeColor) : "#ffeb4f23"; 
		checkColor = AdPOPcornStyler.themeStyle.rewardCheckThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_CHECK_THEME ? "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardCheckThemeColor) : "#ff007aff"; 
		textColor = AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME ? "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor) : "#ff355b07";
		
		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
		normalBackground.setShape(GradientDrawable.RECTANGLE);
		normalBackground.setCornerRadius(5);
		normalBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		normalBackground.setStroke(2, Color.parseColor( rewardColor ));
		
		participateBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
		participateBackground.setShape(GradientDrawable.RECTANGLE);
		participateBackground.setCornerRadius(5);
		participateBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		participateBackground.setStroke(2, Color.parseColor( checkColor ));
	}
	
	/**
	 * Returns the badge bitmap for an icon type, decoding a classpath resource on first use and
	 * caching it. Only type 1 has a resource path. A failed decode is returned as null and not
	 * cached, so it is tried again on the next call.
	 */
	private Bitmap loadIcon(int referralType) {
		String resourcePath = "";
		
		if(bitmapCache.containsKey(referralType)) {
			return (Bitmap)bitmapCache.get(referralType);
		}
				
		// only icon type 1 (play) is bundled
		if( referralType == 1) {
			resourcePath = "com/igaworks/adpopcorn/res/ic_play.png";
		}
		
		// Read through the context's class loader, so the image must be packaged as a Java
		// resource rather than an Android resource.
		InputStream is = context.getClassLoader().getResourceAsStream(resourcePath);
	        	
		Bitmap bc = BitmapFactory.decodeStream(is);
		
		if(is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if(bc != null) {
			bitmapCache.put(referralType, bc);
		}
		
		return bc;
	}
	
	/**
	 * Pulls the RewardCondition field out of a JSON string. Null, empty, the literal text 'null'
	 * in any case, a missing field or unparsable JSON all give an empty string, so a reused row's
	 * condition line is blanked rather than left with old text.
	 */
	private String parseRewardCondition(String rewardConditionStr){
		try{
			if( rewardConditionStr != null && rewardConditionStr.length() > 0 ){
				
				if(rewardConditionStr.equalsIgnoreCase("null")) return "";
				
				JSONObject obj = new JSONObject(rewardConditionStr);
				if (obj.has("RewardCondition")) {
					return obj.getString("RewardCondition");
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return "";
	}
	
	/**
	 * Applies text and look in one call. fontSizeDp is multiplied by the display scale and set in
	 * pixels, so 32 at scale 1.5 gives 48 px. A width of 0 leaves the max width untouched, and a
	 * null font means the default typeface.
	 */
	private void styleText(TextView target, String text, int fontSizeDp, int width, int color, Typeface font, int style, boolean singleLine, TextUtils.TruncateAt ellipsize, boolean bold) {
		target.setText(text);
		target.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)( fontSizeDp * DisplayUtils.getDisplayScale(context) ));
		
		if( width != 0 )
			target.setMaxWidth( width );

		target.setTextColor( color );
		
		if( font == null ) {
			target.setTypeface(Typeface.DEFAULT, style);

		} else {
			target.setTypeface(font, style);

		}
		
		target.setSingleLine( singleLine );
		target.setEllipsize( ellipsize );
		
		// The fake-bold flag is only ever added here, never removed. In getView each TextView
		// always gets the same bold value (title true, condition false, reward label true), so
		// reused rows do not mix states.
		if( bold ) {
			target.setPaintFlags( target.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG );
		}
	}
	
	/**
	 * Hands each still-referenced view tree to RecycleUtils, then drops the list; any exception is
	 * swallowed.
	 */
	public void recycle() {
		try {
			if(recycledViews != null) {	
				for(Iterator iterator = recycledViews.iterator(); iterator.hasNext(); ) {
					// get() returns null once the view has been collected, and that null is passed
					// on as is.
					View view = (View)((WeakReference)iterator.next()).get();
		        	RecycleUtils.recursiveRecycle(view);
	
				}
				recycledViews.clear();
				recycledViews = null;
			}
		} catch(Exception e) {
			
		}
		
	}
	
	@Override
	public int getCount() {
		return rewardItems == null ? 0 : rewardItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Everything is read from the item before any view work; the condition goes through
		// parseRewardCondition, so it is never null.
		RewardItem rewardItem = ((RewardItem) rewardItems.get(position));
		String device_iconImg = rewardItem.getIconUrl();
		String _sTitle = rewardItem.getTitle();
		String _sEarnedReward = rewardItem.getEarnedReward();
		int _type = rewardItem.getTypeCode();
		String offerWallId = rewardItem.getCampaignKey();
		String rewardConditionStr = parseRewardCondition( rewardItem.getRewardCondition() );
		// A campaign counts as a big reward unless it has exactly one item, so both a null list
		// and an empty list choose the prefixed reward label below.
		boolean isBigReward = (rewardItem.getItems() != null && rewardItem.getItems().size() == 1) ? false : true;
		
		ViewHolder holder = null;
		
		// A new row has its children looked up once by id and cached in a ViewHolder on its tag; a
		// reused row gets the holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = RewardItemView.create( context );
			holder.itemLayout = (LinearLayout) convertView.findViewById(0);
			holder.iconImage = (ImageView) convertView.findViewById(1);
			holder.typeImage = (ImageView) convertView.findViewById(2);
			holder.textLayout = (LinearLayout) convertView.findViewById(3);
			holder.titleText = (TextView) convertView.findViewById(4);
			holder.conditionText = (TextView) convertView.findViewById(5);
			holder.rewardLayout = (LinearLayout) convertView.findViewById(6);
			holder.rewardText = (TextView) convertView.findViewById(7);
			holder.completeLayout = (LinearLayout) convertView.findViewById(8);
			
			holder.itemView = convertView;
			holder.position = position;
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each part below sets visibility, text and background explicitly, because a reused row
		// still carries the previous item's state.
		boolean completeFlagResult = false;
		SharedPreferences completePreferences = context.getSharedPreferences(
				"completeFlag", 0);
		
		// A true entry for this campaign key covers the row with a translucent gray overlay, and
		// it also keeps the participating label from showing below.
		if (completePreferences.getBoolean(offerWallId, false)) {
			holder.completeLayout.setBackgroundColor( Color.parseColor("#b3d9d9d9") );
			holder.completeLayout.setVisibility(View.VISIBLE);
			completeFlagResult = true;
		} else {
			holder.completeLayout.setVisibility(View.GONE);
		}

		boolean flag = false;
		String participateText = "";
		
		holder.textLayout.setBackgroundColor( Color.TRANSPARENT );

		holder.itemLayout.setBackgroundColor( Color.parseColor("#ffffff") );

		styleText(holder.titleText, _sTitle, 32, 0, Color.parseColor( textColor ), null, 0, true, TextUtils.TruncateAt.END, true);
		styleText(holder.conditionText, rewardConditionStr, 24, 0, Color.parseColor( "#444848" ), null, 0, true, TextUtils.TruncateAt.END, false);

		// Type 16 is the only type that shows the badge, which it loads as icon type 1.
		if( _type == 16 ) {
			holder.typeImage.setVisibility(View.VISIBLE);
			holder.typeImage.setImageBitmap( loadIcon(1) );
			
		} else {
			holder.typeImage.setVisibility(View.GONE);

		}	

		// types 3 and 4 show the participating text, 7 and 9 the action text
		switch (_type) {
			case 4:{
				SharedPreferences preferences = context.getSharedPreferences(
						"participateFlag", 0);
				if (preferences.getBoolean(offerWallId, false)) {
					flag = true;
					participateText = uiText.participatingText;
				}
			} break;
			
			case 3:{
				SharedPreferences participatePreferences = context.getSharedPreferences(
						"participateFlag", 0);

				if (participatePreferences.getBoolean(offerWallId, false)) {
					flag = true;
					participateText = uiText.participatingText;
				}
			} break;
				
			case 7:
			case 9: {
				SharedPreferences preferences = context.getSharedPreferences(
						"participateFlag", 0);
				if (preferences.getBoolean(offerWallId, false)) {
					flag = true;
					participateText = uiText.actionParticipatingText;
				}
			} break;

			// Every other type never gets a participating label, whatever participateFlag holds.
			default:
				break;
			
		}
		
		// The participating label wins only for an uncompleted campaign; otherwise the reward
		// amount shows with the normal outline.
		if (flag && !completeFlagResult) {
			// The text is padded with a space on each side and may wrap, since single line is
			// false here.
			styleText(holder.rewardText," " + participateText + " ", 26, 0, Color.parseColor(checkColor), null, 0, false, TextUtils.TruncateAt.END, true);
			holder.rewardText.setBackgroundDrawable( participateBackground );
		
		} else {
			// The font shrinks with length to fit the 142-unit box: 9 or more characters give 20,
			// 8 give 22, and 7 or fewer keep 24. For example, a prefix and amount totalling 8
			// characters are set to 22.
			if( isBigReward ) {
				String showMoney = uiText.rewardPrefix + _sEarnedReward;
				
				styleText(holder.rewardText, showMoney, 24, 0, Color.parseColor(rewardColor), null, 0, true, TextUtils.TruncateAt.END, true);
				
				if(showMoney != null && showMoney.length() >= 9)
					holder.rewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)( 20 * DisplayUtils.getDisplayScale(context) ));
				else if(showMoney != null && showMoney.length() > 7)
					holder.rewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)( 22 * DisplayUtils.getDisplayScale(context) ));
				
			} else {
				// A single-item campaign shows only the earned reward. It starts at 26, dropping
				// to 24 at 8 characters and to 20 at 9 or more.
				styleText(holder.rewardText, _sEarnedReward, 26, 0, Color.parseColor(rewardColor), null, 0, false, TextUtils.TruncateAt.END, true);

				if(_sEarnedReward != null && _sEarnedReward.length() >= 9)
					holder.rewardText.setTextSize( TypedValue.COMPLEX_UNIT_PX, (int)( 20 * DisplayUtils.getDisplayScale(context) ) );
				else if(_sEarnedReward != null && _sEarnedReward.length() > 7)
					holder.rewardText.setTextSize( TypedValue.COMPLEX_UNIT_PX, (int)( 24 * DisplayUtils.getDisplayScale(context) ) );
			}

			holder.rewardText.setBackgroundDrawable( normalBackground );
			
		}

		// The icon is requested on every call, new row or reused, so a reused row gets the current
		// item's URL.
		ImageLoader.loadImage(device_iconImg, holder.iconImage, false);
		
		// Added on every call, so recycle later reaches every row handed out.
		recycledViews.add( new WeakReference(convertView) );
		
		return convertView;
	}
	
}
