/*
 * Builds and runs a landscape dialog that shows one promotion campaign, with every view made in
 * code. The constructor picks the data source: a CampaignResult alone, or a Campaign paired with a
 * ConnectResult. onCreate then runs a fixed order: applyThemeColors, loadCampaignData,
 * initShareList, building the view tree, and updateTabs. The screen has a fixed header on the left
 * and a horizontal scroll view holding two equal-width panels, campaign and reward information on
 * the left and guide, input and share buttons on the right. Clicks go to listener objects that are
 * each given this dialog, and the ranking request answers through onNetResponseListener. Agreement
 * state is kept in private shared preferences keyed by campaign id.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.AdPopcornController;
import com.igaworks.adpopcorn.cores.AdPopcornCore;
import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.common.AdLogger;
import com.igaworks.adpopcorn.cores.common.DisplayUtils;
import com.igaworks.adpopcorn.cores.common.ImageLoader;
import com.igaworks.adpopcorn.cores.net.NetResponse;
import com.igaworks.adpopcorn.cores.net.NetworkManager;
import com.igaworks.adpopcorn.cores.offerlist.model.Campaign;
import com.igaworks.adpopcorn.cores.offerlist.model.CampaignResult;
import com.igaworks.adpopcorn.cores.offerlist.model.ConnectResult;
import com.igaworks.adpopcorn.interfaces.NetResponseCallback;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Implements NetResponseCallback so that the NetworkManager used in requestRanking can return the
 * ranking response to this same instance, which then dispatches it by request code.
 */
public class SocialDetailLandDialog extends Dialog implements NetResponseCallback{

	// 테마 색상
	private String mainColor;	
	/**
	 * Only applyThemeColors sets these colour strings, and mainColor above. View building passes
	 * them to Color.parseColor, so applyThemeColors must run before any layout is built or parsing
	 * gets a null.
	 */
	private String rewardColor;
	private String textColor;	
	/**
	 * These variants are pasted into HTML font tags through Html.fromHtml, not parsed with
	 * Color.parseColor. For that reason they hold a different string form from textColor.
	 */
	private String htmlTextColor;
	private String htmlTextColorAlt;
	/**
	 * These are the integer forms of the main theme colour and its pressed shade. They fill the
	 * GradientDrawable backgrounds built in applyThemeColors.
	 */
	private int themeColor;
	private int darkThemeColor;

	Context context;
	
	// 기본 캠페인 리스트 정보 
	private boolean isDetailInfoSource = false;					
	
	/**
	 * loadCampaignData fills these display fields from whichever source the constructor chose. The
	 * empty-string defaults are only seen if a view were built before that call.
	 */
	private String campaignName = "";
	private String iconUrl = ""; 
	private String periodText = "";
	private String description = "";	
	String campaignId = "";
	private String pointText = "";
	private String authKey = "";
	private String installUrl = "";
	/**
	 * Selects the period label in the card and the period name in the share guide. Values 1 to 3
	 * pick typed strings, and 0 or any other value falls back to the base label.
	 */
	private int periodType;
	
	/**
	 * Read only when isDetailInfoSource is true. The other constructor leaves it null and fills
	 * campaignDetail and rankingDetail instead.
	 */
	private CampaignResult campaignInfo;	
	
	private int participantCount;
	/**
	 * When maxParticipants is below 1, the participant row shows only the current count. From 1
	 * up, it also appends "(count/max)".
	 */
	private int maxParticipants;
	private String headline = "";	// 리스트에서 캠페인명 아래 텍스트 
	private String rewardLabel = "";
	private String pointValue = "";
	private String rewardUnit = "";
	
	/**
	 * Values 1 and 2 choose the mission label under the campaign name and the share guide format.
	 * Any other value leaves both of those texts empty.
	 */
	private int displayType;
	private String inputHint = "";	// input box text 
	String detailTitle = "";
	private String bannerUrl = "";
	
	/**
	 * Holds references to the current pop-ups. handleRankingResult dismisses an older resultDialog
	 * before creating a new one, so only one result dialog is shown at a time.
	 */
	MessageDialog agreementDialog;							
	MessageDialog resultDialog;								
	
	/**
	 * buildContentView creates both panels before calling buildCcontentView, which only appends
	 * children to them.
	 */
	LinearLayout leftPanel, rightPanel;					// UI구성을 위해 필요한 변수
	HorizontalScrollView scrollView;

	/**
	 * The count formatted into the small right cell of the participant row. For the CampaignResult
	 * source, loadCampaignData always sets it to 0.
	 */
	private int pointCount;
	// 입력 영역
	EditText et_fill;	
	
	// 탭 버튼 및 혜택 영역
	private TextView getbtnRewardList, getbtnRewardExplain;			
	/**
	 * This area holds the participant row and the reward strip. updateTabs toggles its visibility
	 * against the banner overlay when ranking is enabled.
	 */
	private LinearLayout getbtnRewardArea;						
	/**
	 * Width in dp of each scrolling panel, turned into pixels with density. For example, 720 at
	 * density 2.0 gives 1440 px per panel.
	 */
	private int displayWidthDp = 720;
	/**
	 * Gates the header tabs, the banner overlay, the in-row reward button and the body of
	 * updateTabs. When it is false, the tab views and overlayLayout are never created.
	 */
	private boolean rankingEnabled;
	private String rankingUrl;
	/**
	 * Created lazily on the first requestRanking and reused on later requests.
	 */
	private NetworkManager networkManager;
	
	//display 비율 
	private double density;
	
	private LinearLayout overlayLayout; // 혜택 영역 위의 배너 레이아웃 
	/**
	 * Non-null only between showLoading and hideLoading, meaning while a ranking request is in
	 * flight.
	 */
	private LoadingDialog loadingDialog;

	/**
	 * The tab modes given to updateTabs: modeZero selects the first tab (ranking area) and modeOne
	 * the second (banner plus reward button).
	 */
	private final int modeZero = 0;
	private final int modeOne = 1;
	private AdLogger logger = new AdLogger();
	private String logTag = "APSocialDetailLandDialog";
	/**
	 * Share app types in priority order. buildCcontentView shows the first four of these whose
	 * package is installed.
	 */
	private List<Integer> shareTypes;

	// 약관동의 저장을 위해 필요한
	private final String promotingPrefsName = "ap_promoting";
	/**
	 * Agreement keys are this prefix joined with the campaign id, so campaign "123" is stored
	 * under "agreement_key_123" in the ap_promoting preferences file.
	 */
	private final String agreementKeyPrefix = "agreement_key_"; 
	AdConfig strings;
	/**
	 * These two objects come from the first constructor. loadCampaignData takes name, icon,
	 * description, auth key, point text, id and period type from campaignDetail, and all reward
	 * and participant fields from rankingDetail.
	 */
	private ConnectResult rankingDetail;
	private Campaign campaignDetail;

	/**
	 * Stores the campaign and result pair and marks the source as non-detail. Nothing is read from
	 * them until onCreate calls loadCampaignData.
	 */
	public SocialDetailLandDialog(Context context, int theme, Campaign campaign, ConnectResult result, AdConfig adConfig){
		super(context, theme);
		this.context = context;
		this.campaignDetail = campaign;
		this.rankingDetail = result;
		this.strings = adConfig;
		
		isDetailInfoSource = false;
	}
	
	/**
	 * Stores a single CampaignResult as the only data source. The detail flag later hides the rank
	 * button and the point guide and widens the action button.
	 */
	public SocialDetailLandDialog(Context context, int theme, CampaignResult campaignResult, AdConfig adConfig){
		super(context, theme);
		this.context = context;
		
		campaignInfo = campaignResult;		
		
		this.strings = adConfig;
		isDetailInfoSource = true;
	}
	
	// 전체 조각들을 조립하는 역할
	private View buildContentView(){
		// The root row lays out the fixed-width header followed by the scroll view. The header is
		// added first, so it stays pinned at the left while only the panels scroll.
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setBackgroundColor(Color.WHITE);
		
		scrollView = new HorizontalScrollView(context);
		scrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// fillViewport stretches the content to the scroll view's height, so the panels'
		// MATCH_PARENT heights and the weighted children inside them resolve against the visible
		// area.
		scrollView.setFillViewport(true);

		LinearLayout contentView = new LinearLayout(context);
		// contentView, leftPanel and rightPanel each get displayWidthDp*density pixels as their
		// own width. leftPanel reuses scrollSubParams, while rightPanel gets a separate params
		// object.
		contentView.setLayoutParams(new FrameLayout.LayoutParams((int)(displayWidthDp*density), FrameLayout.LayoutParams.MATCH_PARENT));
		contentView.setOrientation(LinearLayout.HORIZONTAL);
		contentView.setBackgroundColor(Color.parseColor("#ffffff"));
		
		// 스크롤 영역 안에 들어갈 컨텐트 영역 좌/우 LinearLayout
		FrameLayout.LayoutParams scrollSubParams = new FrameLayout.LayoutParams((int)(displayWidthDp*density), FrameLayout.LayoutParams.MATCH_PARENT);
		// 좌측 캠페인 정보 영역
		leftPanel = new LinearLayout(context);
		leftPanel.setOrientation(LinearLayout.VERTICAL);
		leftPanel.setBackgroundColor(Color.parseColor("#ffffff"));
		leftPanel.setLayoutParams(scrollSubParams);
		
		// 우측 참여 방법 및 가이드 영역
		rightPanel = new LinearLayout(context);
		rightPanel.setOrientation(LinearLayout.VERTICAL);
		rightPanel.setBackgroundColor(Color.parseColor("#ffffff"));
		rightPanel.setLayoutParams(new FrameLayout.LayoutParams((int)(displayWidthDp*density), FrameLayout.LayoutParams.MATCH_PARENT));
		
		// 좌우측 영역 사이 구분선 
		View vGuide = new LinearLayout(context);
		vGuide.setBackgroundColor(Color.parseColor("#ccc9c9"));
		// The divider is a raw 2 px wide, not scaled by density, so it stays hairline-thin on
		// every screen.
		vGuide.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
		
		contentView.addView(leftPanel);
		contentView.addView(vGuide);		
		contentView.addView(rightPanel);
		scrollView.addView(contentView);
		
		layout.addView(buildHeaderView());
		layout.addView(scrollView);
		
		// Must run after leftPanel and rightPanel are assigned above, because it appends every
		// campaign view to those two fields.
		buildCcontentView();
		
		return layout;
	}
	
