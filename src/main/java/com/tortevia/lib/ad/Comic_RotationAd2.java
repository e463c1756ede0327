/*
 * Rotates a bottom banner between two ad networks and shows a house full-screen ad in a dialog on
 * demand. Each full constructor reads the network counts from Constants, builds one view per ad
 * slot into mLayout, and starts a timer whose task hops to the UI thread every TIMERDELAY ms to
 * call toggleAd. toggleAd alternates viewAdlib and viewAdmixer using curAdIndex. OpenADFull and
 * openinterstitial set isFullAd and call urHttpSiteDna, which moves the banner to the top via
 * viewAdShowTop and shows a dialog; dismissing it calls viewAdShowBottom, which after a random
 * delay puts the banner back at the bottom. destroy stops the timer, releases every AdlibManager
 * and dismisses the dialog.
 */
package com.tortevia.lib.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.admixer.AdInfo;
import com.admixer.AdView;
import com.tortevia.lib.Constants;
import com.tortevia.lib.R;
import com.tortevia.lib.ad.event.AdlibListener;
import com.tortevia.lib.ad.event.AdmixerListener;
import com.mocoplex.adlib.AdlibAdViewContainer;
import com.mocoplex.adlib.AdlibManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Comic_RotationAd2 implements Comic_RotationAd {

    /**
     * Static, so every instance shares these counts; each full constructor overwrites them from
     * ADLIB_CNT and ADMIXER_CNT, and the values here apply only until then. They size the flag
     * arrays and are the modulus for adlibIndex and admixerIndex.
     */
    static int ADLIB_COUNT=12;
    static int ADMIXER_COUNT=1;
    /**
     * Points at the manager built last in initAdlib; amanagerList holds all of them.
     */
    AdlibManager _amanager;
    /** Every manager made, so that destroy releases each one, not only the last. */
    List<AdlibManager> amanagerList = new ArrayList<AdlibManager>();
    List<AdlibAdViewContainer> adlibList;
    List<AdView> admixerList;

    /**
     * TAD and ADLIB double as mLayoutImgBtnType values chosen by the caller and read by
     * viewAdShowTop and viewAdShowBottom; ADLIB and ADMIXER are also the values of curAdIndex.
     */
    public static final int TAD=1;
    public static final int ADLIB=2;
    public static final int ADMIXER=3;
    public static final int TIMERDELAY=20000; //20초마다 변경

    int toggleSeq=0;
    /**
     * Both start at 0 and are pre-incremented before use, so the first banner shown from each list
     * is index 1 modulo the count; with ADLIB_COUNT 12 that is slot 1, and slot 0 comes up after
     * slot 11.
     */
    int adlibIndex=0;
    int admixerIndex=0;

    /**
     * Per-slot load results written by the listeners in initAdlib and initAdmixer; each array is
     * allocated once, on the first init call, with the count current at that time.
     */
    boolean[] flagAdlibList;
    boolean[] flagAdmixerList;

    /**
     * True while a full ad is open or being opened; toggleAd checks it to keep the rotated banner
     * at the top, and closing the dialog clears it.
     */
    boolean isFullAd=false;
    /**
     * The full-ad dialog currently in use; initFullAd builds a placeholder and each urHttpSiteDna
     * call that gets past its isShowing check replaces it.
     */
    Dialog dialog;


    Activity mActivity=null;
    DisplayMetrics displayMetrics=null;
    int realWidth=0;
    int realHeight=0;
    FrameLayout mHeaderLayout=null;
    LinearLayout mHeaderGoldInfoLayout=null;
    FrameLayout mLayout=null;
    FrameLayout mLayout2=null;
    LinearLayout mLayoutImgBtn=null;
    int mLayoutImgBtnType=0;
    LinearLayout mLayoutWebView=null;
    LinearLayout mLayoutBannerMenu=null;
    int mLayoutId=0;
    int mLayoutId2=0;
    Timer timer=null;

     /**
      * Runs on the Timer's background thread, so the view work is posted to the UI thread. A
      * TimerTask can be scheduled only once, which matches the single scheduleAtFixedRate call per
      * instance.
      */
     TimerTask task = new TimerTask() {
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
    /**
     * Network shown last; toggleAd picks the other one.
     */
    int curAdIndex=0;


    /**
     * Banner height in pixels, 7.7% of the screen height: a 1920-pixel-high screen gives
     * (int)147.84 = 147.
     */
    int adHeight;

    /**
     * Builds nothing: no ad views, no timer and no dialog are created.
     */
    public Comic_RotationAd2(){

    }
    /**
     * Variant for layouts where the banner sits above view mLayoutId and the menu above
     * mLayoutId2; these ids and menuview are used by the ADLIB branch of viewAdShowTop and
     * viewAdShowBottom.
     */
    public Comic_RotationAd2(Activity act, FrameLayout view, FrameLayout view2, LinearLayout img_view, int type, int mLayoutId, int mLayoutId2, LinearLayout menuview)
    {

        // Integer.parseInt throws NumberFormatException when the property value is not a decimal
        // integer, so both counts must be set before construction.
        ADLIB_COUNT=Integer.parseInt(Constants.getProperty("ADLIB_CNT"));
        ADMIXER_COUNT=Integer.parseInt(Constants.getProperty("ADMIXER_CNT"));


        this.mActivity=act;
        this.mLayout=view;
        this.mLayout2=view2;
        this.mLayoutImgBtn=img_view;
        this.mLayoutImgBtnType=type;
        this.mLayoutId=mLayoutId;
        this.mLayoutId2=mLayoutId2;
        this.mLayoutBannerMenu=menuview;

        adHeight=(int)(mActivity.getResources().getDisplayMetrics().heightPixels*0.077);

        // adHeight must be set first because both init methods size their views with it.
        initAdlib();
        initAdmixer();
        // With curAdIndex at ADLIB, the first tick calls viewAdmixer.
        curAdIndex=ADLIB;

        timer= new Timer();
        // Initial delay 0, so the first toggle is queued straight away, then one every TIMERDELAY
        // ms measured from the scheduled start, not from the end of the previous run.
        timer.scheduleAtFixedRate(task, 0, TIMERDELAY); //20초마다...
        initFullAd();

    }

    /**
     * Here mLayoutId, mLayoutId2 and mLayoutBannerMenu stay 0 and null.
     */
    public Comic_RotationAd2(Activity act, FrameLayout view, FrameLayout view2, LinearLayout img_view, int type, FrameLayout headerLayout, LinearLayout headerGoldInfoImayout)
    {

        ADLIB_COUNT=Integer.parseInt(Constants.getProperty("ADLIB_CNT"));
        ADMIXER_COUNT=Integer.parseInt(Constants.getProperty("ADMIXER_CNT"));


        this.mActivity=act;
        this.mLayout=view;
        this.mLayout2=view2;
        this.mLayoutImgBtn=img_view;
        this.mLayoutImgBtnType=type;
        this.mHeaderLayout=headerLayout;
        this.mHeaderGoldInfoLayout=headerGoldInfoImayout;
        adHeight=(int)(mActivity.getResources().getDisplayMetrics().heightPixels*0.077);

        initAdlib();
        initAdmixer();
        curAdIndex=ADLIB;

        timer= new Timer();
        timer.scheduleAtFixedRate(task, 0, TIMERDELAY); //20초마다...
        initFullAd();

    }
    /**
     * realWidth is the screen width in density-independent pixels, e.g. 1080 px at density 3.0
     * gives 360.
     */
    public void initFullAd(){
        displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        realWidth=(int)(displayMetrics.widthPixels/displayMetrics.density);

        // Translucent, title-less dialog; FLAG_NOT_TOUCH_MODAL passes touches outside its window
        // to the windows behind it.
        dialog= new Dialog(mActivity,android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setFlags(LayoutParams.FLAG_NOT_TOUCH_MODAL, LayoutParams.FLAG_NOT_TOUCH_MODAL);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        mLayoutWebView= new LinearLayout(mActivity);
        mLayoutWebView.setOrientation(LinearLayout.VERTICAL);
        mLayoutWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

        // Placeholder content: an empty vertical layout filling the width, with the window
        // wrapping its height at the top of the screen.
        dialog.setContentView(mLayoutWebView);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.TOP);

        // Dismissing moves the banner back down via viewAdShowBottom.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface arg0) {
                viewAdShowBottom();
            }

        });

    }

    /**
     * Creates ADLIB_COUNT banner slots, each with its own AdlibManager, container and handler. A
     * repeat call clears adlibList but leaves the earlier containers in mLayout and the earlier
     * managers in amanagerList, and reuses the existing flag array.
     */
    public void initAdlib(){
        if(adlibList == null) {
            adlibList = new ArrayList<AdlibAdViewContainer>();
            flagAdlibList = new boolean[ADLIB_COUNT];

        }else{
            adlibList.clear();
        }

        for(int i=0;i<ADLIB_COUNT;i++){
            flagAdlibList[i]=false;
            // A new manager per slot with the AD_ADLIB key, created against the activity and
            // recorded so destroy can release it.
            _amanager = new AdlibManager(Constants.getProperty("AD_ADLIB"));
            _amanager.onCreate(mActivity);
            amanagerList.add(_amanager);
            final AdlibAdViewContainer container = new AdlibAdViewContainer(mActivity, false);
            _amanager.bindAdsContainer(container);
            // The handler is built with the slot index i, read back through getIndex(), so each
            // message updates its own slot's flag: what 1 sets it, -1 clears it, other codes leave
            // it unchanged.
            AdlibListener handler = new AdlibListener(i){
                @Override
                public void handleMessage(Message msg){
                    try{
                        switch(msg.what){
                            case 1:
                                flagAdlibList[getIndex()] = true;
                                break;
                            case -1:
                                flagAdlibList[getIndex()] = false;
                                break;
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            };
            _amanager.setAdsHandler(handler);

            // Every container is stacked in mLayout, bottom-aligned at adHeight and left visible;
            // viewAdlib later hides all but one.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            mLayout.addView(container,params);

            container.setVisibility(View.VISIBLE);
            adlibList.add(container);
        }
    }

    /**
     * Builds ADMIXER_COUNT AdView slots the same way, all with the AD_ADMIXER key and stacked in
     * mLayout.
     */
    public void initAdmixer(){

        if(admixerList == null) {
            admixerList = new ArrayList<AdView>();
            flagAdmixerList = new boolean[ADMIXER_COUNT];

        }else{
            admixerList.clear();
        }
        for(int i=0;i<ADMIXER_COUNT;i++){
            flagAdmixerList[i]=false;
            final AdInfo info=new AdInfo(Constants.getProperty("AD_ADMIXER"));
            info.setDefaultAdTime(0);//어드민 서버 설정하지 않고 사용자 정의 기본 유지시간
            AdView admixer = new AdView(mActivity);
            admixer.setAdInfo(info,mActivity);


            // In these slots a received ad stores false and a failed request stores true, the
            // reverse of the AdLib flags.
            admixer.setAdViewListener(new AdmixerListener(i){
                public void onReceivedAd(String adSpace, AdView adView){
                    super.onReceivedAd(adSpace,adView);
                    flagAdmixerList[getIndex()] = false;
                }

                public void onFailedToReceiveAd(int errCode, String adSpace, AdView adView){
                    super.onFailedToReceiveAd(errCode,adSpace,adView);
                    flagAdmixerList[getIndex()] = true;

                }

                public void onClickedAd(String adSpace, AdView adView){
                    super.onClickedAd(adSpace,adView);
                }
            });

                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            mLayout.addView(admixer,params);

            admixer.setVisibility(View.VISIBLE);
            admixerList.add(admixer);
        }
    }

    /**
     * Shows the next AdLib slot: hides every AdMixer view and every AdLib container, then advances
     * adlibIndex and shows that one container on top. If adlibList is null or empty it only
     * rebuilds the slots, showing nothing and leaving curAdIndex as it was, so the next tick tries
     * viewAdlib again.
     */
    @SuppressLint("NewApi")
    public void viewAdlib(){

        //비활성화
        if(admixerList!=null) for (AdView admixer : admixerList){

            admixer.setVisibility(View.GONE);
        }
        //ad lib adMax Up
        if(adlibList!=null && adlibList.size()>0) {
            for (AdlibAdViewContainer ad : adlibList){
                ad.setVisibility(View.GONE);
            }

            // Pre-increment then modulo wraps the index: with 12 slots, index 11 becomes 12 % 12 =
            // 0.
            adlibIndex=++adlibIndex%ADLIB_COUNT;
            AdlibAdViewContainer container =adlibList.get(adlibIndex);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // mLayout itself is re-anchored to the bottom at adHeight on each rotation, which is
            // why toggleAd moves it back up while a full ad is open.
            mLayout.setLayoutParams(params);
            mLayout.bringChildToFront(container);
            container.bringToFront();
            container.setVisibility(View.VISIBLE);

            curAdIndex=ADLIB;

        }else{ //초기화 유실되면 다시 초기화 한다.
            initAdlib();
        }
    }

    /**
     * Shows the next AdMixer view on top without hiding the AdLib containers; bringToFront alone
     * places it above them. With ADMIXER_COUNT 1, (0 + 1) % 1 keeps the index at 0, so the same
     * view is reused. An empty or missing list only triggers a rebuild, and curAdIndex stays as it
     * was.
     */
    @SuppressLint("NewApi")
    public void viewAdmixer(){
        if(admixerList!=null && admixerList.size()>0) {
            admixerIndex=++admixerIndex%ADMIXER_COUNT;
            AdView container =admixerList.get(admixerIndex);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mLayout.setLayoutParams(params);
            mLayout.bringChildToFront(container);
            container.bringToFront();
            container.setVisibility(View.VISIBLE);
            curAdIndex=ADMIXER;

            if(adlibList!=null) for (AdlibAdViewContainer ad : adlibList){
                ad.isActivated();
            }

            if(admixerList!=null) for (AdView admixer : admixerList){
                admixer.isActivated();
            }
        }else{
            initAdmixer();
        }
    }

    /**
     * Alternates networks by curAdIndex, so from the initial ADLIB value the ticks go AdMixer,
     * AdLib, AdMixer and so on. While a full ad is open the banner is moved back to the top
     * afterwards, because viewAdlib and viewAdmixer re-anchor it to the bottom.
     */
    @SuppressLint("NewApi")
    public void toggleAd(){

        if(curAdIndex==ADMIXER){
            viewAdlib();
        }else {
            viewAdmixer();
        }
        if(isFullAd){
            viewAdShowTop();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        // Returning to the activity advances the rotation once more, on top of the timer ticks.
        toggleAd();
    }

    /**
     * Stops the task and timer first so the timer queues no further toggleAd calls, then empties
     * both host layouts and calls onDestroy on every AdlibManager ever created, including those
     * from repeat initAdlib calls.
     */
    @Override
    public void destroy() {
        if(task!=null) {
            this.task.cancel();
            this.task = null;
        }
        if(timer!=null){
            this.timer.cancel();
            this.timer=null;
        }

        if(mLayout!=null){
            mLayout.removeAllViews();
        }
        if(mLayout2!=null){
            mLayout2.removeAllViews();
        }

        if(adlibList!=null) for (AdlibAdViewContainer ad : adlibList){
            ad.destroyDrawingCache();
        }

        for(AdlibManager manager : amanagerList) manager.onDestroy(mActivity);
        if(_amanager!=null){
            _amanager = null ;
        }
        // The open full ad goes with the activity, without restoring the banner it covers.
        if(dialog!=null){ dialog.setOnDismissListener(null); dialog.dismiss(); }

        if(admixerList!=null) for (AdView admixer : admixerList){
        }
    }


    /**
     * Shows the full ad without rotating the banner; the flag keeps later rotations at the top.
     */
    public void openinterstitial() {
        isFullAd=true;
        urHttpSiteDna();
    }

    @Override
    public void OpenADFull() {
        // Unlike openinterstitial, this rotates the banner first; isFullAd is set before toggleAd
        // so that call already places the banner at the top.
        isFullAd=true;
        toggleAd();
        urHttpSiteDna();
    }

    /**
     * Shows a randomly picked house image in a new top-anchored dialog covering 85% of the screen
     * height, e.g. 1632 px on a 1920-px screen. Returns at once if the current dialog is showing,
     * so at most one full ad is open from here; otherwise the dialog field is replaced by the new
     * one.
     */
    public void urHttpSiteDna(){
        if(dialog.isShowing()) return;
        if(mActivity!=null){
        	
        	
			int images[] = new int[] {
					R.drawable.fullad_01,
					R.drawable.fullad_02,
					R.drawable.fullad_03,
					R.drawable.fullad_04,
					R.drawable.fullad_05,
					R.drawable.fullad_cookie_01,
					R.drawable.fullad_cookie_02,
					R.drawable.fullad_cookie_03,
					R.drawable.fullad_cookie_04,
					R.drawable.fullad_cookie_05,
					R.drawable.fullad_mm_01,
					R.drawable.fullad_mm_02,
					R.drawable.fullad_mm_03,
					R.drawable.fullad_mm_04,
					R.drawable.fullad_mm_05,
			};
			
			dialog= new Dialog(mActivity,android.R.style.Theme_Translucent_NoTitleBar);
			dialog.getWindow().setFlags(LayoutParams.FLAG_NOT_TOUCH_MODAL, LayoutParams.FLAG_NOT_TOUCH_MODAL);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);

			LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService
			(Context.LAYOUT_INFLATER_SERVICE);
			// This local mLayout shadows the banner field; viewAdShowTop below still works on the
			// field.
			final View mLayout = inflater.inflate(R.layout.fullad, null);
			FrameLayout fullAdLayout = (FrameLayout)mLayout.findViewById(R.id.fullad_layout);
			Random random = new Random();
			// Uniform pick from the 15 drawables: nextInt(15) returns 0 to 14.
			int idx = random.nextInt(images.length);
			fullAdLayout.setBackgroundResource(images[idx]);
			
			((ImageView)mLayout.findViewById(R.id.fullad_close)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The field is read at click time and is this dialog, since it is replaced
					// only while no dialog is showing; isFullAd is cleared here and again by the
					// dismiss listener.
					dialog.dismiss();
					isFullAd=false;
				}
			});
		
			dialog.setContentView(mLayout);
			int height = (int)(mActivity.getResources().getDisplayMetrics().heightPixels*0.85);
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,height);
			dialog.getWindow().setGravity(Gravity.TOP);

			// Dismissal by close button, back key or outside touch lands here, restoring the
			// banner and clearing the flag.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
				@Override
				public void onDismiss(DialogInterface arg0) {
					viewAdShowBottom();
					isFullAd=false;
				}

			});
			// The banner is moved up before show; the show itself is skipped when the activity is
			// finishing.
			viewAdShowTop();
			if(!mActivity.isFinishing())dialog.show();
        }
    }
    /**
     * Moves the banner to the top for the full ad; only TAD and ADLIB are handled, and any other
     * mLayoutImgBtnType leaves the layout unchanged. TAD pins the banner to the parent top at
     * adHeight and removes the image button with GONE; ADLIB places the banner above view
     * mLayoutId with a 20-pixel top margin, keeps the button's space with INVISIBLE, and puts the
     * menu above mLayoutId2.
     */
    public void viewAdShowTop(){
        if(mLayout!=null){
            switch(mLayoutImgBtnType){
                case TAD:
                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);
                    lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    lp2.setMargins(0, 0, 0, 0);

                    mLayout.setLayoutParams(lp2);
                    mLayout.setVisibility(View.VISIBLE);

                    if(mLayoutImgBtn!=null){
                        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        lp3.setMargins(0, 10, 0, 0);

                        mLayoutImgBtn.setLayoutParams(lp3);
                        mLayoutImgBtn.setVisibility(View.GONE);
                    }

                    break;
                case ADLIB:

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.ABOVE, mLayoutId);
                    lp.setMargins(0, 20, 0, 0);

                    mLayout.setLayoutParams(lp);
                    mLayout.setVisibility(View.VISIBLE);
                    if(mLayoutImgBtn!=null){
                        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        lp5.setMargins(0, 0, 0, 0);
                        mLayoutImgBtn.setLayoutParams(lp5);
                        mLayoutImgBtn.setVisibility(View.INVISIBLE);
                    }

                    if(mLayoutBannerMenu!=null){
                        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp3.addRule(RelativeLayout.ABOVE, mLayoutId2);
                        mLayoutBannerMenu.setLayoutParams(lp3);
                    }
                    break;

            }
        }
    }

    /**
     * Restores the bottom banner after a full ad closes, in two steps: hide the banner and show
     * the image button now, then re-place both after a random delay.
     */
    public void viewAdShowBottom(){
        if(mLayout!=null) {
            // Only the types that the delayed restore moves back are hidden meanwhile.
            if(mLayoutImgBtnType==TAD || mLayoutImgBtnType==ADLIB) mLayout.setVisibility(View.GONE);
            if(mLayoutImgBtn!=null) mLayoutImgBtn.setVisibility(View.VISIBLE);

            Runnable runnable= new Runnable() {
                public void run() {
                    // Read when the runnable runs: if another full ad opened during the delay, the
                    // top layout is applied again instead of the bottom one.
                    if(dialog.isShowing()){
                        viewAdShowTop();
                    }
                    else {
                        switch (mLayoutImgBtnType) {
                            case TAD:
                                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);
                                lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                                mLayout.setLayoutParams(lp2);

                                mLayout.setVisibility(View.VISIBLE);

                                if(mLayoutImgBtn!=null){
                                    RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                    lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                    lp3.setMargins(0, 10, 0, 0);
                                    mLayoutImgBtn.setLayoutParams(lp3);
                                }

                                break;
                            // The banner goes to the parent bottom with its own height, the button
                            // above mLayoutId2 and the menu above mLayoutId.
                            case ADLIB:
                                RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                                mLayout.setLayoutParams(lp4);

                                mLayout.setVisibility(View.VISIBLE);

                                if(mLayoutImgBtn!=null){
                                    RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    lp5.addRule(RelativeLayout.ABOVE, mLayoutId2);
                                    lp5.setMargins(0, 0, 0, 0);
                                    mLayoutImgBtn.setLayoutParams(lp5);
                                }

                                if(mLayoutBannerMenu!=null){
                                    RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    lp6.addRule(RelativeLayout.ABOVE, mLayoutId);
                                    mLayoutBannerMenu.setLayoutParams(lp6);
                                }
                                break;
                            default:
                                break;

                        }
                    }

                }
            };
            Random rand=new Random();
            String sDelay=Constants.getProperty("BANNER_DELAY");
            // parseInt fails on a value that is not a decimal integer, and Random.nextInt throws
            // IllegalArgumentException for a negative bound.
            int nDelay=Integer.parseInt(sDelay);
            // random delay of 1..BANNER_DELAY seconds, none when BANNER_DELAY is 0
            if(nDelay!=0) {
                nDelay=rand.nextInt(nDelay)+1;
            }
            // new Handler() binds to the calling thread's Looper, here the UI thread that runs the
            // dismiss listener.
            Handler handler = new Handler();
            // With BANNER_DELAY 5 the restore runs after 1000 to 5000 ms.
            handler.postDelayed(runnable, (nDelay)*1000);

        }
    }

    /**
     * Short toast centered on the screen, made with the activity as context.
     */
    public void showToast(String msg){
        Toast t=Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }

}
