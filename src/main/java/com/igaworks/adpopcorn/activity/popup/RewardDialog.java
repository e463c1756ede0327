/*
 * Builds and shows a dimmed popup for a single reward offer, putting together its whole view tree
 * in code. When the dialog is created, onCreate dims the window. initThemeDrawables then works out
 * the theme, reward and text colors from AdPOPcornStyler and builds the shared drawables. Only
 * after that does createLayout read the RewardItem and AdConfig to lay out a header card, a white
 * scrolling area with two HTML sections, and a footer with the action button. The action button
 * passes clicks to the listener given to the constructor, the top-right image dismisses the
 * dialog, and onStop hands the decor view to RecycleUtils.recursiveRecycle.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.common.DisplayUtils;
import com.igaworks.adpopcorn.cores.common.ImageLoader;
import com.igaworks.adpopcorn.cores.offerlist.model.RewardItem;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class RewardDialog extends Dialog {

	private RewardItem item = null;
	private Context context;
	private AdConfig info = null;
	private StateListDrawable buttonDrawable;
	/**
	 * Built in initThemeDrawables and then attached to views by createLayout, so they stay null
	 * until onCreate runs.
	 */
	private GradientDrawable badgeDrawable, footerDrawable, buttonNormalDrawable, buttonPressedDrawable, cardDrawable;
	/**
	 * HTML bodies for the two scrolling sections. They must not be null, because createLayout
	 * calls replaceAll on them.
	 */
	private String contentHtml = "";
	private String noticeHtml = "";

	private int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * Stays 1 until initThemeDrawables reads the real value. Nearly every size in createLayout is
	 * a base unit multiplied by it.
	 */
	private double density = 1;

	/**
	 * These three are reductions in pixels that createLayout works out again from the screen size
	 * each time it runs, so the zeros set in the constructor are always overwritten.
	 */
	private int imageSizeOffset = 0;
	private int horizontalPadding = 0;
	private int verticalPadding = 0;
	private View.OnClickListener actionClickListener;

	private int themeColor, themeColorDark, rewardColor;
	/**
	 * Kept as a string starting with "#" because each use passes it to Color.parseColor.
	 */
	private String textColor;

	/**
	 * Only stores the arguments; no view is built until onCreate. screenWidth and screenHeight are
	 * compared with density-scaled sizes, so they are treated as pixels.
	 */
	public RewardDialog(Context context, int theme , int screenWidth , int screenHeight , RewardItem item , AdConfig info , View.OnClickListener actionClickListener, String contentHtml, String noticeHtml) {
		super(context, theme);
		this.context = context;

		this.item = item;

		this.contentHtml = contentHtml;
		this.noticeHtml = noticeHtml;

		this.info = info;

		this.actionClickListener = actionClickListener;

		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

		horizontalPadding = 0;
		verticalPadding = 0;
	}

	/**
	 * Returns the RewardCondition value from the JSON action config. It returns an empty string
	 * for null, empty, the text "null" in any case, a missing key, or JSON that fails to parse.
	 * For example, {"RewardCondition":"Install"} gives "Install".
	 */
	private String parseRewardCondition(String sActionConfig) {
		String result = "";

		try
		{
			if (sActionConfig != null && sActionConfig.length() > 0) {
				// The literal text "null" is treated as no config, so it is never handed to
				// JSONObject.
				if (sActionConfig.equalsIgnoreCase("null") == false) {
					JSONObject config = new JSONObject(sActionConfig);

					if (config.has("RewardCondition")) {
						result = config.getString("RewardCondition");
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any parse failure leaves the condition label blank instead of stopping the layout.
			result = "";
		}

		return result;
	}

	/**
	 * Picks each color from the styler unless it still holds its default sentinel, and uses
	 * built-in colors in that case. Reads density, then builds the card, badge, footer and
	 * two-state button drawables that createLayout uses.
	 */
	private void initThemeDrawables()
	{
		if (AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME) {
			themeColor = AdPOPcornStyler.themeStyle.themeColor;
			// Lowering only the red byte by 0x20, down to 0, gives the pressed shade, e.g.
			// 0xff80a040 becomes 0xff60a040.
			themeColorDark = themeColor - (Math.min(Color.red(themeColor), 0x20) << 16);
		} else {
			themeColor = 0xff7bb833;
			themeColorDark = 0xff609d19;
		}

		if(AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME)
		{
			rewardColor = AdPOPcornStyler.themeStyle.rewardThemeColor;
		}
		else
		{
			rewardColor = 0xfff65d01;
		}

		if(AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME)
		{
			// Integer.toHexString writes the ARGB value without a sign, so 0xff112233 becomes
			// "ff112233" and then "#ff112233".
			String strHex = Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor);
			textColor = "#" + strHex;
		}
		else
		{
			textColor = "#ff355b07";
		}

		density = DisplayUtils.getDensity(context);

		badgeDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{rewardColor, rewardColor});
		badgeDrawable.setShape(GradientDrawable.RECTANGLE);
		// The corner radius 5 and stroke width 2 are raw pixels and are not scaled by density,
		// unlike offerRadius.
		badgeDrawable.setCornerRadius(5);
		badgeDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		badgeDrawable.setStroke(2, Color.parseColor("#ffffff"));

		// At density 2 this gives 24 px, which is shared by the card, footer and button corners.
		int offerRadius = (int)(12f * density);
		cardDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{rewardColor, rewardColor});
		cardDrawable.setShape(GradientDrawable.RECTANGLE);
		// The corner radii come as four x/y pairs, starting top-left and going clockwise. The card
		// rounds only its top and the footer only its bottom, so together with the scroll area
		// between them they form one panel with rounded corners.
		cardDrawable.setCornerRadii(new float[]{offerRadius, offerRadius, offerRadius, offerRadius,
				0, 0, 0, 0});
		cardDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		footerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffffffff, 0xffffffff});
		footerDrawable.setShape(GradientDrawable.RECTANGLE);
		footerDrawable.setCornerRadii(new float[]{0, 0, 0, 0,
				offerRadius, offerRadius, offerRadius, offerRadius});
		footerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		buttonNormalDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{themeColor, themeColor});
		buttonNormalDrawable.setShape(GradientDrawable.RECTANGLE);
		buttonNormalDrawable.setCornerRadii(new float[]{offerRadius, offerRadius, offerRadius, offerRadius,
				offerRadius, offerRadius, offerRadius, offerRadius});
		buttonNormalDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		buttonPressedDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{themeColorDark, themeColorDark});
		buttonPressedDrawable.setShape(GradientDrawable.RECTANGLE);
		buttonPressedDrawable.setCornerRadii(new float[]{offerRadius, offerRadius, offerRadius, offerRadius,
				offerRadius, offerRadius, offerRadius, offerRadius});
		buttonPressedDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		buttonDrawable = new StateListDrawable();
		// A StateListDrawable uses the first state set that matches. The empty set matches every
		// state, so it has to be added after the pressed state, or the pressed color would never
		// show.
		buttonDrawable.addState(new int[]{android.R.attr.state_pressed}, buttonPressedDrawable);
		buttonDrawable.addState(new int[]{}, buttonNormalDrawable);
	}

	/**
	 * textSize is a base size that gets scaled to pixels: 32 at density 1.5 gives 48 px. A
	 * maxWidth of 0 leaves the width unlimited, and a null typeface falls back to
	 * Typeface.DEFAULT. When bold is set, the paint flag adds fake bold on top of textStyle.
	 */
	private void styleText(TextView view, String text, int textSize, int maxWidth, int color, Typeface typeface, int textStyle, boolean singleLine, TextUtils.TruncateAt truncateAt, boolean bold)
	{
		view.setText(text);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((float)textSize * DisplayUtils.getDensity(context)));
		if(maxWidth != 0)
			view.setMaxWidth(maxWidth);
		view.setTextColor(color);
		if(typeface == null)
			view.setTypeface(Typeface.DEFAULT, textStyle);
		else
			view.setTypeface(typeface, textStyle);
		view.setSingleLine(singleLine);
		view.setEllipsize(truncateAt);
		if(bold)
			view.setPaintFlags(view.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
	}

	/**
	 * Needs density and the drawables from initThemeDrawables. It returns the root view for
	 * setContentView and sets the padding fields as it goes.
	 */
	private View createLayout()
	{
		String imageUrl = item.getImageUrl();
		String subtitle = item.getTitle();
		String rewardUnitText = item.getRewardText();
		String reward_condition = parseRewardCondition(item.getActionConfig());

		int rewardType = item.getRewardType();

		// If the reward list is null, this is false, so the prefix is added.
		boolean hasSingleReward = (item.getRewardList() != null && item.getRewardList().size() == 1);

		// the prefix is left out only when there is exactly one reward entry
		if(!hasSingleReward)
		{
			rewardUnitText = info.rewardPrefix + rewardUnitText;
		}

		// Narrow screens give up 10% of their width. For example, at density 1.5 a 720 px screen
		// is under 981, so horizontalPadding is 72 and imageSizeOffset is 18. The frame is then
		// 987 - 72 = 915 px wide and the image 192 - 18 = 174 px.
		if(screenWidth < (int)(654f * density))
		{
			horizontalPadding = (int)((double)screenWidth * 0.1);
			imageSizeOffset = horizontalPadding/4;
		}
		else
		{
			horizontalPadding = 0;
			imageSizeOffset = 0;
		}

		// Short screens give up 5% of their height. For example, at density 1.5 a 1280 px screen
		// is under 1536, so verticalPadding is 64 and the scroll area is 1065 - 64 = 1001 px tall.
		if(screenHeight < (int)(1024f * density))
		{
			verticalPadding = (int)((double)screenHeight * 0.05);
		}
		else
		{
			verticalPadding = 0;
		}

		View.OnClickListener closeClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dismiss();
			}
		};

		LinearLayout rootContainer = new LinearLayout(context);
		LinearLayout.LayoutParams sLytPrm;
		rootContainer.setOrientation(LinearLayout.VERTICAL);
		sLytPrm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rootContainer.setLayoutParams(sLytPrm);
		rootContainer.setGravity(Gravity.CENTER);

		FrameLayout mainContainer = new FrameLayout(context);
		// The frame is 18 units wider than the 640-unit content column. The close image sits at
		// its top-right over the content.
		sLytPrm = new LinearLayout.LayoutParams((int)(658f * density) - horizontalPadding, LinearLayout.LayoutParams.WRAP_CONTENT);
		mainContainer.setLayoutParams(sLytPrm);

		LinearLayout contentLytContainer = new LinearLayout(context);
		FrameLayout.LayoutParams fLytPrm = new FrameLayout.LayoutParams((int)(640f * density) - horizontalPadding, LinearLayout.LayoutParams.WRAP_CONTENT);
		// SDK LEVEL 11 이상인 경우, 11 이하인 경우 적용 방법이 다름
		if(Build.VERSION.SDK_INT >= 11)
		{
			fLytPrm.leftMargin = (int)(7f * density);
			contentLytContainer.setPadding(0, 0, 0, (int)(15f * density) + verticalPadding);
		}
		else
		{
			contentLytContainer.setPadding((int)(7f * density), 0, 0, (int)(15f * density) + verticalPadding);
		}

		contentLytContainer.setLayoutParams(fLytPrm);
		contentLytContainer.setOrientation(LinearLayout.VERTICAL);
		contentLytContainer.setGravity(Gravity.CENTER);

		LinearLayout offerContainer = new LinearLayout(context);
		// The container is 190 units tall while the card is 170. The weighted dummyView above the
		// card takes the remaining 20, which pushes the card to the bottom.
		sLytPrm = new LinearLayout.LayoutParams((int)(640f * density) - horizontalPadding, (int)(190f * density));
		offerContainer.setLayoutParams(sLytPrm);
		offerContainer.setOrientation(LinearLayout.VERTICAL);

		View dummyView = new View(context);
		sLytPrm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
		dummyView.setLayoutParams(sLytPrm);

		LinearLayout offer_info = new LinearLayout(context);
		sLytPrm = new LinearLayout.LayoutParams((int)(640f * density) - horizontalPadding, (int)(170f * density));
		offer_info.setLayoutParams(sLytPrm);
		offer_info.setOrientation(LinearLayout.HORIZONTAL);
		offer_info.setGravity(Gravity.CENTER_VERTICAL);
		offer_info.setPadding((int)(24f * density), (int)(24f * density), (int)(24f * density), (int)(24f * density));
		offer_info.setBackgroundDrawable(cardDrawable);

		offerContainer.addView(dummyView);
		offerContainer.addView(offer_info);

		FrameLayout imageContainer = new FrameLayout(context);
		// A FrameLayout lets the play icon lie centered on top of the offer image.
		sLytPrm = new LinearLayout.LayoutParams((int)(128f * density) - imageSizeOffset, (int)(128f * density) - imageSizeOffset);
		sLytPrm.rightMargin = (int)(14f * density);
		imageContainer.setLayoutParams(sLytPrm);

		ImageView offer_img = new ImageView(context);
		offer_img.setLayoutParams(new FrameLayout.LayoutParams((int)(128f * density) - imageSizeOffset, (int)(128f * density) - imageSizeOffset));

		imageContainer.addView(offer_img);

		ImageView media_icon = new ImageView(context);
		fLytPrm = new FrameLayout.LayoutParams((int)(74f * density), (int)(74f * density));
		fLytPrm.gravity = Gravity.CENTER;
		media_icon.setLayoutParams(fLytPrm);

		imageContainer.addView(media_icon);

		offer_info.addView(imageContainer);

		LinearLayout texts = new LinearLayout(context);
		// A width of 0 with weight 1 makes the text column fill the width left beside the image.
		sLytPrm = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		texts.setLayoutParams(sLytPrm);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_VERTICAL);

		TextView offer_title = new TextView(context);
		sLytPrm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		offer_title.setLayoutParams(sLytPrm);
		offer_title.setTextScaleX(0.9f);
		offer_title.setSingleLine();

		LinearLayout reward_panel = new LinearLayout(context);
		sLytPrm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
		reward_panel.setLayoutParams(sLytPrm);
		reward_panel.setOrientation(LinearLayout.HORIZONTAL);

		TextView reward_condition_title = new TextView(context);
		// A weight of 1 gives the condition text the width that the fixed 142-unit badge beside it
		// leaves free.
		LinearLayout.LayoutParams lLytPrm = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		lLytPrm.gravity = Gravity.TOP | Gravity.LEFT;

		reward_condition_title.setLayoutParams(lLytPrm);
		reward_condition_title.setSingleLine();
		reward_condition_title.setTextScaleX(0.9f);

		TextView reward_unit_text = new TextView(context);
		lLytPrm = new LinearLayout.LayoutParams((int)(142f * density), (int)(64f * density));
		lLytPrm.leftMargin = (int)(5f * density);
		lLytPrm.gravity = Gravity.BOTTOM | Gravity.RIGHT;

		reward_unit_text.setLayoutParams(lLytPrm);
		reward_unit_text.setSingleLine();
		reward_unit_text.setGravity(Gravity.CENTER);
		reward_unit_text.setBackgroundDrawable(badgeDrawable);

		reward_panel.addView(reward_condition_title);
		reward_panel.addView(reward_unit_text);

		texts.addView(offer_title);
		texts.addView(reward_panel);

		offer_info.addView(texts);

		ImageView close_button = new ImageView(context);
		fLytPrm = new FrameLayout.LayoutParams((int)(56f * density), (int)(56f * density));
		fLytPrm.gravity = Gravity.RIGHT | Gravity.TOP;

		close_button.setLayoutParams(fLytPrm);
		// The PNG is loaded from the classpath again each time the layout is built.
		close_button.setBackgroundDrawable(new BitmapDrawable(loadCloseIcon()));
		close_button.setOnClickListener(closeClickListener);

		// reward type 16 shows the play icon over the offer image
		if(rewardType == 16)
		{
			media_icon.setVisibility(View.VISIBLE);
			media_icon.setImageBitmap(loadPlayIcon());
		}else{
			media_icon.setVisibility(View.GONE);
		}

		styleText(offer_title, subtitle, 32, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
		styleText(reward_condition_title, reward_condition, 24, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.MARQUEE, false);
		// A MARQUEE ellipsize scrolls only while the TextView is selected or focused, so without
		// this the condition text would just sit there cut off.
		reward_condition_title.setSelected(true);
		styleText(reward_unit_text, rewardUnitText, 26, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);

		ImageLoader.init(context);
		// init is called before loadImage each time the layout is built.
		ImageLoader.loadImage(imageUrl, offer_img, false);

		ScrollView scrollView = new ScrollView(context);
		scrollView.setLayoutParams(new LinearLayout.LayoutParams((int)(640f * density) - horizontalPadding, (int)(710f * density) - verticalPadding));
		scrollView.setBackgroundColor(Color.WHITE);

		LinearLayout infoLayout = new LinearLayout(context);
		sLytPrm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		infoLayout.setLayoutParams(sLytPrm);
		infoLayout.setVerticalScrollBarEnabled(true);

		TextView offerInfoTitle = new TextView(context);
		styleText(offerInfoTitle, info.offerInfoTitleText, 24, 0, Color.parseColor(textColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
		lLytPrm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lLytPrm.leftMargin = (int)(24f * density);
		lLytPrm.rightMargin = (int)(24f * density);
		lLytPrm.topMargin = (int)(20f * density);
		lLytPrm.bottomMargin = (int)(12f * density);

		offerInfoTitle.setLayoutParams(lLytPrm);
		infoLayout.addView(offerInfoTitle);

		TextView offerInfo = new TextView(context);
		// Html.fromHtml treats plain newlines as whitespace, so they are turned into <br> to keep
		// the line breaks.
		offerInfo.setText(Html.fromHtml(contentHtml.replaceAll("\n", "<br>")));

		lLytPrm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lLytPrm.leftMargin = (int)(24f * density);
		lLytPrm.rightMargin = (int)(24f * density);
		lLytPrm.bottomMargin = (int)(20f * density);

		offerInfo.setLayoutParams(lLytPrm);
		// Uses the same density scaling as styleText, but sets the size directly: 22 base units.
		offerInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(22f * density));
		offerInfo.setTextColor(Color.parseColor("#222c23"));

		infoLayout.addView(offerInfo);

		// A dark 1-pixel rule followed by a white one separates the offer info from the notice.
		ImageView line = new ImageView(context);
		line.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1));
		line.setBackgroundColor(Color.parseColor("#3e3f3d"));

		infoLayout.addView(line);

		ImageView line2 = new ImageView(context);
		line2.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1));
		line2.setBackgroundColor(Color.parseColor("#ffffff"));

		infoLayout.addView(line2);

		TextView noticeTitle = new TextView(context);
		styleText(noticeTitle, info.noticeTitleText, 24, 0, Color.parseColor(textColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
		lLytPrm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lLytPrm.leftMargin = (int)(24f * density);
		lLytPrm.rightMargin = (int)(24f * density);
		lLytPrm.topMargin = (int)(20f * density);
		lLytPrm.bottomMargin = (int)(12f * density);

		noticeTitle.setLayoutParams(lLytPrm);
		infoLayout.addView(noticeTitle);

		TextView notice = new TextView(context);
		notice.setText(Html.fromHtml(noticeHtml.replaceAll("\n", "<br>")));

		lLytPrm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lLytPrm.leftMargin = (int)(24f * density);
		lLytPrm.rightMargin = (int)(24f * density);

		notice.setLayoutParams(lLytPrm);
		notice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(22f * density));
		notice.setTextColor(Color.parseColor("#222c23"));

		infoLayout.addView(notice);

		scrollView.addView(infoLayout);

		LinearLayout buttonContainer = new LinearLayout(context);
		sLytPrm = new LinearLayout.LayoutParams((int)(640f * density) - horizontalPadding, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonContainer.setLayoutParams(sLytPrm);
		buttonContainer.setBackgroundDrawable(footerDrawable);
		buttonContainer.setGravity(Gravity.CENTER);

		TextView buttonText = new TextView(context);
		buttonText.setGravity(Gravity.CENTER);
		// The button also narrows by horizontalPadding, so at 915 px it stays centered at 435 - 72
		// = 363 px.
		lLytPrm = new LinearLayout.LayoutParams((int)(290f * density) - horizontalPadding, (int)(90f * density));
		lLytPrm.gravity = Gravity.CENTER;
		lLytPrm.topMargin = (int)(24f * density);
		lLytPrm.bottomMargin = (int)(24f * density);

		buttonText.setLayoutParams(lLytPrm);
		styleText(buttonText, info.actionButtonText, 38, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
		buttonText.setBackgroundDrawable(buttonDrawable);
		// This listener comes from the caller, and the dialog does not dismiss itself when the
		// action button is clicked.
		buttonText.setOnClickListener(actionClickListener);

		buttonContainer.addView(buttonText);

		// The views stack top to bottom as card, scroll area, footer. The close image is added to
		// the frame after the content, so it is drawn above it.
		contentLytContainer.addView(offerContainer);
		contentLytContainer.addView(scrollView);
		contentLytContainer.addView(buttonContainer);

		mainContainer.addView(contentLytContainer);
		mainContainer.addView(close_button);

		rootContainer.addView(mainContainer);

		return rootContainer;
	}

	/**
	 * Decodes the close PNG from classloader resources. It returns null if the resource is
	 * missing, can't be decoded or throws, and that exception is not reported.
	 */
	private Bitmap loadCloseIcon() {

		Bitmap close_image = null;
		InputStream in = null;
		try {
			in = context.getClassLoader().getResourceAsStream(
					"com/igaworks/adpopcorn/res/btn_close.png");
			close_image = BitmapFactory.decodeStream(in);
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		}

		return close_image;
	}

	/**
	 * Works the same way as loadCloseIcon, but for the play PNG shown on reward type 16.
	 */
	private Bitmap loadPlayIcon() {
		Bitmap image = null;
		InputStream in = null;
		try {
			in = context.getClassLoader().getResourceAsStream(
					"com/igaworks/adpopcorn/res/ic_play.png");
			image = BitmapFactory.decodeStream(in);

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		}

		return image;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A new LayoutParams replaces the window attributes as a whole and sets only the dim flag,
		// at half strength.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		layoutParams.dimAmount = 0.5f;
		this.getWindow().setAttributes(layoutParams);

		// Must run before createLayout, which reads density and the drawables built here.
		initThemeDrawables();

		View layout = createLayout();

		setContentView(layout);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Runs after the dialog stops and passes the whole decor view tree, including the loaded
		// bitmaps, to RecycleUtils.
		RecycleUtils.recursiveRecycle(this.getWindow().getDecorView());
	}
}
