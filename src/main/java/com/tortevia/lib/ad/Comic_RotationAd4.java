/*
 * Keeps a banner ad in the given frame and can open a full-screen image ad over the activity. Each
 * constructor puts one ad container into its banner frame and starts a timer. Static fields share
 * that container across instances. Every twenty seconds, on the UI thread, the timer shows the
 * banner and re-applies its position. While a full ad is open, isFullAd holds the banner at the
 * top. The dialog's dismiss listener moves the banner back toward the bottom after a random delay.
 * The layout moves depend on mLayoutImgBtnType and expect the moved views to sit in a
 * RelativeLayout. destroy stops the timer and releases the shared container if this instance shows
 * it.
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
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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

public class Comic_RotationAd4 implements Comic_RotationAd {

	/**
	 * Period of the rotation timer in milliseconds, so toggleAd runs every 20 seconds.
	 */
	public static final int TIMERDELAY=20000;
	public static final int ADLIB=2;
	int toggleSeq=0;
	
	/**
	 * True from the moment a full ad is opened until its dialog is dismissed; while true, toggleAd
	 * moves the banner back to the top after viewAdlib has reset it to the bottom.
	 */
	boolean isFullAd=false;
	Activity mActivity = null;
	DisplayMetrics displayMetrics = null;
	int realWidth = 0;
	int realHeight = 0;
	FrameLayout   mHeaderLayout  		= null;
	LinearLayout  mHeaderGoldInfoLayout = null;
	FrameLayout   mLayout               = null;
	FrameLayout   mLayout2              = null;
	LinearLayout mLayoutImgBtn;
	/**
	 * Chooses the case in viewAdShowTop and viewAdShowBottom: 1 moves the banner between parent
	 * top and bottom, and 2 stacks it relative to the views with ids mLayoutId and mLayoutId2; any
	 * other value leaves positions unchanged.
	 */
	int mLayoutImgBtnType			   	= 0;
	/**
	 * These are static, so every instance shares one container and one manager. initAdlib creates
	 * them when none is held, and destroy releases them from the instance showing them.
	 */
	static AdlibAdViewContainer adlib;
	LinearLayout	mLayoutWebView=null;
	LinearLayout	mLayoutBannerMenu=null;
	/**
	 * mLayoutId and mLayoutId2 are view ids used in ABOVE rules, and the two swap roles between
	 * the top and bottom arrangements.
	 */
	int				mLayoutId=0;
	int				mLayoutId2=0;
	
	static AdlibManager amanager;
	
	static boolean isLoadAdlib=false;
	/**
	 * The most recent full ad dialog; the delayed bottom move and destroy both read it, so a newer
	 * dialog replaces the older one here.
	 */
	Dialog dialog;

	
	public enum POSITION
    {
    	TOP,
    	BOTTOM,
    	
    }
	
	Timer timer=null;
	/**
	 * The timer fires on its own background thread, so the work is posted to the UI thread, where
	 * views may be changed. A TimerTask can be scheduled only once, so each instance holds its
	 * own.
	 */
	TimerTask task=new TimerTask() {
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
	 * Banner height in pixels, 7.7% of the display height; a 1920-pixel-tall screen gives
	 * (int)147.84 = 147.
	 */
	int adHeight;
	
	/**
	 * Sets nothing and starts no timer, so mActivity and the layouts stay null.
	 */
	public Comic_RotationAd4() {
	}
	
	/**
	 * 롤링 배너 설정
	 * @param activity
	 * @param mLayout 광고배너 들어갈 레이아웃
	 * @param mLayout2 타이틀 레이아웃
	 * @param mLayoutImgBtn 버튼레이아웃
	 * @param _mLayoutImgBtnType 버튼레이아웃 위치유형 - 배너끝자락(1) 배너윗자락(2)
	 * @param rid 배너윗쪽에 들어갈레이아웃 ID
	 * @param rid2 버튼레이아웃위치 (배너 윗쪽에 들어갈 레이아웃)
	 */

	public Comic_RotationAd4(Activity activity, FrameLayout mLayout, FrameLayout mLayout2, LinearLayout mLayoutImgBtn, int _mLayoutImgBtnType, int rid, int rid2, LinearLayout bannerBottomMenu) {
		mActivity = activity;
		this.mLayout = mLayout;
		this.mLayout2 = mLayout2;
		this.mLayoutImgBtn = mLayoutImgBtn;
		this.mLayoutImgBtnType = _mLayoutImgBtnType;
		this.mLayoutId=rid;
		this.mLayoutId2=rid2;
		mLayoutBannerMenu=bannerBottomMenu;
		
		// Computed before initAdlib because the container's layout params use it.
		adHeight=(int)(mActivity.getResources().getDisplayMetrics().heightPixels*0.077);
		initAdlib();
		
		// Delay 0 runs the first toggle at once, then one every TIMERDELAY ms at a fixed rate.
		timer=new Timer();
		timer.scheduleAtFixedRate(task, 0, TIMERDELAY);
		
	}
	
	/**
	 * Same setup as the constructor above, but keeps the header layouts instead of the layout ids
	 * and banner menu, so mLayoutBannerMenu stays null, and mLayout is shown at once.
	 */
	public Comic_RotationAd4(Activity activity, FrameLayout mLayout, FrameLayout mLayout2, LinearLayout mLayoutImgBtn, int _mLayoutImgBtnType, FrameLayout mHeaderLayout, LinearLayout mHeaderGoldInfoLayout) {
		mActivity = activity;
		this.mLayout = mLayout;
		this.mLayout2 = mLayout2;
		this.mLayoutImgBtn = mLayoutImgBtn;
		this.mLayoutImgBtnType = _mLayoutImgBtnType;
		this.mHeaderLayout = mHeaderLayout;
		this.mHeaderGoldInfoLayout = mHeaderGoldInfoLayout;

		adHeight=(int)(mActivity.getResources().getDisplayMetrics().heightPixels*0.077);
		mLayout.setVisibility(View.VISIBLE);
		mLayout.invalidate();

		int time=0;
		try
		{
			// A value that Integer.parseInt rejects is logged and leaves time at 0.
			time=Integer.parseInt(Constants.getProperty("BANNER_CHANGE_TIME"));
		}
		catch(NumberFormatException e)
		{
			Log.e("Property", "BANNER_CHANGE_TIME is not found!");
		}
		
		initAdlib();
		
		timer=new Timer();
		timer.scheduleAtFixedRate(task, 0, TIMERDELAY);

	}
	
	/**
	 * Only a call made while no container is held creates the manager and container; later calls
	 * move the existing container into this instance's mLayout. Either way it is added at full
	 * width and adHeight tall, aligned to the bottom.
	 */
	public void initAdlib() {
		
		if(adlib==null) {
			// These locals shadow the static fields until they are stored below, so the static
			// fields stay null if setup throws part way.
			AdlibManager amanager= new AdlibManager(Constants.getProperty("AD_ADLIB"));
			
			amanager.onCreate(mActivity);
			AdlibAdViewContainer adlib=new AdlibAdViewContainer(mActivity,false);
			amanager.bindAdsContainer(adlib);
			
			RelativeLayout.LayoutParams paramsLayout= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, adHeight);
			paramsLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mLayout.addView(adlib, paramsLayout);
			adlib.setVisibility(View.VISIBLE);
		    adlib.invalidate();
		    
		    this.adlib = adlib;
		    this.amanager=amanager;
			
		} else {
			RelativeLayout.LayoutParams paramsLayout= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, adHeight);
			paramsLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// The shared container may still sit in an earlier instance's layout.
			if(adlib.getParent()!=null) ((ViewGroup) adlib.getParent()).removeView(adlib);
			mLayout.addView(adlib, paramsLayout);
			adlib.setVisibility(View.VISIBLE);
		    adlib.invalidate();
		}
		
		
	}
	
	
	@SuppressLint("NewApi")
	public void viewAdlib() {
		if(adlib!=null) {
			adlib.setVisibility(View.VISIBLE);
			invalidateView(adlib);
		} else {
			initAdlib();
		}
	}
	
	@SuppressLint("NewApi")
	public void invalidateView(View v) {
		RelativeLayout.LayoutParams paramsLayout= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, adHeight);
		paramsLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mLayout.setLayoutParams(paramsLayout);
		
		mLayout.bringChildToFront(v);
		mLayout.invalidate();
		v.invalidate();
	}
	
	@SuppressLint("NewApi")
	public void toggleAd() {
		// The order matters: viewAdlib puts the banner at the bottom first, so viewAdShowTop must
		// come after it to keep the banner on top during a full ad.
		viewAdlib();
		if(isFullAd) viewAdShowTop();
	}
	
	@Override
	public void resume() {
		toggleAd();
		
		// Also forces mLayout visible, since the dismiss path may have set it to GONE while its
		// delayed move is pending.
		if(mLayout!=null) {
			mLayout.setVisibility(View.VISIBLE);
			mLayout.invalidate();
		}
	}
	
	@Override
	public void pause() {
	}
	
	@Override
	public void destroy() {
		// The open full ad goes with the activity, without restoring the banner it covers.
		if(dialog != null) { dialog.setOnDismissListener(null); dialog.dismiss(); }
		
		// Cancelling both stops further ticks; a tick already posted to the UI thread can still
		// run toggleAd.
		if(task!=null) {
			task.cancel();
			task=null;
		}
		
		if(timer!=null) {
			timer.cancel();
			timer=null;
		}
		
		// The instance showing the shared container releases it and its manager, so the next
		// instance makes new ones for its own activity.
		if(adlib!=null && adlib.getParent()==mLayout) {
			amanager.onDestroy(mActivity);
			adlib=null;
			amanager=null;
		}
		
		// removeAllViews also takes the container out of mLayout when this instance held it.
		if(mLayout!=null) mLayout.removeAllViews();
		
		if(mLayout2!=null) mLayout2.removeAllViews();
	}


	/**
	 * 전면형 광고 노출
	 */
	public void openinterstitial() {
		// Unlike OpenADFull, this skips toggleAd, but urHttpSiteDna still moves the banner to the
		// top itself.
		isFullAd = true;
		urHttpSiteDna();
	}

	@Override
	public void OpenADFull() {
		isFullAd=true;
		toggleAd();
		
		urHttpSiteDna();
	}


	/**
	 * Builds and shows the full ad dialog: a translucent window 85% of the screen tall and pinned
	 * to the top, with one of fifteen drawables as background and a close button that dismisses
	 * it.
	 */
	public void urHttpSiteDna() {
		if(mActivity==null) return;
			int array[] = {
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
					R.drawable.fullad_mm_05
				};

		    
		    dialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);
		    final Dialog fullAd = dialog;
			// FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window reach the windows behind
			// it.
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.fullad, null);

			FrameLayout adlayout = (FrameLayout) view.findViewById(R.id.fullad_layout); 
		    // nextInt(array.length) yields 0 to 14, so each of the fifteen images is equally
		    // likely.
		    adlayout.setBackgroundResource(array[new Random().nextInt(array.length)]);
					    
			
			ImageView imageButton=(ImageView) view.findViewById(R.id.fullad_close);
			imageButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					fullAd.dismiss();
				
				}
			});
			dialog.setContentView(view);
			
			// This local shadows the banner's adHeight field, which stays unchanged; on a
			// 1920-pixel screen the dialog is (int)1632.0 = 1632 pixels tall.
			int adHeight=(int)(mActivity.getResources().getDisplayMetrics().heightPixels*0.85);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, adHeight);
		    dialog.getWindow().setGravity(Gravity.TOP);
		    
		    // On dismiss the banner goes to the bottom arrangement first, then isFullAd is cleared
		    // so the following toggleAd no longer pulls it back to the top.
		    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					
					viewAdShowBottom();
					isFullAd=false;
					toggleAd();
					
				}
			});
		    
		    viewAdShowTop();
		    
		    // Returns before show for a finishing activity; the dialog field still refers to the
		    // unshown dialog.
		    if(mActivity.isFinishing()) return;
		    dialog.show();
		
	}
	
	/**
	 * Arrangement used while a full ad is open. Type 1 pins the banner to the parent top and hides
	 * the button with GONE. Type 2 puts the banner above view mLayoutId with a 20-pixel top
	 * margin, keeps the button's space at the bottom with INVISIBLE, and puts the menu above
	 * mLayoutId2.
	 */
	public void viewAdShowTop() {
		if(mLayout!=null) {
			
			switch(mLayoutImgBtnType){
			case 1:	
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.adHeight);
				params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params1.setMargins(0,0,0,0);
				mLayout.setLayoutParams(params1);
				mLayout.setVisibility(View.VISIBLE);
				mLayout.invalidate();
				
				if(mLayoutImgBtn!=null) {
					RelativeLayout.LayoutParams ibparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					ibparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					ibparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					ibparams.setMargins(0, 10, 0, 0);
					this.mLayoutImgBtn.setLayoutParams(ibparams);
					this.mLayoutImgBtn.setVisibility(View.GONE);
					this.mLayoutImgBtn.invalidate();
				}
				break;
			case 2:
				RelativeLayout.LayoutParams hparams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			    hparams1.addRule(RelativeLayout.ABOVE, mLayoutId);
			    hparams1.setMargins(0, 20, 0, 0);
			    mLayout.setLayoutParams(hparams1);
			    mLayout.setVisibility(View.VISIBLE);
				mLayout.invalidate();
				
				
				if(mLayoutImgBtn!=null) {
					RelativeLayout.LayoutParams ibparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					ibparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					ibparams.setMargins(0, 0, 0, 0);
					this.mLayoutImgBtn.setLayoutParams(ibparams);
					this.mLayoutImgBtn.setVisibility(View.INVISIBLE);
					this.mLayoutImgBtn.invalidate();
				}
				
				if(mLayoutBannerMenu!=null) {
					RelativeLayout.LayoutParams bottomMenuParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					bottomMenuParams.addRule(RelativeLayout.ABOVE, mLayoutId2);
					this.mLayoutBannerMenu.setLayoutParams(bottomMenuParams);
				}
				
						
				break;
			}
		}
		
	}
	
	/**
	 * Hides the banner at once and shows the button, then restores the bottom arrangement after a
	 * random delay on the calling thread, which for the dismiss listener is the UI thread.
	 */
	public void viewAdShowBottom() {
		if(mLayout!=null) {
			// For the types that the delay below moves back, the banner is hidden at once and comes
			// back only after that delay.
			if(mLayoutImgBtnType==1 || mLayoutImgBtnType==2) {
				mLayout.setVisibility(View.GONE);
				mLayout.invalidate();
			}
			
			if(mLayoutImgBtn!=null) {
				mLayoutImgBtn.setVisibility(View.VISIBLE);
				mLayoutImgBtn.invalidate();
			}
			
			Runnable adDelay = new Runnable() {

			    @Override
			    public void run() {
			    	
			    	// A full ad opened again during the delay keeps the top arrangement instead;
			    	// dialog then refers to that newer dialog.
			    	if(dialog.isShowing()) {
			    		viewAdShowTop();
			    		return;
			    	}
			    	
			    	switch(mLayoutImgBtnType){
					case 1:	
						// Type 1 mirrors viewAdShowTop: banner at the parent bottom, button at the
						// top centre with a 10-pixel top margin; the button is already VISIBLE
						// from the step above.
						RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, adHeight);
						params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						mLayout.setLayoutParams(params1);
						mLayout.setVisibility(View.VISIBLE);
						mLayout.invalidate();
						
						if(mLayoutImgBtn!=null) {
							RelativeLayout.LayoutParams ibparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							ibparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							ibparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
							ibparams.setMargins(0, 10, 0, 0);
							mLayoutImgBtn.setLayoutParams(ibparams);
							
						}
						break;
					case 2:
						// Type 2 swaps the ids used at the top: the banner sits at the parent
						// bottom, the button above mLayoutId2 and the menu above mLayoutId.
						RelativeLayout.LayoutParams hparams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					    hparams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					    mLayout.setLayoutParams(hparams1);
					    mLayout.setVisibility(View.VISIBLE);
						mLayout.invalidate();
						
						
						if(mLayoutImgBtn!=null) {
							RelativeLayout.LayoutParams ibparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
							ibparams.addRule(RelativeLayout.ABOVE, mLayoutId2);
							
							ibparams.setMargins(0, 0, 0, 0);
							mLayoutImgBtn.setLayoutParams(ibparams);
						}
						
						if(mLayoutBannerMenu!=null) {
							RelativeLayout.LayoutParams bottomMenuParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
							bottomMenuParams.addRule(RelativeLayout.ABOVE, mLayoutId);
							mLayoutBannerMenu.setLayoutParams(bottomMenuParams);
						}
						
						
								
						break;
					}
			    	

			    }
			};

			Random random = new Random();
			// BANNER_DELAY must be a non-negative whole number of seconds, since parseInt rejects
			// a non-number and Random.nextInt a negative bound. A value of 5 gives nextInt(5)+1,
			// so 1 to 5 seconds, or 1000 to 5000 ms; 0 posts with no delay.
			int delay = Integer.parseInt(Constants.getProperty("BANNER_DELAY"));
			if(delay!=0) delay = random.nextInt(delay)+1;
			// new Handler() binds to the calling thread's Looper, so the runnable runs on that
			// thread.
			new Handler().postDelayed(adDelay, delay * 1000);
	
		}
	}
	
	/**
	 * Shows msg as a short toast centred on the screen.
	 */
	public void showToast(String msg){
		Toast toast = Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
