/*
 * Manages an Adlib banner inside a host FrameLayout and a full-screen image ad shown in a dialog,
 * moving the banner and a companion button layout between top and bottom positions. Each full
 * constructor stores the host views, derives the banner height from the screen height and calls
 * initAdlib, which creates the AdlibManager and container once and adds the container to mLayout.
 * OpenADFull sets isFullAd, so toggleAd moves the banner to the top, and then urHttpSiteDna shows
 * the dialog. Dismissing the dialog calls viewAdShowBottom, which restores the bottom placement
 * after a random delay. The isFullAd flag and the dialog field link these steps, and destroy
 * releases the manager, dialog, timer and views.
 */
package com.tortevia.lib.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tortevia.lib.Constants;
import com.tortevia.lib.R;
import com.mocoplex.adlib.AdlibAdViewContainer;
import com.mocoplex.adlib.AdlibManager;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Comic_RotationAdlibOnly implements Comic_RotationAd {
	/**
	 * Created once by initAdlib; viewAdlib treats null as not yet initialized and calls initAdlib
	 * instead of raising the view.
	 */
	AdlibAdViewContainer adlib = null;
	AdlibManager amanager;
	boolean isLoadAdlib = false;
	/**
	 * True from OpenADFull or openinterstitial until the dialog is dismissed; while it is set,
	 * toggleAd also applies the top placement.
	 */
	boolean isFullAd = false;
	/**
	 * Most recent full-ad dialog, replaced on each urHttpSiteDna call and read by the delayed
	 * restore and by destroy.
	 */
	Dialog dialog = null;
	Activity mActivity = null;
	DisplayMetrics displayMetrics = null;
	int realWidth = 0;
	int realHeight = 0;
	
	FrameLayout mHeaderLayout = null;
	LinearLayout mHeaderGoldInfoLayout = null;
	
	
	FrameLayout mLayout = null;
	FrameLayout mLayout2 = null;
	LinearLayout mLayoutImgBtn = null;	
	/**
	 * Selects the placement scheme in viewAdShowTop and in the delayed restore: 1 and 2 each have
	 * their own rules, and any other value leaves layout params unchanged.
	 */
	int mLayoutImgBtnType = 0;
	LinearLayout mLayoutWebView = null;
	LinearLayout mLayoutBannerMenu = null;
	
	/**
	 * View ids used as RelativeLayout.ABOVE anchors in type-2 placement; the header constructor
	 * leaves both at 0.
	 */
	int mLayoutId = 0;
	int mLayoutId2 = 0;
	
	Timer timer = null;
	/**
	 * A TimerTask runs on the timer's background thread, so toggleAd is posted to the UI thread
	 * before it touches views.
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
     * Leaves every field at its default and does not call initAdlib.
     */
    public Comic_RotationAdlibOnly() {
		
	}
    public Comic_RotationAdlibOnly(Activity activity, FrameLayout layout, FrameLayout layout2, LinearLayout layoutImgBtn, 
    		int layoutImgBtnType, int id, int id2, LinearLayout layoutBannerMenu) {
		super();
		this.mActivity = activity;
		this.mLayout = layout;
		this.mLayout2 = layout2;
		this.mLayoutImgBtn = layoutImgBtn;
		this.mLayoutImgBtnType = layoutImgBtnType;
		this.mLayoutId = id;
		this.mLayoutId2 = id2;
		this.mLayoutBannerMenu = layoutBannerMenu;
		// Banner height is 7.7% of the screen height, truncated: 1920 px gives 147.84, stored as
		// 147.
		this.adHeight=(int)(mActivity.getResources().getDisplayMetrics().heightPixels*0.077);
		initAdlib();
	}
    public Comic_RotationAdlibOnly(Activity activity, FrameLayout layout, FrameLayout layout2, LinearLayout layoutImgBtn, 
    		int layoutImgBtnType, FrameLayout headerLayout, LinearLayout headerGoldInfolayout) {
		super();
		this.mActivity = activity;
		this.mLayout = layout;
		this.mLayout2 = layout2;
		this.mLayoutImgBtn = layoutImgBtn;
		this.mLayoutImgBtnType = layoutImgBtnType;
		
		this.mHeaderLayout = headerLayout;
		this.mHeaderGoldInfoLayout = headerGoldInfolayout;
		this.adHeight=(int)(mActivity.getResources().getDisplayMetrics().heightPixels*0.077);
		// This constructor makes the host visible before the banner is added; mLayoutId,
		// mLayoutId2 and mLayoutBannerMenu keep their defaults.
		mLayout.setVisibility(View.VISIBLE);
		mLayout.invalidate();
		
		initAdlib();
	}

    /**
     * Banner height in pixels, set by both full constructors before initAdlib reads it.
     */
    int adHeight;
	
	/**
	 * The null check keeps a single manager and container; the manager takes its key from the
	 * AD_ADLIB property and is tied to the activity through onCreate before the container is
	 * bound.
	 */
	public void initAdlib() {
		if(adlib == null) {
			amanager = new AdlibManager(Constants.getProperty("AD_ADLIB"));
			amanager.onCreate(mActivity);
			adlib = new AdlibAdViewContainer(mActivity, false);
			amanager.bindAdsContainer(adlib);
		}
		
		// RelativeLayout params give the banner the full width and adHeight, aligned to the bottom
		// of its parent.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, adHeight);
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mLayout.addView(adlib, params1);
		adlib.setVisibility(View.VISIBLE);
		adlib.invalidate();
	}
	
	@SuppressLint("NewApi")
	public void viewAdlib() {
		if(adlib!=null){
			mLayout.bringChildToFront(adlib);
			adlib.bringToFront();
			adlib.setVisibility(View.VISIBLE);
			adlib.invalidate();
			mLayout.invalidate();
		}else{
			initAdlib();
		}
	}
	@SuppressLint("NewApi")
	public void invalidateView(View view){
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, adHeight);
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mLayout.setLayoutParams(params1);

		mLayout.bringChildToFront(view);
		mLayout.invalidate();
		view.bringToFront();
		view.invalidate();
	}
	
	@SuppressLint("NewApi")
	public void toggleAd(){
		
		viewAdlib();
		if(isFullAd == true){
			viewAdShowTop();
		}
	}
	
	@Override
	public void resume(){
		
		toggleAd();
		
		if(mLayout!=null)
		{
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
		// The manager is released after the dialog, then the task and timer are cancelled and
		// nulled so a second call skips them.
		if(amanager != null) amanager.onDestroy(mActivity);
		if(task != null) {
			task.cancel();
			task = null;
		}
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
		
	if(mLayout!=null)
	{
		mLayout.removeAllViews();
	}
	if(mLayout2!=null)
	{
		mLayout2.removeAllViews();
	}
	}
	
	/**
	 * Unlike OpenADFull, this skips toggleAd, but urHttpSiteDna applies the top placement itself.
	 */
	public void openinterstitial(){
		isFullAd = true;
		urHttpSiteDna();
	}
	
	
	
	@Override
	public void OpenADFull(){
		isFullAd = true;
		toggleAd();
		urHttpSiteDna();
	}
	
	// Shows a dialog with a randomly chosen bundled full-screen ad image.
	public void urHttpSiteDna(){
		// The array holds 15 drawables; nextInt(15) picks an index from 0 to 14 with equal chance
		// on each call.
		if(this.mActivity != null){
			int[] fullAdIds = {R.drawable.fullad_01, R.drawable.fullad_02, R.drawable.fullad_03,
				R.drawable.fullad_04, R.drawable.fullad_05, 
				R.drawable.fullad_cookie_01, R.drawable.fullad_cookie_02, R.drawable.fullad_cookie_03,
				R.drawable.fullad_cookie_04, R.drawable.fullad_cookie_05,
				R.drawable.fullad_mm_01, R.drawable.fullad_mm_02, R.drawable.fullad_mm_03,
				R.drawable.fullad_mm_04, R.drawable.fullad_mm_05};
			
			// FLAG_NOT_TOUCH_MODAL passes touches outside the dialog window on to the activity
			// behind it.
			dialog = new Dialog(this.mActivity, android.R.style.Theme_Translucent_NoTitleBar);
			// A final local lets the close listener dismiss this exact dialog even after the field
			// is replaced by a later call.
			final Dialog fullAd = dialog;
			dialog.getWindow().setFlags ( WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			
			LayoutInflater inflater = (LayoutInflater) this.mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View root = inflater.inflate(R.layout.fullad, null);
			((FrameLayout)root.findViewById(R.id.fullad_layout)).setBackgroundResource(fullAdIds[new Random().nextInt(fullAdIds.length)]);
			((ImageView)root.findViewById(R.id.fullad_close)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fullAd.dismiss();
				}
			});
	        
	        dialog.setContentView(root);
			// The window takes 85% of the screen height from the top: 1920 px gives 1632 px,
			// leaving the bottom 288 px uncovered.
			int height = (int)(this.mActivity.getResources().getDisplayMetrics().heightPixels*0.85);
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
			dialog.getWindow().setGravity(Gravity.TOP);
			
			
			// Order matters: viewAdShowBottom schedules the restore, and isFullAd is cleared
			// before toggleAd so the top placement is not applied again.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					viewAdShowBottom();
					isFullAd = false;
					toggleAd();
				}
			});
			
			// The top placement and the dialog field are set even when the activity is finishing
			// and show is skipped.
			viewAdShowTop();
			if(!this.mActivity.isFinishing()){
				dialog.show();
			}
		}
	}
	

	
	/**
	 * Only the container's visibility changes; mLayout and its placement stay as they are.
	 */
	public void hideAdlib(){
		if(adlib!=null)
		{
			adlib.setVisibility(View.GONE);
			adlib.invalidate();
		}
	}
	
	public void showAdlib(){
		if(adlib!=null)
		{
			adlib.setVisibility(View.VISIBLE);
			adlib.invalidate();
		}
	}
	
	/**
	 * Type 1 pins mLayout to the top at adHeight and moves the button layout to the bottom as
	 * GONE; type 2 puts mLayout above mLayoutId with a 20 px top margin, hides the button layout
	 * as INVISIBLE so it keeps its space, and puts the banner menu above mLayoutId2.
	 */
	public void viewAdShowTop(){
		if(mLayout!=null)
		{
			switch (mLayoutImgBtnType) {
			case 1:
				{
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, adHeight);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params.setMargins(0, 0, 0, 0);
					mLayout.setLayoutParams(params);
					mLayout.setVisibility(View.VISIBLE);
					mLayout.invalidate();
					
					if(mLayoutImgBtn!=null){
						RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
						params1.setMargins(0, 10, 0, 0);
						mLayoutImgBtn.setLayoutParams(params1);
						mLayoutImgBtn.setVisibility(View.GONE);
						mLayoutImgBtn.invalidate();
					}
				}
				break;
			case 2:
				{
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ABOVE, mLayoutId);
					
					params.setMargins(0, 20, 0, 0);
					mLayout.setLayoutParams(params);
					mLayout.setVisibility(View.VISIBLE);
					mLayout.invalidate();
					
					if(mLayoutImgBtn!=null){
						RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						params1.setMargins(0, 0, 0, 0);
						mLayoutImgBtn.setLayoutParams(params1);
						mLayoutImgBtn.setVisibility(View.INVISIBLE);
						mLayoutImgBtn.invalidate();
					}
					if(mLayoutBannerMenu!=null){
						RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						params1.addRule(RelativeLayout.ABOVE, mLayoutId2);
						params1.setMargins(0, 0, 0, 0);
						mLayoutBannerMenu.setLayoutParams(params1);
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	public void viewAdShowBottom(){
		
		if(mLayout!=null)
		{
			// For type 1 the banner hides until the delayed restore runs. Other types stay visible
			// during the delay.
			if(mLayoutImgBtnType==1){
				// Pairs with the comment above: only mLayout's visibility changes here, and its
				// position waits for doWork.
				mLayout.setVisibility(View.GONE);
				mLayout.invalidate();
			}
			// The button layout reappears at once, before the delayed restore moves it.
			if(mLayoutImgBtn!=null){
				mLayoutImgBtn.setVisibility(View.VISIBLE);
				mLayoutImgBtn.invalidate();
			}
			Runnable doWork = new Runnable() {
				@Override
				public void run() {
					// If a dialog is showing again when the delay ends, the top placement is kept
					// instead of restoring the bottom one.
					if(dialog.isShowing()){
						viewAdShowTop();
					}else{
						// Type 1 moves the banner back to the bottom and the button layout to the
						// top centre with a 10 px margin; type 2 aligns the banner to the bottom
						// and swaps the two anchor ids used by the top placement.
						switch (mLayoutImgBtnType) {
						case 1:{
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, adHeight);
							params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							mLayout.setLayoutParams(params);
							mLayout.setVisibility(View.VISIBLE);
							mLayout.invalidate();
							if(mLayoutImgBtn!=null){
								RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
								params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
								params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
								params1.setMargins(0, 10, 0, 0);
								mLayoutImgBtn.setLayoutParams(params1);
							}
						}
						break;
						case 2:{
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
							params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							mLayout.setLayoutParams(params);
							mLayout.setVisibility(View.VISIBLE);
							mLayout.invalidate();
							
							if(mLayoutImgBtn!=null){
								RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
								params1.addRule(RelativeLayout.ABOVE, mLayoutId2);
								
								
								params1.setMargins(0, 0, 0, 0);
								mLayoutImgBtn.setLayoutParams(params1);
							}
							if(mLayoutBannerMenu!=null){
								RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
								params1.addRule(RelativeLayout.ABOVE, mLayoutId);
								mLayoutBannerMenu.setLayoutParams(params1);
							}
						}
						break;
						default:
							break;
						}
					}
					
				}
			};
			// Restore the banner after a random delay of 1..BANNER_DELAY seconds (none if 0).
			Random random = new Random();
			// With BANNER_DELAY 5, nextInt(5) gives 0 to 4, so the delay is 1 to 5 seconds; a
			// non-numeric value makes parseInt throw, and a negative one makes nextInt throw.
			int time = Integer.parseInt(Constants.getProperty("BANNER_DELAY"));
			int i = 0;
			if (time!=0) {
				i = random.nextInt(time)+1;
			}
			// The Handler binds to the calling thread's looper, so when called from the UI thread
			// the restore also runs there.
			new Handler().postDelayed(doWork, i*1000);
		}
	}

	
		
	public void showToast(String s){
		// A short toast centred on the screen, shown in the stored activity's context.
		Toast toast = Toast.makeText(mActivity, s, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
