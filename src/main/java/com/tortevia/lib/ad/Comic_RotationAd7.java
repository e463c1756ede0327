/*
 * Rotates two third-party banner views, an Adlib container and an Admixer AdView, which are
 * stacked in one small FrameLayout, and shows a full-screen image ad in a dialog. The constructors
 * add both banners and then start a Timer. Every TIMERDELAY ms its task hops to the UI thread to
 * call toggleAd, which flips curAdIndex and brings the other banner forward. Opening a full ad
 * sets isFullAd and calls viewAdShowTop to move the layouts while the dialog is up. The dialog's
 * dismiss listener calls viewAdShowBottom, which restores them after a random delay, and then
 * clears isFullAd. destroy stops the timer and removes the views.
 */
package com.tortevia.lib.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.admixer.AdInfo;
import com.admixer.AdView;
import com.tortevia.lib.Constants;
import com.tortevia.lib.R;
import com.mocoplex.adlib.AdlibAdViewContainer;
import com.mocoplex.adlib.AdlibManager;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Comic_RotationAd7 implements Comic_RotationAd {
    /**
     * Period in milliseconds of the rotation timer, so each banner stays in front for 5 seconds
     * before toggleAd swaps it.
     */
    public static final int TIMERDELAY = 5000;
    /**
     * Values for curAdIndex naming the banner in front; toggleAd only tests for ADLIB, so any
     * other value is handled as if Admixer were showing.
     */
    public static final int ADLIB = 2;
    public static final int ADMIXER = 3;

    Activity mActivity;

    FrameLayout mLayout;
    FrameLayout mLayout2;
    LinearLayout mLayoutImgBtn;
    int mLayoutImgBtnType;
    LinearLayout mLayoutWebView;
    DisplayMetrics displayMetrics;

    Timer timer;
    boolean isLoadAdlib;
    boolean isLoadAdmixer;
    /**
     * Which banner the last view call brought forward; set by viewAdlib and viewAdmixer and read
     * by toggleAd to pick the other one.
     */
    int curAdIndex;

    /**
     * Newest full-ad dialog; each urHttpSiteDna call replaces it, and the delayed restore in
     * viewAdShowBottom checks it to see whether a full ad is open again.
     */
    Dialog dialog;
    AdInfo adInfo;
    /**
     * True while a full ad is up; makes toggleAd end by calling viewAdShowTop, so the full-ad
     * layout survives each rotation.
     */
    boolean isFullAd;

    FrameLayout mHeaderLayout;
    LinearLayout mHeaderGoldInfoLayout;
    int realWidth;
    int realHeight;

    AdlibManager amanager;
    AdlibAdViewContainer adlib;
    AdView adView_admixer;
    TimerTask task;
    /**
     * Banner height in pixels, 7.7 percent of the screen height: on a 1920-pixel-high screen, 1920
     * * 0.077 = 147.84, truncated to 147.
     */
    int adHeight;

    public Comic_RotationAd7() {
        isLoadAdlib = false;
        isLoadAdmixer = false;
        isFullAd = false;
        mActivity = null;
        displayMetrics = null;
        realWidth = 0;
        realHeight = 0;

        mHeaderLayout = null;
        mHeaderGoldInfoLayout = null;
        mLayout = null;
        mLayout2 = null;
        mLayoutImgBtn = null;
        mLayoutImgBtnType = 0;
        mLayoutWebView = null;

        timer = null;
        // The task runs on the Timer's background thread, so it posts toggleAd to the UI thread;
        // mActivity is still null here and is only read when the task runs, after the other
        // constructors have set it.
        task =
                new TimerTask() {
                    @Override
                    public void run() {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toggleAd();
                            }
                        });
                    }
                };
    }

    public Comic_RotationAd7(Activity activity, FrameLayout smallLayout, FrameLayout bigLayout, LinearLayout imgBtnLayout, int imgBtnType, FrameLayout headerLayout, LinearLayout headerGoldInfoLayout) {
        // Chains to the no-argument constructor so the rotation task exists before the timer below
        // schedules it.
        this();

        mActivity = activity;
        mLayout = smallLayout;
        mLayout2 = bigLayout;
        mLayoutImgBtn = imgBtnLayout;
        mLayoutImgBtnType = imgBtnType;
        mHeaderLayout = headerLayout;
        mHeaderGoldInfoLayout = headerGoldInfoLayout;
        int screenHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
        adHeight = (int)(screenHeight * 0.077 );

        mLayout.setVisibility(View.VISIBLE);
        mLayout.invalidate();

        // Admixer is added first and Adlib second, so Adlib is the later child and sits on top of
        // the stack; curAdIndex then starts as ADLIB to match.
        initAdmixer();
        initAdlib();

        curAdIndex = ADLIB;
        timer = new Timer();
        // An initial delay of 0 makes the first run happen at once, so the first toggleAd switches
        // straight to Admixer.
        timer.scheduleAtFixedRate(task, 0, TIMERDELAY);
    }

    /**
     * Variant for screens laid out with bar ids instead of header views: it stores the bottom and
     * head bar ids and the banner menu that the type 2 branches use, and leaves mLayout's
     * visibility as it is.
     */
    public Comic_RotationAd7(Activity activity, FrameLayout smallLayout, FrameLayout bigLayout, LinearLayout imgBtnLayout, int imgBtnType, int bottomBarId, int headBarId, LinearLayout bannerMenu) {
        this();

        mActivity = activity;
        mLayout = smallLayout;
        mLayout2 = bigLayout;
        mLayoutImgBtn = imgBtnLayout;
        mLayoutImgBtnType = imgBtnType;
        mLayoutId = bottomBarId;
        mLayoutId2 = headBarId;
        mLayoutBannerMenu = bannerMenu;
        int screenHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
        adHeight = (int)(screenHeight * 0.077 );

        initAdmixer();
        initAdlib();

        curAdIndex = ADLIB;
        timer = new Timer();
        timer.scheduleAtFixedRate(task, 0, TIMERDELAY);
    }

    /**
     * Adlib 초기화
     */
    public void initAdlib(){
        // The manager and container are built only once; when adlib already exists only the layout
        // params, add and visibility steps below run.
        if( adlib == null ) {
            // 애드립 세팅
            amanager = new AdlibManager(Constants.getProperty( "AD_ADLIB" ));
            amanager.onCreate(mActivity);
            adlib = new AdlibAdViewContainer(mActivity, false);

            amanager.bindAdsContainer(adlib);
        }

        // view layout에 띄워줌 배너
        RelativeLayout.LayoutParams rps_adlib = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);
        rps_adlib.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Both banners share mLayout with the same full width and adHeight, so they overlap and
        // visibility and z-order decide which one is seen.
        mLayout.addView(adlib, rps_adlib);
        adlib.setVisibility(View.VISIBLE);
        adlib.invalidate();
    }

    /**
     * Admixer 초기화
     */
    public void initAdmixer(){
        // Same once-only creation as initAdlib, here for the Admixer view and its AdInfo.
        if( adView_admixer == null ) {
            // 애드믹서 세팅
            adInfo = new AdInfo(Constants.getProperty( "AD_ADMIXER" ));
            adInfo.setDefaultAdTime(0);

            adView_admixer = new AdView(mActivity);
            adView_admixer.setAdInfo(adInfo, mActivity);
        }

        // view layout에 띄워줌 배너
        RelativeLayout.LayoutParams rps_adlib = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);
        rps_adlib.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLayout.addView(adView_admixer, rps_adlib);
        adView_admixer.setVisibility(View.VISIBLE);
        adView_admixer.invalidate();
    }

    /**
     * Adlib
     */
    @SuppressLint("NewApi")
    public void viewAdlib(){
        // The index is set before the null check, so toggleAd keeps alternating even when the view
        // has to be created here.
        curAdIndex = ADLIB;
        // INVISIBLE rather than GONE keeps the hidden banner's space, so swapping does not change
        // mLayout's size.
        if( adView_admixer != null )
            adView_admixer.setVisibility(View.INVISIBLE);
        if( adlib != null ) {
            // Reorders mLayout's children so Adlib draws over Admixer, then redraws both the view
            // and the container.
            mLayout.bringChildToFront( adlib );
            adlib.bringToFront();
            adlib.setVisibility(View.VISIBLE);
            adlib.invalidate();
            mLayout.invalidate();
        }else{
            initAdlib();
        }
    }

    /**
     * Admixer
     */
    @SuppressLint("NewApi")
    public void viewAdmixer(){
        // Mirror of viewAdlib with the roles of the two banners swapped.
        curAdIndex = ADMIXER;
        if( adlib != null )
            adlib.setVisibility(View.INVISIBLE);
        if( adView_admixer != null ) {
            mLayout.bringChildToFront( adView_admixer );
            adView_admixer.bringToFront();
            adView_admixer.setVisibility(View.VISIBLE);
            adView_admixer.invalidate();
            mLayout.invalidate();
        }else{
            initAdmixer();
        }
    }

    /**
     * 레이아웃 모양이 바뀌었으므로 화면에 갱신시켜준다.
     *
     * @param adView
     */
    @SuppressLint("NewApi")
    public void invalidateView( View adView ) {
        // Resets mLayout to full width and adHeight at the bottom of its parent; these params only
        // take effect if that parent is a RelativeLayout. adView is then raised above its
        // siblings.
        RelativeLayout.LayoutParams rps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);
        rps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLayout.setLayoutParams(rps);
        mLayout.bringChildToFront( adView );

        mLayout.invalidate();
        adView.bringToFront();
        adView.invalidate();
    }

    /**
     * Adlib / Admixer 보여줌.
     */
    @SuppressLint("NewApi")
    public void toggleAd(){
        Log.e("TEST", ""+curAdIndex);

        // 광고 스위칭
        if(curAdIndex==ADLIB){
            Log.e("TOGGLE", "VIEW ADMIXER"+curAdIndex);
            viewAdmixer();
        }else{
            Log.e("TOGGLE", "VIEW ADLIB"+curAdIndex);
            viewAdlib();
        }

        // While a full ad is open the rotation still flips curAdIndex, but viewAdShowTop then
        // hides Admixer through hideAdmixer and shows Adlib, so only Adlib stays visible until the
        // dialog closes.
        if(isFullAd){
            viewAdShowTop();
        }
    }

    @Override
    public void resume(){
        // Swaps the banner at once on resume; pause does nothing, so the timer keeps toggling
        // while the activity is paused.
        toggleAd();

        if( mLayout != null ) {
            mLayout.setVisibility(View.VISIBLE);
            mLayout.invalidate();
        }
    }

    @Override
    public void pause(){
    }

    @Override
    public void destroy(){
        // The open full ad goes with the activity, without restoring the banner it covers.
        if(dialog != null) { dialog.setOnDismissListener(null); dialog.dismiss(); }
        // Pairs with the onCreate call made on the manager in initAdlib.
        if(amanager != null) amanager.onDestroy(mActivity);
        // The task is cancelled before the timer and both fields are nulled, so a second destroy
        // call skips these steps.
        if( task != null ) {
            task.cancel();
            task = null;
        }

        if( timer != null ) {
            timer.cancel();
            timer = null;
        }

        // Removing the children detaches both banner views from the layouts passed in by the
        // caller.
        if( mLayout != null ){
            mLayout.removeAllViews();
        }

        if( mLayout2 != null ){
            mLayout2.removeAllViews();
        }
    }

    /**
     * Opens the full ad without swapping the banner first, unlike OpenADFull.
     */
    public void openinterstitial(){
        isFullAd = true;
        urHttpSiteDna();
    }

    /**
     * 전면광고
     */
    @Override
    public void OpenADFull () {
        // isFullAd is set before toggleAd, so the toggle already ends in viewAdShowTop;
        // urHttpSiteDna then calls viewAdShowTop again before showing the dialog.
        isFullAd = true;
        toggleAd();
        urHttpSiteDna();
    }

    /**
     * 전면광고 (urHttpSiteDna)
     */
    public void urHttpSiteDna() {
        if( this.mActivity != null ) {
            // Fifteen images; nextInt(fullADImgArray.length) returns 0 to 14, so each image is
            // equally likely on every call.
            int[] fullADImgArray = {R.drawable.fullad_01, R.drawable.fullad_02, R.drawable.fullad_03, R.drawable.fullad_04, R.drawable.fullad_05,
                    R.drawable.fullad_cookie_01, R.drawable.fullad_cookie_02, R.drawable.fullad_cookie_03, R.drawable.fullad_cookie_04, R.drawable.fullad_cookie_05,
                    R.drawable.fullad_mm_01, R.drawable.fullad_mm_02, R.drawable.fullad_mm_03, R.drawable.fullad_mm_04, R.drawable.fullad_mm_05};
            dialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);
            // A final local is needed for the anonymous click listener below to capture this
            // call's dialog.
            final Dialog fullAd = dialog;
            // FLAG_NOT_TOUCH_MODAL sends touches outside the dialog window to the window behind
            // it. Because the window is sized below to 85 percent of the height at the top, the
            // strip under it stays usable.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            LayoutInflater mLayoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; setContentView below attaches it to the dialog window.
            View fullView = mLayoutInflater.inflate(R.layout.fullad, null);

            // 광고이미지 세팅
            FrameLayout tmpLayout = (FrameLayout) fullView.findViewById(R.id.fullad_layout);
            Random rand = new Random();
            tmpLayout.setBackgroundResource(fullADImgArray[rand.nextInt(fullADImgArray.length)]);

            ImageView time = (ImageView) fullView.findViewById(R.id.fullad_close);
            time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the dialog this button belongs to, even when a newer one has
                    // replaced the field.
                    fullAd.dismiss();
                }
            });

            dialog.setContentView(fullView);
            int screenHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
            // Window height is 85 percent of the screen: 1920 pixels gives 1632, leaving 288
            // pixels below the dialog.
            screenHeight = (int)(screenHeight * 0.85);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, screenHeight);
            dialog.getWindow().setGravity(Gravity.TOP);

            // On close the layout restore is scheduled first, then isFullAd is cleared before
            // toggleAd; clearing it after would make that toggle call viewAdShowTop and move the
            // layouts back.
            dialog.setOnDismissListener( new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    viewAdShowBottom();
                    isFullAd = false;
                    toggleAd();
                }
            });

            // The layouts are moved before the dialog shows; show itself is skipped while the
            // activity is finishing.
            viewAdShowTop();
            if (!mActivity.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Admixer 가림, Adlib 보여줌
     */
    public void hideAdmixer(){
        // 애드믹서 null체크
        if( adView_admixer != null ) {
            // GONE rather than the INVISIBLE used by the view methods, so Admixer takes no space
            // while hidden.
            adView_admixer.setVisibility(View.GONE);
            adView_admixer.invalidate();
        }

        // Shows Adlib by visibility only; z-order and curAdIndex are left unchanged, so the next
        // toggleAd still follows the old index.
        showAdlib();
    }

    /**
     * Visibility only; unlike viewAdmixer it neither raises the view nor changes curAdIndex.
     */
    public void showAdmixer(){
        // 애드믹서 null체크
        if( adView_admixer != null ) {
            adView_admixer.setVisibility(View.VISIBLE);
            adView_admixer.invalidate();
        }
    }

    /**
     * Counterpart of hideAdmixer: removes Adlib with GONE and shows Admixer.
     */
    public void hideAdlib(){
        // 애드립 null체크
        if( adlib != null ) {
            adlib.setVisibility(View.GONE);
            adlib.invalidate();
        }

        showAdmixer();
    }

    public void showAdlib(){
        // 애드립 null체크
        if( adlib != null ) {
            adlib.setVisibility(View.VISIBLE);
            adlib.invalidate();
        }
    }

    /**
     * Set only by the bar-id constructor: mLayoutId holds the bottom bar id and mLayoutId2 the
     * head bar id, both used as ABOVE anchors in the type 2 branches.
     */
    LinearLayout mLayoutBannerMenu;
    int mLayoutId;
    int mLayoutId2;
    /**
     * Layout Position 수정
     */
    public void viewAdShowTop() {
        // Admixer is hidden first for every type, so the banner seen during a full ad is Adlib.
        hideAdmixer();

        if (mLayout != null) {
            // Type 1 pins the banner to the top of its parent, and type 2 places it above the
            // bottom bar with a 20-pixel top margin; any other type leaves every position
            // unchanged.
            switch (mLayoutImgBtnType) {
                case 1:
                    // 배너 변경 : BOTTOM -> TOP
                    RelativeLayout.LayoutParams rpsLayout1 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);
                    rpsLayout1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    rpsLayout1.setMargins(0, 0, 0, 0);
                    // These params apply inside mLayout's parent, so their rules only take effect
                    // if that parent is a RelativeLayout.
                    mLayout.setLayoutParams(rpsLayout1);
                    mLayout.setVisibility(View.VISIBLE);
                    mLayout.invalidate();

                    // 배너 이미지 변경 : BOTTOM -> CENTER_HORIZONTAL
                    if (mLayoutImgBtn != null) {
                        RelativeLayout.LayoutParams rpsImgBtn1 = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        rpsImgBtn1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        rpsImgBtn1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        rpsImgBtn1.setMargins(0, 10, 0, 0);
                        mLayoutImgBtn.setLayoutParams(rpsImgBtn1);
                        // The image button moves to the bottom centre but is GONE, so it takes no
                        // space while the full ad is up.
                        mLayoutImgBtn.setVisibility(View.GONE);
                        mLayoutImgBtn.invalidate();
                    }
                    break;

                case 2:
                    // 배너 변경 : BOTTOM -> TOP
                    RelativeLayout.LayoutParams rpsLayout2 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // ABOVE anchors on mLayoutId, which stays 0 unless the bar-id constructor ran.
                    rpsLayout2.addRule(RelativeLayout.ABOVE, mLayoutId);
                    rpsLayout2.setMargins(0, 20, 0, 0);
                    mLayout.setLayoutParams(rpsLayout2);
                    mLayout.setVisibility(View.VISIBLE);
                    mLayout.invalidate();

                    // 이미지 배너 사라짐
                    if (mLayoutImgBtn != null) {
                        RelativeLayout.LayoutParams rpsImgBtn2 = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        rpsImgBtn2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        rpsImgBtn2.setMargins(0, 0, 0, 0);
                        mLayoutImgBtn.setLayoutParams(rpsImgBtn2);
                        // INVISIBLE keeps the image button's space at the bottom while it is
                        // hidden.
                        mLayoutImgBtn.setVisibility(View.INVISIBLE);
                        mLayoutImgBtn.invalidate();
                    }

                    // 배너메뉴 위치 변경
                    if (mLayoutBannerMenu != null) {
                        RelativeLayout.LayoutParams rpsBannerMenu2 = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // The banner menu goes above the head bar here; the type 2 restore in
                        // viewAdShowBottom puts it back above the bottom bar.
                        rpsBannerMenu2.addRule(RelativeLayout.ABOVE, mLayoutId2);
                        rpsBannerMenu2.setMargins(0, 0, 0, 0);
                        mLayoutBannerMenu.setLayoutParams(rpsBannerMenu2);
                    }
                    break;
            }
        }
    }

    /**
     * Layout Position 수정
     */
    public void viewAdShowBottom(){

        if( mLayout != null ) {
            // For type 1, the banner is hidden until the delayed restore moves it back. Other types
            // keep it visible in its current place.
            if( this.mLayoutImgBtnType == 1 ) {
                mLayout.setVisibility(View.GONE);
                mLayout.invalidate();
            }

            // The image button becomes visible at once, still where viewAdShowTop placed it, until
            // the delayed restore moves it.
            if( mLayoutImgBtn != null ) {
                mLayoutImgBtn.setVisibility(View.VISIBLE);
                mLayoutImgBtn.invalidate();
            }

            Runnable switchAdRunnable = new Runnable() {
                @Override
                public void run() {
                    // Reads the dialog field, which holds the newest dialog: if another full ad
                    // opened during the delay, the layouts go back to their full-ad positions
                    // instead of being restored.
                    if(dialog.isShowing()){
                        viewAdShowTop();
                    }else{
                        switch( mLayoutImgBtnType ) {
                            case 1 :
                                // Type 1 restore: the banner goes back to the bottom at adHeight,
                                // and the image button goes to the top centre with a 10-pixel top
                                // margin.
                                RelativeLayout.LayoutParams rpsLayout1 = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);
                                rpsLayout1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                mLayout.setLayoutParams(rpsLayout1);
                                mLayout.setVisibility(View.VISIBLE);
                                mLayout.invalidate();

                                // 배너 이미지 변경 : TOP, CENTER_HORIZONTAL
                                if(mLayoutImgBtn != null) {
                                    RelativeLayout.LayoutParams rpsImgBtn1 = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    rpsImgBtn1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                    rpsImgBtn1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                    rpsImgBtn1.setMargins(0, 10, 0, 0);
                                    mLayoutImgBtn.setLayoutParams(rpsImgBtn1);
                                }
                                break;

                            case 2 :
                                // 배너 변경 : TOP -> BOTTOM
                                RelativeLayout.LayoutParams rpsLayout2 = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                // Type 2 restore: the banner goes to the parent bottom, the image
                                // button above the head bar, and the banner menu above the bottom
                                // bar, which swaps the anchors viewAdShowTop used.
                                rpsLayout2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                mLayout.setLayoutParams(rpsLayout2);
                                mLayout.setVisibility(View.VISIBLE);
                                mLayout.invalidate();

                                // 이미지 배너 위치 복원
                                if (mLayoutImgBtn != null) {
                                    RelativeLayout.LayoutParams rpsImgBtn2 = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    rpsImgBtn2.addRule(RelativeLayout.ABOVE, mLayoutId2);
                                    rpsImgBtn2.setMargins(0, 0, 0, 0);
                                    mLayoutImgBtn.setLayoutParams(rpsImgBtn2);
                                }

                                // 배너메뉴 위치 복원
                                if (mLayoutBannerMenu != null) {
                                    RelativeLayout.LayoutParams rpsBannerMenu2 = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    rpsBannerMenu2.addRule(RelativeLayout.ABOVE, mLayoutId);
                                    mLayoutBannerMenu.setLayoutParams(rpsBannerMenu2);
                                }
                                break;
                        }
                    }
                }
            };

            // BANNER_DELAY 이내의 임의 초 뒤에 배너 위치 복원 (0이면 즉시)
            Random rand = new Random();
            // The property must parse as an int or parseInt throws NumberFormatException; a
            // negative value would make nextInt throw IllegalArgumentException.
            int delaySec = Integer.parseInt(Constants.getProperty( "BANNER_DELAY" ));

            if(delaySec != 0){
                // nextInt(n)+1 gives 1 to n seconds: with BANNER_DELAY 3 the restore waits 1, 2 or
                // 3 seconds, that is 1000 to 3000 ms.
                delaySec = rand.nextInt(delaySec)+1;
            }else{
                delaySec = 0;
            }

            // The no-argument Handler binds to the current thread's Looper; this runs from the
            // dismiss listener on the UI thread, so the runnable touches the views on that thread.
            Handler delayHandler = new Handler();
            delayHandler.postDelayed(switchAdRunnable, delaySec * 1000);
        }
    }

    /**
     * 토스트 메세지
     *
     * @param strMsg
     */
    public void showToast(String strMsg) {
        Toast toast = Toast.makeText(mActivity, strMsg, Toast.LENGTH_SHORT);
        // Centres the short toast on screen instead of using the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
