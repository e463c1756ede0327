/*
 * Builds a non-cancelable AlertDialog that confirms a campaign item. The dialog holds a title from
 * AdConfig, two header lines, a message formed from the item text, a sub-message and one confirm
 * button wired to ConfirmButtonListener. The constructor only stores its inputs, and buildDialog
 * does all the view work. buildDialog stores the built dialog in the package-visible dialog field
 * and also returns it. The itemText passed in is replaced by the text of the first campaign item
 * whose key equals itemKey, when there is one.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.core.DisplaySetter;

import java.util.List;

public class ConfirmAlertBuilder {
	private Context context;
	AlertDialog dialog;
	private List items;
	private int width;
	private int itemCount;
	private String itemText;
	private String headerText;
	private String itemKey;
	private com.igaworks.adpopcorn.cores.common.AdConfig cacheManager;
	
	public ConfirmAlertBuilder(Context context, int width, com.igaworks.adpopcorn.cores.common.AdConfig cacheManager, List items,
						String itemText, String headerText, String itemKey) {
		this.context    = context;
		this.width      = width;
		this.cacheManager = cacheManager;
		this.items      = items;
		// A null list is treated as empty, so the key lookup in buildDialog runs zero times and
		// the itemText passed in is kept.
		this.itemCount  = items == null ? 0 : items.size();
		this.itemText   = itemText;
		this.headerText = headerText;
		this.itemKey    = itemKey;
	}
	
	/**
	 * Builds a centered TextView whose text is parsed as HTML, or left unset when it is null or
	 * empty. textSize is in sp and converted to pixels, so 18 with a scaled density of 2.0 gives
	 * 36 px. A maxWidth of 0 means no limit.
	 */
	private TextView createText(String text, int textSize, int maxWidth, int color, Typeface typeFace, int style, boolean isFitted, TextUtils.TruncateAt truncate) {
		TextView tView = new TextView(this.context);
    	tView.setGravity(Gravity.CENTER);
    	if(text != null && text.length() > 0)
    		tView.setText(Html.fromHtml(text));
    	tView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, this.context.getResources().getDisplayMetrics()));
    	if(maxWidth != 0) tView.setMaxWidth(maxWidth);
    	tView.setTextColor(color);
        if(typeFace == null) tView.setTypeface(Typeface.DEFAULT, style);
        else tView.setTypeface(typeFace, style);
    	tView.setTypeface(typeFace, style);
        tView.setSingleLine(isFitted);
    	tView.setEllipsize(truncate);
    	tView.setSingleLine(false);	
    	return tView;
	}
	
	public AlertDialog buildDialog() {
		LinearLayout layout = new LinearLayout(this.context);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the same pair is used throughout.
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(-1, -2);
		layout.setBackgroundColor(Color.parseColor("#e9edf0"));
		layout.setLayoutParams(lParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		View sub1 = new View(this.context);
	    // Zero-height strip whose width is the width passed to the constructor.
	    sub1.setLayoutParams(new LinearLayout.LayoutParams(this.width, 0));
	    sub1.setBackgroundColor(Color.GRAY);
	    
	    layout.addView(sub1);
	    
	    TextView dialogTitle = new TextView(this.context);
	    dialogTitle.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
	    dialogTitle.setPadding(6, 6, 6, 5);
	    dialogTitle.setText(cacheManager.campaignPopupTitle);
	    
	    dialogTitle.setTextColor(Color.parseColor("#202020"));
	    dialogTitle.setTypeface(Typeface.DEFAULT);
	    dialogTitle.setGravity(Gravity.LEFT);
	    // The size in pixels is 28 times the factor from DisplaySetter.getInverseOfScale; the
	    // button text below uses 24 the same way.
	    dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (28f * DisplaySetter.getInverseOfScale(context)));
	    
	    layout.addView(dialogTitle);
	    
	    ImageView headerBlueLine = new ImageView(this.context);
	    headerBlueLine.setLayoutParams(new LinearLayout.LayoutParams(-1, 5));
	    headerBlueLine.setBackgroundColor(Color.parseColor("#71a3f5"));
	    
	    layout.addView(headerBlueLine);
	    
	    ImageView headerGrayLine = new ImageView(this.context);
	    headerGrayLine.setLayoutParams(new LinearLayout.LayoutParams(-1, 3));
	    headerGrayLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
	    
	    layout.addView(headerGrayLine);
	    
	    // Linear search for the first item whose key equals itemKey, whose text then replaces
	    // itemText. Every element must be a CampaignItem with a non-null key, or the cast or the
	    // equals call throws.
	    for(int i = 0; i < this.itemCount; i++) {
	    	if(((com.igaworks.adpopcorn.cores.common.CampaignItem) items.get(i)).getKey().equals(itemKey)) {
		    	itemText = ((com.igaworks.adpopcorn.cores.common.CampaignItem) items.get(i)).getText();
		    	break;
	    	}
	    }
	    
	    // campaignMessageFormat receives the item text as its single argument, so "Get %s?" with
	    // "100 coins" yields "Get 100 coins?". The result is then parsed as HTML in createText.
	    TextView textView = createText(String.format(cacheManager.campaignMessageFormat, itemText), 18, 0, Color.parseColor("#41332a"), null, Typeface.NORMAL, false, TextUtils.TruncateAt.END);
	    
	    textView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2, 1));
	    textView.setGravity(Gravity.CENTER);
	    textView.setPadding(10, 0, 0, 0);
	    layout.addView(textView);
	
	    TextView textView1 = createText(cacheManager.campaignSubMessage, 11, 0, Color.parseColor("#6f3f45"), null, Typeface.NORMAL, false, TextUtils.TruncateAt.END);
	    textView1.setLayoutParams(new LinearLayout.LayoutParams(-2, -2, 1));
	    textView1.setGravity(Gravity.CENTER);
	    textView1.setPadding(10, 0, 0, 0);
	    layout.addView(textView1);
	    
	    
	    LinearLayout btnLay = new LinearLayout(this.context);
	    btnLay.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
	    btnLay.setGravity(Gravity.CENTER);
	    btnLay.setBackgroundColor(Color.WHITE);
	    Button btn = new Button(this.context);
	    
	    LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(-1, -2);
	    lParams2.setMargins(10, 10, 10, 10);
	    btn.setLayoutParams(lParams2);
	    
	    // The listener is given this builder, and the dialog field it can reach is assigned
	    // further down, before this method returns.
	    btn.setOnClickListener(new ConfirmButtonListener(this));
	    
	    btn.setClickable(true);
	    btn.setBackgroundColor(Color.parseColor("#bec3c7"));
	    
	    btn.setTextColor(Color.parseColor("#585858"));
	    btn.setGravity(Gravity.CENTER);
	    btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (24f * DisplaySetter.getInverseOfScale(context)));
	    btn.setText(cacheManager.confirmButtonText);
	    btnLay.addView(btn);
	
	    layout.addView(btnLay);

	    // create() builds the dialog without showing it.
	    dialog = new AlertDialog.Builder(this.context).create();
	
	    // Zero spacing on every side, so the layout fills the dialog frame.
	    dialog.setView(layout, 0, 0, 0, 0);
	    // Together with the next line, this stops both outside touches and the back key from
	    // dismissing the dialog.
	    dialog.setCanceledOnTouchOutside(false);
	    dialog.setCancelable(false);
	    // Transparent window background, so only the layout's own colors show.
	    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	    
		return dialog;
	}
	
}