	private View buildHeaderView(){
		LinearLayout head = new LinearLayout(context);
		// The header is 280 dp wide and coloured with mainColor. It holds the back button, the
		// title and, only when ranking is enabled, the two tab buttons.
		head.setLayoutParams(new LinearLayout.LayoutParams((int)(280*density), LinearLayout.LayoutParams.MATCH_PARENT));
		head.setBackgroundColor(Color.parseColor(mainColor));
		head.setOrientation(LinearLayout.VERTICAL);
		
		// 백버튼과 타이틀
		LinearLayout l_title = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(density*94));
		lp.topMargin = (int)(density*20);
		lp.leftMargin= (int)(density*18);
		l_title.setLayoutParams(lp);
		l_title.setOrientation(LinearLayout.HORIZONTAL);

		ImageView back_btn = new ImageView(context);
		// The back icon is read from the class path, not from app resources. The stream is closed
		// right after decoding, and if decoding yields null the button stays clickable but shows
		// no image.
		InputStream is = context.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/ic_back.png");
		
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (bitmap != null) {
			back_btn.setImageBitmap(bitmap);
		}
		
		lp = new LinearLayout.LayoutParams((int)(density*56), (int)(density*56));			
		lp.rightMargin = (int)(density*16);
		back_btn.setLayoutParams(lp);
		back_btn.setScaleType(ScaleType.FIT_XY);
		back_btn.setOnClickListener(new BackClickListener(this));

		
		TextView headTitle = new TextView(context);
		headTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The size is in pixels, 44 dp scaled by density. Titles longer than 4 characters drop to
		// 34, so at density 2.0 the size goes from 88 px to 68 px.
		headTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(44*density));
		headTitle.setPaintFlags(headTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		headTitle.setGravity(Gravity.CENTER_VERTICAL);
		headTitle.setTextColor(Color.WHITE);
		headTitle.setText(strings.headerTitle);
		// 타이틀 텍스트 사이즈 조절
		if(headTitle.getText().length() > 4){
			headTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(34*density));
		}
		
		l_title.addView(back_btn);
		l_title.addView(headTitle);
		
		head.addView(l_title);
		
		// The tab TextViews exist only in this branch. That is why updateTabs returns at once when
		// rankingEnabled is false, instead of touching null fields.
		if(rankingEnabled){
			// 탭 메뉴
			LinearLayout getbtnRewardTab = new LinearLayout(context);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = (int)(density * 18);
			lp.rightMargin = (int)(density * 18);
			getbtnRewardTab.setLayoutParams(lp);
			getbtnRewardTab.setOrientation(LinearLayout.VERTICAL);
			getbtnRewardTab.setBackgroundColor(Color.parseColor(mainColor));
			getbtnRewardTab.setGravity(Gravity.CENTER);		
			
			getbtnRewardList = new TextView(context);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (density * 58));
			lp.topMargin = (int)(density * 20);
			lp.bottomMargin = (int)(density * 20);
			getbtnRewardList.setLayoutParams(lp);
			getbtnRewardList.setText(strings.tabFirstText);
			getbtnRewardList.setGravity(Gravity.CENTER);
			getbtnRewardList.setOnClickListener(new ModeZeroClickListener(this));
			
			getbtnRewardExplain = new TextView(context);
			getbtnRewardExplain.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (density * 58)));
			getbtnRewardExplain.setText(strings.tabSecondText);
			getbtnRewardExplain.setGravity(Gravity.CENTER);
			getbtnRewardExplain.setOnClickListener(new ModeOneClickListener(this));
			
			getbtnRewardTab.addView(getbtnRewardList);
			getbtnRewardTab.addView(getbtnRewardExplain);
			
			head.addView(getbtnRewardTab);
		}
		return head;
	}
	
	private void styleTextView(TextView tv, String text, int fontSize, int maxWidth,
			int textColor, Typeface typeface, int textStyle, boolean isSingle,
			TruncateAt truncateMode, boolean isBold) {
		tv.setText(text);
		// The font size is taken as dp and converted with DisplayUtils.getDensity into raw pixels.
		// For example, 24 at density 1.5 becomes 36 px.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (fontSize * DisplayUtils.getDensity(context)));
		
		// A maxWidth of 0 means no limit, and every caller in this class passes 0.
		if(maxWidth!=0){
			tv.setMaxWidth(maxWidth);
		}
		tv.setTextColor(textColor);
		// A null typeface falls back to Typeface.DEFAULT, but the requested style is still
		// applied.
		if (typeface == null) {
			tv.setTypeface(Typeface.DEFAULT, textStyle);
		} else {
			tv.setTypeface(typeface, textStyle);
		}
		tv.setSingleLine(isSingle);
		
		// A null truncate mode leaves the view's ellipsize untouched. The guide texts rely on this
		// so they can wrap freely.
		if(truncateMode != null){
			tv.setEllipsize(truncateMode);			
		}
		
		// Boldness comes from the fake-bold paint flag rather than from a bold typeface, so it
		// works with whatever typeface was set above.
		if(isBold){
			tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		}
	}

	/**
	 * Shows the terms dialog with confirm and cancel listeners bound to this dialog. It cannot be
	 * cancelled, so the user must press one of the two buttons, and any failure while creating or
	 * showing it is silently ignored.
	 */
	final void showAgreementDialog(){
		
		String title = "";
		String msg = "";
		String btnLeft = "";
		
		title = strings.agreementTitle;
		msg = strings.agreementMessage;
		btnLeft = strings.agreementLeftButtonText;
		String btnRight = strings.agreementRightButtonText;
		
		try {
			agreementDialog = new MessageDialog(context, APDialogCreator.getDialogTheme(context), title, msg, btnLeft, new AgreementConfirmListener(this), btnRight, new AgreementCancelListener(this), true, null);
			agreementDialog.setCancelable(false);
			agreementDialog.show();
		} catch (Exception e) {
		}
	}
	
	/**
	 * The selected tab gets the white background with mainColor text, and the other tab is
	 * reversed. Mode zero shows the ranking area and hides the banner and reward button; mode one
	 * does the opposite.
	 */
	void updateTabs(int mode) {
		if(rankingEnabled == false){
			return;
		}
		
		if(mode == modeZero){	// 1번째 탭
			getbtnRewardList.setTextColor(Color.parseColor(mainColor));
			getbtnRewardList.setBackgroundDrawable(tabSelectedBackground);
			getbtnRewardExplain.setTextColor(Color.WHITE);
			getbtnRewardExplain.setBackgroundDrawable(tabUnselectedBackground);
			
			if(rankingEnabled){			
				getbtnRewardArea.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the button's space in the headline row, so the
				// row does not reflow when the tabs switch.
				btnGetReward.setVisibility(View.INVISIBLE);
				overlayLayout.setVisibility(View.INVISIBLE);
				return;
			}
			
		}else if(mode == modeOne) {	// 2번째 탭

			getbtnRewardList.setTextColor(Color.WHITE);				
			getbtnRewardList.setBackgroundDrawable(tabUnselectedBackground);
			getbtnRewardExplain.setTextColor(Color.parseColor(mainColor));
			getbtnRewardExplain.setBackgroundDrawable(tabSelectedBackground);
			
			if(rankingEnabled){
				getbtnRewardArea.setVisibility(View.INVISIBLE);
				btnGetReward.setVisibility(View.VISIBLE);
				overlayLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	// 상단 캠페인 카드 영역 (아이콘, 캠페인명, 설명, 기간)
	private View buildCampaignCard(){
		// Builds the campaign card with hard-coded child ids, for example 1 for the icon, 4 for
		// the name and 9 for the period text. buildCcontentView looks these up by id, so any id
		// change here must also be made there.
		LinearLayout card = new LinearLayout(context);
		card.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(density * 160)));
		card.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout cardLayout = new LinearLayout(context);
		cardLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(density * 158)));
		cardLayout.setOrientation(LinearLayout.HORIZONTAL);
		cardLayout.setGravity(Gravity.CENTER_VERTICAL);
		cardLayout.setId(0);
		cardLayout.setPadding((int)(density * 18), 0, (int)(density * 18), 0);
		
		ImageView icon = new ImageView(context);
		LinearLayout.LayoutParams icon_lp = new LinearLayout.LayoutParams((int)(density * 128), (int)(density * 128));
		icon_lp.rightMargin = (int)(density * 12);
		icon.setLayoutParams(icon_lp);
		icon.setId(1);
		cardLayout.addView(icon);
		
		LinearLayout infoLayout = new LinearLayout(context);
		infoLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		infoLayout.setGravity(Gravity.CENTER_VERTICAL);
		infoLayout.setId(3);
		
		// 캠페인명 + 뱃지
		LinearLayout titleRow = new LinearLayout(context);
		titleRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		titleRow.setOrientation(LinearLayout.HORIZONTAL);
		titleRow.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView mainText = new TextView(context);
		mainText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		mainText.setId(4);
		// A text scale of 0.9 narrows the glyphs horizontally so that longer single-line names fit
		// before they are ellipsized.
		mainText.setTextScaleX(0.9f);
		mainText.setSingleLine();
		titleRow.addView(mainText);
		
		TextView badge = new TextView(context);
		LinearLayout.LayoutParams badge_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		badge_lp.bottomMargin = (int)(density * 6);
		badge.setLayoutParams(badge_lp);
		badge.setId(8);
		badge.setPadding((int)(density * 8), (int)(density * 4), (int)(density * 8), (int)(density * 4));
		badge.setGravity(Gravity.RIGHT);
		titleRow.addView(badge);
		infoLayout.addView(titleRow);
		
		// 설명 + 기간
		LinearLayout descRow = new LinearLayout(context);
		descRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		descRow.setOrientation(LinearLayout.HORIZONTAL);
		descRow.setGravity(Gravity.CENTER_VERTICAL);
		
		LinearLayout descLayout = new LinearLayout(context);
		descLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		descLayout.setOrientation(LinearLayout.VERTICAL);
		descLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView desc1 = new TextView(context);
		desc1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		desc1.setId(5);
		desc1.setSingleLine();
		desc1.setTextScaleX(0.9f);
		descLayout.addView(desc1);
		
		TextView desc2 = new TextView(context);
		desc2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		desc2.setId(6);
		desc2.setSingleLine();
		descLayout.addView(desc2);
		descRow.addView(descLayout);
		
		LinearLayout pointLayout = new LinearLayout(context);
		LinearLayout.LayoutParams pointLayout_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pointLayout_lp.leftMargin = (int)(density * 12);
		pointLayout.setLayoutParams(pointLayout_lp);
		pointLayout.setOrientation(LinearLayout.VERTICAL);
		pointLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		pointLayout.setId(7);
		
		TextView point = new TextView(context);
		// This fixed 64 dp height has to fit two lines, because the period text placed here is a
		// label, a newline, then the period.
		point.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)(density * 64)));
		point.setId(9);
		point.setGravity(Gravity.RIGHT);
		pointLayout.addView(point);
		descRow.addView(pointLayout);
		infoLayout.addView(descRow);
		cardLayout.addView(infoLayout);
		card.addView(cardLayout);
		
		// 하단 Border
		ImageView borderTop = new ImageView(context);
		// Two 2 px rules sit under the card, one in the theme colour and one in white, which
		// together make the card's bottom border.
		borderTop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
		borderTop.setBackgroundColor(Color.parseColor(mainColor));
		ImageView borderBottom = new ImageView(context);
		borderBottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
		borderBottom.setBackgroundColor(Color.parseColor("#ffffff"));
		card.addView(borderTop);
		card.addView(borderBottom);
		return card;
	}
	
	/**
	 * Fills both panels in order from the fields set by loadCampaignData. The left panel gets the
	 * card, headline row, rule, reward area and detail bar; the right panel gets the guide, input,
	 * share buttons, share guide and point guide. It reads density, theme colours, drawables and
	 * shareTypes, so it depends on the earlier onCreate steps.
	 */
	private void buildCcontentView() {    	
		// 좌측 혜택 정보 영역 Layout
        View v = buildCampaignCard(); 
        // These lookups search only the card subtree returned above, so the small ids cannot
        // collide with views elsewhere in the dialog.
        LinearLayout _cardLayout = (LinearLayout) v.findViewById(0);
        ImageView _cardLayout_icon = (ImageView) v.findViewById(1);
        TextView _cardLayout_main = (TextView) v.findViewById(4);
        TextView _cardLayout_desc1 = (TextView) v.findViewById(5);
        TextView _cardLayout_desc2 = (TextView) v.findViewById(6);
        TextView _cardLayout_badge = (TextView) v.findViewById(8);
        TextView _cardLayout_point = (TextView) v.findViewById(9);
        	
        // The default locale's language code decides text sizes in the participant row and the
        // argument order in the share guide formats.
        String lang = Locale.getDefault().getLanguage();
        		
      	// Area 1-1. 상단 혜택 정보 Area 
        
        _cardLayout.setBackgroundColor(Color.WHITE);

        // The badge is styled but kept GONE, so it takes no space in the title row.
        _cardLayout_badge.setVisibility(View.GONE);
        styleTextView(_cardLayout_badge, strings.badgeText,
        		18, 0, Color.parseColor("#444848"),	null, Typeface.NORMAL, 
        		false, TruncateAt.END, true);
    	_cardLayout_badge.setTextColor(Color.WHITE);
        
        styleTextView(_cardLayout_main, this.campaignName,
				32, 0, Color.parseColor(textColor),	null, Typeface.NORMAL, 
				true, TruncateAt.END, true);
        
        styleTextView(_cardLayout_desc1, description,
				24, 0, Color.parseColor("#444848"),	null, Typeface.NORMAL, 
				true, TruncateAt.END, false);
        
        // desc2 is styled with an empty string first so that font, colour and ellipsizing are in
        // place before the HTML text is set. With any displayType other than 1 or 2 it stays
        // empty.
        if(displayType == 1){
        	styleTextView(_cardLayout_desc2, "",
    				24, 0, Color.parseColor(rewardColor),	null, Typeface.NORMAL, 
    				true, TruncateAt.END, false);

        	// 텍스트 색상 태그 추가
		    _cardLayout_desc2.setText(Html.fromHtml(strings.missionLabelType1 + " " + "<font color=" + htmlTextColor + ">" + pointText + "</font>"));
        }else if(displayType == 2){
        	styleTextView(_cardLayout_desc2, "",
    				24, 0, Color.parseColor(rewardColor),	null, Typeface.NORMAL, 
    				true, TruncateAt.END, false);
			
        	// 텍스트 색상 태그 추가
			_cardLayout_desc2.setText(Html.fromHtml(strings.missionLabelType2 + " " + "<font color=" + htmlTextColor + ">" + pointText + "</font>"));
        }
        
        styleTextView(_cardLayout_point, "",
				24, 0, Color.parseColor(rewardColor),	null, Typeface.NORMAL, 
				false, TruncateAt.END, true);
        String tmpText = "";
    	// Builds a two-line label. For example, periodType 2 gives periodLabelType2, a newline,
    	// then periodText, and values 0 or above 3 use periodLabel.
    	if(periodType == 0){
    		tmpText = strings.periodLabel + "\n" + periodText;
    	}else{
    		if(periodType == 1){
    			tmpText = strings.periodLabelType1 + "\n" + periodText;
    		}else if(periodType == 2){
    			tmpText = strings.periodLabelType2 + "\n" + periodText;
    		}else if(periodType == 3){
    			tmpText = strings.periodLabelType3 + "\n" + periodText;
    		}else{
    			tmpText = strings.periodLabel + "\n" + periodText;
    		}
    	}
    	_cardLayout_point.setText(tmpText);
		
		// Area 1-2. 아이콘 이미지 바인딩

		ImageLoader.load(iconUrl, _cardLayout_icon, false); 

		
    	// The card is the first child of the left panel, and the following sections are appended
    	// beneath it in order.
    	leftPanel.addView(v);
		
		// Area 1-4. 헤드라인 / 혜택 라벨 / 혜택 받기 버튼 Area
        LinearLayout phContainer = new LinearLayout(context);
        LinearLayout.LayoutParams phContainer_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        phContainer_lp.leftMargin = (int) (density * 24);
        phContainer_lp.rightMargin = (int) (density * 24);
        
        phContainer.setLayoutParams(phContainer_lp);
        phContainer.setGravity(Gravity.CENTER_VERTICAL);
        phContainer.setFocusable(true);
        phContainer.setFocusableInTouchMode(true);
        
        LinearLayout phTextContainer = new LinearLayout(context);
        LinearLayout.LayoutParams phTextContainer_lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

        phTextContainer.setLayoutParams(phTextContainer_lp);
        
        TextView phTextA = new TextView(context);
        LinearLayout.LayoutParams phTextA_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        
        phTextA_lp.topMargin = (int) (density * 10);
        phTextA_lp.bottomMargin = (int) (density * 10);
        
        phTextA.setLayoutParams(phTextA_lp);
        styleTextView(phTextA, headline, 28, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TruncateAt.END, true);
        
        TextView phTextB = new TextView(context);
        LinearLayout.LayoutParams phTextB_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        phTextB_lp.bottomMargin = (int) (density * 10);
        phTextB.setLayoutParams(phTextB_lp);
        
        styleTextView(phTextB, rewardLabel, 24, 0, Color.parseColor(rewardColor), null, Typeface.NORMAL, false, TruncateAt.END, false); 
        
        // The reward label gets a white rounded box with a stroke in the reward colour, and the
        // padding below keeps the text off that stroke.
        phTextB.setBackgroundDrawable(rewardBackground);
        phTextB.setPadding((int)(density * 22), (int)(density * 5), (int)(density * 22), (int)(density * 5));
        
        phContainer.setOrientation(LinearLayout.HORIZONTAL);
        phTextContainer.setOrientation(LinearLayout.VERTICAL);
        phTextContainer.addView(phTextA);
        phTextContainer.addView(phTextB);
        
        // 혜택 받기 버튼
        btnGetReward = new TextView(context);
        // The reward button is 142 by 54 dp. It shares ActionClickListener with the action button
        // in the detail bar, so both trigger the same handling.
        LinearLayout.LayoutParams btnGetReward_lp = new LinearLayout.LayoutParams((int)(142*density), (int) (density * 54));
        btnGetReward_lp.leftMargin = (int)(density * 10);
        btnGetReward.setLayoutParams(btnGetReward_lp);
        
        btnGetReward.setGravity(Gravity.CENTER);
        btnGetReward.setBackgroundDrawable(joinButtonBackground);
        btnGetReward.setOnClickListener(new ActionClickListener(this));
        
        styleTextView(btnGetReward, strings.getRewardText, 26, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, false, TruncateAt.END, false);
        
        phContainer.addView(phTextContainer);
        phContainer.addView(btnGetReward);
        
        // Without ranking the button is GONE. With ranking, updateTabs later decides whether it is
        // visible or only INVISIBLE.
        if(rankingEnabled){
        	btnGetReward.setVisibility(View.VISIBLE);        	
        }else{
        	btnGetReward.setVisibility(View.GONE);
        }

        leftPanel.addView(phContainer);
		
    	// Area 1-5. 상단 Border Area
        ImageView viewLayoutA = new ImageView(context);
		LinearLayout.LayoutParams viewLayoutA_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
		viewLayoutA.setLayoutParams(viewLayoutA_lp);
		
		viewLayoutA.setBackgroundColor(Color.parseColor(mainColor));
		leftPanel.addView(viewLayoutA);
		
    	// Area 1-6. 랭킹/참여자 수 Area
		getbtnRewardArea = new LinearLayout(context);
		
		getbtnRewardArea.setBackgroundColor(Color.parseColor("#e5e5e5"));
		getbtnRewardArea.setGravity(Gravity.CENTER_VERTICAL);
		getbtnRewardArea.setOrientation(LinearLayout.VERTICAL);

		// A 20 dp gap separates the participant row from the reward strip below it.
		int densityValue = (int)(density * 20);        
		
		//상단바 Container
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(Color.parseColor("#e5e5e5"));
        row.setGravity(Gravity.CENTER_VERTICAL);        
        
        LinearLayout.LayoutParams row_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row_lp.bottomMargin = densityValue;        
        
        row.setLayoutParams(row_lp);
        row.setOrientation(LinearLayout.HORIZONTAL);
        
        //좌측 cell ( 상단바 좌측에 긴 텍스트 )
        if(!isDetailInfoSource && pointCount >= 0){
        	
	        // Reached for the campaign and result source, since pointCount is 0 or more in
	        // practice. The row is split into a weighted left cell for participants and a
	        // wrap-content right cell for the point count.
	        TextView clickable_txt = new TextView(context);
			
	        LinearLayout.LayoutParams clickable_txt_lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
	        
	        clickable_txt.setLayoutParams(clickable_txt_lp);
			
	        String displayText = "";
	        boolean isLatinLang = false;
	        
	        // Korean, Japanese and Chinese language codes count as non-Latin and get sizes 4 units
	        // larger, since the same labels are much shorter in those scripts.
	        if(lang.contains("ko") || lang.contains("ja") || lang.contains("zh")){
	        	isLatinLang = false;
	        }else{
	        	isLatinLang = true;
	        }
	        
	        // Below 1 means there is no cap to show, so only the count is printed, at 28 or 32.
	        // With a cap, the extra fraction uses smaller sizes of 24 or 28.
	        if(maxParticipants < 1){
	        	//타이틀만 표시
	        	
				if(isLatinLang){
		        	displayText = strings.participantPrefix + participantCount + " " +strings.participantSuffix;				        	
		        	
		        	styleTextView(clickable_txt, displayText, 28, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TruncateAt.END, true);
				}
				else{
					displayText = strings.participantPrefix + participantCount + " " +strings.participantSuffix;				        	
		        	
		        	styleTextView(clickable_txt, displayText, 32, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TruncateAt.END, true);
				}
				
	        }
	        else{		        	
	        	//진행자수표시
	        	
	        	if(isLatinLang){

	        		// For example, participantCount 35 and maxParticipants 100 give the prefix,
	        		// "35 ", the suffix, and then "(35/100)".
	        		displayText = strings.participantPrefix + participantCount + " " +strings.participantSuffix +"("+participantCount + "/" + maxParticipants + ")";
					
		        	styleTextView(clickable_txt, displayText, 24, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TruncateAt.END, true);
				}
				else{
					displayText = strings.participantPrefix + participantCount + " " +strings.participantSuffix +"("+participantCount + "/" + maxParticipants + ")";
		        	
		        	styleTextView(clickable_txt, displayText, 28, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TruncateAt.END, true);
				}				
		    }	        
	        
	        row.addView(clickable_txt);
	        
	        //우측 cell ( 우측에 작은 텍스트 )
        	displayText = "";
        	
        	TextView clickable_txt2 = new TextView(context);
			
	        LinearLayout.LayoutParams clickable_txt_lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        clickable_txt_lp2.leftMargin = (int)(density*5);
	        clickable_txt2.setLayoutParams(clickable_txt_lp2);
	        
	        // pointCountFormat is a String.format pattern that receives the integer pointCount.
	        displayText = String.format(strings.pointCountFormat, pointCount); 
			
	        if(maxParticipants < 1){
		        	//타이틀만 표시
	
	        	if(isLatinLang){
	        		
		        	styleTextView(clickable_txt2, displayText, 28, 0, Color.parseColor(textColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
		        	
	        	}else{
					
		        	styleTextView(clickable_txt2, displayText, 32, 0, Color.parseColor(textColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
				}
			
	        }
	        else{		        	
	        	if(isLatinLang){
	        		styleTextView(clickable_txt2, displayText, 24, 0, Color.parseColor(textColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
	        	}else{
	        		styleTextView(clickable_txt2, displayText, 28, 0, Color.parseColor(textColor), null, Typeface.NORMAL, true, TruncateAt.END, true);					
				}
		    }	        
			
			row.addView(clickable_txt2);
	        
        }else{
        	// In the CampaignResult case the participant text takes the whole row at size 32 with
        	// no point count cell, whatever the locale.
        	TextView clickable_txt = new TextView(context);

        	LinearLayout.LayoutParams clickable_txt_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        	
        	clickable_txt.setLayoutParams(clickable_txt_lp);
	        
	        String displayText = "";
	        
	        if(maxParticipants < 1){
	        	//타이틀만 표시
		        	
				displayText = strings.participantPrefix + participantCount + " " +strings.participantSuffix;				        	
	        	
	        	styleTextView(clickable_txt, displayText, 32, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TruncateAt.END, true);
				
	        }
	        else{		        	
	        	//진행자수표시
	        	displayText = strings.participantPrefix + participantCount + " " +strings.participantSuffix +"("+participantCount + "/" + maxParticipants + ")";
	        	
	        	styleTextView(clickable_txt, displayText, 32, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TruncateAt.END, true);					
		    }
	        
	        row.addView(clickable_txt);
        }
        
        //혜택 정보 바인딩 처리       
        TextView bg_txt = new TextView(context);

        LinearLayout.LayoutParams bg_txt_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(density * 90));
        // pointBackground is a rounded fill in a fixed colour with corners set by the theme. It is
        // shared by no other view.
        bg_txt.setBackgroundDrawable(pointBackground);
        
        bg_txt.setLayoutParams(bg_txt_lp);
        bg_txt.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
        
        styleTextView(bg_txt, "", 32, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, false, TruncateAt.END, true);
        // Only pointValue is wrapped in the htmlTextColorAlt font tag. The prefix, reward unit and
        // suffix keep the white text colour set just above.
        bg_txt.setText(Html.fromHtml(strings.pointInfoPrefix + " <font color=" + htmlTextColorAlt + ">" + pointValue + "</font> " + rewardUnit + " " + strings.pointInfoSuffix));

        bg_txt.setPadding(0, 0, (int)(density * 16), 0);

    	// With ranking on, a FrameLayout stacks the banner under the reward area. updateTabs then
    	// swaps their visibility to show one or the other in the same space.
    	if(rankingEnabled){
    		
    		FrameLayout frameLayout = new FrameLayout(context);
    		// Height 0 with weight 1 makes this block take the left panel height not used by the
    		// fixed card, row and bar.
    		frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
    		frameLayout.setBackgroundColor(Color.parseColor("#e5e5e5"));

    		FrameLayout.LayoutParams frameLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    		
            getbtnRewardArea.setPadding((int) (density * 26), 0, (int) (density * 26), 0);
            
            getbtnRewardArea.setLayoutParams(frameLayoutParam);
    		
            getbtnRewardArea.addView(row);        	    		
    		getbtnRewardArea.addView(bg_txt);

            // 혜택 영역 위에 겹쳐지는 배너 이미지
    		LinearLayout coverLayout = new LinearLayout(context);
            coverLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            coverLayout.setBackgroundColor(Color.parseColor("#000000"));
    		
    		ImageView coverImage = new ImageView(context);
            LinearLayout.LayoutParams coverImage_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            
            coverImage.setLayoutParams(coverImage_lp);
            coverImage.setScaleType(ScaleType.FIT_XY);
            
            ImageLoader.load(bannerUrl, coverImage, false);
            
            coverLayout.addView(coverImage);

    		// This is the only assignment of overlayLayout. On the non-ranking path it stays null,
    		// which is safe only because updateTabs returns before touching it when ranking is
    		// off.
    		overlayLayout = coverLayout;

        	// FrameLayout draws later children on top, so getbtnRewardArea covers the banner until
        	// updateTabs hides it.
        	frameLayout.addView(coverLayout);
        	frameLayout.addView(getbtnRewardArea);
            
        	leftPanel.addView(frameLayout);
			
    	}    	
    	else{
    		
            // Without ranking, the reward area itself takes the weighted remaining height and sits
            // directly in the left panel, with no banner behind it.
            LinearLayout.LayoutParams areaParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
            getbtnRewardArea.setLayoutParams(areaParam);
            getbtnRewardArea.setPadding((int) (density * 26), 0, (int) (density * 26), 0);
    		
            getbtnRewardArea.addView(row);        	    		
    		getbtnRewardArea.addView(bg_txt);
    		
    		// 혜택 Container 추가	
            leftPanel.addView(getbtnRewardArea);
    	}
    	
    	// 3. Area 상세 정보 Container
        LinearLayout rowG = new LinearLayout(context);
        // A dark 86 dp bar holds the detail title, the rank button and the action button.
        LinearLayout.LayoutParams rowG_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(density * 86));
        
        rowG.setLayoutParams(rowG_lp);
                
        rowG.setOrientation(LinearLayout.HORIZONTAL);
        rowG.setGravity(Gravity.CENTER_VERTICAL);
        rowG.setPadding((int) (density * 26), 0, (int) (density * 26), 0);
        rowG.setBackgroundColor(Color.parseColor("#444848"));
        
        TextView rowG_txt = new TextView(context);
        LinearLayout.LayoutParams rowG_txt_lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT ,1.0f);
        
        rowG_txt.setLayoutParams(rowG_txt_lp);
        
        int font_size = 24;
        // The font shrinks in steps as detailTitle grows. For example, a 27-character title falls
        // in the 25 to 30 range and gets 28, and anything over 34 characters gets 22.
        if(detailTitle.length() <= 24){
        	font_size = 32;
        }else if(detailTitle.length() <= 30){
        	font_size = 28;
        }else if(detailTitle.length() <= 34){
        	font_size = 24;
        }else {
        	font_size = 22;
        }
        styleTextView(rowG_txt, detailTitle, font_size, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TruncateAt.END, true);
		
        rowG.addView(rowG_txt);
        
        TextView rankButton = new TextView(context);
		
        LinearLayout.LayoutParams rankButton_lp = new LinearLayout.LayoutParams((int)(density*100), (int) (density * 54));
		rankButton.setLayoutParams(rankButton_lp);

		rankButton.setGravity(Gravity.CENTER);
		rankButton.setBackgroundDrawable(rankButtonBackground);

		styleTextView(rankButton, strings.rankingButtonText, 26, 0, Color.parseColor("#ffffff"), null,
				Typeface.NORMAL, true, TruncateAt.END, true);
		
        rowG.addView(rankButton);
        rankButton.setOnClickListener(new RankClickListener(this));
        
        // The CampaignResult source has no ranking button. The action button below widens from 100
        // to 142 dp to fill the freed space.
        if(isDetailInfoSource){
        	rankButton.setVisibility(View.GONE);
        }
        
        TextView actionButton = new TextView(context);
		
        LinearLayout.LayoutParams actionButton_lp = null;
        
		if(isDetailInfoSource){
			actionButton_lp = new LinearLayout.LayoutParams((int)(density*142), (int) (density * 54));
		}
		else{
			actionButton_lp = new LinearLayout.LayoutParams((int)(density*100), (int) (density * 54));			
		}
		
		actionButton_lp.leftMargin = (int) (density * 10);
		actionButton.setLayoutParams(actionButton_lp);

		actionButton.setGravity(Gravity.CENTER);
		actionButton.setBackgroundDrawable(actionButtonBackground);

		String actionText = strings.actionButtonText;
		// Only the CampaignResult source with displayType 1 uses actionButtonTextType1. Every
		// other combination keeps actionButtonText.
		if(isDetailInfoSource){		
			if(displayType == 1){
				actionText = strings.actionButtonTextType1;
	        }else{
	        	actionText = strings.actionButtonText;
			}
		}
		
		styleTextView(actionButton, actionText, 26, 0, Color.parseColor("#ffffff"), null,
				Typeface.NORMAL, true, TruncateAt.END, true);

        rowG.addView(actionButton);
        actionButton.setOnClickListener(new ActionClickListener(this));
        
		leftPanel.addView(rowG);	

		// right panel - 가이드 영역
		LinearLayout guideLayout = new LinearLayout(context);
		// Height 0 with weight 1 lets the guide take all of the right panel except the fixed 86 dp
		// point guide added after it.
		LinearLayout.LayoutParams guideLayout_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
		guideLayout_lp.topMargin = (int) (density * 20);
		guideLayout_lp.leftMargin = (int) (density * 24);
		guideLayout_lp.rightMargin = (int) (density * 24);
		guideLayout.setLayoutParams(guideLayout_lp);
		guideLayout.setOrientation(LinearLayout.VERTICAL);
		
		TextView guide_title = new TextView(context);
		styleTextView(guide_title, strings.guideTitle, 24, 0, Color.parseColor(textColor), null, Typeface.NORMAL, true, null, true);
		
		TextView guide_content = new TextView(context);
		// guideFormat is a format pattern that receives the campaign name as its only argument.
		styleTextView(guide_content, String.format(strings.guideFormat, campaignName), 24, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, false, null, false);
		
		guideLayout.addView(guide_title);
		guideLayout.addView(guide_content);
		
		// 입력 영역
		et_fill = new EditText(context);
		LinearLayout.LayoutParams et_fill_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(density * 154));
		et_fill_lp.topMargin = (int) (density * 15);
		et_fill.setLayoutParams(et_fill_lp);
		et_fill.setPadding((int) (density * 22), (int) (density * 10), (int) (density * 22), (int) (density * 10));
		// styleTextView calls setText, so inputHint becomes the field's initial editable text
		// rather than an Android hint, and the user edits over it.
		styleTextView(et_fill, inputHint, 24, 0, Color.parseColor(textColor), null, Typeface.NORMAL, false, TruncateAt.END, false);
		et_fill.setGravity(Gravity.CENTER_VERTICAL);
		et_fill.setBackgroundDrawable(inputBackground);
		guideLayout.addView(et_fill);
		
		// 쉐어 버튼 영역
		LinearLayout viewLayoutJ = new LinearLayout(context);
		LinearLayout.LayoutParams viewLayoutJ_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(density * 80));
		viewLayoutJ_lp.topMargin = (int) (density * 12);
		viewLayoutJ.setLayoutParams(viewLayoutJ_lp);
		viewLayoutJ.setOrientation(LinearLayout.HORIZONTAL);
		viewLayoutJ.setGravity(Gravity.CENTER);
		viewLayoutJ.setBackgroundColor(Color.parseColor("#ffffff"));

		// 설치된 앱 중 최대 4개만 표시
		int shareCount = 0;
		// Walks shareTypes in order and counts only buttons that were actually added, stopping at
		// four. For example, if types 1, 3, 4, 6 and 5 are installed, 1, 3, 4 and 6 appear and 5
		// is skipped.
		for(int i = 0; i < shareTypes.size() && shareCount < 4; i++){
			if(addShareButton(viewLayoutJ, shareTypes.get(i))){
				shareCount++;
			}
		}
		
		// The message and general share buttons are added after the app buttons whether or not
		// anything is installed, so the row holds at most six buttons.
		addShareButton(viewLayoutJ, 9);		// 메시지
		addShareButton(viewLayoutJ, 10);	// 기타 공유
		
		guideLayout.addView(viewLayoutJ);
		
		// 공유 안내 문구
		LinearLayout shareGuide = new LinearLayout(context);
		LinearLayout.LayoutParams shareGuide_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		shareGuide_lp.topMargin = (int) (density * 15);
		shareGuide.setLayoutParams(shareGuide_lp);
		shareGuide.setOrientation(LinearLayout.VERTICAL);
		
		TextView shareGuide_txt = new TextView(context);
		String periodName;
		// Maps periodType to a period name in the same way as the card label, with 0 and unknown
		// values using strings.periodName.
		if(periodType == 0){
			periodName = strings.periodName;
		}else if(periodType == 1){
			periodName = strings.periodNameType1;
		}else if(periodType == 2){
			periodName = strings.periodNameType2;
		}else if(periodType == 3){
			periodName = strings.periodNameType3;
		}else{
			periodName = strings.periodName;
		}
		
		if(displayType == 1){
			String guideText;
			// For English locales the period name and campaign name are passed to the format in
			// the opposite order from other languages. For displayType other than 1 or 2, no guide
			// text is set.
			if(lang.contains("en")){
				guideText = String.format(strings.shareGuideFormatType1, periodName, campaignName);
			}else{
				guideText = String.format(strings.shareGuideFormatType1, campaignName, periodName);
			}
			// The view is styled with an empty string first, then given the HTML-parsed guide, so
			// markup in the format string renders.
			styleTextView(shareGuide_txt, "", 24, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, false, null, false);
			shareGuide_txt.setText(Html.fromHtml(guideText));
		}else if(displayType == 2){
			String guideText;
			if(lang.contains("en")){
				guideText = String.format(strings.shareGuideFormatType2, periodName, campaignName);
			}else{
				guideText = String.format(strings.shareGuideFormatType2, campaignName, periodName);
			}
			styleTextView(shareGuide_txt, "", 24, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, false, null, false);
			shareGuide_txt.setText(Html.fromHtml(guideText));
		}
		
		shareGuide.addView(shareGuide_txt);
		guideLayout.addView(shareGuide);
		
		//point guide
		LinearLayout pointGuide = new LinearLayout(context);
		
		LinearLayout.LayoutParams pointGuide_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (density * 86));
		
		pointGuide.setBackgroundColor(Color.parseColor("#414141"));
		pointGuide.setLayoutParams(pointGuide_lp);
		pointGuide.setOrientation(LinearLayout.HORIZONTAL);
		pointGuide.setGravity(Gravity.CENTER_VERTICAL);
		pointGuide.setPadding((int) (density * 26), 0, (int) (density * 26), 0);
		
		//Point icon
		ImageView point_icon = new ImageView(context);	    		
		FrameLayout.LayoutParams point_icon_lp = new FrameLayout.LayoutParams((int) (density * 54), (int) (density * 46));

		point_icon.setLayoutParams(point_icon_lp);		    		
		// The point icon comes from a class-path image in the same way as the back button. A
		// failed decode leaves the icon blank but keeps the layout.
		InputStream is2 = context.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/ic_point.png");
		
		Bitmap bitmap2 = BitmapFactory.decodeStream(is2);
		if (is2 != null) {
			try {
				is2.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (bitmap2 != null) {
			point_icon.setImageBitmap(bitmap2);
		}
		
		//Point guide string
		TextView point_guide_txt = new TextView(context);    		
		LinearLayout.LayoutParams point_guide_txt_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		point_guide_txt_lp.leftMargin = (int) (density * 20);
		
		point_guide_txt.setLayoutParams(point_guide_txt_lp);
		
		styleTextView(point_guide_txt, strings.pointGuideText, 24, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, false, TruncateAt.END, false);
		point_guide_txt.setGravity(Gravity.CENTER_VERTICAL);
		
		pointGuide.addView(point_icon);
		pointGuide.addView(point_guide_txt);
		
		// The point guide is only shown for the campaign and result source.
		if(isDetailInfoSource){
			pointGuide.setVisibility(View.GONE);
		}	    		
		
		rightPanel.addView(guideLayout);
		rightPanel.addView(pointGuide);
	}
	
	/**
	 * Marks the campaign as agreed by writing true under the prefixed key. commit writes
	 * synchronously, and any exception is only printed.
	 */
	final void saveAgreement(String campaignId){	
		try {
			SharedPreferences sp = context.getSharedPreferences(promotingPrefsName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean(agreementKeyPrefix+campaignId, true);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Returns false when the key is absent or reading the preferences throws. In either case
	 * onCreate treats the campaign as not yet agreed.
	 */
	private boolean isAgreed(String campaignId){
		boolean re = false;
		try {
			SharedPreferences sp = context.getSharedPreferences(promotingPrefsName, Context.MODE_PRIVATE);
			re = sp.getBoolean(agreementKeyPrefix+campaignId, false);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return re;
	}
		
	/**
	 * Copies the given text to the system clipboard, then shows a toast and reports
	 * "click_copy_btn" with the campaign id. Any exception skips all remaining steps without
	 * notice.
	 */
	final void copyToClipboard(String Message){
		try{
			// Before API 11 only the text-based ClipboardManager exists. From 11 on, the content
			// ClipboardManager is used, and both expose setText.
			if (Build.VERSION.SDK_INT < 11)
		    {
		    ClipboardManager clipboard = (ClipboardManager)  context.getSystemService(Context.CLIPBOARD_SERVICE); 
		    if (clipboard != null) 
		    	clipboard.setText(Message);
		 
		    }

		    else
		    {
		    android.content.ClipboardManager cb = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
		    if (cb != null)
		    	cb.setText(Message);
		    }
		    
			Toast.makeText(context, strings.copiedMessage, Toast.LENGTH_LONG).show();
			AdPopcornController.getInstance(context).sendCompleteClientRewardRequest("click_copy_btn", campaignId);

		}catch(Exception e){}

	}
	
	/**
	 * Opens installUrl with an ACTION_VIEW intent, then reports "click_install_btn" and shows the
	 * point guide toast. If no activity can handle the URI, startActivity throws and the report
	 * and toast are skipped.
	 */
	final void openLandingUrl(){
		try{
	        Intent	intent = new Intent(Intent.ACTION_VIEW);
	        intent.setData(Uri.parse(installUrl));
	        context.startActivity(intent);
	      
			AdPopcornController.getInstance(context).sendCompleteClientRewardRequest("click_install_btn", campaignId);
			
			Toast.makeText(context, strings.pointGuideText, Toast.LENGTH_LONG).show();

		} catch (Exception e) {
			
		}
	}
	/**
	 * Copies every display field from the source chosen by the constructor. It must run before
	 * buildContentView, which reads these fields, and before the agreement check, which uses
	 * campaignId.
	 */
	private void loadCampaignData(){
		if(isDetailInfoSource){
    		campaignName = campaignInfo.getCampaignName();
    		iconUrl = campaignInfo.getIconUrl();
    		// For this source the period line shows reward amount and unit joined, so an amount of
    		// 100 with unit "P" gives "100P".
    		periodText = String.valueOf(campaignInfo.getRewardAmount()) + campaignInfo.getRewardUnit(); 
    		description = campaignInfo.getDescription();
    		authKey = campaignInfo.getAuthKey();
    		
    		pointText = campaignInfo.getPointText();
    		campaignId = campaignInfo.getCampaignId();
    		
    		// 하단 참여자 수 영역 바인딩 정보
    		headline = campaignInfo.getHeadline();
    		rewardLabel = campaignInfo.getRewardLabel();
    		participantCount = campaignInfo.getParticipantCount();
    		maxParticipants = campaignInfo.getMaxParticipants();
    		pointValue = campaignInfo.getPointValue();
    		rewardUnit = campaignInfo.getRewardUnit();
    		detailTitle = campaignInfo.getDetailTitle();
    		inputHint = campaignInfo.getInputHint();
    		displayType = campaignInfo.getDisplayType();
    		rankingEnabled = campaignInfo.isRankingEnabled();
    		bannerUrl = campaignInfo.getBannerUrl();
    		installUrl = campaignInfo.getInstallUrl();
    		// This source has no point count, and 0 still satisfies the participant row's
    		// pointCount check.
    		pointCount = 0;
    		periodType = campaignInfo.getPeriodType();
    	}else{

    		campaignName = campaignDetail.getCampaignName();
    		iconUrl = campaignDetail.getIconUrl();
    		periodText = campaignDetail.getRewardText();
    		description = campaignDetail.getDescription();
    		authKey = campaignDetail.getAuthKey();
    		
    		pointText = campaignDetail.getPointText();
    		campaignId = campaignDetail.getCampaignId();
    		// In this branch only periodType and the basic campaign fields come from
    		// campaignDetail. All reward and participant data come from rankingDetail.
    		periodType = campaignDetail.getPeriodType();
    		
    		headline = rankingDetail.getHeadline();
    		rewardLabel = rankingDetail.getRewardLabel();
    		participantCount = rankingDetail.getParticipantCount();
    		maxParticipants = rankingDetail.getMaxParticipants();
    		pointValue = rankingDetail.getPointValue();
    		rewardUnit = rankingDetail.getRewardUnit();
    		detailTitle = rankingDetail.getDetailTitle();
    		inputHint = rankingDetail.getInputHint();
    		displayType = rankingDetail.getDisplayType();
    		rankingEnabled = rankingDetail.isRankingEnabled();
    		bannerUrl = rankingDetail.getBannerUrl();
    		installUrl = rankingDetail.getInstallUrl();
    		pointCount = rankingDetail.getPointCount();
    	}
	}

	/**
	 * The plain and pressed rounded backgrounds in the theme colour. The Stroke variants feed the
	 * reward button, and the plain pair feeds the rank and action buttons.
	 */
	private GradientDrawable mainBackground, mainPressedBackground,
			mainBackgroundStroke, mainPressedBackgroundStroke;
	/**
	 * Each StateListDrawable maps the pressed state to the darker shade and every other state to
	 * the normal one.
	 */
	private StateListDrawable joinButtonBackground, rankButtonBackground,
	actionButtonBackground;

	private GradientDrawable tabSelectedBackground, tabUnselectedBackground;

	private GradientDrawable pointBackground;

	private GradientDrawable rewardBackground;

	private GradientDrawable inputBackground;

	/**
	 * Derives all colour strings, density and shared drawables from AdPOPcornStyler.themeStyle.
	 * Custom theme values replace the built-in defaults, and the default theme also gets fixed
	 * stroke colours. onCreate calls it first because view building parses these colours and
	 * scales every size by density.
	 */
	private void applyThemeColors(){

		// 테마 색상 적용
		int pressedColor;
		// A custom theme colour becomes a "#" plus hex string for parseColor. For example,
		// 0xff2a6fdb gives "#ff2a6fdb", with the alpha byte first.
		if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME){
			mainColor = "#"+Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor);
			themeColor = AdPOPcornStyler.themeStyle.themeColor;
			// This subtracts 0x20 from the red channel only, down to 0, e.g. 0xff7bb833 becomes
			// 0xff5bb833.
			pressedColor = themeColor-(Math.min(Color.red(themeColor), 0x20) << 16);
		}else{
			// The default theme uses fixed main and pressed colours instead of deriving the
			// pressed shade.
			mainColor =   "#ff7bb833";
			themeColor = 0xff7bb833;
			pressedColor = 0xff609d19;
		}
		darkThemeColor = pressedColor;

		// The reward colour follows the same rule: a custom value becomes a hex string, otherwise
		// a fixed default is used.
		if(AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME){
			rewardColor = "#"+Integer.toHexString(AdPOPcornStyler.themeStyle.rewardThemeColor);
		}else{
			rewardColor =   "#ffeb4f23";
		}

		if(AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME){
			textColor = "#"+Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor);
			htmlTextColor = "#"+Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor);
			htmlTextColorAlt = "#"+Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor);
			// When the hex string starts with the alpha byte ff, it is rewritten to 00 for the
			// HTML strings only. For example, "#ff355b07" becomes "#00355b07", while textColor
			// keeps "#ff355b07".
			if(htmlTextColor.contains("#ff")){
				htmlTextColor = htmlTextColor.replace("#ff", "#00");
			}
			if(htmlTextColorAlt.contains("#ff")){
				htmlTextColorAlt = htmlTextColorAlt.replace("#ff", "#00");
			}
		}else{
			textColor = "#ff355b07";
			htmlTextColor = "#355b07";
			htmlTextColorAlt = "#7bb833";
		}

		// This is where the density field is first set. Every later pixel size in the dialog is
		// derived from it.
		density = DisplayUtils.getDensity(context);
		// 백그라운드 테마 적용
		float densityValue = (int) (8*density);
		// The corner radius is 8 dp truncated to whole pixels, so density 1.5 gives 12 px on all
		// four corners, with two values per corner.
		mainBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {themeColor, themeColor});
		mainBackground.setShape(GradientDrawable.RECTANGLE);
		mainBackground.setCornerRadii(new float[] { densityValue, densityValue,densityValue, densityValue,densityValue,densityValue,densityValue,densityValue});
		mainBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		// The default theme also adds a 2 px border to each main background, and a darker one for
		// the pressed state.
		if(AdPOPcornStyler.themeStyle.themeColor == AdPOPcornStyler.themeStyle.DEFAULT_THEME){
			mainBackground.setStroke(2, Color.parseColor("#60aa09")); 
		}
		mainPressedBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {darkThemeColor, darkThemeColor});
		mainPressedBackground.setShape(GradientDrawable.RECTANGLE);
		mainPressedBackground.setCornerRadii(new float[] { densityValue, densityValue,densityValue, densityValue,densityValue,densityValue,densityValue,densityValue});
		mainPressedBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		if(AdPOPcornStyler.themeStyle.themeColor == AdPOPcornStyler.themeStyle.DEFAULT_THEME){
			mainPressedBackground.setStroke(2, Color.parseColor("#477b06")); 
		}
		mainBackgroundStroke = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {themeColor, themeColor});
		mainBackgroundStroke.setShape(GradientDrawable.RECTANGLE);
		mainBackgroundStroke.setCornerRadii(new float[] { densityValue, densityValue,densityValue, densityValue,densityValue,densityValue,densityValue,densityValue});
		mainBackgroundStroke.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		if(AdPOPcornStyler.themeStyle.themeColor == AdPOPcornStyler.themeStyle.DEFAULT_THEME){
			mainBackgroundStroke.setStroke(2, Color.parseColor("#60aa09"));
		}
		mainPressedBackgroundStroke = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {darkThemeColor, darkThemeColor });
		mainPressedBackgroundStroke.setShape(GradientDrawable.RECTANGLE);
		mainPressedBackgroundStroke.setCornerRadii(new float[] { densityValue, densityValue,densityValue, densityValue,densityValue,densityValue,densityValue,densityValue});
		mainPressedBackgroundStroke.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		if(AdPOPcornStyler.themeStyle.themeColor == AdPOPcornStyler.themeStyle.DEFAULT_THEME){
			mainPressedBackgroundStroke.setStroke(2, Color.parseColor("#477b06"));
		}
		//StateListDrawable
		joinButtonBackground = new StateListDrawable();
		// The pressed state is added before the empty state set. An empty set matches every state,
		// so reversing the order would hide the pressed look.
		joinButtonBackground.addState(new int[] { android.R.attr.state_pressed },
				mainPressedBackgroundStroke);
		joinButtonBackground.addState(new int[] {}, mainBackgroundStroke);
		//StateListDrawable
		rankButtonBackground = new StateListDrawable();
		// The rank and action buttons share the same two GradientDrawable objects through separate
		// StateListDrawables.
		rankButtonBackground.addState(new int[] { android.R.attr.state_pressed },
				mainPressedBackground);
		rankButtonBackground.addState(new int[] {}, mainBackground);
		//StateListDrawable
		actionButtonBackground = new StateListDrawable();
		actionButtonBackground.addState(new int[] { android.R.attr.state_pressed },
				mainPressedBackground);
		actionButtonBackground.addState(new int[] {}, mainBackground);
		//GradientDrawable
		pointBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {-13091513,-13091513 }); 
		pointBackground.setShape(GradientDrawable.RECTANGLE);
		pointBackground.setCornerRadii(new float[] { densityValue, densityValue,densityValue, densityValue,densityValue,densityValue,densityValue,densityValue});
		pointBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		//GradientDrawable
		float subDensityValue = (int) (10 * density);
		// The reward label box and the input box use a larger radius of 10 dp, also truncated to
		// pixels.
		rewardBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {Color.WHITE, Color.WHITE }); 
		rewardBackground.setShape(GradientDrawable.RECTANGLE);
		rewardBackground.setCornerRadii(new float[] { subDensityValue, subDensityValue,subDensityValue, subDensityValue,subDensityValue,subDensityValue,subDensityValue,subDensityValue});
		rewardBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		rewardBackground.setStroke(2, Color.parseColor(rewardColor));
		// 색상변경
		if(AdPOPcornStyler.themeStyle.rewardThemeColor == AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME){
			// With the default reward theme, the stroke set from rewardColor just above is
			// replaced by a fixed colour.
			rewardBackground.setStroke(2, Color.parseColor("#ea3a08"));
		}

		//GradientDrawable
		inputBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {Color.WHITE, Color.WHITE }); 
		inputBackground.setShape(GradientDrawable.RECTANGLE);
		inputBackground.setCornerRadii(new float[] { subDensityValue, subDensityValue,subDensityValue, subDensityValue,subDensityValue,subDensityValue,subDensityValue,subDensityValue});
		inputBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		inputBackground.setStroke(2, Color.parseColor(textColor));	//textColor
		// 색상변경
		if(AdPOPcornStyler.themeStyle.textThemeColor == AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME){
			// With the default text theme, the input border is replaced by a fixed colour instead
			// of textColor.
			inputBackground.setStroke(2, Color.parseColor("#7bb833"));
		}
		// 탭메뉴 선택 배경
		tabSelectedBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {Color.WHITE, Color.WHITE }); 
		// The selected tab is white with a white border. The unselected tab is filled with the
		// theme colour and also bordered in white, so both keep the same outline size.
		tabSelectedBackground.setShape(GradientDrawable.RECTANGLE);
		tabSelectedBackground.setCornerRadii(new float[] { densityValue, densityValue,densityValue, densityValue,densityValue,densityValue,densityValue,densityValue});
		tabSelectedBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		tabSelectedBackground.setStroke(2, Color.parseColor("#ffffff"));
		// 탭메뉴 미선택 배경
		tabUnselectedBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {themeColor, themeColor });
		tabUnselectedBackground.setShape(GradientDrawable.RECTANGLE);
		tabUnselectedBackground.setCornerRadii(new float[] { densityValue, densityValue,densityValue, densityValue,densityValue,densityValue,densityValue,densityValue});
		tabUnselectedBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		tabUnselectedBackground.setStroke(2, Color.parseColor("#ffffff"));
		
		// strings.refresh is called here, before onCreate builds the views that read strings'
		// fields.
		if(strings != null){			
			strings.refresh();	
		}
		
		
	}
	
	/**
	 * Built in buildCcontentView and shown or hidden by updateTabs. It exists on both ranking
	 * paths.
	 */
	private TextView btnGetReward;	// 혜택 받기 버튼
	
	// GetPromotingCampaignRankingInfo 응답 처리
	private void handleRankingResult(NetResponse response){
		
		// The loading dialog is closed first, so every outcome, including failures, removes it.
		hideLoading();
		
		// The result is parsed only when the response exists, reports no error and has a non-empty
		// body. Every other case falls through to the error toast at the end.
		if ((response == null || !response.hasError()) && response != null && response.getResult().length() > 0) {
			String msgResult = "";
			String promotingCampaignRankingInfoJsonString;
			
			try {
				promotingCampaignRankingInfoJsonString = response.getResult();
				
				logger.log(logTag, "return string = " + promotingCampaignRankingInfoJsonString, 2);
				
				JSONObject jsonObj = new JSONObject(promotingCampaignRankingInfoJsonString);
				
				// getString and getBoolean throw when ResultMsg or Result is missing. The empty
				// catch then also ends at the final error toast.
				msgResult = jsonObj.getString("ResultMsg");
				
				if(jsonObj.getBoolean("Result")){
					// Any previous result dialog is dismissed before a new one is shown, so
					// repeated requests never stack result pop-ups.
					if(resultDialog != null){
						resultDialog.dismiss();
					}
					
					String title = strings.getRewardText;
					String msg = msgResult;
					String buttonLeft = strings.confirmText;
					
					resultDialog = new MessageDialog(
							context,
							APDialogCreator.getDialogTheme(context),
							title, msg, buttonLeft,
							new ResultCloseListener(this),
							false, null);
					
					resultDialog.setCancelable(true);
					// The dialog can be closed with the back key but not by touching outside it.
					resultDialog.setCanceledOnTouchOutside(false);
					resultDialog.show();
					return;
				}
				
				// A JSON response with Result false gets the generic error toast. The server's
				// ResultMsg is not shown in that case.
				Toast.makeText(context, strings.errorMessage, Toast.LENGTH_LONG).show();
				return;
				
			} catch (Exception e) {
			}				
		}
		Toast.makeText(context, strings.errorMessage, Toast.LENGTH_LONG).show();
	}

	
	/**
	 * Adds one share button for the given type and returns whether the type counts as available.
	 * Types 1 to 8 need their package installed, types 9 and 10 are always available, and any
	 * other value adds nothing and returns false.
	 */
	private boolean addShareButton(LinearLayout viewLayoutJ, int socialType){
		
		String appPackName = "";
		boolean isInstallApp = false;
		try{
			switch(socialType){
			case 1:{	// 카카오톡
				appPackName = "com.kakao.talk";
				isInstallApp = isPackageInstalled(context, appPackName);
				break;
			}
			case 2:{	// 카카오스토리
				appPackName = "com.kakao.story";
				isInstallApp = isPackageInstalled(context, appPackName);
				break;
			}					
			case 3:{	// 페이스북
				appPackName = "com.facebook.katana";
				isInstallApp = isPackageInstalled(context, appPackName);
				break;
			}
			case 4:{	// 트위터
				appPackName = "com.twitter.android";
				isInstallApp = isPackageInstalled(context, appPackName);
				break;
			}
			case 5:{	// 밴드
				appPackName = "com.nhn.android.band";
				isInstallApp = isPackageInstalled(context, appPackName);
				break;
			}
			case 6:{	// 라인
				appPackName = "jp.naver.line.android";
				isInstallApp = isPackageInstalled(context, appPackName);
				break;
			}
			case 7:{	// 다음 카페
				appPackName = "net.daum.android.air";
				isInstallApp = isPackageInstalled(context, appPackName);
				break;
			}
			case 8:{	// 구글 플러스
				appPackName = "com.google.android.apps.plus";
				isInstallApp = isPackageInstalled(context, appPackName);
				break;
			}
			// Message and general share need no package, so they are always treated as installed.
			case 9:		// 메시지
			case 10:{	// 기타 공유
				appPackName = "";
				isInstallApp = true;
				break;
			}
			default:{
				isInstallApp = false;
				break;
			}
			}
			if(isInstallApp == false){
				return isInstallApp;
			}
			ImageView shareBtn = new  ImageView (context);
			// App buttons are 82 dp squares with a 20 dp gap. The message and general share
			// buttons below resize the same params to 78 dp.
			LinearLayout.LayoutParams shareBtn_lp = new LinearLayout.LayoutParams((int) (82*density), (int) (82*density));

			shareBtn_lp.rightMargin = (int) (density*20);
			shareBtn.setLayoutParams(shareBtn_lp);
			
			if(socialType == 9){
				shareBtn_lp.width = (int)(density * 78);
				shareBtn_lp.height = (int)(density * 78);
				shareBtn.setLayoutParams(shareBtn_lp);
				InputStream is = context.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/ic_message.png");
				
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (bitmap != null) {
					shareBtn.setImageBitmap(bitmap);
				}
				shareBtn.setOnClickListener(new SmsShareListener(this));
			}else if(socialType == 10){
				// The general share button is always added last, so it drops the right margin to
				// keep the row centred.
				shareBtn_lp.rightMargin = 0;
				shareBtn_lp.width = (int)(density * 78);
				shareBtn_lp.height = (int)(density * 78);
				shareBtn.setLayoutParams(shareBtn_lp);
				shareBtn.setLayoutParams(shareBtn_lp);
				InputStream is = context.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/ic_share.png");
				
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (bitmap != null) {
					shareBtn.setImageBitmap(bitmap);
				}
				shareBtn.setOnClickListener(new EtcShareListener(this));

			}else{
				// An app button carries its package name as its tag and its share type as its id.
				// Its image is the installed app's own launcher icon.
				shareBtn.setTag(appPackName);
				shareBtn.setId(socialType);
				try {
					shareBtn.setImageDrawable(context.getPackageManager().getApplicationIcon(appPackName));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				shareBtn.setOnClickListener(new AppShareListener(this));
			}
			viewLayoutJ.addView(shareBtn);
		}catch(Exception e){
			e.printStackTrace();
		}	
		return isInstallApp;
	} 

	
	
	// 쉐어 버튼 인식
	private boolean isPackageInstalled(Context context, String packageName){
		// getApplicationInfo throws NameNotFoundException for a package that is not installed,
		// which this method turns into false.
		try{
			context.getPackageManager().getApplicationInfo(packageName,0);
			return true;
		}catch (PackageManager.NameNotFoundException e){
			return false;
		}
	}
	
	
	
	
	private void showLoading(){
		try{
			// The dialog context is cast to Activity. If it is not an Activity, or is finishing,
			// the cast failure or the check means no loading dialog is shown.
			if (!((Activity)context).isFinishing()){
	        	loadingDialog = new LoadingDialog(context, APDialogCreator.getDialogTheme(context));
	        	loadingDialog.setCancelable(false);
	    		loadingDialog.show();
		    }
		}
		catch(Exception e){
			
		}		
	}
	
	private void hideLoading(){
		try{
			if(loadingDialog != null){
				loadingDialog.dismiss();
				// Clearing the field makes later calls do nothing, so hiding the loading dialog
				// twice is harmless.
				loadingDialog = null;
			}
		}
		catch(Exception e){
			
		}
	}
	
	
	/**
	 * Starts the ranking lookup, shows a loading dialog and reports "click_show_my_ranking" with
	 * an empty campaign id. The answer arrives later through onNetResponseListener.
	 */
	final void requestRanking(){
		// GetPromotingCampaignRankingInfo 요청
		if(AdPopcornCore.adPopcornInitialized){
			// AdPopcornCore.adPopcornInitialized selects which of the two base URLs is used. Both
			// end with authkey=, and NetworkManager receives authKey as a separate argument.
			rankingUrl = "https://test.ranking-api.example/promo/2/Api/Media/MediaService.svc/GetPromotingCampaignRankingInfo?authkey=";
		}else{
			rankingUrl = "https://ranking-api.example/promo/2/Api/Media/MediaService.svc/GetPromotingCampaignRankingInfo?authkey=";
		}
		
		if(networkManager == null){
			networkManager = new NetworkManager(context);
		}

		showLoading();
		
		// Request code 0xe is the value onNetResponseListener matches to route this response to
		// handleRankingResult.
		networkManager.request(0xe, rankingUrl, authKey, this);
		AdPopcornController.getInstance(context).sendCompleteClientRewardRequest("click_show_my_ranking", "");	

	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The dialog window dims whatever is behind it to half brightness.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount=0.5f;
        getWindow().setAttributes(lp);      

        // Theme colours and density must exist before any view is built.
        applyThemeColors();
        // Campaign fields, including rankingEnabled and campaignId, must be loaded before the
        // layout and the agreement check read them.
        loadCampaignData();
		// 쉐어 버튼 생성부
		initShareList();
		
		setContentView(buildContentView());
		// Starts on the first tab. This needs the tab views, btnGetReward and overlayLayout that
		// the previous line created.
		updateTabs(modeZero);
		
		//약관동의 처리
		if(!isAgreed(campaignId)){
			// For a campaign not yet agreed to, ScrollPostRunnable is queued on the scroll view so
			// it runs after the view is attached and laid out.
			scrollView.post(new ScrollPostRunnable(this));
		}
    }

	/**
	 * Rebuilds the list in priority order, reusing the existing list if there is one, so calling
	 * this again does not duplicate entries.
	 */
	private void initShareList(){	
		if(shareTypes == null){
			shareTypes = new ArrayList<Integer>();
		}else{
			shareTypes.clear();
		}					
		shareTypes.add(Integer.valueOf(1));	// 카카오톡
		shareTypes.add(Integer.valueOf(2));	// 카카오스토리
		shareTypes.add(Integer.valueOf(3));	// 페이스북
		shareTypes.add(Integer.valueOf(4));	// 트위터
		// Type 6 is listed before type 5, so when both are installed type 6 gets the earlier slot
		// among the four.
		shareTypes.add(Integer.valueOf(6));	// 라인
		shareTypes.add(Integer.valueOf(5));	// 밴드
		shareTypes.add(Integer.valueOf(7));	// 다음 카페
		shareTypes.add(Integer.valueOf(8));	// 구글 플러스
	}

	@Override
	public void onNetResponseListener(int requestCode, NetResponse response) {
		// Only request code 0xe is handled, and any other code is ignored.
		switch (requestCode) {
		case 0xe:
			handleRankingResult(response);
			break;
		default:
			break;
		}
	}
	
	
	
	@Override
	protected void onStop() {
		super.onStop();
		// Once the dialog stops, its whole decor view tree is handed to
		// RecycleUtils.recursiveRecycle, which includes the bitmaps decoded in this class.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
	}

}
