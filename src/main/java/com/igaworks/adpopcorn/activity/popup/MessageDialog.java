/*
 * Themed dialog with a title bar, a scrollable message and one, two or three buttons, each with a
 * click listener from the caller. Each constructor sets 40 percent background dimming and records
 * the button count. onCreate first runs applyTheme, which reads the theme and reward colors from
 * AdPOPcornStyler and builds the drawables. It then runs buildLayout, which uses those drawables
 * and the density scale. With a link listener, part of the message becomes a clickable
 * MessageLinkSpan. After layout, ScrollHeightAdjuster reads the density and sideInset fields to
 * cap the message area's height.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.igaworks.adpopcorn.style.AdPOPcornStyler;

public class MessageDialog extends Dialog {

	/**
	 * 1, 2 or 3, set by whichever constructor ran; it decides which buttons are added and how the
	 * first one is sized.
	 */
	private int buttonCount;
	private String title, message, button1Text, button2Text, button3Text;
	private View.OnClickListener button1Listener, button2Listener, button3Listener;
	private boolean fullWidth;
	private Context context;
	private GradientDrawable titleBackground, bodyBackground, buttonNormal, buttonPressed, borderDrawable;
	private StateListDrawable button1Drawable, button2Drawable, button3Drawable;
	private int themeColor, pressedThemeColor, rewardColor, screenWidth;
	double density;
	private com.igaworks.adpopcorn.cores.common.AdConfig styleManager;
	/**
	 * When non-null, buildLayout turns part of the message into a MessageLinkSpan; null leaves the
	 * message as plain text.
	 */
	View.OnClickListener listener = null;
	
	/**
	 * Three-button form; the buttons appear as 1, 3, 2 from left to right.
	 */
	public MessageDialog(Context context, int theme, String title, String message, String button1Text,
					     View.OnClickListener button1Listener, String button2Text, View.OnClickListener button2Listener, String button3Text,
					     View.OnClickListener button3Listener, boolean fullWidth, View.OnClickListener listener) {
		super(context, theme);
	
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();  
	    lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;  
	    lpWindow.dimAmount = 0.4f;
	    this.getWindow().setAttributes(lpWindow);  
		
		this.context 			   = context;
		this.button1Listener 	   = button1Listener; 
		this.button2Listener 	   = button2Listener; 
		this.button3Listener 	   = button3Listener; 
		this.fullWidth    		   = fullWidth; 
		this.title           	   = title; 
		this.message         	   = message; 
		this.button1Text     	   = button1Text; 
		this.button2Text     	   = button2Text; 
		this.button3Text     	   = button3Text; 
		this.buttonCount           = 3;   
		this.listener = listener;
	}
	
	/**
	 * Two-button form; the third button's text and listener stay null, and that button is built
	 * but never added.
	 */
	public MessageDialog(Context context, int theme, String title, String message, String button1Text,
			  			 View.OnClickListener button1Listener, String button2Text, View.OnClickListener button2Listener,
			  			 boolean fullWidth, View.OnClickListener listener) {
		super(context, theme);
	
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();  
	    lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;  
	    lpWindow.dimAmount = 0.4f;
	    this.getWindow().setAttributes(lpWindow);  
		
		this.context 			   = context;
		this.button1Listener 	   = button1Listener; 
		this.button2Listener 	   = button2Listener; 
		this.fullWidth    		   = fullWidth; 
		this.title           	   = title; 
		this.message         	   = message; 
		this.button1Text     	   = button1Text; 
		this.button2Text     	   = button2Text;
		this.buttonCount           = 2; 
		this.listener = listener;
	}
	
	/**
	 * One-button form; the single button is centered at half the content width.
	 */
	public MessageDialog(Context context, int theme, String title, String message, String button1Text,
			  			 View.OnClickListener button1Listener, boolean fullWidth, View.OnClickListener listener) {
		super(context, theme);
	
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();  
	    lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;  
	    lpWindow.dimAmount = 0.4f;
	    this.getWindow().setAttributes(lpWindow);  
		
		this.context 			   = context;
		this.button1Listener 	   = button1Listener;  
		this.fullWidth    		   = fullWidth; 
		this.title           	   = title; 
		this.message         	   = message; 
		this.button1Text     	   = button1Text; 
		this.buttonCount           = 1;
		this.listener = listener;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // applyTheme has to run before buildLayout, because it sets density and the drawables that
        // the layout uses.
        applyTheme();

        setContentView(buildLayout());

    }
    
    private void applyTheme() {
    	styleManager = com.igaworks.adpopcorn.cores.common.AdConfig.getInstance(context);
    	styleManager.initialize();
    	
    	// A custom theme color counts as set when it differs from DEFAULT_THEME; otherwise fixed
    	// normal and pressed colors are used.
    	if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME) {
    		themeColor = AdPOPcornStyler.themeStyle.themeColor;
    		// Subtracts 0x20 from the red channel only, down to 0, so 0xff7bb833 becomes 0xff5bb833.
    		pressedThemeColor =	themeColor - (Math.min(Color.red(themeColor), 0x20) << 16);
    	} else {
    		themeColor = 0xff7bb833;
    		pressedThemeColor =	0xff609d19;
    	}
    	
    	// The reward color fills the title bar; DEFAULT_REWARD_THEME selects the fixed fallback.
    	if(AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME)
    		rewardColor = AdPOPcornStyler.themeStyle.rewardThemeColor;
    	else 
    		rewardColor = 0xfff65d01;
    	
    	// Scale factor used for every size in buildLayout; for example, the base width of 658
    	// becomes 329 px at a scale of 0.5.
    	density = com.igaworks.adpopcorn.cores.common.DisplayUtils.getScale(context);
    	   	    	
    	borderDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {rewardColor, rewardColor});
    	borderDrawable.setShape(GradientDrawable.RECTANGLE);
    	borderDrawable.setCornerRadius(5.0f);
    	borderDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    	borderDrawable.setStroke(2, Color.parseColor("#ffffff"));
    	
    	// 12 base units truncated to whole pixels, so 18 at a scale of 1.5.
    	int gradientRadius = (int) (12.0 * density);
    	
    	titleBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {rewardColor, rewardColor});
    	titleBackground.setShape(GradientDrawable.RECTANGLE);
    	// Radii pairs run top-left, top-right, bottom-right, bottom-left. The title rounds only
    	// its top corners, and bodyBackground below rounds only its bottom ones for the button
    	// row. The square white message area sits between them.
    	titleBackground.setCornerRadii(new float[]{gradientRadius, gradientRadius, gradientRadius, gradientRadius, 0, 0, 0, 0});
    	titleBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    	
    	bodyBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {0xffffffff, 0xffffffff});
    	bodyBackground.setShape(GradientDrawable.RECTANGLE);
    	bodyBackground.setCornerRadii(new float[]{0, 0, 0, 0, gradientRadius, gradientRadius, gradientRadius, gradientRadius});
    	bodyBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    	
    	buttonNormal = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {themeColor, themeColor});
    	buttonNormal.setShape(GradientDrawable.RECTANGLE);
    	buttonNormal.setCornerRadii(new float[]{gradientRadius, gradientRadius, gradientRadius, gradientRadius, gradientRadius, gradientRadius, gradientRadius, gradientRadius});
    	buttonNormal.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    	
    	buttonPressed = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {pressedThemeColor, pressedThemeColor});
    	buttonPressed.setShape(GradientDrawable.RECTANGLE);
    	buttonPressed.setCornerRadii(new float[]{gradientRadius, gradientRadius, gradientRadius, gradientRadius, gradientRadius, gradientRadius, gradientRadius, gradientRadius});
    	buttonPressed.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    	
    	// The pressed entry is added first because a StateListDrawable uses the first state set
    	// that matches, and the empty set matches every state.
    	button1Drawable = new StateListDrawable();
    	button1Drawable.addState(new int[]{android.R.attr.state_pressed}, buttonPressed); 
    	button1Drawable.addState(new int[]{}, buttonNormal);
    	
    	button2Drawable = new StateListDrawable();
    	button2Drawable.addState(new int[]{android.R.attr.state_pressed}, buttonPressed); 
    	button2Drawable.addState(new int[]{}, buttonNormal);
    	
    	button3Drawable = new StateListDrawable();
    	button3Drawable.addState(new int[]{android.R.attr.state_pressed}, buttonPressed); 
    	button3Drawable.addState(new int[]{}, buttonNormal);
	}
    
    /**
     * Fills in an existing TextView. textSize is in base units times the scale, truncated, so 34
     * at a scale of 1.5 gives 51 px. A maxWidth of 0 means no limit, and a null typeFace means the
     * default. isBold adds fake bold through the paint flags.
     */
    private void styleText(TextView tView, String text, int textSize, int maxWidth, int color, Typeface typeFace, int style, boolean isFitted, TextUtils.TruncateAt truncate, boolean isBold ) {
    	
    	tView.setText(text);
    	tView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (textSize * com.igaworks.adpopcorn.cores.common.DisplayUtils.getScale(context)));
    	if(maxWidth != 0) tView.setMaxWidth(maxWidth);
    	tView.setTextColor(color);
    	if(typeFace == null) tView.setTypeface(Typeface.DEFAULT, style);
    	else tView.setTypeface(typeFace, style);
    	tView.setEllipsize(truncate);
    	if(isBold) tView.setPaintFlags(tView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
    	
    }
    
    /**
     * Pixels taken off every content width on narrow screens; it is set in buildLayout and read
     * later by ScrollHeightAdjuster.
     */
    int sideInset;
    
    private View buildLayout() {
	
    	// Raw width of the default display in pixels.
    	screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    	
    	// Unless fullWidth is set, a screen narrower than 654 base units trims 10 percent of the
    	// screen width from each width below. For example, 600 px at a scale of 1.0 gives a
    	// sideInset of 60, an outer width of 598 and a content width of 580.
    	if(!fullWidth && screenWidth < (int) (654 * density))
    		sideInset = (int) (screenWidth * 0.1);
    	else sideInset = 0;
    	
    	LinearLayout.LayoutParams parentWith = new LinearLayout.LayoutParams((int) (658 * density) - sideInset, -2);
    	
    	LinearLayout parent = new LinearLayout(context);
    	parent.setOrientation(LinearLayout.VERTICAL);
    	parent.setLayoutParams(parentWith);
    	parent.setGravity(Gravity.CENTER);
    	  
    	TextView titleView = new TextView(context);
    	titleView.setLayoutParams(new LinearLayout.LayoutParams((int) (640 * density) - sideInset, (int) (90 * density)));
    	titleView.setBackgroundDrawable(titleBackground);
    	titleView.setGravity(Gravity.CENTER);
    	
    	// Title text is 40 base units, bold and white on the reward color.
    	styleText(titleView, title, 40, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
    	
    	parent.addView(titleView);
    	
    	ScrollView scrollView = new ScrollView(context);
    	scrollView.setBackgroundColor(Color.parseColor("#ffffff"));
    	// Height starts as wrap-content; ScrollHeightAdjuster may cap it after layout.
    	scrollView.setLayoutParams(new LinearLayout.LayoutParams((int) (640 * density) - sideInset, LinearLayout.LayoutParams.WRAP_CONTENT));
    	
    	TextView messageView = new TextView(context);
    	messageView.setLayoutParams(new LinearLayout.LayoutParams((int) (640 * density) - sideInset, LinearLayout.LayoutParams.WRAP_CONTENT));
    	messageView.setPadding((int) (24 * density), (int) (30 * density), (int) (24 * density), (int) (6 * density));
    	messageView.setBackgroundColor(Color.parseColor("#ffffff"));
    	
    	if(listener != null) {
			// styleText still sets size and color here; the text it sets is then replaced by a
			// spannable copy.
			styleText(messageView, message, 30, 0, Color.parseColor("#000000"), null, Typeface.NORMAL, false, null, false);
			// the text between the first "[" and the last "]" becomes a clickable link
			SpannableString messageTemp = new SpannableString(message);
			// For "Read [terms] now" the span covers index 6 up to 11, so "terms" is the link and
			// the brackets stay visible. The message must be non-null and hold a "]" at or after
			// the position just past the first "[", or setSpan throws. A message without "["
			// starts the span at 0.
			messageTemp.setSpan(new MessageLinkSpan(this), messageTemp.toString().indexOf("[")+ 1, messageTemp.toString().lastIndexOf("]"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			messageView.setText(messageTemp, BufferType.SPANNABLE);
			// LinkMovementMethod is what delivers clicks to the span.
			messageView.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
	    	styleText(messageView, message, 30, 0, Color.parseColor("#000000"), null, Typeface.NORMAL, false, null, false);
		}
    	
    	scrollView.addView(messageView);
    	// Posted so it runs after layout, once the message height is known.
    	scrollView.post(new ScrollHeightAdjuster(this, messageView, scrollView));
    	parent.addView(scrollView);
    	
    	LinearLayout.LayoutParams viewWidth;
    	
    	LinearLayout optionsView = new LinearLayout(context);
    	LinearLayout.LayoutParams optionsViewParams = new LinearLayout.LayoutParams((int) (640 * density) - sideInset, -2);
    	optionsView.setPadding(0, (int) (24 * density), 0, (int) (24 * density));
    	optionsView.setLayoutParams(optionsViewParams);
    	optionsView.setOrientation(LinearLayout.HORIZONTAL);
    	optionsView.setBackgroundDrawable(bodyBackground);
    	optionsView.setGravity(Gravity.CENTER);
    	
    	//#1
		TextView button1View = new TextView(context);
    	button1View.setGravity(Gravity.CENTER);		    		
    	// With one button it gets a fixed half width and is centered. With two or three, each
    	// button has zero width and weight 1, so they split the space left after margins evenly.
    	if(buttonCount == 1) viewWidth = new LinearLayout.LayoutParams((int) ((640 * density) - sideInset)/2, (int) (80 * density));
    	else viewWidth = new LinearLayout.LayoutParams(0, (int) (80 * density), 1);
    	viewWidth.gravity = Gravity.CENTER;
    	// Only button 1 gets a left margin. With several buttons, the row therefore has 20 units
    	// at each end and between each pair of neighbors.
    	viewWidth.rightMargin = (int) (20 * density);
    	viewWidth.leftMargin = (int) (20 * density);
    	button1View.setLayoutParams(viewWidth);	
    	
    	styleText(button1View, button1Text, 34, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
    	
    	button1View.setBackgroundDrawable(button1Drawable);
    	button1View.setOnClickListener(button1Listener);
    	
    	//#2
		TextView button2View = new TextView(context);
    	button2View.setGravity(Gravity.CENTER);
    	viewWidth = new LinearLayout.LayoutParams(0, (int) (80 * density), 1.0f);
    	viewWidth.gravity = Gravity.CENTER;
    	viewWidth.rightMargin = (int) (20 * density);
    	button2View.setLayoutParams(viewWidth);	
    	
    	styleText(button2View, button2Text, 34, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
    	
    	button2View.setBackgroundDrawable(button2Drawable);
    	button2View.setOnClickListener(button2Listener);
    	
    	//#3
		TextView button3View = new TextView(context);
    	button3View.setGravity(Gravity.CENTER);
    	viewWidth = new LinearLayout.LayoutParams(0, (int) (80 * density), 1.0f);
    	viewWidth.gravity = Gravity.CENTER;
    	viewWidth.rightMargin = (int) (20 * density);
    	button3View.setLayoutParams(viewWidth);	
    	
    	styleText(button3View, button3Text, 34, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
    	
    	button3View.setBackgroundDrawable(button3Drawable);
    	button3View.setOnClickListener(button3Listener);
    	
    	// Three buttons are added as 1, 3, 2, so button 2 ends up at the right end; any count
    	// other than 1 or 2 takes this last branch.
    	if(buttonCount == 1) {
    		optionsView.addView(button1View);
    	} else if(buttonCount == 2) {
    		optionsView.addView(button1View);
    		optionsView.addView(button2View);
    	} else {
    		optionsView.addView(button1View);
    		optionsView.addView(button3View);
    		optionsView.addView(button2View);
    	}
    	
    	parent.addView(optionsView);
    	
    	return parent;
    }
    
}
