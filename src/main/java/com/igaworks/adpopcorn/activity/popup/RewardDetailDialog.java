/*
 * Builds a modal dialog in code that shows the details of one reward offer. A header bar in the
 * reward color holds the app icon, the app name, the reward condition and a reward badge. Below
 * it, a white scroll area holds the description and notice text, and a footer holds the confirm
 * button, with a close icon laid over the top-right corner. onCreate dims the window behind, then
 * runs applyTheme and only then buildLayout, because buildLayout reads the scale and every
 * background drawable that applyTheme fills in. onStop passes the decor view tree to RecycleUtils.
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
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

public class RewardDetailDialog extends Dialog {

	/**
	 * Used to create every view, to look up the display scale, to start the image loader and to
	 * supply the class loader that reads the bundled icons.
	 */
	private Context context;

	/**
	 * The constructor replaces both initial values with the caller's strings. buildLayout turns
	 * each newline into <br> and renders the text as HTML.
	 */
	private String descriptionText = "";
	private String noticeText = "";

	private RewardItem item;
	private AdConfig config;
	private View.OnClickListener clickListener;

	/**
	 * Of the two sizes, only height is read: buildLayout compares it with the scaled threshold to
	 * decide compactOffset.
	 */
	private int width;
	private int height;

	/**
	 * Display scale factor, set in applyTheme. Every size in buildLayout is a design pixel value
	 * multiplied by it, so it must be set before the layout is built.
	 */
	private double scale;

	private int themeColor;
	private int darkThemeColor;
	private int rewardColor;
	/**
	 * Held as a "#rrggbb"-style string rather than an int because buildLayout passes it to
	 * Color.parseColor for the two section titles.
	 */
	private String textColor;

	/**
	 * Equals 10% of height when height is below 654 scaled px, otherwise 0. Heights subtract all,
	 * half or a quarter of it, so small screens get a shorter dialog.
	 */
	private int compactOffset;
	private int marginAdjust;

	/**
	 * Built once in applyTheme. The badge and the info bar use the reward color, the footer is
	 * white with rounded bottom corners, and the two button shapes use the theme color and its
	 * darker shade.
	 */
	private GradientDrawable badgeBackground, infoBackground, footerBackground, normalButtonBackground, pressedButtonBackground;
	/**
	 * Wraps the two button shapes so the confirm button darkens while pressed.
	 */
	private StateListDrawable buttonStateDrawable;

	public RewardDetailDialog(Context context, int theme,
			int width, int height,
			RewardItem item,
			AdConfig config,
			View.OnClickListener clickListener,
			String description,
			String noticText) {

		// Only stores the arguments; no view exists until onCreate runs.
		super(context, theme);
		this.context = context;
		this.item = item;
		this.descriptionText = description;
		this.noticeText = noticText;
		this.config = config;
		this.clickListener = clickListener;
		this.width = width;
		this.height = height;
		this.marginAdjust = 0;
		this.compactOffset = 0;
	}

	/**
	 * Parses the campaign data as a JSON object and returns its "RewardCondition" string. For
	 * example, {"RewardCondition":"Install"} gives "Install". A null or empty input, the literal
	 * text "null" in any case, a missing key or a parse error all return "", which leaves the
	 * condition line blank.
	 */
	private String extractRewardCondition(String raw) {
		try {
			if (raw == null || raw.length() <= 0 || raw.equalsIgnoreCase("null"))
				return "";
			JSONObject j = new JSONObject(raw);
			return j.has("RewardCondition") ? j.getString("RewardCondition") : "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Chooses each color from the static AdPOPcornStyler.themeStyle, falling back to a fixed color
	 * whenever the styler value equals its DEFAULT constant. It then reads the display scale and
	 * builds every background drawable that buildLayout attaches.
	 */
	private void applyTheme() {
		if (AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME) {
			themeColor = AdPOPcornStyler.themeStyle.themeColor;
			// Lowering only the red byte by 0x1B, down to 0, gives the pressed shade, e.g. 0xFF7BB833
			// would become 0xFF60B833. The default branch uses its own fixed pair instead.
			darkThemeColor = themeColor - (Math.min(Color.red(themeColor), 0x1B) << 16);
		} else {
			themeColor = 0xFF7BB833;
			darkThemeColor = 0xFF609D19;
		}
		rewardColor = AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME
				? AdPOPcornStyler.themeStyle.rewardThemeColor : 0xFFF65D01;
		// A custom text color becomes "#" plus its hex digits, so 0xFF112233 gives "#ff112233" for
		// parseColor to read later.
		textColor = AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME
				? "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor) : "#ff355b07";

		scale = DisplayUtils.getScale(context);

		badgeBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { rewardColor, rewardColor });
		badgeBackground.setShape(GradientDrawable.RECTANGLE);
		badgeBackground.setCornerRadius(5.0f);
		badgeBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		// The 2 px white stroke is not scaled, so it stays the same thickness on every display.
		badgeBackground.setStroke(2, Color.parseColor("#ffffff"));

		// Corner radius of 12 design px, truncated to whole pixels; at scale 1.5 it is 18.
		int infoRadius = (int) (scale * 12);
		infoBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { rewardColor, rewardColor });
		infoBackground.setShape(GradientDrawable.RECTANGLE);
		// The eight values are x/y pairs for top-left, top-right, bottom-right and bottom-left.
		// Rounding only the top here and only the bottom on the footer makes header, square scroll
		// area and footer read as one card.
		infoBackground.setCornerRadii(new float[] { infoRadius, infoRadius, infoRadius, infoRadius, 0f, 0f, 0f, 0f });
		infoBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		footerBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
		footerBackground.setShape(GradientDrawable.RECTANGLE);
		footerBackground.setCornerRadii(new float[] { 0f, 0f, 0f, 0f, infoRadius, infoRadius, infoRadius, infoRadius });
		footerBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		normalButtonBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { themeColor, themeColor });
		normalButtonBackground.setShape(GradientDrawable.RECTANGLE);
		normalButtonBackground.setCornerRadii(new float[] { infoRadius, infoRadius, infoRadius, infoRadius, infoRadius, infoRadius, infoRadius, infoRadius });
		normalButtonBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		pressedButtonBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { darkThemeColor, darkThemeColor });
		pressedButtonBackground.setShape(GradientDrawable.RECTANGLE);
		pressedButtonBackground.setCornerRadii(new float[] { infoRadius, infoRadius, infoRadius, infoRadius, infoRadius, infoRadius, infoRadius, infoRadius });
		pressedButtonBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// The pressed state must be added first: a StateListDrawable uses the first entry that
		// matches, and the empty state set added next matches every state.
		buttonStateDrawable = new StateListDrawable();
		buttonStateDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedButtonBackground);
		buttonStateDrawable.addState(new int[] {}, normalButtonBackground);
	}

	/**
	 * Styles a TextView with common properties in a single call.
	 *
	 * @param tv          target TextView
	 * @param text        display text
	 * @param sizePx      text size, multiplied by the display scale
	 * @param maxWidth    max width in px, or 0 to skip
	 * @param color       text color
	 * @param customFont  custom Typeface, or null to use Typeface.DEFAULT
	 * @param systemFont  typeface style flag (Typeface.NORMAL, BOLD, ITALIC, etc.)
	 * @param singleLine  whether to limit to single line
	 * @param ellipsize   ellipsize position (END, MARQUEE, etc.)
	 * @param bold        whether to apply the fake bold paint flag
	 */
	private void styleTextView(TextView tv, String text, int sizePx, int maxWidth, int color, Typeface customFont, int systemFont, boolean singleLine, TextUtils.TruncateAt ellipsize, boolean bold) {
		tv.setText(text);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is raw pixels truncated to int; 32 at
		// scale 1.5 gives 48 px.
		tv.setTextSize(0, (int) (sizePx * DisplayUtils.getScale(context)));
		if (maxWidth != 0)
			tv.setMaxWidth(maxWidth);
		tv.setTextColor(color);
		if (customFont == null)
			tv.setTypeface(Typeface.DEFAULT, systemFont);
		else
			tv.setTypeface(customFont, systemFont);
		tv.setSingleLine(singleLine);
		tv.setEllipsize(ellipsize);
		// The flag is ORed in on top of whatever the typeface style already applied.
		if (bold)
			tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
	}

	/**
	 * Builds the whole view tree from item data, config texts and the state set by applyTheme, and
	 * returns the root view for setContentView.
	 */
	private View buildLayout() {
		String iconUrl = item.getIconUrl();
		String appName = item.getAppName();
		String rewardAmount = item.getReward();
		String conditionText = extractRewardCondition(item.getCampaignData());
		int reelMode = item.getCampaignType();
		// 0 when the reward list has exactly one entry; 1 for a null list or any other size, and 1
		// makes the badge carry config.rewardPrefix.
		int rewardType = (item.getRewardList() != null && item.getRewardList().size() == 1) ? 0 : 1;

		// Example at scale 1.0 with height 600: 600 < 654, so compactOffset is 60. The header
		// becomes 160, the info bar 146, the scroll area 252 and the badge 49 px tall.
		if (height < (int) (scale * 654)) {
			compactOffset = (int) (height * 0.10);
		} else {
			compactOffset = 0;
		}

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.setGravity(Gravity.CENTER);

		// A FrameLayout, so the close icon added last can sit over the card's top-right corner.
		FrameLayout container = new FrameLayout(context);
		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams((int) (scale * 974), ViewGroup.LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(containerParams);

		LinearLayout card = new LinearLayout(context);
		LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams((int) (scale * 974), ViewGroup.LayoutParams.WRAP_CONTENT);
		card.setPadding(0, 0, 0, (int) (scale * 15));
		card.setLayoutParams(cardParams);
		card.setOrientation(LinearLayout.VERTICAL);
		card.setGravity(Gravity.CENTER);

		FrameLayout headerFrame = new FrameLayout(context);
		FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams((int) (scale * 974), (int) (scale * 190) - (compactOffset / 2));
		headerFrame.setLayoutParams(headerParams);

		LinearLayout headerInner = new LinearLayout(context);
		// The header is 190 scaled px tall and the info bar 176. The weighted spacer takes the 14
		// px left over, which pushes the info bar to the bottom of the header.
		LinearLayout.LayoutParams headerInnerParams = new LinearLayout.LayoutParams((int) (scale * 974), (int) (scale * 190) - (compactOffset / 2));
		headerInner.setLayoutParams(headerInnerParams);
		headerInner.setOrientation(LinearLayout.VERTICAL);

		View spacer = new View(context);
		LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		spacerParams.weight = 1;
		spacer.setLayoutParams(spacerParams);

		LinearLayout infoBar = new LinearLayout(context);
		LinearLayout.LayoutParams infoBarParams = new LinearLayout.LayoutParams((int) (scale * 960), (int) (scale * 176) - (compactOffset / 2));
		infoBar.setLayoutParams(infoBarParams);
		infoBar.setOrientation(LinearLayout.HORIZONTAL);
		infoBar.setGravity(Gravity.CENTER_VERTICAL);
		infoBar.setPadding((int) (scale * 24), (int) (scale * 24), (int) (scale * 24), (int) (scale * 24));
		infoBar.setBackgroundDrawable(infoBackground);

		headerInner.addView(spacer);
		headerInner.addView(infoBar);

		FrameLayout iconContainer = new FrameLayout(context);
		// The app icon and the play icon share this frame, with the play icon centered on top of
		// the app icon.
		LinearLayout.LayoutParams iconContainerParams = new LinearLayout.LayoutParams((int) (scale * 128) - (compactOffset / 2), (int) (scale * 128) - (compactOffset / 2));
		iconContainerParams.rightMargin = (int) (scale * 14);
		iconContainer.setLayoutParams(iconContainerParams);

		ImageView appIcon = new ImageView(context);
		appIcon.setLayoutParams(new FrameLayout.LayoutParams((int) (scale * 128) - (compactOffset / 2), (int) (scale * 128) - (compactOffset / 2)));
		iconContainer.addView(appIcon);

		ImageView playIcon = new ImageView(context);
		FrameLayout.LayoutParams playIconParams = new FrameLayout.LayoutParams((int) (scale * 74), (int) (scale * 74));
		playIconParams.gravity = Gravity.CENTER;
		playIcon.setLayoutParams(playIconParams);
		iconContainer.addView(playIcon);

		infoBar.addView(iconContainer);

		LinearLayout textSection = new LinearLayout(context);
		// Zero width with weight 1 lets the text section fill the info bar's width left after the
		// icon and its margin.
		textSection.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		textSection.setOrientation(LinearLayout.VERTICAL);
		textSection.setGravity(Gravity.CENTER_VERTICAL);

		TextView appNameView = new TextView(context);
		LinearLayout.LayoutParams appNameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Top margin drops from 14 to 5 scaled px in compact mode.
		appNameParams.topMargin = compactOffset == 0 ? (int) (scale * 14) : (int) (scale * 5);
		appNameView.setLayoutParams(appNameParams);
		appNameView.setTextScaleX(0.9f);
		appNameView.setSingleLine();

		LinearLayout appNameRow = new LinearLayout(context);
		// Weight 1 gives this row the height left below the app name. The condition text stretches
		// on the left and the fixed-width badge sits at the bottom right.
		appNameRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		appNameRow.setOrientation(LinearLayout.HORIZONTAL);

		TextView conditionView = new TextView(context);
		LinearLayout.LayoutParams conditionParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		conditionParams.gravity = Gravity.TOP | Gravity.LEFT;
		conditionView.setLayoutParams(conditionParams);
		conditionView.setSingleLine();
		conditionView.setTextScaleX(0.9f);
		appNameRow.addView(conditionView);

		TextView rewardBadge = new TextView(context);
		LinearLayout.LayoutParams rewardBadgeParams = new LinearLayout.LayoutParams((int) (scale * 142), (int) (scale * 64) - (compactOffset / 4));
		rewardBadgeParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		rewardBadge.setLayoutParams(rewardBadgeParams);
		rewardBadge.setSingleLine();
		rewardBadge.setGravity(Gravity.CENTER);
		rewardBadge.setBackgroundDrawable(badgeBackground);

		appNameRow.addView(rewardBadge);

		textSection.addView(appNameView);
		textSection.addView(appNameRow);

		infoBar.addView(textSection);

		// The play overlay is shown, and its bitmap loaded, only when the campaign type is 16; for
		// any other type it is GONE.
		if (reelMode == 16) {
			playIcon.setVisibility(View.VISIBLE);
			playIcon.setImageBitmap(loadPlayIcon());
		} else {
			playIcon.setVisibility(View.GONE);
		}

		ImageView closeIcon = new ImageView(context);
		FrameLayout.LayoutParams closeIconParams = new FrameLayout.LayoutParams((int) (scale * 56), (int) (scale * 56));
		closeIconParams.gravity = Gravity.TOP | Gravity.RIGHT;
		closeIcon.setLayoutParams(closeIconParams);
		closeIcon.setBackgroundDrawable(new BitmapDrawable(loadCloseIcon()));
		// The close listener receives this dialog instance.
		closeIcon.setOnClickListener(new RewardDetailCloseListener(this));

		styleTextView(appNameView, appName, 32, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
		styleTextView(conditionView, conditionText, 24, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, false);
		// When rewardType is 1, the badge shows rewardPrefix followed by the amount; otherwise it
		// shows the amount alone.
		String badgeText = rewardType != 0 ? String.valueOf(this.config.rewardPrefix) + rewardAmount : rewardAmount;
		styleTextView(rewardBadge, badgeText, 26, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);

		// The loader singleton is obtained with the context before the static loadImage call,
		// which is given the icon URL and the target view.
		ImageLoader.getInstance(context);
		ImageLoader.loadImage(iconUrl, appIcon, false);

		ScrollView scrollView = new ScrollView(context);
		// The scroll area loses the full compactOffset, more than any other part, so the
		// description and notice scroll inside a smaller window. The -7 margin cancels the card's
		// centering, (974 - 960) / 2 = 7, so the area starts at x = 0 like the left-aligned info
		// bar.
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams((int) (scale * 960), (int) (scale * 312) - compactOffset);
		scrollParams.leftMargin = -(int) (scale * 7);
		scrollView.setLayoutParams(scrollParams);
		scrollView.setBackgroundColor(Color.WHITE);

		LinearLayout scrollContent = new LinearLayout(context);
		LinearLayout.LayoutParams scrollContentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollContent.setOrientation(LinearLayout.VERTICAL);
		scrollContent.setLayoutParams(scrollContentParams);
		scrollContent.setVerticalScrollBarEnabled(true);

		TextView descTitle = new TextView(context);
		styleTextView(descTitle, this.config.descriptionTitleText, 24, 0, Color.parseColor(textColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
		LinearLayout.LayoutParams descTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		descTitleParams.leftMargin = (int) (scale * 24);
		descTitleParams.rightMargin = (int) (scale * 24);
		descTitleParams.topMargin = compactOffset == 0 ? (int) (scale * 20) : (int) (scale * 10);
		descTitleParams.bottomMargin = compactOffset == 0 ? (int) (scale * 12) : (int) (scale * 6);
		descTitle.setLayoutParams(descTitleParams);

		TextView descBody = new TextView(context);
		// HTML rendering collapses raw newlines, so each one is turned into <br> first.
		descBody.setText(Html.fromHtml(descriptionText.replaceAll("\n", "<br>")));
		LinearLayout.LayoutParams descBodyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		descBodyParams.leftMargin = (int) (scale * 24);
		descBodyParams.rightMargin = (int) (scale * 24);
		// The bottom margin under the description halves in compact mode; the notice margins below
		// stay fixed.
		descBodyParams.bottomMargin = compactOffset == 0 ? (int) (scale * 20) : (int) (scale * 10);
		descBody.setLayoutParams(descBodyParams);
		descBody.setTextSize(0, (int) (scale * 22));
		descBody.setTextColor(Color.parseColor("#222c23"));

		// A 1 px dark line followed by a 1 px white line forms the separator between description
		// and notice; neither height is scaled.
		ImageView divider1 = new ImageView(context);
		divider1.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		divider1.setBackgroundColor(Color.parseColor("#3e3f3d"));

		ImageView divider2 = new ImageView(context);
		divider2.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		divider2.setBackgroundColor(Color.parseColor("#ffffff"));

		TextView noticeTitle = new TextView(context);
		styleTextView(noticeTitle, this.config.noticeTitleText, 24, 0, Color.parseColor(textColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
		LinearLayout.LayoutParams noticeTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		noticeTitleParams.leftMargin = (int) (scale * 24);
		noticeTitleParams.rightMargin = (int) (scale * 24);
		noticeTitleParams.topMargin = (int) (scale * 20);
		noticeTitleParams.bottomMargin = (int) (scale * 12);
		noticeTitle.setLayoutParams(noticeTitleParams);

		TextView noticeBody = new TextView(context);
		noticeBody.setText(Html.fromHtml(noticeText.replaceAll("\n", "<br>")));
		LinearLayout.LayoutParams noticeBodyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		noticeBodyParams.leftMargin = (int) (scale * 24);
		noticeBodyParams.rightMargin = (int) (scale * 24);
		noticeBody.setLayoutParams(noticeBodyParams);
		noticeBody.setTextSize(0, (int) (scale * 22));
		noticeBody.setTextColor(Color.parseColor("#222c23"));

		scrollContent.addView(descTitle);
		scrollContent.addView(descBody);
		scrollContent.addView(divider1);
		scrollContent.addView(divider2);
		scrollContent.addView(noticeTitle);
		scrollContent.addView(noticeBody);

		scrollView.addView(scrollContent);

		LinearLayout footer = new LinearLayout(context);
		LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams((int) (scale * 960), ViewGroup.LayoutParams.WRAP_CONTENT);
		// Same -7 shift as the scroll area, so the footer lines up with it and with the info bar.
		footerParams.leftMargin = -(int) (scale * 7);
		footer.setLayoutParams(footerParams);
		footer.setBackgroundDrawable(footerBackground);
		// RIGHT gravity places the single confirm button at the footer's right edge, 24 scaled px
		// from the border.
		footer.setGravity(Gravity.RIGHT);

		TextView okButton = new TextView(context);
		okButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams okButtonParams = new LinearLayout.LayoutParams((int) (scale * 290), (int) (scale * 90));
		okButtonParams.gravity = Gravity.CENTER;
		okButtonParams.topMargin = (int) (scale * 24);
		okButtonParams.bottomMargin = (int) (scale * 24);
		okButtonParams.rightMargin = (int) (scale * 24);
		okButton.setLayoutParams(okButtonParams);

		styleTextView(okButton, this.config.confirmButtonText, 38, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);

		okButton.setBackgroundDrawable(buttonStateDrawable);
		// The confirm click goes straight to the caller's listener; nothing in this class
		// dismisses the dialog on that click.
		okButton.setOnClickListener(clickListener);

		footer.addView(okButton);

		// Adding header, scroll area and footer in this order stacks the rounded top, the square
		// white middle and the rounded bottom into one card.
		card.addView(headerInner);
		card.addView(scrollView);
		card.addView(footer);
		container.addView(card);

		// Added after the card, so it is drawn above it at the top-right.
		container.addView(closeIcon);

		root.addView(container);

		return root;
	}

	/**
	 * Reads the bundled PNG through the context's class loader, decodes it and closes the stream.
	 * Any exception on the way makes it return null.
	 */
	private Bitmap loadCloseIcon() {
		try {
			ClassLoader classLoader = context.getClassLoader();
			InputStream is = classLoader.getResourceAsStream("com/igaworks/adpopcorn/res/btn_close.png");
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Same steps as loadCloseIcon, for the play overlay bitmap shown over video campaigns' icons.
	 */
	private Bitmap loadPlayIcon() {
		try {
			ClassLoader classLoader = context.getClassLoader();
			InputStream is = classLoader.getResourceAsStream("com/igaworks/adpopcorn/res/ic_play.png");
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh LayoutParams is built from defaults rather than edited from the window's current
		// attributes, and it only asks for a 50% dim behind the dialog.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.5f;
		getWindow().setAttributes(params);

		// applyTheme has to come first, because buildLayout reads scale and the drawables it
		// creates.
		applyTheme();
		View contentView = buildLayout();
		setContentView(contentView);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Passes the dialog's entire view tree, starting at the decor view, to RecycleUtils when
		// the dialog stops.
		View decorView = this.getWindow().getDecorView();
		RecycleUtils.recursiveRecycle(decorView);
	}
}
