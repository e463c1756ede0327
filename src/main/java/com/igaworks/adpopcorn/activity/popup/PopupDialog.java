/*
 * Builds a dialog entirely in code that shows a campaign's title, participant and ranking figures,
 * reward text, an editable share message and a row of share buttons. One constructor takes a
 * CampaignResult for preview mode; the other takes a Campaign plus a ConnectResult for live mode.
 * setLayoutValue copies whichever source applies into plain fields, and the layout builders read
 * only those fields. onCreate must run makeColorTheme first, because it sets deviceDensity and
 * every drawable the builders use, then setLayoutValue, initShareList and makeLayout, and only
 * then select the first tab. A ranking request goes out through a NetworkManager with request code
 * 14, and the reply comes back through onNetResponseListener into handleDataForRan, which replaces
 * the loading dialog with a result dialog or an error toast.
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
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.AdPopcornController;
import com.igaworks.adpopcorn.cores.AdPopcornCore;
import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.common.AdLogger;
import com.igaworks.adpopcorn.cores.common.DisplayUtils;
import com.igaworks.adpopcorn.cores.common.ImageLoader;
import com.igaworks.adpopcorn.cores.offerlist.model.Campaign;
import com.igaworks.adpopcorn.cores.offerlist.model.CampaignResult;
import com.igaworks.adpopcorn.cores.offerlist.model.ConnectResult;
import com.igaworks.adpopcorn.cores.net.NetResponse;
import com.igaworks.adpopcorn.cores.net.NetworkManager;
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
 * The dialog is its own NetResponseCallback, so the ranking reply arrives here. View fields such
 * as tabBtnLeft, actionButton, contentBottomLayout and dialogVideoSetting stay null until
 * makeLayout runs inside onCreate. The tab views and dialogVideoSetting stay null for good when
 * the campaign has no tab bar.
 */
public class PopupDialog extends Dialog implements NetResponseCallback {

    /**
     * Tab indices passed to showCurrentViewByTab: 0 selects the left tab and 1 the right tab. Any
     * other value leaves both tabs and the content unchanged.
     */
    private final int tabIndexSocial = 0;
    private final int tabIndexReward = 1;
    /**
     * Name of the private SharedPreferences file for agreements. Each entry's key is
     * AGREEMENT_KEY_PREFIX plus the tracking id, so an id of "abc" is stored under
     * "agreement_key_abc" with the value true.
     */
    private final String AGREEMENT_PREFS_KEY = "ap_promoting";
    private final String AGREEMENT_KEY_PREFIX = "agreement_key_";

    Context context;
    /**
     * Source of every user-facing text in the dialog. Titles, labels, button texts and format
     * strings are all read from it while the views are built.
     */
    AdConfig strings;

    /**
     * Only one source set is filled, depending on the constructor. Preview mode reads
     * _campaignResult only. Live mode reads _campaign and _connectResult and leaves
     * _campaignResult null.
     */
    private CampaignResult _campaignResult;
    private Campaign _campaign;
    private ConnectResult _connectResult;

    private AdLogger logger = new AdLogger();
    private String CLASSNAME = "APSocialDetailDialog";

    /**
     * Plain copies of the campaign values. setLayoutValue overwrites them in onCreate before any
     * view is built, so the builders never see the empty defaults.
     */
    private String title = "";
    private String imgUrl = "";
    private String userName = "";
    private String profileMsg = "";
    private String rewardName = "";
    private String shareUrl = "";
    private String itemName = "";
    private String itemPrice = "";
    String bannerText = "";
    private String defaultShareMsg = "";
    private String bannerImgUrl = "";
    private String APP_NAME = "";
    private String APP_VERSION = "";
    private String installPageUrl = "";
    String trackingId = "";

    /**
     * RLT_PRSN_CNT is printed as the participant count and MAX_RLT_PRSN_CNT as its limit; a limit
     * below 1 drops the "(count/limit)" suffix. reward_type 1 or 2 selects the reward label and
     * format texts. mTier 0 to 3 selects the tier label and amount, and any other value falls back
     * to the default tier.
     */
    private int RLT_PRSN_CNT;
    private int MAX_RLT_PRSN_CNT;
    private int reward_type;
    private int rankingNum;
    private int mTier;
    private boolean hasTabBar;

    /**
     * isPreview is fixed by the constructor that ran. isSmallScreen becomes true in makeColorTheme
     * when density is below 1, for example 0.75. It then narrows two buttons from 104 to 94 scaled
     * units and the bottom bar padding from 26 to 16.
     */
    private boolean isPreview = false;
    private boolean isSmallScreen = false;

    /**
     * Raw list of Integer share types, kept in the order they are tried. initShareList refills it
     * on every onCreate, and initBodyLayout unboxes each entry with a cast.
     */
    private List shareList;

    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private TextView tabBtnLeft;
    private TextView tabBtnRight;
    private TextView actionButton;
    private LinearLayout dialogVideoSetting;
    private LinearLayout contentBottomLayout;
    EditText messageEditText;

    /**
     * Multiplier for every size in this class. A 26-unit margin at density 2.0 becomes 52 px after
     * the int cast. It is set in makeColorTheme, so any builder that ran before it would compute
     * 0-sized views.
     */
    private double deviceDensity;

    /**
     * Colour strings in "#aarrggbb" or "#rrggbb" form. They are fed to Color.parseColor and also
     * pasted into HTML font tags, so they must stay in a form both accept.
     */
    private String strTagColor;
    private String strRankUserText_color;
    private String strContentTXT_Color_Highlight;
    private String strTXT_Tab_Selected_Color;
    private String strLink_Install_Color;

    /**
     * themeColor fills the buttons and unselected tabs. themeDarkColor is the pressed and download
     * fill, derived from themeColor in makeColorTheme.
     */
    private int themeColor;
    private int themeDarkColor;

    /**
     * Pairs of normal and pressed gradients, later wrapped in the three StateListDrawables below.
     * All are rebuilt by makeColorTheme before the layout uses them.
     */
    private GradientDrawable shareButtonNormalGradient;
    private GradientDrawable shareButtonPressedGradient;
    private GradientDrawable roomBtnSelectedGradient;
    private GradientDrawable downloadButtonGradient;
    private StateListDrawable actionButtonSL;
    private StateListDrawable downloadButtonSL;
    private StateListDrawable clickButtonSL;
    private GradientDrawable leftTabSelectedGradient;
    private GradientDrawable leftTabUnselectedGradient;
    private GradientDrawable rightTabSelectedGradient;
    private GradientDrawable rightTabUnselectedGradient;
    private GradientDrawable helpMsgGradient;
    private GradientDrawable rewardBoxGradient;
    private GradientDrawable gradientDrawableJoinEditText;

    /**
     * urlShareDialog is reassigned on each ranking request. rankingNetworkMgr is created on first
     * use and then reused. m_ProgressDialog is non-null only while a loading dialog is open.
     */
    private String urlShareDialog;
    private NetworkManager rankingNetworkMgr;
    private LoadingDialog m_ProgressDialog;

    /**
     * _resultDialog holds the latest ranking result dialog; the previous one is dismissed before
     * it is replaced. _AgreementDialog holds the consent dialog shown on first open for a tracking
     * id.
     */
    MessageDialog _AgreementDialog;
    MessageDialog _resultDialog;

    /**
     * Preview constructor: keeps only the CampaignResult and sets preview mode. In preview mode
     * the share button and bottom bar are hidden and no ranking line is shown.
     */
    public PopupDialog(Context context, int theme, CampaignResult campaignResult, AdConfig adConfig) {
        super(context, theme);

        this.context = context;
        this._campaignResult = campaignResult;

        this.strings = adConfig;

        this.isPreview = true;
    }

    /**
     * Live constructor: keeps the Campaign and its ConnectResult. setLayoutValue later reads from
     * both, so both must be non-null.
     */
    public PopupDialog(Context context, int theme, Campaign campaign, ConnectResult connectResult, AdConfig adConfig) {
        super(context, theme);

        this.context = context;
        this._campaign = campaign;
        this._connectResult = connectResult;

        this.strings = adConfig;

        this.isPreview = false;
    }

    /**
     * Shows the consent dialog with confirm and cancel listeners that hold this dialog. The back
     * key cannot close it, so only one of those two listeners can end it. Any exception while
     * building or showing it is swallowed, and then nothing is shown.
     */
    final void showAgreementDialog() {

        String agreementTitle = strings.agreementTitle;
        String agreementMessage = strings.agreementMessage;
        String confirmText = strings.agreementConfirm;
        String cancelText = strings.agreementCancel;

        try {
            this._AgreementDialog = new MessageDialog(context, APDialogCreator.getDialogTheme(context),
                    agreementTitle,
                    agreementMessage,
                    confirmText,
                    new AgreementConfirmListener(this),
                    cancelText,
                    new AgreementCancelListener(this),
                    false, null);

            _AgreementDialog.setCancelable(false);

            _AgreementDialog.show();

        } catch (Exception e) {
        }
    }

