/*
 * Supplies the rows of an Android list of button offers. getView casts each list element to
 * ButtonOffer and builds a row through ActionRowView.create the first time; after that it reuses
 * the recycled row and fills its title, subtitle, reward and action labels. The row's child views
 * are found once, by the ID constants ActionRowView assigns, and kept in an ActionRowHolder stored
 * as the view's tag, so reuse skips the lookups. Colours are read from AdPOPcornStyler.themeStyle
 * once, in the constructor, and the two border drawables built there are shared by every row.
 */
package com.igaworks.adpopcorn.cores.offerlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.common.DisplayUtils;
import com.igaworks.adpopcorn.cores.offerlist.model.ButtonOffer;
import com.igaworks.adpopcorn.cores.offerlist.holder.ActionRowHolder;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import java.util.List;

public class ActionListAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Raw list read by position; every element must be a ButtonOffer, or getView throws
	 * ClassCastException. A null list reports zero rows.
	 */
	private List items;
	private AdConfig texts;
	private GradientDrawable  border, border_inactive;
	private String rewardColor, titleColor;
	
	
	public ActionListAdapter(Context context, List items, AdConfig texts) {
		
		this.context = context;
		this.items = items;
		this.texts = texts;
		
		// The theme's text colour is turned into a string for Color.parseColor, so 0xff112233
		// becomes "#ff112233". When it equals the default constant, a fixed colour is used
		// instead.
		titleColor = AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME ? "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor) : "#ff355b07";
		rewardColor = AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME ? "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardThemeColor) :"#ffeb4f23";
		// The inactive and active borders differ only in stroke colour; both are white rounded
		// rectangles with a 2-pixel stroke and radius 5.
		border_inactive = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
		border_inactive.setShape(GradientDrawable.RECTANGLE);
		border_inactive.setCornerRadius(5f);
		border_inactive.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		border_inactive.setStroke(2, Color.parseColor("#939394"));
		
		border = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
		border.setShape(GradientDrawable.RECTANGLE);
		border.setCornerRadius(5f);
		border.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		border.setStroke(2, Color.parseColor("#007aff"));
	}

	private void bindText(TextView lbl, String txt, int fontSize,
			int color, Typeface face, int style, boolean singleline,
			TruncateAt ellipsize, boolean bold) {
		lbl.setText(txt);
		// Size is in raw pixels, scaled by the display factor and truncated: 32 at a factor of 1.5
		// gives 48 px.
		lbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (fontSize * DisplayUtils.getScaleFactor(context)));
		lbl.setTextColor(color);
		
		// A null face falls back to the default typeface with the requested style.
		if (face == null){
			lbl.setTypeface(Typeface.DEFAULT, style);
		}
		else{
			lbl.setTypeface(face, style);
		}
		
		lbl.setSingleLine(singleline);
		lbl.setEllipsize(ellipsize);
		
		// This only adds the fake-bold flag; passing false leaves the label's existing flags
		// unchanged.
		if (bold){
			lbl.setPaintFlags(lbl.getPaintFlags()
					| Paint.FAKE_BOLD_TEXT_FLAG);
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The offer is read before the recycling branch because ActionRowView.create takes it as
		// an argument.
		ButtonOffer buttonOffer = (ButtonOffer) items.get(position);
		
		View v = null;
		ActionRowHolder holder = null;
	
		
		String title = buttonOffer.getTitle();
		String subtitle = buttonOffer.getSubtitle();
		String reward = buttonOffer.getReward();
		String state = buttonOffer.getState();
		
		// ActionRowView builds the same layout for every offer, so a recycled row can be rebound
		// to any position using only its tag holder.
		if(convertView == null){
				holder = new ActionRowHolder();
				v = ActionRowView.create(context, buttonOffer, texts);
				holder.container = (LinearLayout) v.findViewById(ActionRowView.IDC_LL_BG);
				holder.title = (TextView) v.findViewById(ActionRowView.IDC_LABEL_TITLE);
				holder.subtitle = (TextView) v.findViewById(ActionRowView.IDC_LABEL_SUBTITLE);
				holder.reward = (TextView) v.findViewById(ActionRowView.IDC_LABEL_REWARD);
				holder.action = (TextView) v.findViewById(ActionRowView.IDC_BTN_ACTION);
				holder.view = v;
				holder.position = position;
				v.setTag(holder);
		}
		else{
			v = convertView;
			holder = (ActionRowHolder) v.getTag();
		}
		
		// The background is reset on every bind so that a recycled row always shows white.
		holder.container.setBackgroundColor(Color.parseColor("#ffffff"));
		
		bindText(holder.title, title, 32,
				Color.parseColor(titleColor), null, Typeface.NORMAL, true,
				TruncateAt.END, true);
		
		
		
		// State "1" selects the active button text and border, and any other value selects the
		// inactive ones. A null state throws here. Subtitle and reward are bound the same way in
		// both branches.
		if(state.equals("1")){
			
			bindText(holder.subtitle, subtitle, 24, Color.parseColor("#222c23"), null, Typeface.NORMAL, true, TruncateAt.END, false);
			bindText(holder.reward, "+ "+ reward, 26,
					Color.parseColor(rewardColor), null, Typeface.NORMAL, true,
					TruncateAt.END, true);
			bindText(holder.action, texts.activeButtonText, 26,
					Color.parseColor("#007aff"), null,
					Typeface.NORMAL, true, TruncateAt.END, true);
			// The same drawable instance is set on every active row's action label.
			holder.action.setBackgroundDrawable(border);
			
		}
		else{
			
			bindText(holder.subtitle, subtitle, 24, Color.parseColor("#222c23"), null, Typeface.NORMAL, true, TruncateAt.END, false);
			bindText(holder.reward, "+ "+ reward, 26,
					Color.parseColor(rewardColor), null, Typeface.NORMAL, true,
					TruncateAt.END, true);
			bindText(holder.action, texts.inactiveButtonText, 26,
					Color.parseColor("#939394"), null,
					Typeface.NORMAL, true, TruncateAt.END, true);
			holder.action.setBackgroundDrawable(border_inactive);
			
		}
		
		
		return v;
	}

	
}
