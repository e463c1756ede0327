/*
 * Shows a reward offer wall as a full-screen activity with offer, promotion and history tabs,
 * building every view in code with either a portrait list layout or a landscape grid layout,
 * chosen once in initFields. onResume checks a stored privacy agreement, then loadOfferList may
 * start a campaign list task, and refreshOfferList merges the controller's campaign list into the
 * shared offer list and its adapter. Each server call goes through NetworkManager with an integer
 * request type and comes back through onNetResponseListener, whose switch hands it to a handler
 * that may chain the next request. Starting from requestParticipationInfo, one campaign can pass
 * through participation info, SNS, favorite, pre-check, participate and reward steps, all sharing
 * fields such as currentCampaign, campaignType, campaignStatus and authToken. Completion flags and
 * the last participated key persist in SharedPreferences, and onDestroy tears down dialogs, the
 * receiver, bitmaps and adapters.
 */
package com.igaworks.adpopcorn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.activity.popup.APDialogCreator;
import com.igaworks.adpopcorn.activity.popup.LoadingDialog;
import com.igaworks.adpopcorn.activity.popup.MessageDialog;
import com.igaworks.adpopcorn.activity.popup.PopupDialog;
import com.igaworks.adpopcorn.activity.popup.RewardDetailDialog;
import com.igaworks.adpopcorn.activity.popup.RewardDialog;
import com.igaworks.adpopcorn.activity.popup.SocialDetailLandDialog;
import com.igaworks.adpopcorn.cores.AdPopcornController;
import com.igaworks.adpopcorn.cores.AdPopcornCore;
import com.igaworks.adpopcorn.cores.CampaignQueryBuilder;
import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.common.AdLogger;
import com.igaworks.adpopcorn.cores.common.CommonUtils;
import com.igaworks.adpopcorn.cores.common.DisplayUtils;
import com.igaworks.adpopcorn.cores.common.ImageLoader;
import com.igaworks.adpopcorn.cores.net.CampaignListTask;
import com.igaworks.adpopcorn.cores.net.NetResponse;
import com.igaworks.adpopcorn.cores.net.NetworkManager;
import com.igaworks.adpopcorn.cores.offerlist.ActionListAdapter;
import com.igaworks.adpopcorn.cores.offerlist.PointListAdapter;
import com.igaworks.adpopcorn.cores.offerlist.RewardAdapter;
import com.igaworks.adpopcorn.cores.offerlist.PointAdapter;
import com.igaworks.adpopcorn.cores.offerlist.RewardGridAdapter;
import com.igaworks.adpopcorn.cores.offerlist.OfferListAdapter;
import com.igaworks.adpopcorn.cores.offerlist.RewardListAdapter;
import com.igaworks.adpopcorn.cores.offerlist.SocialListAdapter;
import com.igaworks.adpopcorn.cores.offerlist.model.ButtonOffer;
import com.igaworks.adpopcorn.cores.offerlist.model.Campaign;
import com.igaworks.adpopcorn.cores.offerlist.model.ConnectResult;
import com.igaworks.adpopcorn.cores.offerlist.model.CsItem;
import com.igaworks.adpopcorn.cores.offerlist.model.OfferItem;
import com.igaworks.adpopcorn.cores.offerlist.model.RewardItem;
import com.igaworks.adpopcorn.cores.parser.CampaignListParser;
import com.igaworks.adpopcorn.cores.parser.ConnectResultParser;
import com.igaworks.adpopcorn.interfaces.NetResponseCallback;
import com.igaworks.adpopcorn.jess.ui.TwoWayAbsListView;
import com.igaworks.adpopcorn.jess.ui.TwoWayGridView;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.dao.IgawSignatureManager;
import com.igaworks.util.IgawBase64;
import com.igaworks.util.RecycleUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApOfferWallActivity_NT extends Activity implements NetResponseCallback {
    /**
     * Landscape grid cell height in pixels, computed in initFields so that four rows fit under the
     * 50dp bottom bar. The promotion and history grids are sized to four times this value. Being
     * static, it is rewritten whenever a landscape instance initializes and is visible to any
     * other code that reads it.
     */
    public static int LADNSCAPE_ITEM_HEIGHT;
    /**
     * Icon size in pixels for landscape grid cells, set together with LADNSCAPE_ITEM_HEIGHT and
     * reduced when the cells had to shrink.
     */
    public static int LANDSCAPE_ICON_SIZE;
    /**
     * True only when initFields had to shrink the landscape cells to fit four rows. The portrait
     * path always resets it to false.
     */
    public static boolean isSmallDPI;
    /**
     * Static handle to the most recently initialized instance, set in initFields. onDestroy clears
     * it only if it still points to the instance being destroyed, so a newer instance that
     * registered itself first keeps its entry.
     */
    public static ApOfferWallActivity_NT showAdListActivity;
    /**
     * In portrait, the featured campaign shown in the header banner instead of as a list row. In
     * landscape it is also inserted at the front of offerCampaigns. mergeCampaigns sets it to null
     * when the list has no featured item, and refreshOfferList then hides the banner.
     */
    RewardItem featuredCampaign;
    AdPopcornController offerWallManager;
    private CampaignReceiver campaignReceiver;
    /**
     * True when the activity is recreated from a saved bundle. In that case onCreate builds
     * nothing, onResume finishes the activity, and onDestroy skips the close notification and
     * pending callback.
     */
    private boolean restartedFlag;
    /**
     * Request URLs filled by loadServerUrls; each handler that chains a request reads one of these
     * fields, so loadServerUrls must run before any request is made.
     */
    String participationInfoUrl;
    String participateUrl;
    private String schemeRewardUrl;
    private String snsServicesUrl;
    private String isFavoriteUrl;
    private String favoriteRewardUrl;
    private String completedCampaignsUrl;
    private String promotingCampaignsUrl;
    String promotingDetailUrl;
    /**
     * Status from the latest participation info or participate response. Handlers compare it
     * against statusNone, statusInProgress and statusDone to choose the next step or status
     * dialog.
     */
    private int campaignStatus;
    /**
     * Copied from currentCampaign in handleParticipationInfoResponse and read by every later
     * handler in the chain to pick its branch.
     */
    int campaignType;
    /**
     * Page index for list loading; loadOfferList resets it to 1, and refreshOfferList attaches the
     * adapter only while it is 1.
     */
    int currentPage;
    private LinearLayout bottomLoadingLayout;
    private LinearLayout loadingLayout;
    private TextView offerTabText;
    private TextView historyTabText;
    private TextView promotionTabText;
    private LinearLayout promotionTabLayout;
    private ImageView newBadgeImage;
    /**
     * Screen density multiplier from DisplayUtils. Every dp size in this class is multiplied by it
     * and cast to int, e.g. 54dp at density 2.0 gives 108 pixels.
     */
    private double density;
    /**
     * Tab backgrounds built once in initFields. selectTab swaps them to mark the active tab: the
     * portrait path uses the shaped segment drawables, the landscape path uses tabNormalBg and
     * tabActiveBg.
     */
    private GradientDrawable offerTabSelectedBg;
    private GradientDrawable promotionTabSelectedBg;
    private GradientDrawable promotionTabBg;
    private GradientDrawable historyTabSelectedBg;
    private GradientDrawable tabDefaultBg;
    private LayerDrawable tabLayerBg;
    private GradientDrawable tabNormalBg;
    private GradientDrawable tabActiveBg;
    private ListView promotionListView;
    private ActionListAdapter historyAdapter;
    private PointListAdapter promotionAdapter;
    private FrameLayout featuredBanner;
    String authToken;
    String campaignKey;
    String campaignAuthKey;
    private String preRequestUrl;
    private String snsUserNo;
    Dialog campaignDialog;
    Dialog popupDialog;
    private String purchaseCheckUrl;
    private String couponListUrl;
    private ImageView csButton;
    private ImageView closeButton;
    NetworkManager requestManager;
    /**
     * True while the offer tab is active; it is also set by the portrait promotion tab. onResume
     * reloads the offer list only when it is set, and the test label is shown only when it is set.
     */
    private boolean offerTabSelected;
    /**
     * Loading flags reset together by loadOfferList; historyLoaded is also set when
     * handleSocialListResponse receives a non-empty list.
     */
    boolean offerListLoaded;
    boolean historyLoaded;
    boolean pageLoading;
    boolean bottomBarVisible;
    private TextView tabTitleText;
    private ImageView bottomDivider;
    private TwoWayGridView landscapeOfferGrid;
    RewardGridAdapter landscapeOfferAdapter;
    private TwoWayGridView landscapeHistoryGrid;
    private RewardAdapter landscapeHistoryAdapter;
    private PointAdapter landscapeCompletedAdapter;
    private ListView portraitPromotionList;
    private TwoWayGridView landscapeSocialGrid;
    /**
     * Promotion tab items. Each type 12 response replaces the whole list, and showCsDialog also
     * lists these entries for support requests.
     */
    ArrayList socialCampaigns;
    private SocialListAdapter portraitSocialAdapter;
    private OfferListAdapter landscapeSocialAdapter;
    Campaign couponItem;
    /**
     * Rebuilt by showCsDialog in the same order as the dialog's title list, so that
     * openCampaignItem can map a tapped row index directly to an entry here.
     */
    private ArrayList csItems;
    /**
     * Decided once by the controller's applyOrientation in initFields. It chooses the layout
     * builders, the adapters and the dialog classes for the rest of the activity's life.
     */
    boolean isLandscape;
    boolean isOverseaOffer;
    private String themeColorHex;
    private int themeColorInt;
    private LinearLayout bottomBarLayout;
    MessageDialog alertDialog;
    MessageDialog privacyDialog;
    private LoadingDialog progressDialog;
    private Intent launchIntent;
    /**
     * Status bar height passed by the launching intent. It is subtracted from screenHeight, and a
     * value of 0 switches the window to full screen.
     */
    private int statusBarHeight;
    private int screenHeight;
    private int screenWidth;
    private FrameLayout contentFrame;
    private LinearLayout rootLayout;
    private LinearLayout offerLayout;
    private LinearLayout historyLayout;
    private LinearLayout promotionLayout;
    private RelativeLayout titleBar;
    private TextView testLabel;
    Context activityContext;
    /**
     * Localized string table loaded in initFields; every label, message and button text comes from
     * it.
     */
    AdConfig stringTable;
    private CampaignQueryBuilder userParams;
    private ListView offerListView;
    RewardListAdapter offerAdapter;
    /**
     * The controller's cached campaign list, reread in loadOfferList and refreshOfferList and
     * walked by mergeCampaigns.
     */
    private List campaignList;
    /**
     * Shared with the offer adapters, which receive this same instance in their constructors. For
     * that reason mergeCampaigns clears and refills it in place rather than replacing it, and a
     * notifyDataSetChanged call then shows the new rows.
     */
    ArrayList offerCampaigns;
    /**
     * Scratch list that mergeCampaigns fills with completed campaigns and then appends to the end
     * of offerCampaigns.
     */
    private ArrayList completedCampaigns;
    private final String logTag;
    private final int initialIndex;
    /**
     * Every bitmap decoded by the builders is added here so that onDestroy can recycle all of
     * them.
     */
    private List allBitmaps;
    /**
     * Broadcast actions registered by registerReceiverFilters for CampaignReceiver.
     */
    String successAction;
    String failAction;
    String alertAction;
    String serverErrorAction;
    private AdLogger logger;
    /**
     * Set when the participation info step routes a type 3, 4 or 5 campaign straight to the SNS
     * lookup. handleCampaignResponse then opens the landing page instead of requesting the SNS
     * list again.
     */
    boolean directParticipate;
    /**
     * Set just before the participate request in the statusDone pre-check branch.
     * handleCampaignResponse then calls requestParticipation once and clears the flag.
     */
    private boolean retryParticipate;
    /**
     * Status values compared against campaignStatus throughout the response handlers.
     */
    private final int statusNone;
    private final int statusInProgress;
    private final int statusDone;
    /**
     * The campaign currently being acted on. It starts as an empty RewardItem, so handlers that
     * read it before any selection get an object rather than null.
     */
    RewardItem currentCampaign;
    /**
     * Cleared and dropped in onDestroy.
     */
    private HashMap shownCampaignMap;
    /**
     * Campaign keys already placed by mergeCampaigns during the current merge, recorded through
     * markSeen.
     */
    private HashMap seenCampaignMap;
    /**
     * Detail texts filled by applyCampaignDetail and passed to the campaign dialogs;
     * rewardCondition is appended in showToast.
     */
    private String campaignDescription;
    private String participationStep;
    private String rewardCondition;
    /**
     * Copied from currentCampaign at the end of applyCampaignDetail; favoriteKey goes into the
     * favorite requests, and directLandingUrl is preferred by handleCampaignResponse for SNS
     * campaigns.
     */
    private String favoriteKey;
    private String directLandingUrl;
    /**
     * Shared with the coupon adapters; parseCoupons clears and refills this same instance so the
     * adapters see the new entries.
     */
    List couponList;
    /**
     * Shared with the completed-campaign adapters; parseCompletedCampaigns clears and refills it
     * in place.
     */
    private List completedList;
    /**
     * Tab numbers that selectTab accepts; any other number makes selectTab return without changing
     * anything.
     */
    private final int tabOffer;
    private final int tabPromotion;
    private final int tabHistory;
    private LinearLayout headerLayout;
    private TextView headerRibbonText;
    private ImageView headerImage;
    /**
     * Theme for every dialog. openCampaignItem compares it with the fullscreen translucent theme
     * to tell the support screen whether to go full screen.
     */
    int dialogThemeId;
    /**
     * Preference file and key for the privacy agreement; isPrivacyAgreed and setPrivacyAgreed use
     * the same literals directly.
     */
    private final String privacyPrefsName;
    private final String userAgreementKey;
    /**
     * Listener objects created in the constructor, each holding this activity, and attached to
     * views as the builders create them.
     */
    AdapterView.OnItemClickListener offerItemClickListener;
    AbsListView.OnScrollListener offerScrollListener;
    public Handler landCampaignHandler;
    AdapterView.OnItemClickListener promotionItemClickListener;
    public Handler landSocialCampaignHandler;
    TwoWayAbsListView.OnScrollListener landscapeScrollListener;
    View.OnClickListener itemTouchListener;

    /**
     * Only plain defaults and listener objects are set up here. The controller, string table,
     * density and views depend on a Context and are created later, through initFields and the
     * layout builders.
     */
    public ApOfferWallActivity_NT() {
        this.logTag = "ApOfferWallActivity_NT";
        this.initialIndex = 0;
        this.allBitmaps = new ArrayList();
        this.successAction = "com.IGAWorks.AdPOPcorn.SUCCESS";
        this.failAction = "com.IGAWorks.AdPOPcorn.FAIL";
        this.alertAction = "com.IGAWorks.AdPOPcorn.ALERT";
        this.serverErrorAction = "com.IGAWorks.AdPOPcorn.SERVER_ERROR";
        this.logger = new AdLogger();
        this.directParticipate = false;
        this.retryParticipate = false;
        this.statusNone = 0;
        this.statusInProgress = 50;
        this.statusDone = 125;
        this.currentCampaign = new RewardItem();
        this.shownCampaignMap = new HashMap();
        this.seenCampaignMap = new HashMap();
        this.campaignDescription = "";
        this.participationStep = "";
        this.rewardCondition = "";
        this.favoriteKey = "";
        this.directLandingUrl = "";
        this.couponList = new ArrayList();
        this.completedList = new ArrayList();
        this.tabOffer = 0;
        this.tabPromotion = 1;
        this.tabHistory = 2;
        this.headerLayout = null;
        this.headerRibbonText = null;
        this.headerImage = null;
        this.dialogThemeId = 0;
        this.privacyPrefsName = "privacy_sp";
        this.userAgreementKey = "user_agreement";
        this.offerItemClickListener = new OfferItemClickListener(this);
        this.offerScrollListener = new OfferScrollListener(this);
        this.landCampaignHandler = new LandCampaignHandler(this);
        this.promotionItemClickListener = new PromotionItemClickListener(this);
        this.landSocialCampaignHandler = new LandSocialCampaignHandler(this);
        this.landscapeScrollListener = new LandscapeScrollListener(this);
        this.itemTouchListener = new CampaignButtonClickListener(this);
    }

    /**
     * onSaveInstanceState always stores app_restart as true, so any recreation from a saved bundle
     * skips view building here, and onResume then finishes the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.restartedFlag = false;
        this.activityContext = this;
        if(savedInstanceState != null) {
            this.restartedFlag = savedInstanceState.getBoolean("app_restart", false);
            this.logger.log("ApOfferWallActivity_NT", "savedInstanceState >> app_restart : " + this.restartedFlag, 2);
        }

        if(!this.restartedFlag) {
            this.initViews();
        }

    }

    /**
     * Order matters: initFields must run first because it creates the controller, string table,
     * density, screen sizes and tab drawables that every builder uses, and loadServerUrls must
     * fill the URLs before the first request. An exception anywhere is swallowed, leaving whatever
     * was built so far.
     */
    private void initViews() {
        try {
            this.initFields();
            this.registerReceiverFilters();
            AdPOPcornStyler.initCustomDesign(this);
            this.loadServerUrls();
            if(this.isLandscape) {
                this.buildLandscapeLayout();
                return;
            }

            this.buildPortraitLayout();
        } catch (Exception e) {
        }

    }

    /**
     * Chooses one of two URL sets by AdPopcornCore.adPopcornInitialized. The same flag makes
     * setTestLabelVisible show the test label, so the first set and the label always appear
     * together.
     */
    final void loadServerUrls() {
        String detailUrl;
        if(AdPopcornCore.adPopcornInitialized) {
            this.participationInfoUrl = "https://staging.adserver.example/AdPOPcorn/2/api/Media/MediaService.svc/GetParticipationInfoVer2?authKey=";
            this.participateUrl = "https://staging.adserver.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=";
            this.schemeRewardUrl = "https://staging.adserver.example/adpopcorn/2/api/Mobile/mobileservice.svc/RequestAppSchemeRewardEncode?q=";
            this.isFavoriteUrl = "https://contents.adserver.example/adpopcorn/2/web/contents/view/StageSocial/IsFavorite?";
            this.snsServicesUrl = "https://contents.adserver.example/adpopcorn/2/web/contents/view/StageSocial/GetSNSServices?";
            this.favoriteRewardUrl = "https://contents.adserver.example/adpopcorn/2/web/contents/view/StageSocial/FavoriteCheckAndReward?";
            this.purchaseCheckUrl = "https://staging.adserver.example/adpopcorn/2/service/store/StoreService.svc/CheckPurchase?";
            this.couponListUrl = "https://staging.adserver.example/adpopcorn/2/api/media/MediaService.svc/GetPartnerCouponListByEncodedQuery?querystring=";
            this.completedCampaignsUrl = "https://staging.adserver.example/adpopcorn/2/api/media/mediaservice.svc/GetCompletedCampaignDataByEncodedQuery?querystring=";
            this.promotingCampaignsUrl = "https://staging.adserver.example/adpopcorn/2/api/media/mediaservice.svc/GetPromotingCampaignDataByEncodedQuery";
            detailUrl = "https://staging.adserver.example/adpopcorn/2/api/media/mediaservice.svc/GetPromotingCampaignDetail?authkey=";
        } else {
            this.participationInfoUrl = "https://live.adserver.example/AdPOPcorn/2/api/Media/MediaService.svc/GetParticipationInfoVer2?authKey=";
            this.participateUrl = "https://live.adserver.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=";
            this.schemeRewardUrl = "https://live.adserver.example/adpopcorn/2/api/Mobile/mobileservice.svc/RequestAppSchemeRewardEncode?q=";
            this.isFavoriteUrl = "https://contents.adserver.example/adpopcorn/2/web/contents/view/Social/IsFavorite?";
            this.snsServicesUrl = "https://contents.adserver.example/adpopcorn/2/web/contents/view/Social/GetSNSServices?";
            this.favoriteRewardUrl = "https://contents.adserver.example/adpopcorn/2/web/contents/view/Social/FavoriteCheckAndReward?";
            this.purchaseCheckUrl = "https://live.adserver.example/adpopcorn/2/service/store/StoreService.svc/CheckPurchase?";
            this.couponListUrl = "https://live.adserver.example/adpopcorn/2/api/media/MediaService.svc/GetPartnerCouponListByEncodedQuery?querystring=";
            this.completedCampaignsUrl = "https://live.adserver.example/adpopcorn/2/api/media/mediaservice.svc/GetCompletedCampaignDataByEncodedQuery?querystring=";
            this.promotingCampaignsUrl = "https://live.adserver.example/adpopcorn/2/api/media/mediaservice.svc/GetPromotingCampaignDataByEncodedQuery";
            detailUrl = "https://live.adserver.example/adpopcorn/2/api/media/mediaservice.svc/GetPromotingCampaignDetail?authkey=";
        }

        this.promotingDetailUrl = detailUrl;
    }

    /**
     * Landscape screen: a fixed-width header column on the left and a content column on the right,
     * holding a hidden divider, the stacked tab pages in contentFrame and a 50dp bar at the
     * bottom. The header is built last because its selectTab(0) call touches tabTitleText,
     * bottomDivider, the page layouts and contentFrame, which must already exist.
     */
    private void buildLandscapeLayout() {
        this.rootLayout = new LinearLayout(this.activityContext);
        this.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.rootLayout.setOrientation(0);
        this.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        LinearLayout content = new LinearLayout(this.activityContext);
        content.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        content.setOrientation(1);
        content.setBackgroundColor(Color.parseColor("#ffffff"));
        FrameLayout titleFrame = new FrameLayout(this.activityContext);
        titleFrame.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(this.density * 50.0D)));
        // Notice line at the bottom; setSelected(true) below is what lets the marquee scroll, and
        // a repeat limit of -1 keeps it scrolling indefinitely.
        this.tabTitleText = new TextView(this.activityContext);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, (int)(this.density * 50.0D));
        this.tabTitleText.setLayoutParams(param);
        this.tabTitleText.setPadding((int)(this.density * 18.0D), 0, (int)(this.density * 7.0D), 0);
        this.tabTitleText.setText(this.stringTable.noticeBannerText);
        this.tabTitleText.setTextColor(Color.parseColor("#222c23"));
        this.tabTitleText.setTextSize(0, (float)((int)(this.density * 22.0D)));
        this.tabTitleText.setGravity(17);
        // The same background selectTab reapplies whenever it shows the notice text; the coupon
        // header uses white (-1) instead.
        this.tabTitleText.setBackgroundColor(-256);
        this.tabTitleText.setTypeface(Typeface.DEFAULT);
        this.tabTitleText.setPaintFlags(this.tabTitleText.getPaintFlags() | 32);
        this.tabTitleText.setSingleLine(true);
        this.tabTitleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.tabTitleText.setHorizontallyScrolling(true);
        this.tabTitleText.setMarqueeRepeatLimit(-1);
        this.tabTitleText.setSelected(true);
        titleFrame.addView(this.tabTitleText);
        // The bottom bar shares titleFrame with tabTitleText, and selectTab chooses which of the
        // two is visible for each tab.
        if(AdPOPcornStyler.offerwall.enableBottomBar) {
            titleFrame.addView(this.buildBottomBar());
        }

        // One-pixel theme-colored line, shown by selectTab only when the history tab shows the
        // coupon header.
        this.bottomDivider = new ImageView(this.activityContext);
        this.bottomDivider.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
        this.bottomDivider.setBackgroundColor(Color.parseColor(this.themeColorHex));
        this.bottomDivider.setVisibility(8);
        content.addView(this.bottomDivider);
        this.contentFrame = new FrameLayout(this.activityContext);
        // Zero height with weight 1 makes contentFrame take all the height left between the
        // divider and the bottom bar frame.
        this.contentFrame.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
        this.contentFrame.setBackgroundColor(-1);
        this.offerLayout = new LinearLayout(this.activityContext);
        param = new LinearLayout.LayoutParams(-1, -1);
        this.offerLayout.setOrientation(0);
        this.offerLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        this.offerLayout.setLayoutParams(param);
        this.historyLayout = new LinearLayout(this.activityContext);
        param = new LinearLayout.LayoutParams(-1, -1);
        this.historyLayout.setOrientation(0);
        this.historyLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        this.historyLayout.setLayoutParams(param);
        this.promotionLayout = new LinearLayout(this.activityContext);
        param = new LinearLayout.LayoutParams(-1, -1);
        this.promotionLayout.setOrientation(0);
        this.promotionLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        this.promotionLayout.setLayoutParams(param);
        // Offer grid with a single row that scrolls sideways; its adapter holds the shared
        // offerCampaigns list, and the landscape scroll listener watches it.
        this.landscapeOfferGrid = new TwoWayGridView(this.activityContext);
        this.landscapeOfferGrid.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        this.landscapeOfferGrid.setScrollDirectionLandscape(1);
        this.landscapeOfferGrid.setVerticalSpacing(0);
        this.landscapeOfferGrid.setNumRows(1);
        this.landscapeOfferAdapter = new RewardGridAdapter(this.activityContext, this.offerCampaigns, this.stringTable, this.landCampaignHandler);
        this.landscapeOfferGrid.setAdapter(this.landscapeOfferAdapter);
        this.landscapeOfferGrid.setOnScrollListener(this.landscapeScrollListener);
        this.offerLayout.addView(this.landscapeOfferGrid);
        // Promotion grid with four rows and a height of four cells; its adapter is attached later
        // by buildOfferListAdapter when promotion data arrives.
        this.landscapeSocialGrid = new TwoWayGridView(this.activityContext);
        this.landscapeSocialGrid.setLayoutParams(new LinearLayout.LayoutParams(-1, LADNSCAPE_ITEM_HEIGHT * 4));
        this.landscapeSocialGrid.setScrollDirectionLandscape(1);
        this.landscapeSocialGrid.setVerticalSpacing(0);
        this.landscapeSocialGrid.setNumRows(4);
        this.promotionLayout.addView(this.landscapeSocialGrid);
        // History grid; buildLandscapeLists later switches it between five rows for coupons and
        // four rows for completed campaigns.
        this.landscapeHistoryGrid = new TwoWayGridView(this.activityContext);
        this.landscapeHistoryGrid.setLayoutParams(new LinearLayout.LayoutParams(-1, LADNSCAPE_ITEM_HEIGHT * 4));
        this.landscapeHistoryGrid.setScrollDirectionLandscape(1);
        this.landscapeHistoryGrid.setVerticalSpacing(0);
        this.landscapeHistoryGrid.setNumRows(4);
        this.historyLayout.addView(this.landscapeHistoryGrid);
        // In a FrameLayout later children draw on top, so the loading panel sits above all pages;
        // selectTab shows one page by making the other two INVISIBLE.
        this.contentFrame.addView(this.historyLayout);
        this.contentFrame.addView(this.promotionLayout);
        this.contentFrame.addView(this.offerLayout);
        this.contentFrame.addView(this.buildLandscapeLoading());
        content.addView(this.contentFrame);
        // Added after contentFrame so the bar sits at the bottom of the content column.
        content.addView(titleFrame);
        this.rootLayout.addView(this.buildOfferWallHeader());
        this.rootLayout.addView(content);
        this.setContentView(this.rootLayout);
    }

    /**
     * Portrait screen: title bar, tab bar and contentFrame stacked vertically on a theme-colored
     * root, which shows around the tab bar's side margins.
     */
    private void buildPortraitLayout() {
        LinearLayout.LayoutParams param = null;
        this.rootLayout = new LinearLayout(this.activityContext);
        this.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.rootLayout.setOrientation(1);
        this.rootLayout.setBackgroundColor(Color.parseColor(this.themeColorHex));
        this.contentFrame = new FrameLayout(this.activityContext);
        this.contentFrame.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.offerLayout = new LinearLayout(this.activityContext);
        param = new LinearLayout.LayoutParams(-1, -1);
        this.offerLayout.setOrientation(1);
        this.offerLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        this.offerLayout.setLayoutParams(param);
        this.promotionLayout = new LinearLayout(this.activityContext);
        param = new LinearLayout.LayoutParams(-1, -1);
        this.promotionLayout.setOrientation(1);
        this.promotionLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        this.promotionLayout.setLayoutParams(param);
        this.historyLayout = new LinearLayout(this.activityContext);
        param = new LinearLayout.LayoutParams(-1, -1);
        this.historyLayout.setOrientation(1);
        this.historyLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        this.historyLayout.setLayoutParams(param);
        this.contentFrame.addView(this.historyLayout);
        this.contentFrame.addView(this.promotionLayout);
        this.contentFrame.addView(this.offerLayout);
        this.contentFrame.addView(this.buildLoadingLayout());
        // buildTabLayout calls selectTab(0), which changes the three page layouts and adds the
        // test label to contentFrame, so those are created above before it runs.
        this.rootLayout.addView(this.buildTitleBar());
        this.rootLayout.addView(this.buildTabLayout());
        this.rootLayout.addView(this.contentFrame);
        param = new LinearLayout.LayoutParams(-1, -1);
        // The footer and header are added before any adapter is set; refreshOfferList attaches
        // offerAdapter later, and older ListView versions reject header views added after
        // setAdapter.
        this.offerListView = new ListView(this.activityContext);
        this.offerListView.setLayoutParams(param);
        if(AdPOPcornStyler.offerwall.enableBottomBar) {
            this.offerListView.addFooterView(this.buildBottomBar());
        }

        this.offerListView.addHeaderView(this.buildListHeader());
        this.offerLayout.addView(this.offerListView);
        // Created here with the shared offerCampaigns list but attached to the list only in
        // refreshOfferList.
        this.offerAdapter = new RewardListAdapter(this.activityContext, this.screenWidth, this.screenHeight, this.offerCampaigns, this.stringTable);
        this.offerListView.setDivider(null);
        this.offerListView.setOnItemClickListener(this.offerItemClickListener);
        this.offerListView.setOnScrollListener(this.offerScrollListener);
        // portraitPromotionList gets the social adapter in buildSocialAdapter; promotionListView
        // goes into historyLayout and later gets the coupon or completed adapter from
        // buildPromotionList.
        this.portraitPromotionList = new ListView(this.activityContext);
        this.portraitPromotionList.setLayoutParams(param);
        this.promotionLayout.addView(this.portraitPromotionList);
        this.promotionListView = new ListView(this.activityContext);
        this.historyLayout.addView(this.promotionListView);
        this.setContentView(this.rootLayout);
    }

    /**
     * Landscape loading panel, 54dp wide, pinned to the right edge of contentFrame and hidden
     * (GONE) until setLoadingVisible(false). It is stored in loadingLayout so setLoadingVisible
     * works the same way in both orientations.
     */
    private LinearLayout buildLandscapeLoading() {
        this.loadingLayout = new LinearLayout(this.activityContext);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams((int)(this.density * 54.0D), -1);
        param.gravity = 5;
        this.loadingLayout.setLayoutParams(param);
        this.loadingLayout.setOrientation(1);
        this.loadingLayout.setGravity(17);
        this.loadingLayout.setBackgroundColor(Color.parseColor("#585757"));
        ProgressBar progress = new ProgressBar(this.activityContext, null, android.R.attr.progressBarStyleSmall);
        progress.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        TextView messageText = new TextView(this.activityContext, null, android.R.attr.textAppearanceMedium);
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(-2, -2);
        textParam.topMargin = (int)(this.density * 20.0D);
        messageText.setLayoutParams(textParam);
        messageText.setText(this.stringTable.loadingMoreMessage);
        messageText.setGravity(17);
        messageText.setTypeface(Typeface.DEFAULT);
        messageText.setTextColor(Color.parseColor("#ffffff"));
        this.loadingLayout.addView(progress);
        this.loadingLayout.addView(messageText);
        this.loadingLayout.setVisibility(8);
        return this.loadingLayout;
    }

    /**
     * Portrait loading area aligned to the bottom of contentFrame. loadingLayout points at the
     * inner 54dp bar, so setLoadingVisible toggles only that bar while the one-pixel spacer text
     * stays in place.
     */
    private LinearLayout buildLoadingLayout() {
        this.bottomLoadingLayout = new LinearLayout(this.activityContext);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(-1, -2);
        param.gravity = 80;
        this.bottomLoadingLayout.setLayoutParams(param);
        this.bottomLoadingLayout.setOrientation(1);
        this.bottomLoadingLayout.setGravity(17);
        TextView guideText = new TextView(this.activityContext);
        guideText.setLayoutParams(new LinearLayout.LayoutParams(-2, 1));
        this.bottomLoadingLayout.addView(guideText);
        this.loadingLayout = new LinearLayout(this.activityContext);
        AbsListView.LayoutParams param2 = new AbsListView.LayoutParams(-1, (int)(this.density * 54.0D));
        this.loadingLayout.setLayoutParams(param2);
        this.loadingLayout.setOrientation(0);
        this.loadingLayout.setGravity(17);
        this.loadingLayout.setBackgroundColor(Color.parseColor("#585757"));
        ProgressBar progress = new ProgressBar(this.activityContext, null, android.R.attr.progressBarStyleSmall);
        progress.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        TextView messageText = new TextView(this.activityContext, null, android.R.attr.textAppearanceMedium);
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(-2, -2);
        textParam.leftMargin = (int)(this.density * 20.0D);
        messageText.setLayoutParams(textParam);
        messageText.setText(this.stringTable.loadingMoreMessage);
        messageText.setTypeface(Typeface.DEFAULT);
        messageText.setTextColor(Color.parseColor("#ffffff"));
        this.loadingLayout.addView(progress);
        this.loadingLayout.addView(messageText);
        this.loadingLayout.setVisibility(8);
        this.bottomLoadingLayout.addView(this.loadingLayout);
        return this.bottomLoadingLayout;
    }

    /**
     * Landscape header column, 280dp wide: a close button with a title or logo at the top, the
     * three tab buttons stacked vertically, and the support button pushed to the bottom by a
     * weighted footer.
     */
    private LinearLayout buildOfferWallHeader() {
        LinearLayout headerLayout1 = new LinearLayout(this.activityContext);
        headerLayout1.setLayoutParams(new LinearLayout.LayoutParams((int)(this.density * 280.0D), -1));
        headerLayout1.setOrientation(1);
        // A theme color wins. The background image is used only with the default theme and a
        // nonzero image resource; otherwise the column takes the theme color.
        if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME || AdPOPcornStyler.offerwall.BackgroundImage == 0) {
            headerLayout1.setBackgroundColor(Color.parseColor(this.themeColorHex));
        } else {
            headerLayout1.setBackgroundResource(AdPOPcornStyler.offerwall.BackgroundImage);
            this.allBitmaps.add(BitmapFactory.decodeResource(this.getResources(), AdPOPcornStyler.offerwall.BackgroundImage));
        }

        LinearLayout closeLayout = new LinearLayout(this.activityContext);
        LinearLayout.LayoutParams closeParam = new LinearLayout.LayoutParams(-1, (int)(this.density * 94.0D));
        closeParam.leftMargin = (int)(this.density * 18.0D);
        closeParam.rightMargin = (int)(this.density * 18.0D);
        closeLayout.setLayoutParams(closeParam);
        closeLayout.setGravity(16);
        closeLayout.setOrientation(0);
        ImageView closeButton = new ImageView(this.activityContext);
        Bitmap btnBitmap;
        // A custom resource replaces the bundled class-path image. The stream is closed after
        // decoding, and a null bitmap simply leaves the button without an image.
        if(AdPOPcornStyler.offerwall.CloseButtonImage != 0) {
            closeButton.setImageResource(AdPOPcornStyler.offerwall.CloseButtonImage);
            btnBitmap = BitmapFactory.decodeResource(this.getResources(), AdPOPcornStyler.offerwall.CloseButtonImage);
            this.allBitmaps.add(btnBitmap);
        } else {
            InputStream closeImage = this.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/ic_close.png");
            btnBitmap = BitmapFactory.decodeStream(closeImage);
            if(closeImage != null) {
                try {
                    closeImage.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(btnBitmap != null) {
                closeButton.setImageBitmap(btnBitmap);
                this.allBitmaps.add(btnBitmap);
            }
        }

        LinearLayout.LayoutParams closeDimensionParam1 = new LinearLayout.LayoutParams((int)(this.density * 56.0D), (int)(this.density * 56.0D));
        closeDimensionParam1.rightMargin = (int)(this.density * 16.0D);
        closeButton.setLayoutParams(closeDimensionParam1);
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        closeButton.setOnClickListener(new CloseClickListener(this));
        TextView headerTitle = new TextView(this.activityContext);
        headerTitle.setLayoutParams(new LinearLayout.LayoutParams(-2, (int)(this.density * 56.0D)));
        headerTitle.setTextSize(0, (float)((int)(this.density * 44.0D)));
        headerTitle.setTypeface(Typeface.DEFAULT);
        headerTitle.setPaintFlags(headerTitle.getPaintFlags() | 32);
        headerTitle.setGravity(17);
        headerTitle.setBackgroundColor(0);
        // OFFERWALL_NO_TITLE gives a single space, an empty title gives the string table's title,
        // and any other value is shown as set.
        headerTitle.setText(AdPOPcornStyler.offerwall.Title.equals(AdPOPcornStyler.offerwall.OFFERWALL_NO_TITLE) ? " "
                : AdPOPcornStyler.offerwall.Title.equals("") ? this.stringTable.offerwallTitle : AdPOPcornStyler.offerwall.Title);
        // Titles longer than four characters drop from 44dp to 34dp text; a six-character title,
        // for example, gets the smaller size.
        if(headerTitle.getText().length() > 4) {
            headerTitle.setTextSize(0, (float)((int)(this.density * 34.0D)));
        }

        if(AdPOPcornStyler.offerwall.TitleColor == 0) {
            headerTitle.setTextColor(-1);
        } else {
            headerTitle.setTextColor(AdPOPcornStyler.offerwall.TitleColor);
        }

        ImageView titleImage = null;
        if(AdPOPcornStyler.offerwall.TitleLogoLandscapeImage != 0) {
            titleImage = new ImageView(this.activityContext);
            titleImage.setLayoutParams(new LinearLayout.LayoutParams((int)(this.density * 160.0D), (int)(this.density * 35.0D)));
            titleImage.setScaleType(ImageView.ScaleType.FIT_XY);
            titleImage.setImageResource(AdPOPcornStyler.offerwall.TitleLogoLandscapeImage);
        }

        closeLayout.addView(closeButton);
        // A landscape logo resource, when set, replaces the text title.
        if(AdPOPcornStyler.offerwall.TitleLogoLandscapeImage == 0 || titleImage == null) {
            closeLayout.addView(headerTitle);
        } else {
            closeLayout.addView(titleImage);
        }

        headerLayout1.addView(closeLayout);
        LinearLayout offertab = new LinearLayout(this.activityContext);
        LinearLayout.LayoutParams offertabParam = new LinearLayout.LayoutParams(-1, -2);
        offertabParam.leftMargin = (int)(this.density * 20.0D);
        offertabParam.rightMargin = (int)(this.density * 20.0D);
        offertab.setLayoutParams(offertabParam);
        offertab.setBackgroundColor(Color.parseColor(this.themeColorHex));
        offertab.setOrientation(1);
        offertab.setGravity(17);
        this.offerTabText = new TextView(this.activityContext);
        LinearLayout.LayoutParams offertextParam = new LinearLayout.LayoutParams(-1, (int)(this.density * 58.0D));
        offertextParam.topMargin = (int)(this.density * 20.0D);
        offertextParam.bottomMargin = (int)(this.density * 20.0D);
        this.offerTabText.setLayoutParams(offertextParam);
        this.offerTabText.setTypeface(Typeface.DEFAULT);
        this.offerTabText.setGravity(17);
        // Called while offerCampaigns is still empty, so the tab first shows a count of (0) until
        // refreshOfferList updates it.
        this.updateTabCountText();
        this.offerTabText.setOnClickListener(new OfferTabClickListener(this));
        this.promotionTabLayout = new LinearLayout(this.activityContext);
        LinearLayout.LayoutParams historyParam = new LinearLayout.LayoutParams(-1, (int)(this.density * 58.0D));
        historyParam.bottomMargin = (int)(this.density * 20.0D);
        this.promotionTabLayout.setLayoutParams(historyParam);
        this.promotionTabLayout.setOrientation(0);
        this.promotionTabLayout.setGravity(17);
        this.promotionTabText = new TextView(this.activityContext);
        LinearLayout.LayoutParams promotionParam = new LinearLayout.LayoutParams(-2, (int)(this.density * 58.0D));
        promotionParam.rightMargin = (int)(this.density * 6.0D);
        this.promotionTabText.setLayoutParams(promotionParam);
        this.promotionTabText.setTypeface(Typeface.DEFAULT);
        this.promotionTabText.setGravity(17);
        // The click listener goes on the layout rather than the text so that taps on the new badge
        // also switch tabs.
        this.promotionTabLayout.setOnClickListener(new PromotionTabClickListener(this));
        this.newBadgeImage = new ImageView(this.activityContext);
        this.newBadgeImage.setLayoutParams(new LinearLayout.LayoutParams((int)(this.density * 32.0D), (int)(this.density * 32.0D)));
        InputStream imageInput = this.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/ic_n.png");
        Bitmap imageBitmap = BitmapFactory.decodeStream(imageInput);
        if(imageInput != null) {
            try {
                imageInput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(imageBitmap != null) {
            this.newBadgeImage.setImageBitmap(imageBitmap);
            this.allBitmaps.add(imageBitmap);
        }

        this.promotionTabLayout.addView(this.promotionTabText);
        this.promotionTabLayout.addView(this.newBadgeImage);
        // Only the plain label and the new badge are set here; the count form comes later from
        // updateTabTitles(false).
        this.updateTabTitles(true);
        this.historyTabText = new TextView(this.activityContext);
        LinearLayout.LayoutParams integralParam = new LinearLayout.LayoutParams(-1, (int)(this.density * 58.0D));
        this.historyTabText.setLayoutParams(integralParam);
        this.historyTabText.setTypeface(Typeface.DEFAULT);
        this.historyTabText.setGravity(17);
        this.updateHistoryTitle(true);
        this.historyTabText.setOnClickListener(new HistoryTabClickListener(this));
        offertab.addView(this.offerTabText);
        offertab.addView(this.promotionTabLayout);
        offertab.addView(this.historyTabText);
        // Besides styling the tabs, this sends the click_offerwall_tab event through the
        // controller every time the header is built.
        this.selectTab(0);
        headerLayout1.addView(offertab);
        LinearLayout footerLayout = new LinearLayout(this.activityContext);
        LinearLayout.LayoutParams footerParam = new LinearLayout.LayoutParams(-1, 0, 1.0F);
        footerParam.leftMargin = (int)(this.density * 18.0D);
        footerParam.rightMargin = (int)(this.density * 18.0D);
        footerParam.bottomMargin = (int)(this.density * 20.0D);
        footerLayout.setGravity(80);
        footerLayout.setLayoutParams(footerParam);
        footerLayout.setOrientation(0);
        ImageView csBtn = new ImageView(this.activityContext);
        Bitmap csBitmap;
        if(AdPOPcornStyler.offerwall.CSButtonImage != 0) {
            csBtn.setImageResource(AdPOPcornStyler.offerwall.CSButtonImage);
            csBitmap = BitmapFactory.decodeResource(this.getResources(), AdPOPcornStyler.offerwall.CSButtonImage);
            this.allBitmaps.add(csBitmap);
        } else {
            InputStream csInput = this.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/ic_info.png");
            csBitmap = BitmapFactory.decodeStream(csInput);
            if(csInput != null) {
                try {
                    csInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(csBitmap != null) {
                csBtn.setImageBitmap(csBitmap);
                this.allBitmaps.add(csBitmap);
            }
        }

        // Reuses the close button's LayoutParams object, so both buttons share the same 56dp size
        // and 16dp right margin.
        csBtn.setLayoutParams(closeDimensionParam1);
        csBtn.setScaleType(ImageView.ScaleType.FIT_XY);
        csBtn.setOnClickListener(new CsClickListener(this));
        footerLayout.addView(csBtn);
        headerLayout1.addView(footerLayout);
        return headerLayout1;
    }

    /**
     * With true only the plain label is set. With false a count is appended: completed campaigns
     * take priority, then coupons, else (0). For example, 0 completed and 3 coupons gives
     * label(3).
     */
    private void updateHistoryTitle(boolean onlyUpdateText) {
        if(onlyUpdateText) {
            this.historyTabText.setText(this.stringTable.historyTabLabel);
        } else {
            if(this.completedList != null && this.completedList.size() > 0) {
                this.historyTabText.setText(this.stringTable.historyTabLabel + "(" + this.completedList.size() + ")");
            } else if(this.couponList == null || this.couponList.size() <= 0) {
                this.historyTabText.setText(this.stringTable.historyTabLabel + "(0)");
            } else {
                this.historyTabText.setText(this.stringTable.historyTabLabel + "(" + this.couponList.size() + ")");
            }

        }
    }

    /**
     * With true the plain label is set and the new badge follows the controller's hasNewPromotion.
     * With false the count of socialCampaigns is appended, e.g. 4 items gives label(4), and an
     * empty or null list gives (0).
     */
    private void updateTabTitles(boolean onlyUpdateText) {
        if(onlyUpdateText) {
            if(this.offerWallManager.hasNewPromotion()) {
                this.promotionTabText.setText(this.stringTable.promotionTabLabel);
                this.newBadgeImage.setVisibility(0);
            } else {
                this.promotionTabText.setText(this.stringTable.promotionTabLabel);
                this.newBadgeImage.setVisibility(8);
            }
        } else if(this.socialCampaigns != null && this.socialCampaigns.size() > 0) {
            this.promotionTabText.setText(this.stringTable.promotionTabLabel + "(" + this.socialCampaigns.size() + ")");
        } else {
            this.promotionTabText.setText(this.stringTable.promotionTabLabel + "(0)");
        }

    }

    /**
     * Styles the chosen tab as selected, shows its page, hides the other two pages and sends a
     * click event named for the tab. Numbers other than 0, 1 and 2 return before any change. The
     * landscape branch also manages the bottom notice text and the bottom bar.
     */
    void selectTab(int tabNumber) {
        if(this.isLandscape) {
            // Landscape style: the active tab gets the white tabNormalBg with theme-colored text,
            // and the others get the theme-colored tabActiveBg with white text.
            if(tabNumber == 0) {
                this.offerTabText.setTextColor(Color.parseColor(this.themeColorHex));
                this.offerTabText.setBackgroundDrawable(this.tabNormalBg);
                this.promotionTabText.setTextColor(-1);
                this.promotionTabLayout.setBackgroundDrawable(this.tabActiveBg);
                this.historyTabText.setTextColor(-1);
                this.historyTabText.setBackgroundDrawable(this.tabActiveBg);
                this.offerTabSelected = true;
                this.tabTitleText.setText(this.stringTable.noticeBannerText);
                this.tabTitleText.setBackgroundColor(-256);
                this.bottomDivider.setVisibility(8);
                this.offerLayout.setVisibility(0);
                this.promotionLayout.setVisibility(4);
                this.historyLayout.setVisibility(4);
                this.setTestLabelVisible(true);
                this.offerWallManager.sendCompleteClientRewardRequest("click_offerwall_tab", "");
                // With the bottom bar enabled, offer and promotion tabs show the bar and hide the
                // notice text. Without it, control falls through to the shared line at the end
                // that makes the notice text visible.
                if(AdPOPcornStyler.offerwall.enableBottomBar) {
                    if(this.bottomBarLayout != null) {
                        this.bottomBarLayout.setVisibility(0);
                    }

                    if(this.tabTitleText == null) {
                        return;
                    }

                    this.tabTitleText.setVisibility(8);
                    return;
                }

                if(this.tabTitleText == null) {
                    return;
                }
            } else if(tabNumber == 1) {
                this.historyTabText.setTextColor(-1);
                this.historyTabText.setBackgroundDrawable(this.tabActiveBg);
                this.promotionTabText.setTextColor(Color.parseColor(this.themeColorHex));
                this.promotionTabLayout.setBackgroundDrawable(this.tabNormalBg);
                this.offerTabText.setTextColor(-1);
                this.offerTabText.setBackgroundDrawable(this.tabActiveBg);
                this.bottomDivider.setVisibility(8);
                this.offerLayout.setVisibility(4);
                this.promotionLayout.setVisibility(0);
                this.historyLayout.setVisibility(4);
                if(this.newBadgeImage != null) {
                    this.newBadgeImage.setVisibility(8);
                }

                this.setTestLabelVisible(true);
                this.offerWallManager.sendCompleteClientRewardRequest("click_promotion_tab", "");
                if(AdPOPcornStyler.offerwall.enableBottomBar) {
                    if(this.bottomBarLayout != null) {
                        this.bottomBarLayout.setVisibility(0);
                    }

                    if(this.tabTitleText == null) {
                        return;
                    }

                    this.tabTitleText.setVisibility(8);
                    return;
                }

                if(this.tabTitleText == null) {
                    return;
                }
            } else {
                if(tabNumber != 2) {
                    return;
                }

                this.offerTabText.setTextColor(-1);
                this.offerTabText.setBackgroundDrawable(this.tabActiveBg);
                this.promotionTabText.setTextColor(-1);
                this.promotionTabLayout.setBackgroundDrawable(this.tabActiveBg);
                this.historyTabText.setTextColor(Color.parseColor(this.themeColorHex));
                this.historyTabText.setBackgroundDrawable(this.tabNormalBg);
                this.offerTabSelected = false;
                // The history tab shows the coupon header on white with the divider when coupon
                // history is used, otherwise the notice text on its usual background.
                if(this.offerWallManager.useCouponHistory()) {
                    this.tabTitleText.setText(this.stringTable.couponHeaderText);
                    this.tabTitleText.setBackgroundColor(-1);
                    this.bottomDivider.setVisibility(0);
                } else {
                    this.tabTitleText.setText(this.stringTable.noticeBannerText);
                    this.tabTitleText.setBackgroundColor(-256);
                    this.bottomDivider.setVisibility(8);
                }

                this.offerLayout.setVisibility(4);
                this.promotionLayout.setVisibility(4);
                this.historyLayout.setVisibility(0);
                // The test label is hidden on the history tab; setTestLabelVisible also hides it
                // whenever offerTabSelected is false.
                this.setTestLabelVisible(false);
                this.offerWallManager.sendCompleteClientRewardRequest("click_history_tab", "");
                // The history tab hides the bottom bar and always ends with the notice text
                // visible.
                if(AdPOPcornStyler.offerwall.enableBottomBar) {
                    if(this.bottomBarLayout != null) {
                        this.bottomBarLayout.setVisibility(8);
                    }

                    if(this.tabTitleText == null) {
                        return;
                    }
                } else if(this.tabTitleText == null) {
                    return;
                }
            }

            this.tabTitleText.setVisibility(0);
            return;
        }

        // Portrait style: the three tab drawables form one segmented bar whose selected segment is
        // white with theme-colored text. The left and right segments use left-rounded and
        // right-rounded shapes, and the middle segment uses square or layered shapes.
        String eventName;
        if(tabNumber == 0) {
            this.offerTabText.setTextColor(Color.parseColor(this.themeColorHex));
            this.offerTabText.setBackgroundDrawable(this.offerTabSelectedBg);
            this.promotionTabText.setTextColor(-1);
            this.promotionTabLayout.setBackgroundDrawable(this.tabLayerBg);
            this.historyTabText.setTextColor(-1);
            this.historyTabText.setBackgroundDrawable(this.tabDefaultBg);
            this.offerTabSelected = true;
            this.offerLayout.setVisibility(0);
            this.promotionLayout.setVisibility(4);
            this.historyLayout.setVisibility(4);
            this.setTestLabelVisible(true);
            eventName = "click_offerwall_tab";
        } else if(tabNumber == 1) {
            this.offerTabText.setTextColor(-1);
            this.offerTabText.setBackgroundDrawable(this.promotionTabSelectedBg);
            this.promotionTabText.setTextColor(Color.parseColor(this.themeColorHex));
            this.promotionTabLayout.setBackgroundDrawable(this.promotionTabBg);
            this.historyTabText.setTextColor(-1);
            this.historyTabText.setBackgroundDrawable(this.tabDefaultBg);
            this.offerTabSelected = true;
            this.offerLayout.setVisibility(4);
            this.promotionLayout.setVisibility(0);
            this.historyLayout.setVisibility(4);
            if(this.newBadgeImage != null) {
                this.newBadgeImage.setVisibility(8);
            }

            this.setTestLabelVisible(true);
            eventName = "click_promotion_tab";
        } else {
            if(tabNumber != 2) {
                return;
            }

            this.offerTabText.setTextColor(-1);
            this.offerTabText.setBackgroundDrawable(this.promotionTabSelectedBg);
            this.promotionTabText.setTextColor(-1);
            this.promotionTabLayout.setBackgroundDrawable(this.tabLayerBg);
            this.historyTabText.setTextColor(Color.parseColor(this.themeColorHex));
            this.historyTabText.setBackgroundDrawable(this.historyTabSelectedBg);
            this.offerTabSelected = false;
            this.offerLayout.setVisibility(4);
            this.promotionLayout.setVisibility(4);
            this.historyLayout.setVisibility(0);
            this.setTestLabelVisible(false);
            eventName = "click_history_tab";
        }

        this.offerWallManager.sendCompleteClientRewardRequest(eventName, "");
    }

    /**
     * In landscape the featured campaign is already inside offerCampaigns, so the size is used as
     * is. In portrait, 5 listed offers plus a featured campaign show (6). Exceptions are swallowed
     * so a missing tab view cannot break a refresh.
     */
    private void updateTabCountText() {
        try {
            if(this.isLandscape) {
                if(this.offerCampaigns != null && this.offerCampaigns.size() > 0) {
                    this.offerTabText.setText(this.stringTable.offerTabLabel + "(" + this.offerCampaigns.size() + ")");
                } else {
                    this.offerTabText.setText(this.stringTable.offerTabLabel + "(0)");
                }
            } else if(this.offerCampaigns != null && this.offerCampaigns.size() > 0) {
                // The featured campaign is shown in the header, not in the list
                if(this.featuredCampaign != null) {
                    this.offerTabText.setText(this.stringTable.offerTabLabel + "(" + (this.offerCampaigns.size() + 1) + ")");
                } else {
                    this.offerTabText.setText(this.stringTable.offerTabLabel + "(" + this.offerCampaigns.size() + ")");
                }
            } else {
                this.offerTabText.setText(this.stringTable.offerTabLabel + "(0)");
            }
        } catch (Exception e) {
        }

    }

    /**
     * Sets up shared objects, screen metrics, theme colors and tab drawables that every builder
     * needs, so initViews calls it first. It also fixes isLandscape, which decides everything
     * built afterwards.
     */
    private void initFields() {
        this.offerWallManager = AdPopcornController.getInstance(this.activityContext);
        this.userParams = this.offerWallManager.getSettings();
        showAdListActivity = this;
        ImageLoader.init(this.activityContext);
        this.stringTable = AdConfig.getInstance(this.activityContext);
        this.stringTable.loadStrings();
        this.currentPage = 1;
        this.offerTabSelected = true;
        this.pageLoading = false;
        this.isOverseaOffer = false;
        this.bottomBarVisible = false;
        this.launchIntent = this.getIntent();
        this.statusBarHeight = this.launchIntent.getIntExtra("adpopcorn_statusbar_h", 0);
        this.isLandscape = this.offerWallManager.applyOrientation(this);
        this.offerCampaigns = new ArrayList();
        this.completedCampaigns = new ArrayList();
        this.featuredCampaign = new RewardItem();
        this.socialCampaigns = new ArrayList();
        // Usable size is the display size minus the styler's window padding and the status bar
        // height; for example 1080x1920 with no padding and a 75px status bar gives a screenHeight
        // of 1845.
        Display display = ((WindowManager)this.getSystemService("window")).getDefaultDisplay();
        display.getOrientation();
        this.screenHeight = display.getHeight();
        this.screenWidth = display.getWidth();
        this.getWindow().getDecorView().setBackgroundColor(0);
        this.getWindow().getDecorView().setPadding(AdPOPcornStyler.offerwall.leftPadding, AdPOPcornStyler.offerwall.topPadding, AdPOPcornStyler.offerwall.rightPadding, AdPOPcornStyler.offerwall.bottomPadding);
        this.screenHeight = this.screenHeight - AdPOPcornStyler.offerwall.topPadding - AdPOPcornStyler.offerwall.bottomPadding;
        this.screenWidth = this.screenWidth - AdPOPcornStyler.offerwall.leftPadding - AdPOPcornStyler.offerwall.rightPadding;
        this.screenHeight -= this.statusBarHeight;
        // When the launcher passes no status bar height, flag 1024 (full screen) hides the status
        // bar so the full display height is usable.
        if(this.statusBarHeight == 0) {
            this.getWindow().setFlags(1024, 1024);
        }

        if(this.requestManager == null) {
            this.requestManager = new NetworkManager(this.activityContext);
        }

        int themeColor;
        // A custom theme color is turned into a hex string for parseColor. The default pair holds
        // the same color twice: the string #ff7bb833 and the int -8669133 are one ARGB value
        // written two ways.
        if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME) {
            this.themeColorHex = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor);
            themeColor = AdPOPcornStyler.themeStyle.themeColor;
        } else {
            this.themeColorHex = "#ff7bb833";
            themeColor = -8669133;
        }

        this.themeColorInt = themeColor;
        this.dialogThemeId = android.R.style.Theme_Translucent_NoTitleBar;
        this.dialogThemeId = APDialogCreator.getDialogTheme(this.activityContext);
        this.density = DisplayUtils.getDensity(this.activityContext);
        // The corner arrays are ordered top-left, top-right, bottom-right, bottom-left as x,y
        // pairs, so {r,r,0,0,0,0,r,r} rounds only the left corners and {0,0,r,r,r,r,0,0} only the
        // right ones; r is 8dp.
        int radius = (int)(this.density * 8.0D);
        float r = (float)radius;
        this.offerTabSelectedBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        this.offerTabSelectedBg.setShape(0);
        this.offerTabSelectedBg.setCornerRadii(new float[]{r, r, 0.0F, 0.0F, 0.0F, 0.0F, r, r});
        this.offerTabSelectedBg.setGradientType(0);
        this.offerTabSelectedBg.setStroke(2, Color.parseColor("#ffffff"));
        this.promotionTabBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        this.promotionTabBg.setShape(0);
        this.promotionTabBg.setGradientType(0);
        this.promotionTabBg.setStroke(2, Color.parseColor("#ffffff"));
        this.historyTabSelectedBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        this.historyTabSelectedBg.setShape(0);
        this.historyTabSelectedBg.setCornerRadii(new float[]{0.0F, 0.0F, r, r, r, r, 0.0F, 0.0F});
        this.historyTabSelectedBg.setGradientType(0);
        this.historyTabSelectedBg.setStroke(2, Color.parseColor("#ffffff"));
        this.promotionTabSelectedBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{this.themeColorInt, this.themeColorInt});
        this.promotionTabSelectedBg.setShape(0);
        this.promotionTabSelectedBg.setCornerRadii(new float[]{r, r, 0.0F, 0.0F, 0.0F, 0.0F, r, r});
        this.promotionTabSelectedBg.setGradientType(0);
        this.promotionTabSelectedBg.setStroke(2, Color.parseColor("#ffffff"));
        GradientDrawable insetBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{this.themeColorInt, this.themeColorInt});
        insetBg.setShape(0);
        insetBg.setGradientType(0);
        GradientDrawable activeBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        activeBg.setShape(0);
        activeBg.setGradientType(0);
        // A white base with a theme-colored layer inset 2px from top and bottom leaves 2px white
        // lines above and below, matching the 2px white strokes of the neighbouring segments.
        Drawable[] layers = new Drawable[]{activeBg, insetBg};
        this.tabLayerBg = new LayerDrawable(layers);
        this.tabLayerBg.setLayerInset(0, 0, 0, 0, 0);
        this.tabLayerBg.setLayerInset(1, 0, 2, 0, 2);
        this.tabDefaultBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{this.themeColorInt, this.themeColorInt});
        this.tabDefaultBg.setShape(0);
        this.tabDefaultBg.setCornerRadii(new float[]{0.0F, 0.0F, r, r, r, r, 0.0F, 0.0F});
        this.tabDefaultBg.setGradientType(0);
        this.tabDefaultBg.setStroke(2, Color.parseColor("#ffffff"));
        this.tabNormalBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        this.tabNormalBg.setShape(0);
        this.tabNormalBg.setCornerRadii(new float[]{r, r, r, r, r, r, r, r});
        this.tabNormalBg.setGradientType(0);
        this.tabNormalBg.setStroke(2, Color.parseColor("#ffffff"));
        this.tabActiveBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{this.themeColorInt, this.themeColorInt});
        this.tabActiveBg.setShape(0);
        this.tabActiveBg.setCornerRadii(new float[]{r, r, r, r, r, r, r, r});
        this.tabActiveBg.setGradientType(0);
        this.tabActiveBg.setStroke(2, Color.parseColor("#ffffff"));
        if(this.isLandscape) {
            // Shrink grid items when four rows do not fit the available height
            int availableHeight = this.screenHeight - (int)(this.density * 50.0D);
            int gridItemHeight = (int)(this.density * 155.0D);
            int cellHeight = availableHeight / 4;
            int iconSize;
            // Example with density 2.0 and screenHeight 1000: available 900, cell 225, item 310
            // exceeds 225, diff 85, item height 225, icon (128 - 85/2) * 2 = (128 - 42) * 2 = 172
            // pixels.
            if(gridItemHeight > cellHeight) {
                isSmallDPI = true;
                int diff = (int)(this.density * 155.0D) - cellHeight;
                LADNSCAPE_ITEM_HEIGHT = cellHeight;
                iconSize = (int)((double)(128 - diff / 2) * this.density);
            } else {
                isSmallDPI = false;
                LADNSCAPE_ITEM_HEIGHT = (int)(this.density * 155.0D);
                iconSize = (int)(this.density * 128.0D);
            }

            LANDSCAPE_ICON_SIZE = iconSize;
            return;
        }

        // Portrait never uses the landscape cell sizes, so only the flag is reset here.
        isSmallDPI = false;
    }

    /**
     * Builds the portrait list header holding the 316dp featured banner and its participated
     * ribbon. Any earlier banner is first emptied and removed from the list, so rebuilding does
     * not stack a second header.
     */
    private View buildListHeader() {
        if(this.featuredBanner != null) {
            this.featuredBanner.removeAllViews();
            this.offerListView.removeHeaderView(this.featuredBanner);
            this.featuredBanner = null;
        }

        this.headerLayout = new LinearLayout(this.activityContext);
        AbsListView.LayoutParams headerLayoutParam = new AbsListView.LayoutParams(-1, -2);
        this.headerLayout.setLayoutParams(headerLayoutParam);
        this.headerLayout.setOrientation(1);
        // A zero-height placeholder view placed above the banner in the header layout.
        View v = new View(this.activityContext);
        v.setLayoutParams(new LinearLayout.LayoutParams(-1, 0));
        this.featuredBanner = new FrameLayout(this.activityContext);
        headerLayoutParam = new AbsListView.LayoutParams(-1, (int)(this.density * 316.0D));
        this.featuredBanner.setLayoutParams(headerLayoutParam);
        this.headerImage = new ImageView(this.activityContext);
        this.headerImage.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(this.density * 316.0D)));
        this.headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.headerImage.setOnClickListener(new FeaturedBannerClickListener(this));
        this.headerRibbonText = new TextView(this.activityContext);
        // The ribbon sits at the banner's bottom-right corner (gravity 85); refreshOfferList shows
        // it only when the featured campaign's participateFlag preference is true.
        FrameLayout.LayoutParams textParam = new FrameLayout.LayoutParams((int)(this.density * 142.0D), (int)(this.density * 64.0D));
        textParam.gravity = 85;
        textParam.rightMargin = (int)(this.density * 26.0D);
        textParam.bottomMargin = (int)(this.density * 43.0D);
        this.headerRibbonText.setLayoutParams(textParam);
        this.headerRibbonText.setGravity(17);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1725224149, -1725224149});
        gd.setShape(0);
        gd.setCornerRadius(5.0F);
        gd.setGradientType(0);
        gd.setStroke(1, Color.parseColor("#99ffffff"));
        this.headerRibbonText.setText(" " + this.stringTable.participatedLabel + " ");
        this.headerRibbonText.setTextSize(0, (float)((int)(DisplayUtils.getDensity(this.activityContext) * 26.0D)));
        this.headerRibbonText.setTextColor(Color.parseColor("#ffffff"));
        this.headerRibbonText.setTypeface(Typeface.DEFAULT, 0);
        this.headerRibbonText.setSingleLine(false);
        this.headerRibbonText.setEllipsize(TextUtils.TruncateAt.END);
        this.headerRibbonText.setPaintFlags(this.headerRibbonText.getPaintFlags() | 32);
        this.headerRibbonText.setBackgroundDrawable(gd);
        this.featuredBanner.addView(this.headerImage);
        this.featuredBanner.addView(this.headerRibbonText);
        this.headerLayout.addView(v);
        this.headerLayout.addView(this.featuredBanner);
        return this.headerLayout;
    }

    /**
     * Bottom bar with mail, privacy and FAQ entries and a logo on the right. Its LayoutParams type
     * follows its parent: a FrameLayout child in landscape (titleFrame) and a ListView footer in
     * portrait.
     */
    private LinearLayout buildBottomBar() {
        this.bottomBarLayout = new LinearLayout(this.activityContext);
        int dpiOffset;
        if(this.isLandscape) {
            FrameLayout.LayoutParams barParam = new FrameLayout.LayoutParams(-1, (int)(this.density * 50.0D));
            this.bottomBarLayout.setLayoutParams(barParam);
            dpiOffset = 0;
        } else {
            AbsListView.LayoutParams barParam = new AbsListView.LayoutParams(-1, (int)(this.density * 60.0D));
            this.bottomBarLayout.setLayoutParams(barParam);
            // Portrait screens with density below 1.0 set dpiOffset, which later leaves out the
            // three text labels.
            if(this.density < 1.0D) {
                dpiOffset = 1;
            } else {
                dpiOffset = 0;
            }
        }

        this.bottomBarLayout.setBackgroundColor(Color.parseColor("#d0d0d2"));
        this.bottomBarLayout.setPadding((int)(this.density * 26.0D), 0, (int)(this.density * 26.0D), 0);
        this.bottomBarLayout.setOrientation(0);
        this.bottomBarLayout.setGravity(16);
        ImageView mail = new ImageView(this.activityContext);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int)(this.density * 36.0D), (int)(this.density * 36.0D));
        param.rightMargin = (int)(this.density * 4.0D);
        mail.setLayoutParams(param);
        mail.setOnClickListener(new MailIconClickListener(this));
        InputStream image = this.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/ic_bottom_mail.png");
        Bitmap bitmap = BitmapFactory.decodeStream(image);
        if(image != null) {
            try {
                image.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(bitmap != null) {
            mail.setImageBitmap(bitmap);
            this.allBitmaps.add(bitmap);
        }

        TextView mailText = new TextView(this.activityContext);
        param = new LinearLayout.LayoutParams(-2, -1);
        // The second setGravity call replaces this one, so the mail text ends up centered.
        mailText.setGravity(19);
        mailText.setLayoutParams(param);
        mailText.setGravity(17);
        mailText.setText(this.stringTable.mailLabel);
        mailText.setTextSize(0, (float)((int)(this.density * 22.0D)));
        mailText.setTypeface(Typeface.DEFAULT);
        mailText.setTextColor(Color.parseColor("#586066"));
        mailText.setOnClickListener(new MailIconClickListener(this));
        ImageView tos = new ImageView(this.activityContext);
        param = new LinearLayout.LayoutParams((int)(this.density * 36.0D), (int)(this.density * 36.0D));
        param.leftMargin = (int)(this.density * 20.0D);
        param.rightMargin = (int)(this.density * 4.0D);
        tos.setLayoutParams(param);
        tos.setOnClickListener(new PrivacyIconClickListener(this));
        InputStream image2 = this.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/ic_bottom_lock.png");
        Bitmap bitmap2 = BitmapFactory.decodeStream(image2);
        if(image2 != null) {
            try {
                image2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(bitmap2 != null) {
            tos.setImageBitmap(bitmap2);
            this.allBitmaps.add(bitmap2);
        }

        TextView tosText = new TextView(this.activityContext);
        tosText.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        tosText.setGravity(17);
        tosText.setText(this.stringTable.privacyLabel);
        tosText.setTextSize(0, (float)((int)(this.density * 22.0D)));
        tosText.setTypeface(Typeface.DEFAULT);
        tosText.setTextColor(Color.parseColor("#586066"));
        tosText.setOnClickListener(new PrivacyIconClickListener(this));
        ImageView faq = new ImageView(this.activityContext);
        param = new LinearLayout.LayoutParams((int)(this.density * 36.0D), (int)(this.density * 36.0D));
        param.leftMargin = (int)(this.density * 20.0D);
        param.rightMargin = (int)(this.density * 4.0D);
        faq.setLayoutParams(param);
        faq.setOnClickListener(new FaqIconClickListener(this));
        InputStream image3 = this.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/ic_bottom_faq.png");
        Bitmap bitmap3 = BitmapFactory.decodeStream(image3);
        if(image3 != null) {
            try {
                image3.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(bitmap3 != null) {
            faq.setImageBitmap(bitmap3);
            this.allBitmaps.add(bitmap3);
        }

        TextView faqText = new TextView(this.activityContext);
        faqText.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        faqText.setGravity(17);
        faqText.setText(this.stringTable.faqLabel);
        faqText.setTextSize(0, (float)((int)(this.density * 22.0D)));
        faqText.setTypeface(Typeface.DEFAULT);
        faqText.setTextColor(Color.parseColor("#586066"));
        faqText.setOnClickListener(new FaqIconClickListener(this));
        // Weight 1 with gravity 21 makes this container take the remaining width and push the logo
        // to the right end.
        LinearLayout footerLayout = new LinearLayout(this.activityContext);
        footerLayout.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0F));
        footerLayout.setGravity(21);
        ImageView adpopcorn = new ImageView(this.activityContext);
        adpopcorn.setLayoutParams(new LinearLayout.LayoutParams((int)(this.density * 126.0D), (int)(this.density * 26.0D)));
        InputStream image4 = this.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/ic_bottom_logo.png");
        Bitmap bitmap4 = BitmapFactory.decodeStream(image4);
        if(image4 != null) {
            try {
                image4.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(bitmap4 != null) {
            adpopcorn.setImageBitmap(bitmap4);
            this.allBitmaps.add(bitmap4);
        }

        footerLayout.addView(adpopcorn);
        // On low-density screens only the icons are shown
        if(dpiOffset != 0) {
            this.bottomBarLayout.addView(mail);
            this.bottomBarLayout.addView(tos);
            this.bottomBarLayout.addView(faq);
        } else {
            this.bottomBarLayout.addView(mail);
            this.bottomBarLayout.addView(mailText);
            this.bottomBarLayout.addView(tos);
            this.bottomBarLayout.addView(tosText);
            this.bottomBarLayout.addView(faq);
            this.bottomBarLayout.addView(faqText);
        }

        this.bottomBarLayout.addView(footerLayout);
        return this.bottomBarLayout;
    }

    /**
     * Portrait tab bar, 96dp high on the theme color, with three equal-weight cells. The offer,
     * promotion and history cells share one LayoutParams object.
     */
    private LinearLayout buildTabLayout() {
        LinearLayout.LayoutParams param = null;
        LinearLayout tabBar = new LinearLayout(this.activityContext);
        param = new LinearLayout.LayoutParams(-1, (int)(this.density * 96.0D));
        param.leftMargin = (int)(this.density * 26.0D);
        param.rightMargin = (int)(this.density * 26.0D);
        tabBar.setLayoutParams(param);
        tabBar.setBackgroundColor(Color.parseColor(this.themeColorHex));
        tabBar.setOrientation(0);
        tabBar.setGravity(17);
        param = new LinearLayout.LayoutParams(0, (int)(this.density * 58.0D), 1.0F);
        this.offerTabText = new TextView(this.activityContext);
        this.offerTabText.setLayoutParams(param);
        this.offerTabText.setTypeface(Typeface.DEFAULT);
        this.offerTabText.setGravity(17);
        this.updateTabCountText();
        this.offerTabText.setOnClickListener(new OfferTabClickListener(this));
        this.promotionTabLayout = new LinearLayout(this.activityContext);
        this.promotionTabLayout.setLayoutParams(param);
        this.promotionTabLayout.setOrientation(0);
        this.promotionTabLayout.setGravity(17);
        this.promotionTabText = new TextView(this.activityContext);
        LinearLayout.LayoutParams promotionParam = new LinearLayout.LayoutParams(-2, (int)(this.density * 58.0D));
        promotionParam.rightMargin = (int)(this.density * 6.0D);
        this.promotionTabText.setLayoutParams(promotionParam);
        this.promotionTabText.setTypeface(Typeface.DEFAULT);
        this.promotionTabText.setGravity(17);
        this.promotionTabLayout.setOnClickListener(new PromotionTabClickListener(this));
        this.newBadgeImage = new ImageView(this.activityContext);
        this.newBadgeImage.setLayoutParams(new LinearLayout.LayoutParams((int)(this.density * 32.0D), (int)(this.density * 32.0D)));
        InputStream image = this.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/ic_n.png");
        Bitmap bitmap = BitmapFactory.decodeStream(image);
        if(image != null) {
            try {
                image.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(bitmap != null) {
            this.newBadgeImage.setImageBitmap(bitmap);
            this.allBitmaps.add(bitmap);
        }

        this.promotionTabLayout.addView(this.promotionTabText);
        this.promotionTabLayout.addView(this.newBadgeImage);
        this.updateTabTitles(true);
        this.historyTabText = new TextView(this.activityContext);
        this.historyTabText.setLayoutParams(param);
        this.historyTabText.setTypeface(Typeface.DEFAULT);
        this.historyTabText.setGravity(17);
        this.updateHistoryTitle(true);
        this.historyTabText.setOnClickListener(new HistoryTabClickListener(this));
        tabBar.addView(this.offerTabText);
        tabBar.addView(this.promotionTabLayout);
        tabBar.addView(this.historyTabText);
        // Must run after buildPortraitLayout has created the page layouts and contentFrame, which
        // selectTab changes; it also sends the offer tab click event.
        this.selectTab(0);
        return tabBar;
    }

    /**
     * Portrait title bar: support button on the left, close button on the right, and a title text
     * or logo centered between them. The background follows the same theme-or-image rule as the
     * landscape header.
     */
    private RelativeLayout buildTitleBar() {
        RelativeLayout.LayoutParams param = null;
        this.titleBar = new RelativeLayout(this.activityContext);
        param = new RelativeLayout.LayoutParams(-1, (int)(this.density * 96.0D));
        this.titleBar.setLayoutParams(param);
        if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME || AdPOPcornStyler.offerwall.BackgroundImage == 0) {
            this.titleBar.setBackgroundColor(Color.parseColor(this.themeColorHex));
        } else {
            this.titleBar.setBackgroundResource(AdPOPcornStyler.offerwall.BackgroundImage);
            this.allBitmaps.add(BitmapFactory.decodeResource(this.getResources(), AdPOPcornStyler.offerwall.BackgroundImage));
        }

        this.csButton = new ImageView(this);
        Bitmap bitmap;
        if(AdPOPcornStyler.offerwall.CSButtonImage != 0) {
            this.csButton.setImageResource(AdPOPcornStyler.offerwall.CSButtonImage);
            bitmap = BitmapFactory.decodeResource(this.getResources(), AdPOPcornStyler.offerwall.CSButtonImage);
            this.allBitmaps.add(bitmap);
        } else {
            InputStream csInput = this.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/ic_info.png");
            bitmap = BitmapFactory.decodeStream(csInput);
            if(csInput != null) {
                try {
                    csInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(bitmap != null) {
                this.csButton.setImageBitmap(bitmap);
                this.allBitmaps.add(bitmap);
            }
        }

        param = new RelativeLayout.LayoutParams((int)(this.density * 56.0D), (int)(this.density * 56.0D));
        param.addRule(15);
        param.addRule(9);
        param.leftMargin = (int)(this.density * 26.0D);
        this.csButton.setLayoutParams(param);
        this.csButton.setScaleType(ImageView.ScaleType.FIT_XY);
        this.csButton.setOnClickListener(new CsClickListener(this));
        TextView title = new TextView(this.activityContext);
        param = new RelativeLayout.LayoutParams(-2, -1);
        param.addRule(14);
        param.addRule(15);
        title.setLayoutParams(param);
        title.setTextSize(0, (float)((int)(this.density * 44.0D)));
        title.setTypeface(Typeface.DEFAULT);
        title.setGravity(17);
        title.setPaintFlags(title.getPaintFlags() | 32);
        title.setBackgroundColor(0);
        // The same title rule as the landscape header: no-title marker gives a space, empty gives
        // the string table title.
        title.setText(AdPOPcornStyler.offerwall.Title.equals(AdPOPcornStyler.offerwall.OFFERWALL_NO_TITLE) ? " "
                : AdPOPcornStyler.offerwall.Title.equals("") ? this.stringTable.offerwallTitle : AdPOPcornStyler.offerwall.Title);
        title.setTextColor(AdPOPcornStyler.offerwall.TitleColor != 0?AdPOPcornStyler.offerwall.TitleColor:-1);
        ImageView titleImage = null;
        if(AdPOPcornStyler.offerwall.TitleLogoImage != 0) {
            titleImage = new ImageView(this.activityContext);
            param = new RelativeLayout.LayoutParams((int)(this.density * 180.0D), (int)(this.density * 35.0D));
            param.addRule(14);
            param.addRule(15);
            titleImage.setLayoutParams(param);
            titleImage.setScaleType(ImageView.ScaleType.FIT_XY);
            titleImage.setImageResource(AdPOPcornStyler.offerwall.TitleLogoImage);
        }

        this.closeButton = new ImageView(this);
        this.closeButton.setId(1000);
        if(AdPOPcornStyler.offerwall.CloseButtonImage != 0) {
            this.closeButton.setImageResource(AdPOPcornStyler.offerwall.CloseButtonImage);
            bitmap = BitmapFactory.decodeResource(this.getResources(), AdPOPcornStyler.offerwall.CloseButtonImage);
            this.allBitmaps.add(bitmap);
        } else {
            InputStream closeImage = this.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/ic_close.png");
            bitmap = BitmapFactory.decodeStream(closeImage);
            if(closeImage != null) {
                try {
                    closeImage.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(bitmap != null) {
                this.closeButton.setImageBitmap(bitmap);
                this.allBitmaps.add(bitmap);
            }
        }

        param = new RelativeLayout.LayoutParams((int)(this.density * 56.0D), (int)(this.density * 56.0D));
        param.addRule(11);
        param.addRule(15);
        param.rightMargin = (int)(this.density * 26.0D);
        this.closeButton.setLayoutParams(param);
        this.closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        // A logo resource, when set, is added instead of the text title.
        if(AdPOPcornStyler.offerwall.TitleLogoImage == 0 || titleImage == null) {
            this.titleBar.addView(title);
        } else {
            this.titleBar.addView(titleImage);
        }

        this.titleBar.addView(this.csButton);
        this.titleBar.addView(this.closeButton);
        return this.titleBar;
    }

    /**
     * Html.fromHtml turns the prefix markup into text, and concatenating it with a String keeps
     * only its plain characters; the toast uses the long duration.
     */
    final void showToast() {
        String msg = Html.fromHtml(this.stringTable.rewardConditionPrefix) + this.rewardCondition;
        Toast.makeText(this.activityContext, msg, 1).show();
    }

    /**
     * Clears any progress or alert dialog first so only one message is on screen;
     * finishOnErrorDialogOk is handed to the OK listener, which receives it with the activity.
     */
    final void showErrorDialog(String message, String buttonText, boolean finishOnErrorDialogOk) {
        try {
            this.dismissProgressDialog();
            this.dismissAlertDialog();
            String title = this.stringTable.alertTitle;
            this.alertDialog = new MessageDialog(this.activityContext, this.dialogThemeId, title, message, buttonText, new ErrorDialogOkListener(this, finishOnErrorDialogOk), this.isLandscape, null);
            this.alertDialog.setCancelable(false);
            this.alertDialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * Nulls the reference after dismissing so repeated calls are harmless, and swallows errors
     * from dismissing after the window is gone.
     */
    final void dismissProgressDialog() {
        try {
            if(this.progressDialog != null) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Clears progress and alert dialogs, then shows a non-cancelable message with one OK button
     * wired to AlertOkListener; outside touches are ignored too.
     */
    final void showAlertDialog(final String titleString, final String message, final boolean requestFinish) {
        this.dismissProgressDialog();
        this.dismissAlertDialog();
        final String buttonText = this.stringTable.okButton;

        try {
            this.alertDialog = new MessageDialog(this.activityContext, this.dialogThemeId, titleString, message, buttonText, new AlertOkListener(this), this.isLandscape, null);
            this.alertDialog.setCancelable(false);
            this.alertDialog.setCanceledOnTouchOutside(false);
            this.alertDialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * Dismisses only a showing dialog; a dialog that is no longer showing keeps its reference
     * until the next dialog replaces it.
     */
    final void dismissAlertDialog() {
        if(this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
            this.alertDialog = null;
        }

    }

    /**
     * Retry and cancel dialog used when the completed-campaign history fails to load; retry goes
     * to HistoryRetryListener.
     */
    private void showFallbackDialog() {
        try {
            this.dismissAlertDialog();
            this.alertDialog = new MessageDialog(this.activityContext, this.dialogThemeId, this.stringTable.alertTitle, this.stringTable.loadFailMessage, this.stringTable.retryButton, new HistoryRetryListener(this), this.stringTable.cancelButton, new AlertOkListener(this), this.isLandscape, null);
            this.alertDialog.setCancelable(false);
            this.alertDialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * Retry and cancel dialog used when the promotion list fails to load; retry goes to
     * PromotionRetryListener.
     */
    private void showErrorDialog(boolean isTimeout) {
        try {
            this.dismissAlertDialog();
            String title = this.stringTable.alertTitle;
            String unusedMessage;
            if(isTimeout) {
                unusedMessage = this.stringTable.detailLoadFailMessage;
            } else {
                unusedMessage = this.stringTable.serverErrorMessage;
            }

            this.alertDialog = new MessageDialog(this.activityContext, this.dialogThemeId, title, this.stringTable.loadFailMessage, this.stringTable.retryButton, new PromotionRetryListener(this), this.stringTable.cancelButton, new AlertOkListener(this), this.isLandscape, null);
            this.alertDialog.setCancelable(false);
            this.alertDialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * The argument means loading is complete: true hides the loading bar (GONE), false shows it.
     */
    private void setLoadingVisible(boolean loadingComplete) {
        this.loadingLayout.setVisibility(loadingComplete?8:0);
    }

    /**
     * A missing preference, or any failure reading it, counts as not agreed, so onResume then
     * shows the privacy dialog.
     */
    private boolean isPrivacyAgreed() {
        try {
            SharedPreferences prefs = this.activityContext.getSharedPreferences("privacy_sp", 0);
            return prefs.getBoolean("user_agreement", false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * commit writes synchronously, so the agreement is stored before the caller continues.
     */
    final void setPrivacyAgreed() {
        try {
            SharedPreferences.Editor editor = this.activityContext.getSharedPreferences("privacy_sp", 0).edit();
            editor.putBoolean("user_agreement", true);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With custom policies enabled the message follows the device language with fallbacks: Korean
     * uses KR then EN; Japanese uses JA, EN, KR; Chinese uses ZH_CN or ZH_TW by country, then EN,
     * KR; other languages use EN then KR. An empty choice keeps the string table default.
     */
    private void showPrivacyDialog() {
        String title = this.stringTable.infoTitle;
        String message = this.stringTable.privacyPolicyMessage;
        String agree = this.stringTable.agreeButton;
        String disagree = this.stringTable.disagreeButton;
        if(AdPOPcornStyler.offerwall.enableCustomPrivacyPolicy) {
            Locale localeInfo = Locale.getDefault();
            String language = localeInfo.getLanguage();
            if(language.contains("ko")) {
                if(AdPOPcornStyler.offerwall.privacyPolicyKR != null && AdPOPcornStyler.offerwall.privacyPolicyKR.length() > 0) {
                    message = AdPOPcornStyler.offerwall.privacyPolicyKR;
                } else if(AdPOPcornStyler.offerwall.privacyPolicyEN != null && AdPOPcornStyler.offerwall.privacyPolicyEN.length() > 0) {
                    message = AdPOPcornStyler.offerwall.privacyPolicyEN;
                }
            } else if(language.contains("ja")) {
                if(AdPOPcornStyler.offerwall.privacyPolicyJA != null && AdPOPcornStyler.offerwall.privacyPolicyJA.length() > 0) {
                    message = AdPOPcornStyler.offerwall.privacyPolicyJA;
                } else if(AdPOPcornStyler.offerwall.privacyPolicyEN != null && AdPOPcornStyler.offerwall.privacyPolicyEN.length() > 0) {
                    message = AdPOPcornStyler.offerwall.privacyPolicyEN;
                } else if(AdPOPcornStyler.offerwall.privacyPolicyKR != null && AdPOPcornStyler.offerwall.privacyPolicyKR.length() > 0) {
                    message = AdPOPcornStyler.offerwall.privacyPolicyKR;
                }
            } else if(language.contains("zh")) {
                String county = localeInfo.getCountry().toLowerCase();
                if(county.equals("cn")) {
                    if(AdPOPcornStyler.offerwall.privacyPolicyZH_CN != null && AdPOPcornStyler.offerwall.privacyPolicyZH_CN.length() > 0) {
                        message = AdPOPcornStyler.offerwall.privacyPolicyZH_CN;
                    } else if(AdPOPcornStyler.offerwall.privacyPolicyEN != null && AdPOPcornStyler.offerwall.privacyPolicyEN.length() > 0) {
                        message = AdPOPcornStyler.offerwall.privacyPolicyEN;
                    } else if(AdPOPcornStyler.offerwall.privacyPolicyKR != null && AdPOPcornStyler.offerwall.privacyPolicyKR.length() > 0) {
                        message = AdPOPcornStyler.offerwall.privacyPolicyKR;
                    }
                } else if(county.equals("tw")) {
                    if(AdPOPcornStyler.offerwall.privacyPolicyZH_TW != null && AdPOPcornStyler.offerwall.privacyPolicyZH_TW.length() > 0) {
                        message = AdPOPcornStyler.offerwall.privacyPolicyZH_TW;
                    } else if(AdPOPcornStyler.offerwall.privacyPolicyEN != null && AdPOPcornStyler.offerwall.privacyPolicyEN.length() > 0) {
                        message = AdPOPcornStyler.offerwall.privacyPolicyEN;
                    } else if(AdPOPcornStyler.offerwall.privacyPolicyKR != null && AdPOPcornStyler.offerwall.privacyPolicyKR.length() > 0) {
                        message = AdPOPcornStyler.offerwall.privacyPolicyKR;
                    }
                }
            } else if(AdPOPcornStyler.offerwall.privacyPolicyEN != null && AdPOPcornStyler.offerwall.privacyPolicyEN.length() > 0) {
                message = AdPOPcornStyler.offerwall.privacyPolicyEN;
            } else if(AdPOPcornStyler.offerwall.privacyPolicyKR != null && AdPOPcornStyler.offerwall.privacyPolicyKR.length() > 0) {
                message = AdPOPcornStyler.offerwall.privacyPolicyKR;
            }
        }

        try {
            this.privacyDialog = new MessageDialog(this.activityContext, this.dialogThemeId, title, message, agree, new PrivacyAgreeListener(this), disagree, new PrivacyDisagreeListener(this), false, null);
            this.privacyDialog.setCancelable(false);
            this.privacyDialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * Resets paging state and reloads the controller's cached list. With currentPage reset to 1
     * and pageLoading false, the check reduces to whether the controller reports at least one
     * page. A missing network shows an error that finishes the activity.
     */
    final void loadOfferList() {
        this.offerListLoaded = false;
        this.historyLoaded = false;
        this.pageLoading = false;
        this.campaignList = this.offerWallManager.getCampaignList();
        this.currentPage = 1;
        if(!this.pageLoading && this.currentPage <= this.offerWallManager.getMaxPage()) {
            if(!CommonUtils.isNetworkAvailable(this.activityContext)) {
                this.showErrorDialog(this.stringTable.networkErrorMessage, this.stringTable.okButton, true);
                return;
            }

            this.showProgressDialog(this.stringTable.loadingMessage, false);
            // The list task is started only when the settings report isEnabled() false. It
            // receives the last participated campaign key from getLatestCKey.
            if(!this.userParams.isEnabled()) {
                (new CampaignListTask(true, this.activityContext, this.currentPage, this.getLatestCKey())).execute(new Void[0]);
            }
        } else {
            this.setLoadingVisible(true);
        }

    }

    /**
     * Rebuilds the offer view from the controller's list. Progress is dismissed first, and an
     * empty list shows the load error dialog, whose OK button finishes the activity.
     */
    final void refreshOfferList() {
        try {
            this.dismissProgressDialog();
            this.campaignList = this.offerWallManager.getCampaignList();
            if(this.campaignList == null || this.campaignList != null && this.campaignList.size() == 0) {
                this.showLoadErrorDialog();
                return;
            }

            // A failed signature check resets the stored signature through IgawSignatureManager
            // before the lists are rebuilt.
            boolean sigResult = this.userParams.isSignatureValid();
            this.logger.log("ApOfferWallActivity_NT", "params.isSignatureValid() : " + sigResult, 2);
            if(!sigResult) {
                IgawSignatureManager.resetSgn(this.activityContext);
            }

            this.mergeCampaigns();
            if(this.isLandscape) {
                if(this.landscapeOfferAdapter != null) {
                    this.landscapeOfferAdapter.notifyDataSetChanged();
                }
            } else {
                if(this.featuredCampaign != null) {
                    this.featuredBanner.setVisibility(0);
                    ImageLoader.loadImage(this.featuredCampaign.getFeaturedImageUrl(), this.headerImage, false);
                    // participateFlag preferences are keyed by campaign key; a true entry shows
                    // the participated ribbon on the banner.
                    SharedPreferences prfs = this.activityContext.getSharedPreferences("participateFlag", 0);
                    if(prfs.getBoolean(this.featuredCampaign.getCampaignKey(), false)) {
                        this.headerRibbonText.setVisibility(0);
                    } else {
                        this.headerRibbonText.setVisibility(8);
                    }
                } else {
                    this.featuredBanner.setVisibility(8);
                }

                // The adapter is attached only for the first page; later pages rely on
                // notifyDataSetChanged, which keeps the list position that setAdapter would reset.
                if(this.currentPage == 1) {
                    this.offerListView.setAdapter(this.offerAdapter);
                }

                if(this.offerAdapter != null) {
                    this.offerAdapter.notifyDataSetChanged();
                }
            }

            this.updateTabCountText();
            this.updateTabTitles(true);
        } catch (Exception e) {
            this.dismissProgressDialog();
        }

    }

    /**
     * Rebuilds offerCampaigns from campaignList: completed campaigns go to the end, and duplicate
     * keys keep only their first occurrence through markSeen. Example list [A featured, B, C
     * completed, B]: portrait gives featured A with list [B, C], landscape gives [A, B, C].
     */
    private void mergeCampaigns() {
        if(this.featuredCampaign != null) {
            this.featuredCampaign = null;
        }

        if(this.offerCampaigns.size() != 0) {
            this.offerCampaigns.clear();
        }

        if(this.completedCampaigns.size() != 0) {
            this.completedCampaigns.clear();
        }

        if(this.seenCampaignMap != null) {
            this.seenCampaignMap.clear();
        }

        int i;
        if(this.isLandscape) {
            for(i = 0; i < this.campaignList.size(); ++i) {
                RewardItem item = (RewardItem)this.campaignList.get(i);
                // completeFlag holds one boolean per campaign key, written by saveCompleteFlag.
                // Because it is checked first, a completed featured campaign goes to the tail
                // rather than the banner.
                SharedPreferences prefs = this.activityContext.getSharedPreferences("completeFlag", 0);
                if(prefs.getBoolean(item.getCampaignKey(), false)) {
                    if(this.markSeen(item.getCampaignKey())) {
                        this.completedCampaigns.add(item);
                    }
                } else if(item.isFeatured()) {
                    this.featuredCampaign = item;
                    if(this.markSeen(item.getCampaignKey())) {
                        // Each featured item is inserted at index 0, so with several featured
                        // items the last one seen leads the list and is also kept in
                        // featuredCampaign.
                        this.offerCampaigns.add(0, this.featuredCampaign);
                    }
                } else {
                    if(!this.markSeen(item.getCampaignKey())) {
                        continue;
                    }

                    this.offerCampaigns.add(item);
                }
            }

            if(this.completedCampaigns != null && this.completedCampaigns.size() > 0) {
                this.offerCampaigns.addAll(this.completedCampaigns);
            }
        } else {
            for(i = 0; i < this.campaignList.size(); ++i) {
                RewardItem item = (RewardItem)this.campaignList.get(i);
                SharedPreferences pref = this.activityContext.getSharedPreferences("completeFlag", 0);
                if(pref.getBoolean(item.getCampaignKey(), false)) {
                    if(this.markSeen(item.getCampaignKey())) {
                        this.completedCampaigns.add(item);
                    }
                } else if(item.isFeatured()) {
                    // Portrait keeps the featured campaign out of the list and does not mark its
                    // key, since it is shown in the header banner.
                    this.featuredCampaign = item;
                } else {
                    if(!this.markSeen(item.getCampaignKey())) {
                        continue;
                    }

                    this.offerCampaigns.add(item);
                }
            }

            if(this.completedCampaigns != null && this.completedCampaigns.size() > 0) {
                this.offerCampaigns.addAll(this.completedCampaigns);
            }
        }

    }

    /**
     * Adds a header to the history list and attaches the coupon or completed adapter, depending on
     * hasList. Callers invoke it only while the matching adapter is null, so each adapter is
     * created once.
     */
    private void buildPromotionList(boolean hasList) {
        LinearLayout headerLayout = new LinearLayout(this.activityContext);
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(-1, -2);
        headerLayout.setLayoutParams(param);
        headerLayout.setOrientation(1);
        TextView headerText = new TextView(this.activityContext);
        headerText.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(this.density * 50.0D)));
        headerText.setPadding((int)(this.density * 7.0D), 0, (int)(this.density * 7.0D), 0);
        headerText.setTextSize(0, (float)((int)(this.density * 22.0D)));
        headerText.setTextColor(Color.parseColor("#222c23"));
        headerText.setGravity(17);
        headerText.setPaintFlags(headerText.getPaintFlags() | 32);
        headerText.setSingleLine(true);
        headerText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        headerText.setHorizontallyScrolling(true);
        headerText.setMarqueeRepeatLimit(-1);
        headerText.setTypeface(Typeface.DEFAULT);
        headerText.setSelected(true);
        headerLayout.addView(headerText);
        headerLayout.setGravity(17);
        ImageView colorLine = new ImageView(this.activityContext);
        colorLine.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(this.density * 1.0D)));
        colorLine.setBackgroundColor(Color.parseColor(this.themeColorHex));
        headerLayout.addView(colorLine);
        ImageView whiteLine = new ImageView(this.activityContext);
        whiteLine.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(this.density * 1.0D)));
        whiteLine.setBackgroundColor(Color.parseColor("#ffffff"));
        headerLayout.addView(whiteLine);
        this.promotionListView.addHeaderView(headerLayout);
        this.promotionListView.setDivider(null);
        if(hasList) {
            headerText.setText(this.stringTable.couponHeaderText);
            headerText.setBackgroundColor(-1);
            if(this.promotionAdapter == null) {
                this.promotionAdapter = new PointListAdapter(this.activityContext, this.couponList, this.stringTable);
                this.promotionListView.setAdapter(this.promotionAdapter);
            }

            this.promotionAdapter.notifyDataSetChanged();
        } else {
            headerText.setText(this.stringTable.noticeBannerText);
            headerText.setBackgroundColor(-256);
            if(this.historyAdapter == null) {
                this.historyAdapter = new ActionListAdapter(this.activityContext, this.completedList, this.stringTable);
                this.promotionListView.setAdapter(this.historyAdapter);
            }

            this.historyAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Coupons are shown in five rows and completed campaigns in four. Each call creates a fresh
     * adapter over the shared list and attaches it to the history grid.
     */
    private void buildLandscapeLists(boolean isCoupon) {
        if(isCoupon) {
            this.landscapeCompletedAdapter = new PointAdapter(this.activityContext, this.couponList, this.stringTable);
            this.landscapeHistoryGrid.setNumRows(5);
            this.landscapeHistoryGrid.setAdapter(this.landscapeCompletedAdapter);
            this.landscapeCompletedAdapter.notifyDataSetChanged();
            return;
        }

        this.landscapeHistoryAdapter = new RewardAdapter(this.activityContext, this.completedList, this.stringTable);
        this.landscapeHistoryGrid.setNumRows(4);
        this.landscapeHistoryGrid.setAdapter(this.landscapeHistoryAdapter);
        this.landscapeHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Attaches the portrait social list adapter and its click listener; handleSocialListResponse
     * calls it only while the adapter is null.
     */
    private void buildSocialAdapter() {
        this.portraitSocialAdapter = new SocialListAdapter(this.activityContext, this.screenWidth, this.screenHeight, this.socialCampaigns, this.stringTable);
        this.portraitPromotionList.setAdapter(this.portraitSocialAdapter);
        this.portraitPromotionList.setDivider(null);
        this.portraitPromotionList.setOnItemClickListener(this.promotionItemClickListener);
    }

    /**
     * Attaches the landscape social grid adapter, which reports taps through
     * landSocialCampaignHandler.
     */
    private void buildOfferListAdapter() {
        this.landscapeSocialAdapter = new OfferListAdapter(this.activityContext, this.socialCampaigns, this.stringTable, this.landSocialCampaignHandler);
        this.landscapeSocialGrid.setAdapter(this.landscapeSocialAdapter);
    }

    /**
     * Shows the promotion detail popup for couponItem with the parsed result; the dismiss listener
     * is attached right after show.
     */
    private void showResultDialog(ConnectResult result) {
        this.dismissProgressDialog();
        if(this.isLandscape) {
            this.popupDialog = new SocialDetailLandDialog(this.activityContext, this.dialogThemeId, this.couponItem, result, this.stringTable);
            this.popupDialog.show();
            this.popupDialog.setOnDismissListener(new SocialDismissListener(this));
        } else {
            this.popupDialog = new PopupDialog(this.activityContext, this.dialogThemeId, this.couponItem, result, this.stringTable);
            this.popupDialog.show();
            this.popupDialog.setOnDismissListener(new SocialDismissListener(this));
        }

    }

    /**
     * Confirm and cancel notice dialog; confirm goes to StatusConfirmListener, the same listener
     * used by the three-button status dialogs.
     */
    final void showNoticeDialog() {
        try {
            this.dismissAlertDialog();
            String title = this.stringTable.alertTitle;
            String warning = this.stringTable.noticeMessage;
            String button1 = this.stringTable.confirmButton;
            String button2 = this.stringTable.cancelButton;
            this.alertDialog = new MessageDialog(this.activityContext, this.dialogThemeId, title, warning, button1, new StatusConfirmListener(this), button2, new AlertOkListener(this), this.isLandscape, null);
            this.alertDialog.setCancelable(false);
            this.alertDialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * Looks up the message for a status code, then picks the dialog form: codes 1000, 1001, 1002,
     * 1004, 1005, 1006, 1009 and 1011 get one OK button; 1003, 1007, 1008, 1010 and 1012 get
     * confirm, cancel and neutral buttons. Any other code only dismisses the current dialogs.
     */
    private void showStatusDialog(int status) {
        try {
            this.dismissAlertDialog();
            this.dismissProgressDialog();
            String title = this.stringTable.alertTitle;
            String msg = "";
            if(status == 1000) {
                msg = this.stringTable.statusMessage1000;
            } else if(status == 1001) {
                msg = this.stringTable.statusMessage1001;
            } else if(status == 1002) {
                msg = this.stringTable.statusMessage1002;
            } else if(status == 1004) {
                msg = this.stringTable.statusMessage1004;
            } else if(status == 1003) {
                msg = this.stringTable.statusMessage1003;
            } else if(status == 1005) {
                msg = this.stringTable.alreadyCompletedMessage;
            } else if(status == 1006) {
                msg = this.stringTable.statusMessage1006;
            } else if(status == 1007) {
                msg = this.stringTable.statusMessage1007;
            } else if(status == 1009) {
                msg = this.stringTable.statusMessage1009;
            } else if(status == 1008) {
                msg = this.stringTable.statusMessage1008;
            } else if(status == 1011) {
                msg = this.stringTable.statusMessage1011;
            } else if(status == 1010) {
                msg = this.stringTable.statusMessage1010;
            } else if(status == 1012) {
                msg = this.stringTable.statusMessage1012;
            }

            if(status == 1000 || status == 1001 || status == 1002 || status == 1004 || status == 1005 || status == 1006 || status == 1009 || status == 1011) {
                String okText = this.stringTable.okButton;
                this.alertDialog = new MessageDialog(this.activityContext, this.dialogThemeId, title, msg, okText, new AlertOkListener(this), this.isLandscape, null);
                this.alertDialog.setCancelable(false);
                this.alertDialog.show();
            } else if(status == 1003 || status == 1007 || status == 1008 || status == 1012 || status == 1010) {
                String confirmText = this.stringTable.confirmButton;
                String cancelText = this.stringTable.cancelButton;
                String neutralText = this.stringTable.neutralButton;
                this.alertDialog = new MessageDialog(this.activityContext, this.dialogThemeId, title, msg, confirmText, new StatusConfirmListener(this), cancelText, new AlertOkListener(this), neutralText, new AlertOkListener(this), this.isLandscape, null);
                this.alertDialog.setCancelable(false);
                this.alertDialog.setCanceledOnTouchOutside(false);
                this.alertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lists featured, offer and social campaign titles in one dialog and rebuilds csItems in the
     * same order. The tapped index is passed on by CsItemClickListener; the click_cs_btn event is
     * sent once the dialog is shown.
     */
    final void showCsDialog() {
        ArrayList items = new ArrayList();
        if(this.csItems != null) {
            this.csItems.clear();
        } else {
            this.csItems = new ArrayList();
        }

        // Only portrait adds the featured campaign separately, because in landscape it is already
        // the first entry of offerCampaigns.
        if(!this.isLandscape && this.featuredCampaign != null) {
            items.add(this.featuredCampaign.getTitle());
            CsItem featuredItem = new CsItem();
            featuredItem.setCsType(this.featuredCampaign.getCsType());
            featuredItem.setCsSource(this.featuredCampaign.getCsSource());
            featuredItem.setCampaignKey(this.featuredCampaign.getCampaignKey());
            featuredItem.setCampaignName(this.featuredCampaign.getTitle());
            this.csItems.add(featuredItem);
        }

        if(this.offerCampaigns != null && this.offerCampaigns.size() > 0) {
            for(int i = 0; i < this.offerCampaigns.size(); ++i) {
                items.add(((RewardItem)this.offerCampaigns.get(i)).getTitle());
                CsItem data = new CsItem();
                data.setCsType(((RewardItem)this.offerCampaigns.get(i)).getCsType());
                data.setCsSource(((RewardItem)this.offerCampaigns.get(i)).getCsSource());
                data.setCampaignKey(((RewardItem)this.offerCampaigns.get(i)).getCampaignKey());
                data.setCampaignName(((RewardItem)this.offerCampaigns.get(i)).getTitle());
                this.csItems.add(data);
            }
        }

        if(this.socialCampaigns != null && this.socialCampaigns.size() > 0) {
            for(int j = 0; j < this.socialCampaigns.size(); ++j) {
                items.add(((Campaign)this.socialCampaigns.get(j)).getTitle());
                CsItem socialItem = new CsItem();
                socialItem.setCsType(((Campaign)this.socialCampaigns.get(j)).getCsType());
                socialItem.setCsSource(((Campaign)this.socialCampaigns.get(j)).getCsSource());
                socialItem.setCampaignKey(((Campaign)this.socialCampaigns.get(j)).getCampaignKey());
                socialItem.setCampaignName(((Campaign)this.socialCampaigns.get(j)).getTitle());
                this.csItems.add(socialItem);
            }
        }

        try {
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, items);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activityContext);
            builder.setTitle(this.stringTable.csTitle);
            builder.setAdapter(adapter, new CsItemClickListener(this));
            builder.create().show();
            this.offerWallManager.sendCompleteClientRewardRequest("click_cs_btn", "");
        } catch (Exception e) {
        }

    }

    /**
     * Request type 9 returns to handleCouponListResponse. The query is the Base64 of user serial,
     * publisher uid and app key, and the progress dialog is skipped if the activity is finishing.
     */
    private void requestCouponList() {
        if(!CommonUtils.isNetworkAvailable(this.activityContext)) {
            this.showErrorDialog(this.stringTable.networkErrorMessage, this.stringTable.okButton, false);
            return;
        }

        String query = IgawBase64.encodeString(String.format("usn=%s&puid=%s&mediakey=%s", this.userParams.getUserSn(), this.userParams.getPublisherUid(), this.userParams.getAppKey()));
        if(!((Activity)this.activityContext).isFinishing()) {
            this.showProgressDialog(this.stringTable.loadingCouponMessage, false);
        }

        this.requestManager.request(9, this.couponListUrl, query, this);
    }

    /**
     * Chooses coupon history (type 9) or completed campaigns (type 11) by the controller's
     * setting; both send the same Base64 query of user serial, publisher uid and app key.
     */
    final void requestHistory() {
        try {
            if(this.offerWallManager.useCouponHistory()) {
                this.requestCouponList();
                return;
            }

            if(CommonUtils.isNetworkAvailable(this.activityContext)) {
                this.showProgressDialog(this.stringTable.loadingHistoryMessage, false);
                CampaignQueryBuilder params = this.offerWallManager.getSettings();
                String query = IgawBase64.encodeString(String.format("usn=%s&puid=%s&mediakey=%s", params.getUserSn(), params.getPublisherUid(), params.getAppKey()));
                this.requestManager.request(11, this.completedCampaignsUrl, query, this);
                return;
            }

            this.showErrorDialog(this.stringTable.networkErrorMessage, this.stringTable.okButton, false);
        } catch (Exception e) {
            this.dismissProgressDialog();
        }

    }

    /**
     * Request type 12 returns to handleSocialListResponse; the query comes from the settings' page
     * request builder with page 0.
     */
    final void requestPromotionList() {
        try {
            if(CommonUtils.isNetworkAvailable(this.activityContext)) {
                this.showProgressDialog(this.stringTable.loadingMessage, false);
                String query = this.userParams.buildPageRequest(this.activityContext, 0, "");
                this.requestManager.request(12, this.promotingCampaignsUrl, query, this);
                return;
            }

            this.showErrorDialog(this.stringTable.networkErrorMessage, this.stringTable.okButton, false);
        } catch (Exception e) {
            this.dismissProgressDialog();
        }

    }

    /**
     * Alert with an action button handled by TstoreActionListener and an OK button;
     * handleLandingResponse shows it when the type 7 request fails.
     */
    public void TstoreLandingDialog() {
        try {
            this.dismissProgressDialog();
            this.dismissAlertDialog();
            String title = this.stringTable.alertTitle;
            String actionText = this.stringTable.actionButton;
            String buttonText = this.stringTable.okButton;
            String message = this.stringTable.tstoreLandingMessage;
            this.alertDialog = new MessageDialog(this.activityContext, this.dialogThemeId, title, message, actionText, new TstoreActionListener(this), buttonText, new AlertOkListener(this), this.isLandscape, null);
            this.alertDialog.setCancelable(false);
            this.alertDialog.setCanceledOnTouchOutside(false);
            this.alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shown when the campaign list is empty. The message joins two strings with a newline; the
     * action button goes to LoadErrorActionListener, and OK finishes the activity.
     */
    void showLoadErrorDialog() {
        try {
            this.dismissProgressDialog();
            this.dismissAlertDialog();
            String title = this.stringTable.alertTitle;
            String msg = this.stringTable.emptyCampaignMessage + "\n" + this.stringTable.emptyCampaignHint;
            String actionText = this.stringTable.actionButton;
            String okText = this.stringTable.okButton;
            this.alertDialog = new MessageDialog(this.activityContext, this.dialogThemeId, title, msg, actionText, new LoadErrorActionListener(this), okText, new ErrorDialogOkListener(this, true), this.isLandscape, null);
            this.alertDialog.setCancelable(false);
            this.alertDialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * Opens the URL with a VIEW intent; any failure, such as no app able to handle it, is
     * swallowed.
     */
    void openExternalUrl(String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            this.activityContext.startActivity(intent);
        } catch (Exception e) {
        }

    }

    /**
     * SENDTO intent with a mailto address and the string table's mail body; failures are
     * swallowed.
     */
    void openMailTo(String address) {
        try {
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", this.stringTable.mailBody);
            intent.setData(Uri.parse("mailto:" + address));
            this.activityContext.startActivity(intent);
        } catch (Exception e) {
        }

    }

    /**
     * Stores the last participated campaign key under one fixed key, so each call overwrites the
     * previous value; getLatestCKey reads it back for the list task.
     */
    private void saveLatestCKey(String latestCKey) {
        SharedPreferences.Editor editor = this.getSharedPreferences("latestCKey", 0).edit();
        editor.putString("latestParticipateCKey", latestCKey);
        editor.commit();
    }

    /**
     * Null or empty keys are ignored. A stored true makes mergeCampaigns move that campaign to the
     * end of the list.
     */
    private void saveCompleteFlag(String cKey) {
        if(cKey != null && cKey.length() > 0) {
            SharedPreferences.Editor editor = this.getSharedPreferences("completeFlag", 0).edit();
            editor.putBoolean(cKey, true);
            editor.commit();
        }

    }

    /**
     * Null or empty keys are ignored; removing the key lets mergeCampaigns treat the campaign as
     * open again.
     */
    private void removeCompleteFlag(String cKey) {
        if(cKey != null && cKey.length() > 0) {
            SharedPreferences.Editor editor = this.getSharedPreferences("completeFlag", 0).edit();
            editor.remove(cKey);
            editor.commit();
        }

    }

    /**
     * Registers one receiver for the four result actions; onDestroy unregisters it.
     */
    private void registerReceiverFilters() {
        this.campaignReceiver = new CampaignReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(this.successAction);
        filter.addAction(this.failAction);
        filter.addAction(this.alertAction);
        filter.addAction(this.serverErrorAction);
        this.registerReceiver(this.campaignReceiver, filter);
    }

    /**
     * Routes each response by the type the request was sent with: 0 participation info, 1
     * participate, 2 pre-check, 3 reward, 4 SNS list, 5 favorite check, 6 favorite reward, 7
     * landing, 8 purchase, 9 coupons, 11 completed history, 12 promotions, 13 promotion detail.
     * Any other type is ignored.
     */
    @Override
    public void onNetResponseListener(int type, NetResponse response) {
        switch(type) {
            case 0:
                this.handleParticipationInfoResponse(response);
                break;
            case 1:
                this.handleCampaignResponse(response);
                break;
            case 2:
                this.handleCompletedResponse(response);
                break;
            case 3:
                this.handleCompletedAlert(response);
                break;
            case 4:
                this.handleSnsResponse(response);
                break;
            case 5:
                this.handleFavoriteResponse(response);
                break;
            case 6:
                this.handleCouponResponse(response);
                break;
            case 7:
                this.handleLandingResponse(response);
                break;
            case 8:
                this.handlePurchaseResponse(response);
                break;
            case 9:
                this.handleCouponListResponse(response);
                break;
            case 11:
                this.handleCompletedListResponse(response);
                break;
            case 12:
                this.handleSocialListResponse(response);
                break;
            case 13:
                this.handleDetailResponse(response);
                break;
            default:
                break;
        }

    }

    /**
     * First step of the participation chain. On success it stores Auth and Status, then by
     * campaign type either shows the campaign dialog or chains an SNS, pre-check or purchase
     * request. On failure it shows a status or error alert.
     */
    private void handleParticipationInfoResponse(NetResponse response) {
        String titleString;
        String message;
        if(response != null && response.hasError()) {
            this.dismissProgressDialog();
            titleString = this.stringTable.errorText;
            message = this.stringTable.serverErrorMessage;
        } else {
            if(response != null && response.getResponseString().length() > 0) {
                try {
                    this.logger.log("ApOfferWallActivity_NT", "return string = " + response.getResponseString(), 2);
                    JSONObject json = new JSONObject(response.getResponseString());
                    int resultCode = json.getInt("ResultCode");
                    boolean result = json.getBoolean("Result");
                    this.isOverseaOffer = json.getBoolean("IsOverseaOffer");
                    if(result) {
                        this.authToken = json.getString("Auth");
                        this.campaignStatus = json.getInt("Status");
                        this.campaignType = this.currentCampaign.getCampaignType();
                        String campaignKey = this.currentCampaign.getCampaignKey();
                        // The server accepted participation, so a stale local completion flag is
                        // removed and the list refreshed, moving the campaign out of the completed
                        // tail.
                        if(this.activityContext.getSharedPreferences("completeFlag", 0).getBoolean(campaignKey, false)) {
                            this.removeCompleteFlag(campaignKey);
                            this.refreshOfferList();
                        }

                        // Bridge campaigns skip the type switch and open the bridge screen with
                        // the campaign's link and reward items.
                        if(this.currentCampaign.isBridgeCampaign()) {
                            this.dismissProgressDialog();
                            this.openBridgeActivity(this.currentCampaign.getTitle(), this.currentCampaign.getSubtitle(), this.currentCampaign.getLinkUrl(), this.currentCampaign.getCampaignType(), this.currentCampaign.getRewardItems());
                            return;
                        }

                        switch(this.campaignType) {
                            case 1:
                            case 2:
                                this.dismissProgressDialog();
                                // For types 1 and 2, a status other than the three known values
                                // shows status 1004; the known values fall through to the campaign
                                // dialog.
                                if(this.campaignStatus != this.statusNone && this.campaignStatus != this.statusInProgress && this.campaignStatus != this.statusDone) {
                                    this.showStatusDialog(1004);
                                    return;
                                }
                                break;
                            case 3:
                            case 4:
                            case 5:
                                // Marks the direct route so handleCampaignResponse later opens the
                                // landing page instead of requesting the SNS list again.
                                this.directParticipate = true;
                                this.requestManager.request(4, this.snsServicesUrl, "mediaKey=" + this.getFilteredMediaKey() + "&usn=" + this.userParams.getUserSn(), this);
                                return;
                            case 6:
                            case 7:
                                this.preRequestUrl = this.currentCampaign.getPreCheckUrl();
                                // Pre-check against the campaign's own URL with body PRE; the
                                // result returns as type 2 to handleCompletedResponse.
                                this.requestManager.request(2, this.preRequestUrl, "PRE", this);
                                return;
                            case 9:
                                // Type 9 with an in-progress status checks the purchase (type 8)
                                // using the auth token as tid; other statuses show the campaign
                                // dialog.
                                if(this.campaignStatus == this.statusInProgress) {
                                    this.requestManager.request(8, this.purchaseCheckUrl, "tid=" + this.authToken, this);
                                    return;
                                }
                                break;
                            default:
                                break;
                        }

                        this.showCampaignDialog();
                        return;
                    }

                    this.dismissProgressDialog();
                    // Result code 2000 marks the campaign key from Data as completed, shows the
                    // already-completed message and refreshes the list.
                    if(resultCode == 2000) {
                        this.saveCompleteFlag(json.getString("Data"));
                        this.showAlertDialog(this.stringTable.infoTitle, this.stringTable.alreadyCompletedMessage, true);
                        this.refreshOfferList();
                        return;
                    }

                    this.showAlertDialog(this.stringTable.errorText, this.stringTable.requestFailedMessage, true);
                    return;
                } catch (JSONException e) {
                    this.dismissProgressDialog();
                    this.showAlertDialog(this.stringTable.alertTitle, this.stringTable.errorText, true);
                    e.printStackTrace();
                    return;
                }
            }

            this.dismissProgressDialog();
            titleString = this.stringTable.alertTitle;
            message = this.stringTable.networkErrorMessage;
        }

        this.showAlertDialog(titleString, message, true);
    }

    /**
     * Handles the participate response. On success it stores Auth and Status, then either retries
     * the reward request, requests the SNS list, starts the video screen or opens the landing URL.
     * On failure it shows the server's ResultMsg.
     */
    private void handleCampaignResponse(NetResponse response) {
        String titleString;
        String errorDialogMessage;
        if(response != null && response.hasError()) {
            this.dismissProgressDialog();
            titleString = this.stringTable.errorText;
            errorDialogMessage = this.stringTable.serverErrorMessage;
        } else {
            if(response != null && response.getResponseString().length() > 0) {
                try {
                    this.logger.log("ApOfferWallActivity_NT", "return string = " + response.getResponseString(), 2);
                    JSONObject json = new JSONObject(response.getResponseString());
                    boolean result = json.getBoolean("Result");
                    String resultMessage = json.getString("ResultMsg");
                    String redirectURL = json.getString("RedirectURL");
                    if(result) {
                        this.logger.log("ApOfferWallActivity_NT", "callbackParticipateCampaign successfully, redirectURL = " + redirectURL, 2);
                        this.authToken = json.getString("Auth");
                        this.campaignStatus = json.getInt("Status");
                        // The flag is cleared only after the reward request is sent, so this
                        // branch runs once per retry.
                        if(this.retryParticipate) {
                            this.requestParticipation();
                            this.retryParticipate = false;
                            return;
                        }

                        if(this.campaignType != 4 && this.campaignType != 3 && this.campaignType != 5) {
                            // Types 16 and 17 play a video; type 17 is passed as isFreeAd. A
                            // missing VideoSource defaults to an empty string and a missing
                            // VideoPlayType to 1.
                            if(this.campaignType == 16 || this.campaignType == 17) {
                                this.dismissProgressDialog();
                                this.saveLatestCKey(this.currentCampaign.getCampaignKey());
                                String videoSource = json.has("VideoSource")?json.getString("VideoSource"):"";
                                int videoPlayType = json.has("VideoPlayType")?json.getInt("VideoPlayType"):1;
                                this.startVideoActivity(videoSource, videoPlayType, redirectURL, this.campaignType == 17, this.currentCampaign.getCampaignKey(), this.authToken);
                                return;
                            }

                            this.dismissProgressDialog();
                            Intent viewIntent = new Intent("android.intent.action.VIEW");
                            // A campaign's custom landing URL takes priority over the server's
                            // RedirectURL.
                            viewIntent.setData(this.currentCampaign.hasCustomLandingUrl() ? Uri.parse(this.currentCampaign.getCustomLandingUrl()) : Uri.parse(redirectURL));

                            try {
                                // The key is saved before launching so that a later list load can
                                // report the last participated campaign.
                                this.saveLatestCKey(this.currentCampaign.getCampaignKey());
                                this.activityContext.startActivity(viewIntent);
                            } catch (Exception e) {
                                this.showAlertDialog(this.stringTable.participateFailTitle, this.stringTable.cannotOpenLinkMessage, true);
                                e.printStackTrace();
                            }
                        } else {
                            if(!this.directParticipate) {
                                this.requestManager.request(4, this.snsServicesUrl, "mediaKey=" + this.getFilteredMediaKey() + "&usn=" + this.userParams.getUserSn(), this);
                                return;
                            }

                            this.dismissProgressDialog();
                            Intent landingIntent = new Intent("android.intent.action.VIEW");
                            // The direct landing URL is used only if it is longer than two
                            // characters and not the literal text null; otherwise RedirectURL is
                            // opened.
                            if(this.directLandingUrl != null && this.directLandingUrl.length() > 2 && !this.directLandingUrl.contentEquals("null")) {
                                landingIntent.setData(Uri.parse(this.directLandingUrl));
                            } else {
                                landingIntent.setData(Uri.parse(redirectURL));
                            }

                            try {
                                this.saveLatestCKey(this.currentCampaign.getCampaignKey());
                                this.activityContext.startActivity(landingIntent);
                            } catch (Exception e) {
                                this.showAlertDialog(this.stringTable.participateFailTitle, this.stringTable.cannotOpenLinkMessage, true);
                                e.printStackTrace();
                            }
                        }

                        return;
                    }

                    this.dismissProgressDialog();
                    this.showAlertDialog(this.stringTable.participateFailTitle, resultMessage, true);
                    return;
                } catch (JSONException e) {
                    this.dismissProgressDialog();
                    this.showAlertDialog(this.stringTable.errorText, this.stringTable.serverErrorMessage, false);
                    e.printStackTrace();
                    return;
                }
            }

            this.dismissProgressDialog();
            titleString = this.stringTable.infoTitle;
            errorDialogMessage = this.stringTable.networkErrorMessage;
        }

        this.showAlertDialog(titleString, errorDialogMessage, false);
    }

    /**
     * Passes the video source, play type, free flag, campaign key, transaction id (ptid), reward
     * event URL and redirect URL to ApVideoAdActivity; launch failures are swallowed.
     */
    private void startVideoActivity(String videoSource, int playType, String redirectURL, boolean isFreeAd, String cKey, String ptid) {
        try {
            Intent intent = (new Intent(this.activityContext, ApVideoAdActivity.class)).putExtra("videoSource", videoSource).putExtra("videoPlayType", playType).putExtra("isFreeAd", isFreeAd).putExtra("cKey", cKey).putExtra("ptid", ptid).putExtra("sendEventURL", this.schemeRewardUrl).putExtra("redirectURL", redirectURL);
            this.activityContext.startActivity(intent);
        } catch (Exception e) {
        }

    }

    /**
     * Null or empty links, and links containing about:blank, open nothing. Otherwise the latest
     * key is saved and the bridge screen is started for result with request code 0, which
     * onActivityResult checks.
     */
    private void openBridgeActivity(String title, String subtitle, String linkUrl, int campaignType, ArrayList rewardItems) {
        if(linkUrl != null && !linkUrl.equals("")) {
            if(linkUrl.contains("about:blank")) {
                return;
            }

            try {
                this.saveLatestCKey(this.currentCampaign.getCampaignKey());
                WeakReference reference = new WeakReference(new Intent(this.activityContext, ApBridgeActivity.class)
                        .putExtra("adpopcorn_link_url", linkUrl).putExtra("adpopcorn_statusbar_h", this.statusBarHeight)
                        .putExtra("title", title).putExtra("isPopiconMode", false).putExtra("isInlineMode", this.userParams.isInitialized())
                        .putExtra("calledByOtherActivity", true).putExtra("adpopcorn_bridge_trackingId", "")
                        .putExtra("campaignKey", this.currentCampaign.getCampaignKey()).putExtra("csType", this.currentCampaign.getCsType()).putExtra("csSource", this.currentCampaign.getCsSource())
                        .putParcelableArrayListExtra("rewardItem", rewardItems));
                ((Intent)reference.get()).setFlags(4);
                ((Intent)reference.get()).addFlags(536870912);
                this.startActivityForResult((Intent)reference.get(), 0);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Looks for a connected SNS account in the server's list. A match chains the favorite check
     * (type 5); no match, an empty body or an unsuccessful result shows the campaign dialog.
     */
    private void handleSnsResponse(NetResponse response) {
        boolean connectedSNS = false;
        if(response != null && response.hasError()) {
            this.dismissProgressDialog();
            this.showAlertDialog(this.stringTable.errorText, this.stringTable.serverErrorMessage, false);
            return;
        }

        if(response != null && response.getResponseString().length() > 0) {
            try {
                this.logger.log("ApOfferWallActivity_NT", "return string = " + response.getResponseString(), 2);
                JSONObject json = new JSONObject(response.getResponseString());
                if(json.getBoolean("Result")) {
                    JSONArray snsServices = json.getJSONArray("SNSServices");
                    if(snsServices.length() > 0) {
                        for(int i = 0; i < snsServices.length(); ++i) {
                            JSONObject snsItem = snsServices.getJSONObject(i);
                            String snsType = snsItem.getString("SNSTypeString");
                            // Only types 3 and 4 search for the matching service string, so type 5
                            // never sets connectedSNS and always reaches the campaign dialog.
                            if((this.campaignType == 4 || this.campaignType == 3) && snsType.equals("facebook")) {
                                this.snsUserNo = snsItem.getString("SNSUserNo");
                                connectedSNS = true;
                                break;
                            }
                        }
                    }
                }

                if(connectedSNS) {
                    this.requestManager.request(5, this.isFavoriteUrl, "sns_user_no=" + this.snsUserNo + "&favoriteKey=" + this.favoriteKey, this);
                    return;
                }

                this.showCampaignDialog();
                return;
            } catch (JSONException e) {
                this.dismissProgressDialog();
                this.showAlertDialog(this.stringTable.alertTitle, this.stringTable.errorText, true);
                return;
            }
        }

        this.showCampaignDialog();
    }

    /**
     * With Result true: statusNone shows a per-type status (4 gives 1006, 3 gives 1009, 5 gives
     * 1011, others 1005), and statusInProgress with type 3 or 4 chains the favorite reward
     * request. With Result false and statusInProgress, types 4, 3 and 5 get 1007, 1008 and 1010.
     * All other combinations show the campaign dialog.
     */
    private void handleFavoriteResponse(NetResponse response) {
        String titleString;
        String message;
        if(response != null && response.hasError()) {
            this.dismissProgressDialog();
            titleString = this.stringTable.errorText;
            message = this.stringTable.serverErrorMessage;
        } else {
            if(response != null && response.getResponseString().length() > 0) {
                try {
                    this.logger.log("ApOfferWallActivity_NT", "return string = " + response.getResponseString(), 2);
                    if((new JSONObject(response.getResponseString())).getBoolean("Result")) {
                        if(this.campaignStatus == this.statusNone) {
                            this.dismissProgressDialog();
                            if(this.campaignType == 4) {
                                this.showStatusDialog(1006);
                                return;
                            }

                            if(this.campaignType == 3) {
                                this.showStatusDialog(1009);
                                return;
                            }

                            if(this.campaignType == 5) {
                                this.showStatusDialog(1011);
                                return;
                            }

                            this.showStatusDialog(1005);
                            return;
                        }

                        if(this.campaignStatus == this.statusInProgress) {
                            if(this.campaignType != 4 && this.campaignType != 3) {
                                return;
                            }

                            // The signature covers snsUserNo followed by favoriteKey and is keyed
                            // with campaignKey; the reward request (type 6) also carries the auth
                            // token as tid.
                            String signMessage = this.snsUserNo + this.favoriteKey;
                            String campaignKey = this.campaignKey;

                            try {
                                String sign = CommonUtils.makeSignature(campaignKey, signMessage);
                                String requestString = String.format("sns_user_no=%s&favoriteKey=%s&tid=%s&signValue=%s", this.snsUserNo, this.favoriteKey, this.authToken, sign);
                                this.requestManager.request(6, this.favoriteRewardUrl, requestString, this);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                this.dismissProgressDialog();
                                return;
                            }
                        }
                    } else if(this.campaignStatus == this.statusInProgress) {
                        this.dismissProgressDialog();
                        if(this.campaignType == 4) {
                            this.showStatusDialog(1007);
                            return;
                        }

                        if(this.campaignType == 3) {
                            this.showStatusDialog(1008);
                            return;
                        }

                        if(this.campaignType == 5) {
                            this.showStatusDialog(1010);
                            return;
                        }

                        return;
                    }

                    this.showCampaignDialog();
                    return;
                } catch (Exception e) {
                    this.dismissProgressDialog();
                    e.printStackTrace();
                    return;
                }
            }

            this.dismissProgressDialog();
            titleString = this.stringTable.alertTitle;
            message = this.stringTable.networkErrorMessage;
        }

        this.showAlertDialog(titleString, message, false);
    }

    /**
     * Reward result for favorite campaigns. Code 400 shows the server's Cause text, other failures
     * a generic error. Success shows status 1004, marks the campaign completed, refreshes the list
     * and runs any pending controller callback.
     */
    private void handleCouponResponse(NetResponse response) {
        String titleString;
        String message;
        if(response != null && response.hasError()) {
            this.dismissProgressDialog();
            titleString = this.stringTable.errorText;
            message = this.stringTable.serverErrorMessage;
        } else {
            if(response != null && response.getResponseString().length() > 0) {
                try {
                    this.dismissProgressDialog();
                    this.logger.log("ApOfferWallActivity_NT", "return string = " + response.getResponseString(), 2);
                    JSONObject json = new JSONObject(response.getResponseString());
                    if(!json.getBoolean("Result")) {
                        if(json.getInt("Code") == 400) {
                            String cause = json.getString("Cause");
                            this.showAlertDialog(this.stringTable.alertTitle, cause, false);
                            return;
                        }

                        this.showAlertDialog(this.stringTable.alertTitle, this.stringTable.errorText, false);
                        return;
                    }

                    this.showStatusDialog(1004);
                    this.saveCompleteFlag(this.currentCampaign.getCampaignKey());
                    this.refreshOfferList();
                    if(this.offerWallManager.hasPendingCallback()) {
                        this.offerWallManager.runPendingCallback();
                    }

                    return;
                } catch (Exception e) {
                    this.dismissProgressDialog();
                    this.showAlertDialog(this.stringTable.alertTitle, this.stringTable.errorText, false);
                    e.printStackTrace();
                    return;
                }
            }

            this.dismissProgressDialog();
            titleString = this.stringTable.alertTitle;
            message = this.stringTable.networkErrorMessage;
        }

        this.showAlertDialog(titleString, message, false);
    }

    /**
     * Pre-check outcome for types 6 and 7. On success: type 7 with statusNone shows 1002,
     * statusInProgress sends the reward request, statusDone retries participation; type 6 with
     * statusNone shows 1002, and the other two known statuses show the campaign dialog. On
     * failure: type 6 with a known status, or type 7 with statusNone, shows the campaign dialog,
     * and type 7 with the other known statuses shows 1003.
     */
    private void handleCompletedResponse(NetResponse response) {
        if(response != null && response.isSucceeded()) {
            if(this.campaignType != 6) {
                if(this.campaignType != 7) {
                    return;
                }

                if(this.campaignStatus != this.statusNone) {
                    if(this.campaignStatus == this.statusInProgress) {
                        this.requestParticipation();
                        return;
                    }

                    if(this.campaignStatus == this.statusDone) {
                        // retryParticipate makes the participate response (type 1) call
                        // requestParticipation once it arrives.
                        this.retryParticipate = true;
                        this.offerWallManager.sendCompleteClientRewardRequest("click_participate_campaign", this.campaignKey);
                        this.requestManager.request(1, this.participateUrl, this.authToken, this);
                        return;
                    }

                    return;
                }

                this.dismissProgressDialog();
                this.showStatusDialog(1002);
                return;
            }

            this.dismissProgressDialog();
            if(this.campaignStatus == this.statusNone) {
                this.showStatusDialog(1002);
                return;
            }

            if(this.campaignStatus != this.statusInProgress && this.campaignStatus != this.statusDone) {
                return;
            }
        } else {
            this.dismissProgressDialog();
            if(this.campaignType == 6) {
                if(this.campaignStatus != this.statusNone && this.campaignStatus != this.statusInProgress && this.campaignStatus != this.statusDone) {
                    return;
                }
            } else {
                if(this.campaignType != 7) {
                    return;
                }

                if(this.campaignStatus != this.statusNone) {
                    if(this.campaignStatus != this.statusInProgress && this.campaignStatus != this.statusDone) {
                        return;
                    }

                    this.showStatusDialog(1003);
                    return;
                }
            }
        }

        this.showCampaignDialog();
    }

    /**
     * Shows the detail dialog for currentCampaign with the texts from applyCampaignDetail; taps on
     * its buttons go to itemTouchListener.
     */
    final void showCampaignDialog() {
        this.dismissProgressDialog();
        if(this.isLandscape) {
            this.campaignDialog = new RewardDetailDialog(this.activityContext, this.dialogThemeId, this.screenWidth, this.screenHeight, this.currentCampaign, this.stringTable, this.itemTouchListener, this.participationStep, this.campaignDescription);
            this.campaignDialog.show();
            this.campaignDialog.setOnDismissListener(new CampaignDismissListener(this));
        } else {
            this.campaignDialog = new RewardDialog(this.activityContext, this.dialogThemeId, this.screenWidth, this.screenHeight, this.currentCampaign, this.stringTable, this.itemTouchListener, this.participationStep, this.campaignDescription);
            this.campaignDialog.show();
            this.campaignDialog.setOnDismissListener(new CampaignDismissListener(this));
        }

    }

    /**
     * Signs puid followed by the auth token with the campaign key, Base64-encodes the puid, ptid
     * and sign query, and sends it as type 3 to handleCompletedAlert. A signing failure only
     * prints the stack trace.
     */
    private void requestParticipation() {
        String puid = CommonUtils.getPuid(this.activityContext);
        String message = puid + this.authToken;
        String campaignKey = this.campaignKey;

        try {
            String sign = CommonUtils.makeSignature(campaignKey, message);
            String requestString = IgawBase64.encodeString(String.format("puid=%s&ptid=%s&sign=%s", puid, this.authToken, sign));
            this.requestManager.request(3, this.schemeRewardUrl, requestString, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A successful landing check continues into requestParticipationInfo; a failure shows the
     * landing dialog.
     */
    private void handleLandingResponse(NetResponse response) {
        if(response != null && response.isSucceeded()) {
            this.requestParticipationInfo();
        } else {
            this.dismissProgressDialog();
            this.TstoreLandingDialog();
        }

    }

    /**
     * Entry point of the participation chain: copies the auth and campaign keys from
     * currentCampaign, sends the click_campaign event and requests participation info as type 0.
     */
    final void requestParticipationInfo() {
        this.campaignAuthKey = this.currentCampaign.getAuthKey();
        this.campaignKey = this.currentCampaign.getCampaignKey();
        this.offerWallManager.sendCompleteClientRewardRequest("click_campaign", this.campaignKey);
        this.requestManager.request(0, this.participationInfoUrl, this.campaignAuthKey, this);
    }

    /**
     * Reward response for the requestParticipation path. Code 5500 is handled as already completed
     * (1005) and marks the campaign done; success shows 1004, marks it done, refreshes the list
     * and runs any pending callback.
     */
    private void handleCompletedAlert(NetResponse response) {
        this.dismissProgressDialog();
        String titleString;
        String message;
        if(response != null && response.hasError()) {
            titleString = this.stringTable.errorText;
            message = this.stringTable.serverErrorMessage;
        } else {
            if(response != null && response.getResponseString().length() > 0) {
                try {
                    this.logger.log("ApOfferWallActivity_NT", "return string = " + response.getResponseString(), 2);
                    JSONObject json = new JSONObject(response.getResponseString());
                    boolean result = json.getBoolean("Result");
                    String resultCode = json.getString("ResultCode");
                    String resultMessage = json.getString("ResultMsg");
                    if(!result) {
                        if(resultCode.equals("5500")) {
                            this.showStatusDialog(1005);
                            this.saveCompleteFlag(this.currentCampaign.getCampaignKey());
                            this.refreshOfferList();
                            return;
                        }

                        this.showAlertDialog(this.stringTable.participateFailTitle, resultMessage, true);
                        return;
                    }

                    this.showStatusDialog(1004);
                    this.saveCompleteFlag(this.currentCampaign.getCampaignKey());
                    this.refreshOfferList();
                    if(this.offerWallManager.hasPendingCallback()) {
                        this.offerWallManager.runPendingCallback();
                    }

                    return;
                } catch (JSONException e) {
                    this.showAlertDialog(this.stringTable.alertTitle, this.stringTable.errorText, true);
                    e.printStackTrace();
                    return;
                }
            }

            titleString = this.stringTable.alertTitle;
            message = this.stringTable.networkErrorMessage;
        }

        this.showAlertDialog(titleString, message, false);
    }

    /**
     * Rebuilds the history page from the coupon response: historyLayout is emptied first so the
     * empty message or the grid or list is never added twice, and the count in the tab label is
     * updated.
     */
    private void handleCouponListResponse(NetResponse response) {
        this.dismissProgressDialog();
        String titleString;
        String message;
        if(response != null && response.hasError()) {
            titleString = this.stringTable.errorText;
            message = this.stringTable.serverErrorMessage;
            this.showAlertDialog(titleString, message, false);
        } else if(response != null && response.getResponseString().length() > 0) {
            try {
                JSONObject json = new JSONObject(response.getResponseString());
                boolean result = json.getBoolean("Result");
                if(!result) {
                    titleString = this.stringTable.errorText;
                    message = this.stringTable.serverErrorMessage;
                    this.showAlertDialog(titleString, message, false);
                    return;
                }

                boolean hasCoupons = this.parseCoupons(json.toString());
                if(hasCoupons) {
                    if(this.historyLayout != null) {
                        this.historyLayout.removeAllViews();
                    }

                    // An empty coupon list shows only the empty-history message; its text uses the
                    // theme color.
                    if(this.couponList != null && this.couponList.size() == 0) {
                        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(-1, -1);
                        textParam.leftMargin = (int)(this.density * 26.0D);
                        textParam.rightMargin = (int)(this.density * 26.0D);
                        textParam.bottomMargin = (int)(this.density * 100.0D);
                        TextView emptyText = new TextView(this.activityContext);
                        emptyText.setLayoutParams(textParam);
                        emptyText.setText(this.stringTable.emptyHistoryMessage);
                        emptyText.setTextSize(0, (float)((int)(this.density * 32.0D)));
                        emptyText.setGravity(17);
                        emptyText.setTypeface(Typeface.DEFAULT);
                        emptyText.setTextColor(Color.parseColor(this.themeColorHex));
                        this.historyLayout.addView(emptyText);
                    } else if(this.isLandscape) {
                        if(this.landscapeCompletedAdapter == null) {
                            this.buildLandscapeLists(true);
                        }

                        this.historyLayout.addView(this.landscapeHistoryGrid);
                        this.landscapeHistoryGrid.setOnItemLongClickListener(new LandscapeCouponLongClickListener(this));
                        this.updateHistoryTitle(false);
                        this.landscapeCompletedAdapter.notifyDataSetChanged();
                    } else {
                        if(this.promotionAdapter == null) {
                            this.buildPromotionList(true);
                        }

                        this.historyLayout.addView(this.promotionListView);
                        this.promotionListView.setOnItemLongClickListener(new CouponLongClickListener(this));
                        this.updateHistoryTitle(false);
                        this.promotionAdapter.notifyDataSetChanged();
                    }
                } else {
                    titleString = this.stringTable.errorText;
                    message = this.stringTable.serverErrorMessage;
                    this.showAlertDialog(titleString, message, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                titleString = this.stringTable.errorText;
                message = this.stringTable.serverErrorMessage;
                this.showAlertDialog(titleString, message, false);
            }
        } else {
            titleString = this.stringTable.alertTitle;
            message = this.stringTable.networkErrorMessage;
            this.showAlertDialog(titleString, message, false);
        }

    }

    /**
     * Rebuilds the promotion page from the type 12 response. A parsed empty list, or a failed
     * result with code 1000, shows the empty message; other failures show the retry dialog.
     */
    private void handleSocialListResponse(NetResponse response) {
        this.dismissProgressDialog();
        if(response != null && response.hasError()) {
            this.showErrorDialog(true);
        } else if(response != null && response.getResponseString().length() > 0) {
            try {
                String body = response.getResponseString();
                LinearLayout.LayoutParams textParam;
                TextView emptyText;
                if(CampaignListParser.parseResult(body)) {
                    this.socialCampaigns = CampaignListParser.parseCampaigns(body);
                    if(this.promotionLayout != null) {
                        this.promotionLayout.removeAllViews();
                    }

                    if(this.socialCampaigns != null && this.socialCampaigns.size() == 0) {
                        textParam = new LinearLayout.LayoutParams(-1, -1);
                        textParam.leftMargin = (int)(this.density * 26.0D);
                        textParam.rightMargin = (int)(this.density * 26.0D);
                        textParam.bottomMargin = (int)(this.density * 100.0D);
                        emptyText = new TextView(this.activityContext);
                        emptyText.setLayoutParams(textParam);
                        emptyText.setText(this.stringTable.emptyCampaignMessage);
                        emptyText.setTextSize(0, (float)((int)(this.density * 32.0D)));
                        emptyText.setGravity(17);
                        emptyText.setTypeface(Typeface.DEFAULT);
                        emptyText.setTextColor(Color.parseColor(this.themeColorHex));
                        this.promotionLayout.addView(emptyText);
                    } else {
                        // Any existing promotion view is removed first, then the grid or list is
                        // re-added and the adapter gets the newly parsed list through setItems.
                        this.historyLoaded = true;
                        if(this.isLandscape) {
                            if(this.landscapeSocialAdapter == null) {
                                this.buildOfferListAdapter();
                            }

                            this.promotionLayout.addView(this.landscapeSocialGrid);
                            this.landscapeSocialAdapter.setItems(this.socialCampaigns);
                            this.landscapeSocialAdapter.notifyDataSetChanged();
                        } else {
                            if(this.portraitSocialAdapter == null) {
                                this.buildSocialAdapter();
                            }

                            this.promotionLayout.addView(this.portraitPromotionList);
                            this.portraitSocialAdapter.setItems(this.socialCampaigns);
                            this.portraitSocialAdapter.notifyDataSetChanged();
                        }

                        this.updateTabTitles(false);
                    }
                } else {
                    if(this.promotionLayout != null) {
                        this.promotionLayout.removeAllViews();
                    }

                    int resultCode = CampaignListParser.parseResultCode(body);
                    if(resultCode != 1000) {
                        this.showErrorDialog(false);
                    } else {
                        textParam = new LinearLayout.LayoutParams(-1, -1);
                        textParam.leftMargin = (int)(this.density * 26.0D);
                        textParam.rightMargin = (int)(this.density * 26.0D);
                        textParam.bottomMargin = (int)(this.density * 100.0D);
                        emptyText = new TextView(this.activityContext);
                        emptyText.setLayoutParams(textParam);
                        emptyText.setText(this.stringTable.emptyCampaignMessage);
                        emptyText.setTextSize(0, (float)((int)(this.density * 32.0D)));
                        emptyText.setGravity(17);
                        emptyText.setTypeface(Typeface.DEFAULT);
                        emptyText.setTextColor(Color.parseColor(this.themeColorHex));
                        this.promotionLayout.addView(emptyText);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.showErrorDialog(false);
            }
        } else {
            this.showErrorDialog(false);
        }

    }

    /**
     * Parses the promotion detail and opens the result popup when the result is valid; otherwise,
     * and on errors, an alert is shown.
     */
    private void handleDetailResponse(NetResponse response) {
        this.dismissProgressDialog();
        if(response != null && response.hasError()) {
            String titleString = this.stringTable.alertTitle;
            String message = this.stringTable.detailLoadFailMessage;
            this.showAlertDialog(titleString, message, true);
        } else if(response != null && response.getResponseString().length() > 0) {
            try {
                ConnectResult result = ConnectResultParser.parseConnectResult(response.getResponseString());
                if(result != null && result.isValid()) {
                    this.showResultDialog(result);
                } else {
                    String titleString1 = this.stringTable.alertTitle;
                    String message1 = this.stringTable.requestFailedMessage;
                    this.showAlertDialog(titleString1, message1, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                String titleString = this.stringTable.alertTitle;
                String message = this.stringTable.requestFailedMessage;
                this.showAlertDialog(titleString, message, true);
            }
        } else {
            String titleString2 = this.stringTable.alertTitle;
            String message2 = this.stringTable.requestFailedMessage;
            this.showAlertDialog(titleString2, message2, true);
        }

    }

    /**
     * Rebuilds the history page from completed campaigns; every failure path leads to the retry
     * dialog.
     */
    private void handleCompletedListResponse(NetResponse response) {
        this.dismissProgressDialog();
        if(response != null && response.hasError()) {
            this.showFallbackDialog();
        } else if(response != null && response.getResponseString().length() > 0) {
            try {
                JSONObject json = new JSONObject(response.getResponseString());
                boolean result = json.getBoolean("Result");
                if(!result) {
                    this.showFallbackDialog();
                    return;
                }

                boolean hasCompleted = this.parseCompletedCampaigns(json.toString());
                if(hasCompleted) {
                    if(this.historyLayout != null) {
                        this.historyLayout.removeAllViews();
                    }

                    if(this.completedList != null && this.completedList.size() == 0) {
                        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(-1, -1);
                        textParam.leftMargin = (int)(this.density * 26.0D);
                        textParam.rightMargin = (int)(this.density * 26.0D);
                        textParam.bottomMargin = (int)(this.density * 100.0D);
                        TextView emptyText = new TextView(this.activityContext);
                        emptyText.setLayoutParams(textParam);
                        emptyText.setText(this.stringTable.emptyHistoryMessage);
                        emptyText.setTextSize(0, (float)((int)(this.density * 32.0D)));
                        emptyText.setGravity(17);
                        emptyText.setTypeface(Typeface.DEFAULT);
                        emptyText.setTextColor(Color.parseColor(this.themeColorHex));
                        this.historyLayout.addView(emptyText);
                    } else if(this.isLandscape) {
                        if(this.landscapeHistoryAdapter == null) {
                            this.buildLandscapeLists(false);
                        }

                        this.historyLayout.addView(this.landscapeHistoryGrid);
                        this.landscapeHistoryAdapter.notifyDataSetChanged();
                    } else {
                        if(this.historyAdapter == null) {
                            this.buildPromotionList(false);
                        }

                        this.historyLayout.addView(this.promotionListView);
                        this.historyAdapter.notifyDataSetChanged();
                    }
                } else {
                    this.showFallbackDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.showFallbackDialog();
            }
        } else {
            if(this.historyLayout != null) {
                this.historyLayout.removeAllViews();
            }

            this.showFallbackDialog();
        }

    }

    /**
     * Returns true whenever the response has a CouponList key, even an empty array; the shared
     * couponList is cleared first and refilled with code and item name. Without the key, or on a
     * JSON error, it returns false.
     */
    private boolean parseCoupons(String source) {
        try {
            JSONObject json = new JSONObject(source);
            if(json.has("CouponList")) {
                JSONArray coupons = json.getJSONArray("CouponList");
                if(this.couponList != null) {
                    this.couponList.clear();
                }

                for(int i = 0; i < coupons.length(); ++i) {
                    JSONObject item = coupons.getJSONObject(i);
                    String itemCode = item.getString("CouponCode");
                    String itemName = item.getString("ItemName");
                    OfferItem offer = new OfferItem();
                    offer.setCouponCode(itemCode);
                    offer.setItemName(itemName);
                    this.couponList.add(offer);
                }

                return true;
            }
        } catch (JSONException e) {
        }

        return false;
    }

    /**
     * Returns true whenever CompletedCampaigns is present, even if empty. The shared completedList
     * is cleared and refilled, and the tab count is updated after each added item.
     */
    private boolean parseCompletedCampaigns(String source) {
        try {
            JSONObject json = new JSONObject(source);
            if(json.has("CompletedCampaigns")) {
                JSONArray campaigns = json.getJSONArray("CompletedCampaigns");
                if(this.completedList != null) {
                    this.completedList.clear();
                }

                for(int i = 0; i < campaigns.length(); ++i) {
                    JSONObject item = campaigns.getJSONObject(i);
                    String itemName = item.getString("Name");
                    String itemType = item.getString("Type");
                    String itemDate = item.getString("Date");
                    String itemCode = item.getString("Item");
                    ButtonOffer offer = new ButtonOffer();
                    offer.setName(itemName);
                    offer.setType(itemType);
                    offer.setDate(itemDate);
                    offer.setItem(itemCode);
                    this.completedList.add(offer);
                    this.updateHistoryTitle(false);
                }

                return true;
            }
        } catch (JSONException e) {
        }

        return false;
    }

    /**
     * Purchase check result. Only when the MDN match, not-already-purchased, purchase-complete and
     * CPI-check flags all pass does it show status 1004 and mark the campaign done; any failing
     * flag shows 1012.
     */
    private void handlePurchaseResponse(NetResponse response) {
        this.dismissProgressDialog();
        String titleString;
        String message;
        if(response != null && response.hasError()) {
            titleString = this.stringTable.errorText;
            message = this.stringTable.serverErrorMessage;
            this.showAlertDialog(titleString, message, false);
        } else if(response != null && response.getResponseString().length() > 0) {
            try {
                this.logger.log("ApOfferWallActivity_NT", "return string = " + response.getResponseString(), 2);
                JSONObject json = new JSONObject(response.getResponseString());
                boolean result = json.getBoolean("Result");
                boolean puidProdIdMatch = json.getBoolean("IsPuidProdIdMatchMdn");
                if(!result) {
                    titleString = this.stringTable.alertTitle;
                    message = this.stringTable.errorText;
                    this.showAlertDialog(titleString, message, false);
                    return;
                }

                if(!puidProdIdMatch || json.getBoolean("IsAlreadyPurchase") || !json.getBoolean("IsPurchaseComplete") || !json.getBoolean("IsCPICheckComplete")) {
                    this.showStatusDialog(1012);
                    return;
                }

                this.showStatusDialog(1004);
                this.saveCompleteFlag(this.currentCampaign.getCampaignKey());
                this.refreshOfferList();
                if(this.offerWallManager.hasPendingCallback()) {
                    this.offerWallManager.runPendingCallback();
                }
            } catch (JSONException e) {
                titleString = this.stringTable.alertTitle;
                message = this.stringTable.errorText;
                this.showAlertDialog(titleString, message, true);
                e.printStackTrace();
            }
        } else {
            titleString = this.stringTable.alertTitle;
            message = this.stringTable.networkErrorMessage;
            this.showAlertDialog(titleString, message, false);
        }

    }

    /**
     * Fills description, step and reward condition from the detail JSON. A null, empty or literal
     * null string, or any parse error, leaves all three empty. The favorite key and direct landing
     * URL are always taken from currentCampaign afterwards.
     */
    void applyCampaignDetail(String detail) {
        try {
            String condition;
            if(detail != null && detail.length() > 0) {
                if(detail.equalsIgnoreCase("null")) {
                    this.campaignDescription = "";
                    this.participationStep = "";
                    condition = "";
                } else {
                    JSONObject json = new JSONObject(detail);
                    this.campaignDescription = json.getString("CampaignDescription");
                    this.participationStep = json.getString("ParticipationStep");
                    condition = json.getString("RewardCondition");
                }
            } else {
                this.campaignDescription = "";
                this.participationStep = "";
                condition = "";
            }

            this.rewardCondition = condition;
        } catch (Exception e) {
            e.printStackTrace();
            this.campaignDescription = "";
            this.participationStep = "";
            this.rewardCondition = "";
        }

        this.favoriteKey = this.currentCampaign.getFavoriteKey();
        this.directLandingUrl = this.currentCampaign.getDirectLandingUrl();
    }

    /**
     * Each single-letter pattern is removed with replaceAll, leaving digits and any other
     * characters in order; for example ab12cd34 becomes 1234. Any failure returns an empty string.
     */
    private String getFilteredMediaKey() {
        String[] filter = new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

        try {
            String mediaKey = this.userParams.getAppKey();

            for(int i = 0; i < filter.length; ++i) {
                mediaKey = mediaKey.replaceAll(filter[i], "");
            }

            return mediaKey;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * csType 0 or 2 opens the support screen with the campaign's details; 1 opens csSource as a
     * URL; other types do nothing. A bad index or failed launch is swallowed.
     */
    void openCampaignItem(int index) {
        try {
            int csType = ((CsItem)this.csItems.get(index)).getCsType();
            String source = ((CsItem)this.csItems.get(index)).getCsSource();
            String itemCode = ((CsItem)this.csItems.get(index)).getCampaignKey();
            String itemTitle = ((CsItem)this.csItems.get(index)).getCampaignName();
            if(source == null) {
                source = "";
            }

            if(csType == 0 || csType == 2) {
                Intent csIntent = new Intent(this.activityContext, ApCSActivity_NT.class);
                csIntent.putExtra("csType", csType);
                csIntent.putExtra("csSource", source);
                csIntent.putExtra("campaignKey", itemCode);
                csIntent.putExtra("campaignName", itemTitle);
                if(this.dialogThemeId == android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
                    csIntent.putExtra("isFullScreen", true);
                } else {
                    csIntent.putExtra("isFullScreen", false);
                }

                this.startActivity(csIntent);
            } else if(csType == 1) {
                Intent viewIntent = new Intent("android.intent.action.VIEW");
                viewIntent.setData(Uri.parse(source));
                this.activityContext.startActivity(viewIntent);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Cleans up in order: static handle, close notification and pending callback (skipped after a
     * restart), dialogs, receiver, maps, bitmaps and view tree, adapters, image cache and
     * controller. Any exception in the outer block skips the remaining steps, while the inner
     * block keeps a recycling failure from stopping adapter cleanup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(showAdListActivity == this) {
            showAdListActivity = null;
        }

        try {
            if(!this.restartedFlag) {
                AdPopcornCore.notifyOfferWallClosed();
                if(this.offerWallManager.hasPendingCallback()) {
                    this.offerWallManager.runPendingCallback();
                }
            }

            this.dismissProgressDialog();
            if(this.campaignDialog != null && this.campaignDialog.isShowing()) {
                this.campaignDialog.dismiss();
                this.campaignDialog = null;
            }

            if(this.popupDialog != null && this.popupDialog.isShowing()) {
                this.popupDialog.dismiss();
                this.popupDialog = null;
            }

            if(this.campaignReceiver != null) {
                this.unregisterReceiver(this.campaignReceiver);
            }

            if(this.shownCampaignMap != null && this.shownCampaignMap.size() > 0) {
                this.shownCampaignMap.clear();
                this.shownCampaignMap = null;
            }

            if(this.seenCampaignMap != null && this.seenCampaignMap.size() > 0) {
                this.seenCampaignMap.clear();
                this.seenCampaignMap = null;
            }

            int i = 0;
            try {
                for(; i < this.allBitmaps.size(); ++i) {
                    ((Bitmap)this.allBitmaps.get(i)).recycle();
                }

                if(this.getWindow() != null) {
                    RecycleUtils.recursiveRecycle(this.getWindow().getDecorView());
                }

                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(this.offerAdapter != null) {
                this.offerAdapter.recycle();
            }

            if(this.landscapeOfferAdapter != null) {
                this.landscapeOfferAdapter.recycle();
            }

            if(this.landscapeHistoryAdapter != null) {
                this.landscapeHistoryAdapter.recycleViews();
            }

            if(this.portraitSocialAdapter != null) {
                this.portraitSocialAdapter.release();
            }

            if(this.landscapeSocialAdapter != null) {
                this.landscapeSocialAdapter.recycle();
            }

            ImageLoader.clearCache();
            this.offerWallManager.release();
        } catch (Exception e) {
        }

    }

    /**
     * Marks the controller inactive while paused; onResume sets it active again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        try {
            this.offerWallManager.setActive(false);
        } catch (Exception e) {
        }

    }

    /**
     * A restarted instance finishes at once. Otherwise pending callbacks run, the controller is
     * marked active, and the offer list reloads only if the offer tab is selected, no popup is
     * showing and privacy was agreed; without the agreement the privacy dialog is shown instead.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            if(this.restartedFlag) {
                this.finish();
                return;
            }

            if(this.offerWallManager.hasPendingCallback()) {
                this.offerWallManager.runPendingCallback();
            }

            this.offerWallManager.setActive(true);
            if(this.offerTabSelected && (this.popupDialog == null || !this.popupDialog.isShowing())) {
                if(this.isPrivacyAgreed()) {
                    this.loadOfferList();
                } else {
                    this.showPrivacyDialog();
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Always stores app_restart as true, so a recreation from this bundle is treated as a restart
     * by onCreate and onResume.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("app_restart", true);
    }

    /**
     * Request code 0 is the bridge screen; RESULT_OK with offerWallFinish set closes the offer
     * wall as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 0 && resultCode == -1 && data.getExtras().getBoolean("offerWallFinish", false)) {
            this.finish();
        }

    }

    /**
     * Returns an empty string when no campaign has been participated yet.
     */
    final String getLatestCKey() {
        SharedPreferences pref = this.getSharedPreferences("latestCKey", 0);
        return pref.getString("latestParticipateCKey", "");
    }

    /**
     * Creates the centered Test Mode label in contentFrame on first use. It is visible only when
     * asked, the offer tab is selected and the first URL set is active; otherwise it is INVISIBLE.
     */
    private void setTestLabelVisible(boolean isVisible) {
        try {
            if(this.testLabel == null) {
                this.testLabel = new TextView(this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                params.gravity = 17;
                this.testLabel.setLayoutParams(params);
                this.testLabel.setGravity(17);
                this.testLabel.setText("Test Mode");
                this.testLabel.setTextColor(Color.parseColor(this.themeColorHex));
                this.testLabel.setTextSize(20.0F);
                this.contentFrame.addView(this.testLabel);
            }

            this.testLabel.setVisibility(isVisible && this.offerTabSelected && AdPopcornCore.adPopcornInitialized?0:4);
        } catch (Exception e) {
        }

    }

    /**
     * Replaces any current progress dialog and skips showing one while the activity is finishing;
     * errors are swallowed.
     */
    public void showProgressDialog(String message, boolean cancelable) {
        try {
            this.dismissProgressDialog();
            if(!((Activity)this.activityContext).isFinishing()) {
                this.progressDialog = new LoadingDialog(this.activityContext, this.dialogThemeId);
                this.progressDialog.setCancelable(cancelable);
                this.progressDialog.show();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Returns true the first time a key is seen in the current merge and records it, false for
     * repeats. If the map is null every key counts as new.
     */
    private boolean markSeen(String cKey) {
        if(this.seenCampaignMap != null && this.seenCampaignMap.containsKey(cKey)) {
            return false;
        }

        if(this.seenCampaignMap != null) {
            this.seenCampaignMap.put(cKey, cKey);
        }

        return true;
    }
}