    /*
     *
     * 탭 버튼 클릭시
     */
    private void showCurrentViewByTab(int currentTab) {
        // Without a tab bar, tabBtnLeft, tabBtnRight and dialogVideoSetting were never created.
        // Returning here keeps the calls below from touching null fields.
        if (!hasTabBar) {
            return;
        }
        // The selected tab gets a white background with theme-coloured text; the other gets the
        // theme background with white text. The left tab shows the ranking and help block and
        // hides the ranking button and banner; the right tab does the reverse. INVISIBLE rather
        // than GONE keeps the space, so the 176-unit frame does not change height when the tab
        // switches.
        if (currentTab == tabIndexSocial) {
            tabBtnLeft.setTextColor(Color.parseColor(strTagColor));
            tabBtnLeft.setBackgroundDrawable(leftTabSelectedGradient);
            tabBtnRight.setTextColor(Color.WHITE);
            tabBtnRight.setBackgroundDrawable(rightTabUnselectedGradient);

            if (hasTabBar) {
                contentBottomLayout.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.INVISIBLE);
                dialogVideoSetting.setVisibility(View.INVISIBLE);
            }

        } else if (currentTab == tabIndexReward) { //참여보상

            tabBtnLeft.setTextColor(Color.WHITE);
            tabBtnLeft.setBackgroundDrawable(leftTabUnselectedGradient);
            tabBtnRight.setTextColor(Color.parseColor(strTagColor));
            tabBtnRight.setBackgroundDrawable(rightTabSelectedGradient);

            if (hasTabBar) {
                contentBottomLayout.setVisibility(View.INVISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                dialogVideoSetting.setVisibility(View.VISIBLE);
            }
        }
    }

    // 탭 리스너에서 탭 전환에 사용
    static void showTab(PopupDialog dialog, int currentTab) {
        dialog.showCurrentViewByTab(currentTab);
    }

    /*
     *
     * 서버로부터 받아온 문자열을 레이아웃에 적용시켜주는 작업
     */
    private void setTextView(TextView textView, String strSetText, int size, int maxWidth, int txtColor, Typeface typeface, int textStyle, boolean setSingleLine, TextUtils.TruncateAt truncateAt, boolean flagFakeBoldText) {

        // Applies a whole text style in one call. size is in scaled units, for example 32 at
        // density 1.5 gives 48 px after the int cast. A maxWidth of 0 means no limit, a null
        // typeface means Typeface.DEFAULT with the given style, a null truncateAt leaves
        // ellipsizing as it was, and flagFakeBoldText ORs fake bold into the existing paint flags.
        textView.setText(strSetText);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (size * DisplayUtils.getDensity(context)));

        if (maxWidth != 0) {
            textView.setMaxWidth(maxWidth);
        }
        textView.setTextColor(txtColor);

        if (typeface == null) {
            textView.setTypeface(Typeface.DEFAULT, textStyle);
        } else {
            textView.setTypeface(typeface, textStyle);
        }

        textView.setSingleLine(setSingleLine);
        if (truncateAt != null) {
            textView.setEllipsize(truncateAt);
        }
        if (flagFakeBoldText) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        }
    }

    /*
     *
     * onNetResponseListener(int,NetResponse) 에서 호출
     */
    private void handleDataForRan(NetResponse res) {
        // The loading dialog is dismissed first, so it closes whichever branch follows, including
        // the error toast.
        hideProgress();

        // A body is parsed only when the response is non-null, not failed and not empty. A null
        // response, a failure or an empty string all fall through to the error toast at the end.
        if (res == null || !res.isFailed()) {
            if (res != null && res.getResponseString().length() > 0) {
                try {
                    logger.log(CLASSNAME, "return string = " + res.getResponseString(), 2);
                    JSONObject jsonObject = new JSONObject(res.getResponseString());
                    // ResultMsg is read before Result is checked. A body missing either key
                    // throws, the exception is swallowed, and control reaches the final error
                    // toast.
                    String resultMsg = jsonObject.getString("ResultMsg");
                    if (jsonObject.getBoolean("Result")) {
                        // The earlier result dialog is dismissed before the field is reassigned,
                        // so repeated successful requests leave at most one open from this path.
                        if (_resultDialog != null) {
                            _resultDialog.dismiss();
                        }

                        String text = strings.myRanking;
                        String buttonText = strings.confirm;
                        _resultDialog = new MessageDialog(context, APDialogCreator.getDialogTheme(context),
                                text,
                                resultMsg,
                                buttonText,
                                new ResultConfirmListener(this), false, null);
                        // Closes with the back key but ignores taps outside the dialog.
                        _resultDialog.setCancelable(true);
                        _resultDialog.setCanceledOnTouchOutside(false);

                        _resultDialog.show();
                        return;
                    } else {
                        // A well-formed reply whose Result is false gets the same error toast,
                        // then returns before the fallback toast so the toast shows only once.
                        Toast.makeText(context, strings.errorMessage, Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }
        // Reached for a null, failed, empty or unparseable response.
        Toast.makeText(context, strings.errorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is missing, which this
     * turns into false. Any other exception goes back to addShareButton, whose catch also treats
     * it as not installed.
     */
    private boolean hasAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /*
     *
     * 공유 버튼을 추가, 설치되지 않은 앱이면 false
     */
    private boolean addShareButton(LinearLayout table, int shareType) {

        // Returns whether the share type counts as available. Types 1 to 8 map to fixed package
        // names and need that app installed. Types 9 and 10 are always available. Any other type
        // returns false without adding a view. The caller counts true results to cap the
        // installed-app buttons.
        String packageName = "";

        boolean isAppInstalled = true;
        try {
            switch (shareType) {
                case 1:
                    packageName = "com.kakao.talk";
                    isAppInstalled = this.hasAppInstalled(context, packageName);
                    break;
                case 2:
                    packageName = "com.kakao.story";
                    isAppInstalled = this.hasAppInstalled(context, packageName);
                    break;
                case 3:
                    packageName = "com.facebook.katana";
                    isAppInstalled = this.hasAppInstalled(context, packageName);
                    break;
                case 4:
                    packageName = "com.twitter.android";
                    isAppInstalled = this.hasAppInstalled(context, packageName);
                    break;
                case 5:
                    packageName = "com.nhn.android.band";
                    isAppInstalled = this.hasAppInstalled(context, packageName);
                    break;
                case 6:
                    packageName = "jp.naver.line.android";
                    isAppInstalled = this.hasAppInstalled(context, packageName);
                    break;
                case 7:
                    packageName = "net.daum.android.air";
                    isAppInstalled = this.hasAppInstalled(context, packageName);
                    break;
                case 8:
                    packageName = "com.google.android.apps.plus";
                    isAppInstalled = this.hasAppInstalled(context, packageName);
                    break;
                case 9:
                case 10:
                    break;
                default:
                    isAppInstalled = false;
                    break;
            }
        } catch (Exception e) {
            isAppInstalled = false;
            e.printStackTrace();
            return isAppInstalled;
        }

        if (!isAppInstalled) {
            return isAppInstalled;
        }

        try {
            ImageView shareBtn = new ImageView(context);
            shareBtn.setScaleType(ImageView.ScaleType.FIT_XY);

            // App buttons are 82 scaled units square with a 20-unit gap on the right. At density
            // 2.0 that is 164 px with a 40 px gap.
            LinearLayout.LayoutParams btnIconParams = new LinearLayout.LayoutParams((int) (82 * deviceDensity), (int) (82 * deviceDensity));
            btnIconParams.rightMargin = (int) (20 * deviceDensity);
            shareBtn.setLayoutParams(btnIconParams);

            View.OnClickListener listener;
            // The message button uses a smaller 78-unit square and an icon loaded from a classpath
            // resource. The stream is closed right after decoding, and a null bitmap leaves the
            // button without an image.
            if (shareType == 9) { // 메세지
                btnIconParams.width = (int) (78 * deviceDensity);
                btnIconParams.height = (int) (78 * deviceDensity);
                shareBtn.setLayoutParams(btnIconParams);
                InputStream messageImageInputStream = context.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/ic_message.png");
                Bitmap bitMapImageToView = BitmapFactory.decodeStream(messageImageInputStream);
                if (messageImageInputStream != null) {
                    try {
                        messageImageInputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                if (bitMapImageToView != null) {
                    shareBtn.setImageBitmap(bitMapImageToView);
                }

                listener = new SmsShareListener2(this);
            } else if (shareType == 10) {
                btnIconParams.width = (int) (78 * deviceDensity);
                btnIconParams.height = (int) (78 * deviceDensity);
                btnIconParams.rightMargin = 0;
                shareBtn.setLayoutParams(btnIconParams);
                InputStream shareInputStream = context.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/ic_share.png");
                Bitmap bitMapImageToView = BitmapFactory.decodeStream(shareInputStream);
                if (shareInputStream != null) {
                    try {
                        shareInputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                if (bitMapImageToView != null) {
                    shareBtn.setImageBitmap(bitMapImageToView);
                }

                listener = new ChooserShareListener(this);
            } else {
                // The package name, stored as the tag, and the share type, stored as the id, are
                // the only per-button data. PackageShareListener is built with just this dialog,
                // so it can tell buttons apart only through the clicked view.
                shareBtn.setTag(packageName);
                shareBtn.setId(shareType);

                // If the icon lookup fails, the button is still added and clickable, just without
                // an image.
                try {
                    shareBtn.setImageDrawable(context.getPackageManager().getApplicationIcon(packageName));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                listener = new PackageShareListener(this);
            }

            shareBtn.setOnClickListener(listener);
            table.addView(shareBtn);
            // A failure while building the view is caught below, and the method still returns the
            // installed flag, so the caller's count can include a button that was not added.
            return isAppInstalled;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAppInstalled;
    }

    /**
     * Reads the per-tracking-id flag. A missing key gives the default false, and so does any
     * exception. In both cases onCreate posts the consent dialog.
     */
    private boolean hasAgreement(String id) {
        try {
            SharedPreferences pref = context.getSharedPreferences(this.AGREEMENT_PREFS_KEY, Context.MODE_PRIVATE);
            return pref.getBoolean(AGREEMENT_KEY_PREFIX + id, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /*
     *
     * 현재 결정된 테마 색상을 만듬. onCreate에서 호출됨
     */
    private void makeColorTheme() {

        // A custom theme colour becomes a lowercase ARGB hex string, for example 0xFF4080C0 gives
        // "#ff4080c0". The default theme uses fixed values instead.
        if (AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME) {
            strTagColor = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor);
            themeColor = AdPOPcornStyler.themeStyle.themeColor;
            // This takes 0x20 off the red byte, down to 0, leaving the other bytes. For example,
            // 0xFF4080C0 becomes 0xFF2080C0.
            themeDarkColor = themeColor - (Math.min(Color.red(themeColor), 0x20) << 16);
        } else {
            strTagColor = "#ff7bb833";
            themeColor = -8669133;
            themeDarkColor = -10445543;
        }

        // The reward colour drives the tier line, the price text and the price box stroke.
        if (AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME) {
            strRankUserText_color = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardThemeColor);
        } else {
            strRankUserText_color = "#ffeb4f23";
        }

        // A custom text colour fills three strings from the same hex value. Only the tab and link
        // strings are rewritten below, while strContentTXT_Color_Highlight keeps its leading "ff".
        if (AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME) {
            strContentTXT_Color_Highlight = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor);
            strTXT_Tab_Selected_Color = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor);
            strLink_Install_Color = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor);

            // For an opaque colour, toHexString starts with "ff", so this swaps the alpha prefix
            // for "00": "#ff355b07" becomes "#00355b07". These two strings are used only inside
            // HTML font tags, for the reward name and the app name.
            if (strTXT_Tab_Selected_Color.contains("#ff")) {
                strTXT_Tab_Selected_Color = strTXT_Tab_Selected_Color.replace("#ff", "#00");
            }
            if (strLink_Install_Color.contains("#ff")) {
                strLink_Install_Color = strLink_Install_Color.replace("#ff", "#00");
            }
        } else {
            strContentTXT_Color_Highlight = "#ff355b07";
            strTXT_Tab_Selected_Color = "#355b07";
            strLink_Install_Color = "#7bb833";
        }

        /**
         * dp to pix 변환 변수*/
        deviceDensity = DisplayUtils.getDensity(context);

        // Corner radius of 8 scaled units. Each setCornerRadii array holds an x,y pair per corner,
        // clockwise from top-left.
        int radius = (int) (8 * deviceDensity);

        shareButtonNormalGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                themeColor, themeColor});
        shareButtonNormalGradient.setShape(GradientDrawable.RECTANGLE);
        shareButtonNormalGradient.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        shareButtonNormalGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // The extra outline is drawn only for the default theme. A custom theme gets a flat fill
        // with no stroke.
        if (AdPOPcornStyler.themeStyle.themeColor == AdPOPcornStyler.themeStyle.DEFAULT_THEME) {
            shareButtonNormalGradient.setStroke(2, Color.parseColor("#60aa09"));
        }

        shareButtonPressedGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                themeDarkColor, themeDarkColor
        });
        shareButtonPressedGradient.setShape(GradientDrawable.RECTANGLE);
        shareButtonPressedGradient.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        shareButtonPressedGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        if (AdPOPcornStyler.themeStyle.themeColor == AdPOPcornStyler.themeStyle.DEFAULT_THEME) {
            shareButtonPressedGradient.setStroke(2, Color.parseColor("#477b06"));
        }

        roomBtnSelectedGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                themeColor, themeColor
        });
        roomBtnSelectedGradient.setShape(GradientDrawable.RECTANGLE);
        roomBtnSelectedGradient.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        roomBtnSelectedGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        if (AdPOPcornStyler.themeStyle.themeColor == AdPOPcornStyler.themeStyle.DEFAULT_THEME) {
            roomBtnSelectedGradient.setStroke(2, Color.parseColor("#60aa09"));
        }

        downloadButtonGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                themeDarkColor, themeDarkColor
        });
        downloadButtonGradient.setShape(GradientDrawable.RECTANGLE);
        downloadButtonGradient.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        downloadButtonGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        if (AdPOPcornStyler.themeStyle.themeColor == AdPOPcornStyler.themeStyle.DEFAULT_THEME) {
            downloadButtonGradient.setStroke(2, Color.parseColor("#477b06"));
        }

        // A StateListDrawable uses the first matching state set, and the empty set matches
        // everything. The pressed entry must therefore be added first, or the pressed look would
        // never show.
        actionButtonSL = new StateListDrawable();//셀렉터 인스턴스 생성
        actionButtonSL.addState(new int[]{android.R.attr.state_pressed}, downloadButtonGradient); //눌려진 상태
        actionButtonSL.addState(new int[]{}, roomBtnSelectedGradient); // 안눌려진 상태

        // The download and click selectors are built from the same two gradient objects, so both
        // buttons look identical in both states.
        downloadButtonSL = new StateListDrawable();
        downloadButtonSL.addState(new int[]{android.R.attr.state_pressed}, shareButtonPressedGradient);
        downloadButtonSL.addState(new int[]{}, shareButtonNormalGradient);

        clickButtonSL = new StateListDrawable();
        clickButtonSL.addState(new int[]{android.R.attr.state_pressed}, shareButtonPressedGradient);
        clickButtonSL.addState(new int[]{}, shareButtonNormalGradient);

        helpMsgGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                -13091513, -13091513
        });
        helpMsgGradient.setShape(GradientDrawable.RECTANGLE);
        helpMsgGradient.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        helpMsgGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        //탭 버튼 배경: 왼쪽 탭은 왼쪽만, 오른쪽 탭은 오른쪽만 둥글게
        leftTabSelectedGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.WHITE, Color.WHITE
        });
        leftTabSelectedGradient.setShape(GradientDrawable.RECTANGLE);
        leftTabSelectedGradient.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
        leftTabSelectedGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        leftTabSelectedGradient.setStroke(2, Color.parseColor("#ffffff"));

        rightTabSelectedGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.WHITE, Color.WHITE
        });
        rightTabSelectedGradient.setShape(GradientDrawable.RECTANGLE);
        rightTabSelectedGradient.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
        rightTabSelectedGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        rightTabSelectedGradient.setStroke(2, Color.parseColor("#ffffff"));

        leftTabUnselectedGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                themeColor, themeColor
        });
        leftTabUnselectedGradient.setShape(GradientDrawable.RECTANGLE);
        leftTabUnselectedGradient.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
        leftTabUnselectedGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        leftTabUnselectedGradient.setStroke(2, Color.parseColor("#ffffff"));

        rightTabUnselectedGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                themeColor, themeColor
        });
        rightTabUnselectedGradient.setShape(GradientDrawable.RECTANGLE);
        rightTabUnselectedGradient.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
        rightTabUnselectedGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        rightTabUnselectedGradient.setStroke(2, Color.parseColor("#ffffff"));

        // Reward box and edit-text corners use 10 scaled units instead of the 8 used for buttons.
        int rewardBoxRect = (int) (10 * deviceDensity);

        rewardBoxGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.WHITE, Color.WHITE
        });
        rewardBoxGradient.setShape(GradientDrawable.RECTANGLE);
        rewardBoxGradient.setCornerRadii(new float[]{rewardBoxRect, rewardBoxRect, rewardBoxRect, rewardBoxRect, rewardBoxRect, rewardBoxRect, rewardBoxRect, rewardBoxRect});
        rewardBoxGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // The stroke is set twice in the default reward theme. The second call replaces the first,
        // so the outline uses the fixed colour instead of strRankUserText_color.
        rewardBoxGradient.setStroke(2, Color.parseColor(strRankUserText_color));
        if (AdPOPcornStyler.themeStyle.rewardThemeColor == AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME) {
            rewardBoxGradient.setStroke(2, Color.parseColor("#ea3a08"));
        }

        gradientDrawableJoinEditText = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.WHITE, Color.WHITE
        });
        gradientDrawableJoinEditText.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableJoinEditText.setCornerRadii(new float[]{rewardBoxRect, rewardBoxRect, rewardBoxRect, rewardBoxRect, rewardBoxRect, rewardBoxRect, rewardBoxRect, rewardBoxRect});
        gradientDrawableJoinEditText.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawableJoinEditText.setStroke(2, Color.parseColor(strContentTXT_Color_Highlight));
        if (AdPOPcornStyler.themeStyle.textThemeColor == AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME) {
            gradientDrawableJoinEditText.setStroke(2, Color.parseColor("#7bb833"));
        }

        // Reset before the test so that a later onCreate recomputes the flag from the current
        // density.
        isSmallScreen = false;
        if (deviceDensity < 1) {
            this.isSmallScreen = true;
        }

        // Runs after all colours are built, and only when a text source was given.
        if (strings != null) {
            strings.refresh();
        }
    }

    /**
     * Marks the tracking id as agreed by writing true under the prefixed key. commit writes
     * synchronously, and its result is ignored. Any exception is printed and dropped, so a failed
     * save means the consent dialog appears again on the next open.
     */
    final void saveAgreement(String id) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(AGREEMENT_PREFS_KEY, Context.MODE_PRIVATE).edit();
            editor.putBoolean(AGREEMENT_KEY_PREFIX + id, true);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLayoutValue() {
        // The preview branch takes every value from the CampaignResult and forces rankingNum to 0.
        // The ranking line is skipped in preview anyway, because initBodyLayout also checks
        // isPreview.
        if (isPreview) {
            title = _campaignResult.getTitle();
            imgUrl = _campaignResult.getImageUrl();
            userName = _campaignResult.getUserName();
            profileMsg = _campaignResult.getProfileMessage();
            shareUrl = _campaignResult.getShareUrl();
            rewardName = _campaignResult.getRewardName();
            trackingId = _campaignResult.getTrackingId();
            itemName = _campaignResult.getItemName();
            itemPrice = _campaignResult.getItemPrice();
            RLT_PRSN_CNT = _campaignResult.getParticipantCount();
            MAX_RLT_PRSN_CNT = _campaignResult.getMaxParticipantCount();
            APP_NAME = _campaignResult.getAppName();
            APP_VERSION = _campaignResult.getAppVersion();
            bannerText = _campaignResult.getBannerText();
            defaultShareMsg = _campaignResult.getDefaultShareMessage();
            reward_type = _campaignResult.getRewardType();
            hasTabBar = _campaignResult.hasTabBar();
            bannerImgUrl = _campaignResult.getBannerImageUrl();
            installPageUrl = _campaignResult.getInstallPageUrl();
            rankingNum = 0;
            mTier = _campaignResult.getTier();
            return;
        }

        // The live branch splits its sources: identity, title, image, reward name, tracking id and
        // tier come from the Campaign; counts, item, app, banner, reward type, tab bar, URLs and
        // ranking come from the ConnectResult.
        title = _campaign.getTitle();
        imgUrl = _campaign.getImageUrl();
        userName = _campaign.getUserName();
        profileMsg = _campaign.getProfileMessage();
        shareUrl = _campaign.getShareUrl();
        rewardName = _campaign.getRewardName();
        trackingId = _campaign.getTrackingId();
        mTier = _campaign.getTier();
        itemName = _connectResult.getItemName();
        itemPrice = _connectResult.getItemPrice();
        RLT_PRSN_CNT = _connectResult.getParticipantCount();
        MAX_RLT_PRSN_CNT = _connectResult.getMaxParticipantCount();
        APP_NAME = _connectResult.getAppName();
        APP_VERSION = _connectResult.getAppVersion();
        bannerText = _connectResult.getBannerText();
        defaultShareMsg = _connectResult.getDefaultShareMessage();
        reward_type = _connectResult.getRewardType();
        hasTabBar = _connectResult.hasTabBar();
        bannerImgUrl = _connectResult.getBannerImageUrl();
        installPageUrl = _connectResult.getInstallPageUrl();
        rankingNum = _connectResult.getRanking();
    }

    /**
     * Copies text to the system clipboard, shows the copy-complete toast and reports a
     * "click_copy_btn" event with the tracking id. Any exception skips the remaining steps
     * silently.
     */
    final void copyToClipboard(String text) {
        try {
            // android.content.ClipboardManager exists only from API 11. Older devices use the
            // android.text class, which also offers setText.
            if (Build.VERSION.SDK_INT < 11) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setText(text);
                }
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setText(text);
                }
            }
            // A null clipboard service skips the copy, but the toast and report still run.
            Toast.makeText(context, strings.copyComplete, Toast.LENGTH_LONG).show();
            AdPopcornController.getInstance(context).sendCompleteClientRewardRequest("click_copy_btn", trackingId);
        } catch (Exception e) {
        }
    }

    /**
     * The insertion order is the order in which buttons appear. With the cap of four in
     * initBodyLayout, it also decides which installed apps get a button, and type 6 is tried
     * before type 5. Clearing instead of reallocating keeps one list across repeated onCreate
     * calls.
     */
    private void initShareList() {

        if (shareList == null) {
            shareList = new ArrayList();
        } else {
            shareList.clear();
        }

        shareList.add(1);
        shareList.add(2);
        shareList.add(3);
        shareList.add(4);
        shareList.add(6);
        shareList.add(5);
        shareList.add(7);
        shareList.add(8);
    }

    /*
     *
     * 사용될 layout 객체들을 생성. onCreate에서 호출됨
     */
    private View makeLayout() {
        // set main layout
        LinearLayout mainLayoutContainer = new LinearLayout(context);
        // The root is a white vertical column: a fixed header, the scrolling body, then the fixed
        // 86-unit bottom bar.
        mainLayoutContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mainLayoutContainer.setOrientation(LinearLayout.VERTICAL);
        mainLayoutContainer.setBackgroundColor(Color.WHITE);

        // scroll view
        scrollView = new ScrollView(context);
        // Height 0 with weight 1 makes the scroll area take whatever height the header and bottom
        // bar leave. setFillViewport stretches short content to fill it.
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1f));
        scrollView.setFillViewport(true);
        contentLayout = new LinearLayout(context);
        // The content uses FrameLayout parameters because ScrollView lays out its single child as
        // a FrameLayout does.
        FrameLayout.LayoutParams scrollViewParam = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        contentLayout.setLayoutParams(scrollViewParam);
        scrollView.addView(contentLayout);

        // set header view
        View headerView = initHeaderLayout();
        mainLayoutContainer.addView(headerView);

        // scrollView and contentLayout must exist before the body is built, because initBodyLayout
        // appends every body row to contentLayout.
        mainLayoutContainer.addView(scrollView);

        // set body view
        initBodyLayout();

        // add bottom view
        View bottomLayout = initBottomLayout();
        mainLayoutContainer.addView(bottomLayout);

        return mainLayoutContainer;
    }

    private View initHeaderLayout() {
        // The title bar is 96 scaled units high and filled with the theme colour. The title is
        // centred and the back button sits at the left with a 26-unit margin.
        RelativeLayout mainLayout = new RelativeLayout(context);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) (96 * deviceDensity)));
        mainLayout.setBackgroundColor(Color.parseColor(strTagColor));

        // back button
        ImageView backButton = new ImageView(context);

        InputStream imageInputStream = context.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/ic_back.png");
        Bitmap bitMapImageToView = BitmapFactory.decodeStream(imageInputStream);
        if (imageInputStream != null) {
            try {
                imageInputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        if (bitMapImageToView != null) {
            backButton.setImageBitmap(bitMapImageToView);
        }

        RelativeLayout.LayoutParams backButtonParam = new RelativeLayout.LayoutParams((int) (56 * deviceDensity), (int) (56 * deviceDensity));
        backButtonParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButtonParam.addRule(RelativeLayout.CENTER_VERTICAL);
        backButtonParam.leftMargin = (int) (26 * deviceDensity);
        backButton.setLayoutParams(backButtonParam);
        backButton.setScaleType(ImageView.ScaleType.FIT_XY);
        // The back button's click handling is set here, before any content exists.
        backButton.setOnClickListener(new BackClickListener(this));

        TextView titleTextView = new TextView(context);
        RelativeLayout.LayoutParams titleTextViewParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTextViewParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleTextViewParam.addRule(RelativeLayout.CENTER_VERTICAL);
        titleTextView.setLayoutParams(titleTextViewParam);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (44 * deviceDensity));
        titleTextView.setPaintFlags(titleTextView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setText(strings.socialTitle);

        // In a RelativeLayout, later children are drawn on top, so the back button stays above the
        // centred title where they overlap.
        mainLayout.addView(titleTextView);
        mainLayout.addView(backButton);

        // With a tab bar, the title bar and a 96-unit tab row are stacked in one coloured column.
        // This is the only place tabBtnLeft and tabBtnRight are created.
        if (hasTabBar) {
            // tab 레이아웃 생성.
            LinearLayout headerLayout = new LinearLayout(context);
            headerLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setBackgroundColor(Color.parseColor(strTagColor));

            LinearLayout tabLayout = new LinearLayout(context);
            LinearLayout.LayoutParams tabLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (96 * deviceDensity));
            tabLayoutParam.leftMargin = (int) (26 * deviceDensity);
            tabLayoutParam.rightMargin = (int) (26 * deviceDensity);
            tabLayout.setLayoutParams(tabLayoutParam);
            tabLayout.setOrientation(LinearLayout.HORIZONTAL);
            tabLayout.setGravity(Gravity.CENTER);

            //탭 버튼
            tabBtnLeft = new TextView(context);
            // Width 0 with weight 1 on both tabs splits the row evenly after its 26-unit side
            // margins.
            LinearLayout.LayoutParams leftTabBtnParam = new LinearLayout.LayoutParams(0, (int) (58 * deviceDensity), 1.0f);
            tabBtnLeft.setLayoutParams(leftTabBtnParam);
            tabBtnLeft.setText(strings.tabSocial);
            tabBtnLeft.setGravity(Gravity.CENTER);
            tabBtnLeft.setOnClickListener(new PageZeroListener(this));

            tabBtnRight = new TextView(context);
            LinearLayout.LayoutParams rightTabBtnParam = new LinearLayout.LayoutParams(0, (int) (58 * deviceDensity), 1.0f);
            tabBtnRight.setLayoutParams(rightTabBtnParam);
            tabBtnRight.setText(strings.tabReward);
            tabBtnRight.setGravity(Gravity.CENTER);
            tabBtnRight.setOnClickListener(new PageOneListener(this));

            tabLayout.addView(tabBtnLeft);
            tabLayout.addView(tabBtnRight);

            headerLayout.addView(mainLayout);
            headerLayout.addView(tabLayout);

            return headerLayout;
        } else {
            return mainLayout;
        }
    }

    private void initBodyLayout() {

        /** 유저 정보 */
        View user_view = makeRowLayout();
        // The ids come from makeRowLayout. The lookups search only user_view, so share buttons
        // elsewhere that reuse ids 1 to 8 cannot be matched.
        LinearLayout row_info = (LinearLayout) user_view.findViewById(0);
        ImageView user_profile_image = (ImageView) user_view.findViewById(1);
        TextView text_user_name = (TextView) user_view.findViewById(4);
        TextView text_user_profile = (TextView) user_view.findViewById(5);
        TextView text_user_bank = (TextView) user_view.findViewById(6);
        TextView text_badge = (TextView) user_view.findViewById(8);
        TextView tx_user_info = (TextView) user_view.findViewById(9);
        // Holds the device language code, such as "ko" or "en". Later substring checks use it to
        // pick text sizes and argument order.
        String contentText = Locale.getDefault().getLanguage();

        row_info.setBackgroundColor(Color.WHITE);
        row_info.setFocusable(true);
        row_info.setFocusableInTouchMode(true);

        // The badge is styled but hidden, so it takes no space in the name row.
        text_badge.setVisibility(View.GONE);
        setTextView(text_badge, strings.badgeText, 18, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, false, TextUtils.TruncateAt.END, true);
        text_badge.setTextColor(Color.WHITE);

        setTextView(text_user_name, title,
                32, 0, Color.parseColor(strContentTXT_Color_Highlight), null,
                Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);

        setTextView(text_user_profile, profileMsg,
                24, 0, Color.parseColor("#444848"), null,
                Typeface.NORMAL, true, TextUtils.TruncateAt.END, false);

        // For reward types 1 and 2, the label is followed by the reward name inside a font tag. A
        // label "Reward:" and name "Coin" with the default colours render as "Reward: <font
        // color=#355b07>Coin</font>". Other types leave the line empty.
        if (reward_type == 1) {
            String rewordText = strings.rewardTypeOneLabel;
            setTextView(text_user_bank, "", 24, 0, Color.parseColor(strRankUserText_color), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, false);
            text_user_bank.setText(Html.fromHtml(rewordText + " " + "<font color=" + strTXT_Tab_Selected_Color + ">" + rewardName + "</font>"));

        } else if (reward_type == 2) {
            String rewordText = strings.rewardTypeTwoLabel;
            setTextView(text_user_bank, "", 24, 0, Color.parseColor(strRankUserText_color), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, false);
            text_user_bank.setText(Html.fromHtml(rewordText + " " + "<font color=" + strTXT_Tab_Selected_Color + ">" + rewardName + "</font>"));
        }

        setTextView(tx_user_info, "", 24, 0, Color.parseColor(strRankUserText_color), null, Typeface.NORMAL, false, TextUtils.TruncateAt.END, true);

        // 등급별 라벨
        String extendLayoutTitle;
        // The tier label and the user name are joined by a newline into the two-line block under
        // the rank column.
        if (mTier == 0) {
            extendLayoutTitle = strings.tierDefaultLabel + "\n" + userName;
        } else if (mTier == 1) {
            extendLayoutTitle = strings.tierOneLabel + "\n" + userName;
        } else if (mTier == 2) {
            extendLayoutTitle = strings.tierTwoLabel + "\n" + userName;
        } else if (mTier == 3) {
            extendLayoutTitle = strings.tierThreeLabel + "\n" + userName;
        } else {
            extendLayoutTitle = strings.tierDefaultLabel + "\n" + userName;
        }
        tx_user_info.setText(extendLayoutTitle);

        //이미지 불러오기.
        ImageLoader.loadImage(imgUrl, user_profile_image, false);

        contentLayout.addView(user_view);

        // Product row: the name and price are stacked on the left with weight 1, and the 142-unit
        // ranking button is on the right. The row is at least 130 units high.
        LinearLayout row_profile = new LinearLayout(context);
        LinearLayout.LayoutParams rowProfileParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        row_profile.setMinimumHeight((int) (130 * deviceDensity));
        rowProfileParams.leftMargin = (int) (26 * deviceDensity);
        rowProfileParams.rightMargin = (int) (26 * deviceDensity);
        row_profile.setLayoutParams(rowProfileParams);
        row_profile.setGravity(Gravity.CENTER_VERTICAL);

        //상품 정보
        TextView text_product_name = new TextView(context);
        LinearLayout.LayoutParams productNameParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        productNameParams.topMargin = (int) (10 * deviceDensity);
        productNameParams.bottomMargin = (int) (10 * deviceDensity);
        text_product_name.setLayoutParams(productNameParams);
        setTextView(text_product_name, itemName, 28, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);

        TextView text_product_price = new TextView(context);
        LinearLayout.LayoutParams productPriceParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        productPriceParams.bottomMargin = (int) (10 * deviceDensity);

        text_product_price.setLayoutParams(productPriceParams);
        setTextView(text_product_price, itemPrice,
                24, 0, Color.parseColor(strRankUserText_color), null,
                Typeface.NORMAL, false, TextUtils.TruncateAt.END, false);
        // The price sits in the reward-coloured rounded box, padded 22 units left and right and 5
        // units top and bottom.
        text_product_price.setBackgroundDrawable(rewardBoxGradient);
        text_product_price.setPadding((int) (22 * deviceDensity), (int) (5 * deviceDensity), (int) (22 * deviceDensity), (int) (5 * deviceDensity));

        row_profile.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout fr_product_info = new LinearLayout(context);
        LinearLayout.LayoutParams frProductInfoParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        fr_product_info.setLayoutParams(frProductInfoParams);
        fr_product_info.setOrientation(LinearLayout.VERTICAL);
        fr_product_info.addView(text_product_name);
        fr_product_info.addView(text_product_price);

        actionButton = new TextView(context);
        LinearLayout.LayoutParams actionButtonParams = new LinearLayout.LayoutParams(
                (int) (142 * deviceDensity), (int) (54 * deviceDensity));
        actionButtonParams.leftMargin = (int) (10 * deviceDensity);
        actionButton.setLayoutParams(actionButtonParams);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setBackgroundDrawable(actionButtonSL);
        // The ranking button's listener is attached here, and its label comes from
        // strings.myRanking.
        actionButton.setOnClickListener(new ActionButtonClickListener(this));

        setTextView(actionButton, strings.myRanking, 26, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, false, TextUtils.TruncateAt.END, false);

        row_profile.addView(fr_product_info);
        row_profile.addView(actionButton);

        // The ranking button exists only in tab-bar layouts. showCurrentViewByTab later makes it
        // invisible on the left tab and visible on the right.
        if (hasTabBar) {
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }

        contentLayout.addView(row_profile);

        //분리선
        ImageView splitImage2 = new ImageView(context);
        splitImage2.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 2));
        splitImage2.setBackgroundColor(Color.parseColor(strTagColor));
        contentLayout.addView(splitImage2);

        //child layout
        contentBottomLayout = new LinearLayout(context);
        contentBottomLayout.setBackgroundColor(Color.parseColor("#e5e5e5"));
        contentBottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentBottomLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout rankInfoLayout = new LinearLayout(context);
        rankInfoLayout.setBackgroundColor(Color.parseColor("#e5e5e5"));
        rankInfoLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams rankInfoParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rankInfoParam.bottomMargin = (int) (10 * deviceDensity);
        rankInfoLayout.setLayoutParams(rankInfoParam);

        rankInfoLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView lastInfoView;
        // The ranking line appears only in live mode and only when the ranking is zero or more.
        // Otherwise a single participant line fills the row.
        if ((!isPreview) && rankingNum >= 0) {
            TextView rankInfo = new TextView(context);
            rankInfo.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));

            int deviceLang = 0;

            // The language substring check selects larger text for three language codes. They get
            // 32 or 28, while all others get 28 or 24.
            if (contentText.contains("ko") || contentText.contains("ja") || contentText.contains("zh")) {
                deviceLang = -1;
            } else {
                deviceLang = 1;
            }

            // With a limit below 1, the line is participantPrefix + count + " " +
            // participantSuffix. With a limit of 100 and a count of 12, "(12/100)" is appended and
            // the text size drops one step.
            if (MAX_RLT_PRSN_CNT < 1) {

                if (deviceLang == -1) {
                    setTextView(rankInfo, strings.participantPrefix + RLT_PRSN_CNT + " " + strings.participantSuffix, 32,
                            0, Color.parseColor("#444848"), null,
                            Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
                } else {
                    setTextView(rankInfo, strings.participantPrefix + RLT_PRSN_CNT + " " + strings.participantSuffix, 28,
                            0, Color.parseColor("#444848"), null,
                            Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
                }

            } else {
                if (deviceLang == -1) {
                    setTextView(rankInfo, strings.participantPrefix + RLT_PRSN_CNT + " " + strings.participantSuffix + "(" +
                                    RLT_PRSN_CNT + "/" + MAX_RLT_PRSN_CNT + ")", 28,
                            0, Color.parseColor("#444848"), null,
                            Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
                } else {
                    setTextView(rankInfo, strings.participantPrefix + RLT_PRSN_CNT + " " + strings.participantSuffix + "(" +
                                    RLT_PRSN_CNT + "/" + MAX_RLT_PRSN_CNT + ")", 24,
                            0, Color.parseColor("#444848"), null,
                            Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
                }
            }

            TextView countInfo = new TextView(context);
            LinearLayout.LayoutParams countParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            countParam.leftMargin = (int) (5 * deviceDensity);
            countInfo.setLayoutParams(countParam);

            // The ranking is formatted with strings.rankingFormat, which must take one integer
            // argument. For example, a format of "#%d" and a ranking of 7 give "#7".
            String countText = String.format(strings.rankingFormat, rankingNum);

            if (MAX_RLT_PRSN_CNT < 1) {
                if (deviceLang == -1) {
                    setTextView(countInfo, countText, 32, 0,
                            Color.parseColor(strContentTXT_Color_Highlight), null,
                            Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
                } else {
                    setTextView(countInfo, countText, 28, 0,
                            Color.parseColor(strContentTXT_Color_Highlight), null,
                            Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
                }

            } else {
                if (deviceLang == -1) {
                    setTextView(countInfo, countText, 28, 0,
                            Color.parseColor(strContentTXT_Color_Highlight), null,
                            Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
                } else {
                    setTextView(countInfo, countText, 24, 0,
                            Color.parseColor(strContentTXT_Color_Highlight), null,
                            Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
                }
            }
            rankInfoLayout.addView(rankInfo);
            lastInfoView = countInfo;
        } else {
            // Preview mode, or a negative ranking in live mode, shows only the participant line.
            // It spans the full row at size 32, with the same limit rule.
            TextView participantInfo = new TextView(context);
            participantInfo.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            if (MAX_RLT_PRSN_CNT < 1) {
                setTextView(participantInfo, strings.participantPrefix + RLT_PRSN_CNT + " " + strings.participantSuffix, 32,
                        0, Color.parseColor("#444848"), null,
                        Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
            } else {
                setTextView(participantInfo, strings.participantPrefix + RLT_PRSN_CNT + " " + strings.participantSuffix + "(" +
                                RLT_PRSN_CNT + "/" + MAX_RLT_PRSN_CNT + ")", 32,
                        0, Color.parseColor("#444848"), null,
                        Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
            }
            lastInfoView = participantInfo;
        }
        // Adds the ranking text in the live case, or the participant line otherwise, as the last
        // view of the row.
        rankInfoLayout.addView(lastInfoView);

        TextView helpMsg = new TextView(context);
        LinearLayout.LayoutParams bottomInfoParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (90 * deviceDensity));

        helpMsg.setLayoutParams(bottomInfoParam);
        helpMsg.setBackgroundDrawable(helpMsgGradient);

        helpMsg.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        setTextView(helpMsg, "", 32, 0,
                Color.parseColor("#ffffff"), null,
                Typeface.NORMAL, false, TextUtils.TruncateAt.END, true);
        // The help line is HTML, with the app name in the link colour between the help prefix and
        // suffix, followed by the version. It is right-aligned in a rounded dark box 90 units
        // high.
        helpMsg.setText(Html.fromHtml(strings.helpPrefix + " " + "<font color=" + strLink_Install_Color + ">" + APP_NAME + "</font>" + " " + APP_VERSION + " " + strings.helpSuffix));

        helpMsg.setPadding(0, 0, (int) (16 * deviceDensity), 0);

        // With a tab bar, the ranking and help block and a full-size banner image share one
        // 176-unit frame.
        if (hasTabBar) {

            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (176 * deviceDensity)));
            frameLayout.setBackgroundColor(Color.parseColor("#e5e5e5"));

            FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (176 * deviceDensity));
            contentBottomLayout.setPadding((int) (26 * deviceDensity), 0, (int) (26 * deviceDensity), 0);
            contentBottomLayout.setLayoutParams(frameParam);

            contentBottomLayout.addView(rankInfoLayout);

            contentBottomLayout.addView(helpMsg);

            // 배너 이미지
            dialogVideoSetting = new LinearLayout(context);
            dialogVideoSetting.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            dialogVideoSetting.setBackgroundColor(Color.BLACK);

            ImageView dialogVideoImg = new ImageView(context);
            dialogVideoImg.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            dialogVideoImg.setScaleType(ImageView.ScaleType.FIT_XY);

            ImageLoader.loadImage(bannerImgUrl, dialogVideoImg, false);

            dialogVideoSetting.addView(dialogVideoImg);

            // A FrameLayout draws later children on top, so the ranking block covers the banner.
            // showCurrentViewByTab makes one of them invisible depending on the tab.
            frameLayout.addView(dialogVideoSetting);
            frameLayout.addView(contentBottomLayout);

            contentLayout.addView(frameLayout);

        } else {
            // Without a tab bar, the block is added directly at the same 176-unit height, and
            // dialogVideoSetting is never created.
            LinearLayout.LayoutParams contentBottomLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (176 * deviceDensity));
            contentBottomLayout.setLayoutParams(contentBottomLayoutParam);

            contentBottomLayout.setPadding((int) (26 * deviceDensity), 0, (int) (26 * deviceDensity), 0);

            contentBottomLayout.addView(rankInfoLayout);

            contentBottomLayout.addView(helpMsg);

            contentLayout.addView(contentBottomLayout);
        }

        LinearLayout extendLayout = new LinearLayout(context);
        LinearLayout.LayoutParams extendLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (80 * deviceDensity));
        extendLayout.setLayoutParams(extendLayoutParam);
        extendLayout.setOrientation(LinearLayout.HORIZONTAL);
        extendLayout.setGravity(Gravity.CENTER_VERTICAL);
        extendLayout.setPadding((int) (26 * deviceDensity), 0, (int) (26 * deviceDensity), 0);
        extendLayout.setBackgroundColor(Color.parseColor("#444848"));

        TextView reward_site = new TextView(context);
        reward_site.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));

        // Text size shrinks in steps with the banner text length: up to 24 characters gives 32, 25
        // to 30 gives 28, 31 to 34 gives 24, and more gives 22. A 28-character text therefore uses
        // 28.
        int extendTextLength = bannerText.length();

        // 배너 텍스트 길이에 따라 글자 크기 조정
        int bannerTitleTextSize;

        if (extendTextLength <= 24) {
            bannerTitleTextSize = 32;
        } else if (extendTextLength <= 30) {
            bannerTitleTextSize = 28;
        } else if (extendTextLength <= 34) {
            bannerTitleTextSize = 24;
        } else {
            bannerTitleTextSize = 22;
        }

        setTextView(reward_site, bannerText, bannerTitleTextSize, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true,
                TextUtils.TruncateAt.END, true);
        extendLayout.addView(reward_site);

        TextView extendLayoutMsg = new TextView(context);
        LinearLayout.LayoutParams extendLayoutMsgParams;

        // The share button is 104 units wide, or 94 on small screens, and 54 high.
        if (isSmallScreen) {
            extendLayoutMsgParams = new LinearLayout.LayoutParams((int) (94 * deviceDensity), (int) (54 * deviceDensity));
        } else {
            extendLayoutMsgParams = new LinearLayout.LayoutParams((int) (104 * deviceDensity), (int) (54 * deviceDensity));
        }

        extendLayoutMsg.setLayoutParams(extendLayoutMsgParams);

        extendLayoutMsg.setGravity(Gravity.CENTER);

        extendLayoutMsg.setBackgroundDrawable(downloadButtonSL);

        setTextView(extendLayoutMsg, strings.shareButton, 26, 0,
                Color.parseColor("#ffffff"), null,
                Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);

        extendLayout.addView(extendLayoutMsg);

        extendLayoutMsg.setOnClickListener(new ShareClickListener(this));
        // Preview hides the share button with GONE, which is why the next button widens to 142
        // units in preview.
        if (isPreview) {
            extendLayoutMsg.setVisibility(View.GONE);
        }

        TextView extendLayoutTx = new TextView(context);
        LinearLayout.LayoutParams extendLayoutTxParams;
        // The reward button takes the width freed by the hidden share button in preview. In live
        // mode it matches the share button's width.
        if (isSmallScreen) {
            if (isPreview) {
                extendLayoutTxParams = new LinearLayout.LayoutParams((int) (142 * deviceDensity), (int) (54 * deviceDensity));
            } else {
                extendLayoutTxParams = new LinearLayout.LayoutParams((int) (94 * deviceDensity), (int) (54 * deviceDensity));
            }
        } else {
            if (isPreview) {
                extendLayoutTxParams = new LinearLayout.LayoutParams((int) (142 * deviceDensity), (int) (54 * deviceDensity));
            } else {
                extendLayoutTxParams = new LinearLayout.LayoutParams((int) (104 * deviceDensity), (int) (54 * deviceDensity));
            }
        }

        extendLayoutTxParams.leftMargin = (int) (10 * deviceDensity);
        extendLayoutTx.setLayoutParams(extendLayoutTxParams);
        extendLayoutTx.setGravity(Gravity.CENTER);

        extendLayoutTx.setBackgroundDrawable(clickButtonSL);

        // Only a preview of reward type 1 uses the type-one button text. Every other case shows
        // strings.rewardButton.
        if (isPreview) { //프리뷰
            if (reward_type == 1) {
                setTextView(extendLayoutTx, strings.rewardTypeOneButton, 26, 0,
                        Color.parseColor("#ffffff"), null,
                        Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
            } else {
                setTextView(extendLayoutTx, strings.rewardButton, 26, 0,
                        Color.parseColor("#ffffff"), null,
                        Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
            }

        } else {
            setTextView(extendLayoutTx, strings.rewardButton, 26, 0,
                    Color.parseColor("#ffffff"), null,
                    Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
        }

        extendLayout.addView(extendLayoutTx);

        contentLayout.addView(extendLayout);

        // The reward button's listener is attached after the whole bar has been added to the
        // content.
        extendLayoutTx.setOnClickListener(new ConfirmClickListener(this));

        // EditText + message 영역
        LinearLayout extendLayout_inner = new LinearLayout(context);
        LinearLayout.LayoutParams extendLayout_inner_Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        extendLayout_inner_Params.topMargin = (int) (20 * deviceDensity);
        extendLayout_inner_Params.leftMargin = (int) (26 * deviceDensity);
        extendLayout_inner_Params.rightMargin = (int) (26 * deviceDensity);
        extendLayout_inner.setLayoutParams(extendLayout_inner_Params);

        extendLayout_inner.setOrientation(LinearLayout.VERTICAL);

        TextView default_msg_tx = new TextView(context);
        // A null truncateAt leaves ellipsizing unset for the single-line title.
        setTextView(default_msg_tx, strings.shareMessageTitle, 24, 0, Color.parseColor(strContentTXT_Color_Highlight), null, Typeface.NORMAL, true, null, true);

        TextView sub_msg_tx = new TextView(context);
        // The guide text is a format string that takes the campaign title as its only argument.
        setTextView(sub_msg_tx, String.format(strings.shareMessageGuide, title), 24, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, false, null, false);

        messageEditText = new EditText(context);
        LinearLayout.LayoutParams messageEditText_Params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        messageEditText_Params.topMargin = (int) (20 * deviceDensity);
        messageEditText.setLayoutParams(messageEditText_Params);
        messageEditText.setMinimumHeight((int) (154 * deviceDensity));
        messageEditText.setPadding((int) (22 * deviceDensity), (int) (10 * deviceDensity), (int) (22 * deviceDensity), (int) (10 * deviceDensity));
        // The editable share message starts with the default message from the campaign data. It
        // sits in a box outlined with the text colour and is at least 154 units high.
        setTextView(messageEditText, defaultShareMsg, 24, 0, Color.parseColor(strContentTXT_Color_Highlight), null, Typeface.NORMAL, false, TextUtils.TruncateAt.END, false);
        messageEditText.setGravity(Gravity.CENTER_VERTICAL);
        messageEditText.setBackgroundDrawable(gradientDrawableJoinEditText);

        extendLayout_inner.addView(default_msg_tx);
        extendLayout_inner.addView(sub_msg_tx);
        extendLayout_inner.addView(messageEditText);

        //share button 레이아웃 추가
        LinearLayout shareButtonLayout = new LinearLayout(context);
        LinearLayout.LayoutParams shareButtonLayout_Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (80 * deviceDensity));
        shareButtonLayout_Params.topMargin = (int) (12 * deviceDensity);
        shareButtonLayout.setLayoutParams(shareButtonLayout_Params);
        shareButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        shareButtonLayout.setGravity(Gravity.CENTER);
        shareButtonLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        // 설치된 앱 공유 버튼은 최대 4개
        int shareBtnCount = 0;
        // The loop stops at four installed-app buttons or at the end of the list. If only types 1,
        // 3 and 8 are installed, three buttons are added. The message and chooser buttons are
        // appended afterwards regardless, so the row holds at most six buttons.
        for (int i = 0; i < shareList.size() && shareBtnCount < 4; i++) {
            if (addShareButton(shareButtonLayout, ((Integer) shareList.get(i)).intValue()))
                shareBtnCount++;
        }

        // 9 메세지 추가
        addShareButton(shareButtonLayout, 9);

        // 10 Chooser 추가
        addShareButton(shareButtonLayout, 10);

        extendLayout_inner.addView(shareButtonLayout);

        LinearLayout rewardInfoLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rewardInfoLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rewardInfoLayout.setMinimumHeight((int) (80 * deviceDensity));
        rewardInfoLayoutParam.topMargin = (int) (10 * deviceDensity);
        rewardInfoLayoutParam.bottomMargin = (int) (10 * deviceDensity);
        rewardInfoLayout.setLayoutParams(rewardInfoLayoutParam);

        rewardInfoLayout.setOrientation(LinearLayout.VERTICAL);

        TextView reward_info_tx = new TextView(context);

        String getAmount;

        // The tier amount text follows the same tier rule as the label, with values outside 0 to 3
        // using the default.
        if (mTier == 0) {
            getAmount = strings.tierDefaultReward;
        } else if (mTier == 1) {
            getAmount = strings.tierOneReward;
        } else if (mTier == 2) {
            getAmount = strings.tierTwoReward;
        } else if (mTier == 3) {
            getAmount = strings.tierThreeReward;
        } else {
            getAmount = strings.tierDefaultReward;
        }

        // 영어일 때만 인자 순서를 바꿈
        if (reward_type == 1) {

            String rewardInfo;

            // The reward format takes two string arguments. A language code containing "en"
            // receives amount then title, and every other language receives title then amount.
            // Reward types other than 1 and 2 leave this text empty.
            if (contentText.contains("en")) {
                rewardInfo = String.format(strings.rewardInfoTypeOneFormat, getAmount, title);
            } else {
                rewardInfo = String.format(strings.rewardInfoTypeOneFormat, title, getAmount);
            }

            setTextView(reward_info_tx, "", 24, 0, Color.parseColor("#444848"), null,
                    Typeface.NORMAL, false, null, false);
            // The formatted text passes through Html.fromHtml, so the format strings can carry
            // markup.
            reward_info_tx.setText(Html.fromHtml(rewardInfo));
        } else if (reward_type == 2) {
            String rewardInfo;

            if (contentText.contains("en")) {
                rewardInfo = String.format(strings.rewardInfoTypeTwoFormat, getAmount, title);
            } else {
                rewardInfo = String.format(strings.rewardInfoTypeTwoFormat, title, getAmount);
            }
            setTextView(reward_info_tx, "", 24, 0, Color.parseColor("#444848"), null,
                    Typeface.NORMAL, false, null, false);
            reward_info_tx.setText(Html.fromHtml(rewardInfo));
        }

        rewardInfoLayout.addView(reward_info_tx);

        extendLayout_inner.addView(rewardInfoLayout);
        contentLayout.addView(extendLayout_inner);
    }

    /**
     * Builds the 160-unit header row: a 128-unit profile image, then a column holding the name and
     * badge above the profile and reward lines and a right-aligned rank text.
     */
    private View makeRowLayout() {
        LinearLayout row_box = new LinearLayout(context);
        LinearLayout.LayoutParams rowBoxParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (160 * deviceDensity));
        row_box.setLayoutParams(rowBoxParams);
        row_box.setOrientation(LinearLayout.VERTICAL);

        LinearLayout row_content = new LinearLayout(context);
        LinearLayout.LayoutParams rowContentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (158 * deviceDensity));
        row_content.setLayoutParams(rowContentParams);
        row_content.setOrientation(LinearLayout.HORIZONTAL);
        row_content.setGravity(Gravity.CENTER_VERTICAL);
        // Ids used by initBodyLayout: 0 row, 1 image, 3 info column, 4 name, 5 profile, 6 reward
        // line, 7 rank column, 8 badge, 9 rank text. Changing any of them breaks the lookups
        // there.
        row_content.setId(0);
        row_content.setPadding((int) (26 * deviceDensity), 0, (int) (26 * deviceDensity), 0);

        ImageView user_profile_img = new ImageView(context);
        LinearLayout.LayoutParams userProfileImgParams = new LinearLayout.LayoutParams((int) (128 * deviceDensity), (int) (128 * deviceDensity));
        userProfileImgParams.rightMargin = (int) (12 * deviceDensity);
        user_profile_img.setLayoutParams(userProfileImgParams);
        user_profile_img.setId(1);

        row_content.addView(user_profile_img);

        LinearLayout fr_user_info = new LinearLayout(context);
        LinearLayout.LayoutParams frUserInfoParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        fr_user_info.setLayoutParams(frUserInfoParams);
        fr_user_info.setOrientation(LinearLayout.VERTICAL);
        fr_user_info.setGravity(Gravity.CENTER_VERTICAL);
        fr_user_info.setId(3);

        LinearLayout row_user_name = new LinearLayout(context);
        LinearLayout.LayoutParams rowUserNameParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        row_user_name.setLayoutParams(rowUserNameParams);
        row_user_name.setOrientation(LinearLayout.HORIZONTAL);
        row_user_name.setGravity(Gravity.CENTER_VERTICAL);

        TextView text_user_name = new TextView(context);
        LinearLayout.LayoutParams textUserLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        text_user_name.setLayoutParams(textUserLayoutParams);
        text_user_name.setId(4);
        // The name and profile lines are squeezed horizontally to 90% and kept to one line, so
        // longer titles fit before ellipsizing.
        text_user_name.setTextScaleX(0.9f);
        text_user_name.setSingleLine();

        row_user_name.addView(text_user_name);

        TextView text_badge = new TextView(context);
        LinearLayout.LayoutParams textBadgeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        text_badge.setLayoutParams(textBadgeParams);
        text_badge.setId(8);
        text_badge.setPadding((int) (8 * deviceDensity), (int) (4 * deviceDensity), (int) (8 * deviceDensity), (int) (4 * deviceDensity));
        text_badge.setGravity(Gravity.RIGHT);

        row_user_name.addView(text_badge);

        fr_user_info.addView(row_user_name);

        LinearLayout row_profile = new LinearLayout(context);
        LinearLayout.LayoutParams rowProfileParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        row_profile.setLayoutParams(rowProfileParams);
        row_profile.setOrientation(LinearLayout.HORIZONTAL);
        row_profile.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout fr_user_profile = new LinearLayout(context);
        LinearLayout.LayoutParams frUserInfoProfileParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        fr_user_profile.setLayoutParams(frUserInfoProfileParams);

        fr_user_profile.setOrientation(LinearLayout.VERTICAL);
        fr_user_profile.setGravity(Gravity.CENTER_VERTICAL);

        TextView text_user_profile = new TextView(context);
        LinearLayout.LayoutParams textUserLayoutProfileParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        text_user_profile.setLayoutParams(textUserLayoutProfileParams);
        text_user_profile.setId(5);
        text_user_profile.setSingleLine();
        text_user_profile.setTextScaleX(0.9f);

        fr_user_profile.addView(text_user_profile);

        TextView textUserBank = new TextView(context);
        LinearLayout.LayoutParams textUserBankParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textUserBank.setLayoutParams(textUserBankParams);
        textUserBank.setId(6);
        textUserBank.setSingleLine();

        fr_user_profile.addView(textUserBank);

        row_profile.addView(fr_user_profile);

        LinearLayout fr_rank_number = new LinearLayout(context);
        LinearLayout.LayoutParams frRankNumberParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        frRankNumberParams.leftMargin = (int) (12 * deviceDensity);
        fr_rank_number.setLayoutParams(frRankNumberParams);

        fr_rank_number.setOrientation(LinearLayout.VERTICAL);
        fr_rank_number.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        fr_rank_number.setId(7);

        TextView text_rank_number = new TextView(context);
        text_rank_number.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) (64 * deviceDensity)));
        text_rank_number.setId(9);
        text_rank_number.setGravity(Gravity.RIGHT);

        fr_rank_number.addView(text_rank_number);

        row_profile.addView(fr_rank_number);

        fr_user_info.addView(row_profile);

        row_content.addView(fr_user_info);

        row_box.addView(row_content);

        // Two dividers, in the theme colour and in white, each 2 px high with no density scaling.
        ImageView splitImage = new ImageView(context);
        LinearLayout.LayoutParams splitImageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
        splitImage.setLayoutParams(splitImageParams);
        splitImage.setBackgroundColor(Color.parseColor(strTagColor));

        ImageView splitWhiteImage = new ImageView(context);
        LinearLayout.LayoutParams splitWhiteImageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
        splitWhiteImage.setLayoutParams(splitWhiteImageParams);
        splitWhiteImage.setBackgroundColor(Color.parseColor("#ffffff"));

        row_box.addView(splitImage);
        row_box.addView(splitWhiteImage);

        return row_box;
    }

    /**
     * The fixed bottom bar is 86 units high and holds the point icon and the install guide text.
     */
    private View initBottomLayout() {
        LinearLayout bottomLayout = new LinearLayout(context);
        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (86 * deviceDensity));
        bottomLayout.setBackgroundColor(Color.parseColor("#414141"));
        bottomLayout.setLayoutParams(bottomLayoutParams);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setGravity(Gravity.CENTER_VERTICAL);

        // Side padding is 26 units, or 16 on small screens. At density 0.75 the 16 units come to
        // 12 px.
        double leftRightRange = isSmallScreen ? 16.0 : 26.0;

        bottomLayout.setPadding((int) (deviceDensity * leftRightRange), 0, (int) (deviceDensity * leftRightRange), 0);

        ImageView rewardImageView = new ImageView(context);
        FrameLayout.LayoutParams rewardImageParams = new FrameLayout.LayoutParams((int) (54 * deviceDensity), (int) (46 * deviceDensity));
        rewardImageView.setLayoutParams(rewardImageParams);

        InputStream imageInputStream = context.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/ic_point.png");
        Bitmap bitMapImageToView = BitmapFactory.decodeStream(imageInputStream);
        if (imageInputStream != null) {
            try {
                imageInputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        if (bitMapImageToView != null) {
            rewardImageView.setImageBitmap(bitMapImageToView);
        }

        TextView info_textView = new TextView(context);
        LinearLayout.LayoutParams infoTextViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        infoTextViewParams.leftMargin = (int) (20 * deviceDensity);
        info_textView.setLayoutParams(infoTextViewParams);

        setTextView(info_textView,
                strings.installGuide,
                24, 0, Color.parseColor("#ffffff"), null,
                Typeface.NORMAL, false, TextUtils.TruncateAt.END, false);
        info_textView.setGravity(Gravity.CENTER_VERTICAL);

        bottomLayout.addView(rewardImageView);
        bottomLayout.addView(info_textView);

        // Hidden in preview, so the scroll area takes the freed height.
        if (isPreview) {
            bottomLayout.setVisibility(View.GONE);
        }
        return bottomLayout;
    }

    /**
     * Opens installPageUrl with an ACTION_VIEW intent, reports "click_install_btn" with the
     * tracking id, then repeats the install guide as a toast. If the intent cannot be started, the
     * report and toast are skipped and the exception is swallowed.
     */
    final void openInstallPage() {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(installPageUrl));
            this.context.startActivity(intent);

            AdPopcornController.getInstance(context).sendCompleteClientRewardRequest("click_install_btn", this.trackingId);

            Toast.makeText(this.context, this.strings.installGuide, Toast.LENGTH_LONG).show();

        } catch (Exception e) {
        }
    }

    /**
     * The cast fails for a context that is not an Activity, and that exception is swallowed, so no
     * loading dialog appears. No loading dialog is shown while the Activity is finishing either.
     */
    private void showProgress() {

        try {
            if (!((Activity) context).isFinishing()) {
                m_ProgressDialog = new LoadingDialog(context, APDialogCreator.getDialogTheme(context));
                m_ProgressDialog.setCancelable(false);
                m_ProgressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clearing the field after dismissing makes a second call do nothing. handleDataForRan and the
     * request's failure path can therefore both call it.
     */
    private void hideProgress() {
        try {
            if (m_ProgressDialog != null) {
                m_ProgressDialog.dismiss();
                m_ProgressDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /*
     *
     * 순위 정보 요청
     */
    final void openRanking() {
        // The endpoint base URL depends on the core's initialized flag and is chosen again for
        // every request.
        try {
            if (AdPopcornCore.adPopcornInitialized) {
                urlShareDialog = "https://staging.ads.example/service/2/Api/Media/MediaService.svc/GetPromotingCampaignRankingInfo?authkey=";
            } else {
                urlShareDialog = "https://live.ads.example/service/2/Api/Media/MediaService.svc/GetPromotingCampaignRankingInfo?authkey=";
            }

            // One NetworkManager is created on first use and reused by later ranking requests.
            if (rankingNetworkMgr == null) {
                this.rankingNetworkMgr = new NetworkManager(context);
            }

            showProgress();

            // Request code 14 is the only code onNetResponseListener handles, and shareUrl goes
            // along as the request payload. The loading dialog is already up, so the reply's
            // hideProgress closes it.
            rankingNetworkMgr.request(14, urlShareDialog, shareUrl, this);

            // Reports "click_show_my_ranking" with an empty tracking id, whether or not the
            // request later succeeds. An exception anywhere here closes the loading dialog at
            // once.
            AdPopcornController.getInstance(context).sendCompleteClientRewardRequest("click_show_my_ranking", "");
        } catch (Exception e) {
            hideProgress();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A fresh LayoutParams with FLAG_DIM_BEHIND is applied to the window, dimming what lies
        // behind the dialog to half brightness.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);

        // The order matters. Colours and density come first, then the field values (including
        // hasTabBar), then the share list, because makeLayout reads all three.
        makeColorTheme();
        setLayoutValue();
        initShareList();

        setContentView(makeLayout());

        // Starts on the left tab. In a layout without a tab bar this returns at once.
        showCurrentViewByTab(tabIndexSocial);

        // dialog이 완전히 생성된 후 호출 해야되서 post 사용
        if (!hasAgreement(trackingId)) {
            scrollView.post(new AgreementRunnable(this));
        }
    }

    /*
     *
     *   네트워크 트랜젝션이 완료되면 호출되는 콜백
     */
    @Override
    public void onNetResponseListener(int requestCode, NetResponse res) {
        // 14: 순위 정보 요청
        if (requestCode != 14) {
            return;
        }
        handleDataForRan(res);
    }

    /*
     *
     * Dialog가 없어질 때 뷰 메모리 정리
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Runs after the dialog has stopped, handing the whole decor view tree to RecycleUtils.
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
    }
}
