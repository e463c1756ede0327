/*
 * Rotates a pool of eight Adlib banner containers stacked in mLayout and can show a dialog with a
 * randomly picked full-ad image. A Timer fires every 20 s and posts toggleAd to the UI thread,
 * which brings the next container to the front. While the dialog is open, isFullAd is true and
 * each toggle moves the banner to the top through viewAdShowTop. When the dialog is dismissed,
 * viewAdShowBottom puts the banner back at the bottom after a random delay. mLayoutImgBtnType (1
 * or 2) chooses how mLayout, the image-button layout and the banner menu are placed. destroy stops
 * the timer and empties both frames.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Comic_RotationAdmixerOnly implements Comic_RotationAd {
	
	/**
	 * Period in milliseconds (20 s).
	 */
	public final static int TIMERDELAY = 20000;
	/**
	 * Number of containers and managers built by initAdlib, and the modulus that wraps adlibIndex.
	 */
	final static int ADLIB_COUNT = 8;

	/**
	 * Index of the container shown last. viewAdlib increments it before use, so the first tick
	 * shows index 1, then 2 through 7, then 0.
	 */
	int adlibIndex = 0;
	
	public Comic_RotationAdmixerOnly(){}
	
	boolean isLoadAdlib = false;
	/**
	 * True from opening the full ad until its dismiss listener runs; while set, every toggleAd
	 * re-applies the top layout.
	 */
	boolean isFullAd = false;
	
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
	 * Layout mode: 1 or 2. Any other value leaves the layout unchanged in viewAdShowTop and in the
	 * delayed runnable of viewAdShowBottom.
	 */
	int mLayoutImgBtnType = 0;
	LinearLayout mLayoutWebView = null;
	LinearLayout mLayoutBannerMenu = null;
	
	/**
	 * View ids used as RelativeLayout.ABOVE anchors in mode 2. The second constructor leaves both
	 * at 0.
	 */
	int mLayoutId = 0;
	int mLayoutId2 = 0;
	
	List<AdlibManager> amanagerList;
	List<AdlibAdViewContainer> adlibList;
	
	/**
	 * Constructor for mode-2 screens with anchor ids and a banner menu; the header layouts stay
	 * null. The task field initializer has already run before this body, so it is non-null when
	 * scheduled.
	 */
	public Comic_RotationAdmixerOnly(final Activity mActivity, final FrameLayout mLayout, final FrameLayout mLayout2
							, final LinearLayout mLayoutImgBtn, final int mLayoutImgBtnType
							, final int mLayoutId, final int mLayoutId2, final LinearLayout mLayoutBannerMenu){
		
		this.mActivity = mActivity;
		
		this.mLayout = mLayout;
		this.mLayout2 = mLayout2;
		
		this.mLayoutImgBtn = mLayoutImgBtn;
		this.mLayoutImgBtnType = mLayoutImgBtnType;
		
		this.mLayoutId = mLayoutId;
		this.mLayoutId2 = mLayoutId2;
		
		this.mLayoutBannerMenu = mLayoutBannerMenu;
		
		// Banner height is 7.7% of the screen height, truncated: 1920 px gives 147. It must be set
		// before initAdlib, which sizes every container with it.
		this.adHeight = (int)(this.mActivity.getResources().getDisplayMetrics().heightPixels * 0.077);
		
		initAdlib();
		
		timer = new Timer();
		// With zero initial delay, the first toggle is queued on the UI thread at once.
		timer.scheduleAtFixedRate(task, 0, TIMERDELAY);
	}
	
	/**
	 * Constructor for screens with header layouts. It makes mLayout visible before the containers
	 * are added.
	 */
	public Comic_RotationAdmixerOnly(final Activity mActivity, final FrameLayout mLayout, final FrameLayout mLayout2
							, final LinearLayout mLayoutImgBtn, final int mLayoutImgBtnType
							, final FrameLayout mHeaderLayout, final LinearLayout mHeaderGoldInfoLayout) {
		this.mActivity = mActivity;
		
		this.mLayout = mLayout;
		this.mLayout2 = mLayout2;
		
		this.mLayoutImgBtn = mLayoutImgBtn;
		this.mLayoutImgBtnType = mLayoutImgBtnType;
		
		this.mHeaderLayout = mHeaderLayout;
		this.mHeaderGoldInfoLayout = mHeaderGoldInfoLayout;
		
		this.adHeight = (int)(this.mActivity.getResources().getDisplayMetrics().heightPixels * 0.077);
		
		this.mLayout.setVisibility(View.VISIBLE);
		this.mLayout.invalidate();
		
		initAdlib();
		
		timer = new Timer();
		timer.scheduleAtFixedRate(task, 0, TIMERDELAY);
	}

	int adHeight;
	
	/**
	 * The lists are built only while adlibList is null. Every call then adds all containers to
	 * mLayout, bottom-aligned at adHeight. Whichever container was brought to the front last is
	 * the visible one.
	 */
	public void initAdlib() {
		if(adlibList == null) {
			adlibList = new ArrayList<AdlibAdViewContainer>();
			amanagerList = new ArrayList<AdlibManager>();
			
			for(int i=0; i<ADLIB_COUNT; i++) {
				// Each manager gets the AD_ADLIB property. onCreate runs before bindAdsContainer
				// attaches the manager to its own container.
				AdlibManager amanager = new AdlibManager(Constants.getProperty("AD_ADLIB"));
				amanager.onCreate(mActivity);
				AdlibAdViewContainer adlib =  new AdlibAdViewContainer(mActivity, false);
				amanager.bindAdsContainer(adlib);
				
				adlibList.add(adlib);
				amanagerList.add(amanager);
			}
		}
		
        for(AdlibAdViewContainer adlib : adlibList) {
        	 RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);
        	 rootParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        	 mLayout.addView(adlib, rootParam);
        	 
        	 adlib.setVisibility(View.VISIBLE);
     		 adlib.invalidate();
        }
	}
	
	@SuppressLint("NewApi")
	public void viewAdlib(){
		if(adlibList != null && adlibList.size() > 0) {
			adlibIndex++;
			adlibIndex %= ADLIB_COUNT;
			
			AdlibAdViewContainer adlib = adlibList.get(adlibIndex);
			adlib.setVisibility(View.VISIBLE);
			invalidateView(adlib);
		} else {
			initAdlib();
		}
	}
	
	@SuppressLint("NewApi")
	public void invalidateView(View v) {
		RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);
	   	rootParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	   	mLayout.setLayoutParams(rootParam);
		mLayout.bringChildToFront(v);
		mLayout.invalidate();
	     v.invalidate();
	      
    	if(adlibList != null) {
    		for(AdlibAdViewContainer adlib : adlibList) {
        		adlib.invalidate();
        	}
    	}
	}
	
	@SuppressLint("NewApi") 
	public void toggleAd() {
		
		viewAdlib();
		if(isFullAd) viewAdShowTop();

	}
	
	/**
	 * Runs on the Timer thread, and view changes must happen on the UI thread, so it only posts
	 * toggleAd there.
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
	
	Timer timer = null;
	
	@Override
	public void resume() {
		
		toggleAd();
		
		if(mLayout != null) {
			mLayout.setVisibility(View.VISIBLE);
			mLayout.invalidate();
		}
		
	     if(adlibList != null) {
	    	 for(AdlibAdViewContainer adlib : adlibList) {
	    	 }
	     }
	}
	
	@Override
	public void pause() {
	}
	
	@Override
	public void destroy() {
		// The open full ad goes with the activity, without restoring the banner it covers.
		if(dialog != null) { dialog.setOnDismissListener(null); dialog.dismiss(); }
		// Each manager's onDestroy runs before the timer is cancelled and the views are removed.
		if(amanagerList != null) for(AdlibManager manager : amanagerList) manager.onDestroy(mActivity);
		
		 if(adlibList != null) {
	        for(AdlibAdViewContainer adlib : adlibList) {
	        	adlib.destroyDrawingCache();
	        }
	    }
		
		// Cancelling the task and the timer stops further ticks; a toggle already posted to the UI
		// thread can still run.
		if(task != null) {
			task.cancel();
			task = null;
		}
		
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
		
		if(mLayout != null) {
			mLayout.removeAllViews();
		}
		
		if(mLayout2 != null) {
			mLayout2.removeAllViews();
		}
	}
	
	/**
	 * Sets the flag and opens the full ad without advancing the banner first, unlike OpenADFull.
	 */
	public void openinterstitial() {
		isFullAd = true;
		
		urHttpSiteDna();
		
	}
	
	@Override
	public void OpenADFull() {
		
		isFullAd = true;
		
		// Toggles before opening the dialog, so a fresh banner is in front when it moves to the
		// top.
		toggleAd();
		urHttpSiteDna();
		
	}
	
	Dialog dialog;
	
	/**
	 * Each call builds a new Dialog and stores it in dialog. The close button listener captures
	 * the final local fullAd, so it always dismisses this particular dialog.
	 */
	public void urHttpSiteDna() {
		
		if(mActivity != null) {
			
			// Fifteen drawables; nextInt(15) picks an index from 0 to 14 with equal chance.
			int backgrounds[] = { R.drawable.fullad_01, R.drawable.fullad_02, R.drawable.fullad_03, R.drawable.fullad_04, R.drawable.fullad_05,
					R.drawable.fullad_cookie_01, R.drawable.fullad_cookie_02, R.drawable.fullad_cookie_03, R.drawable.fullad_cookie_04, R.drawable.fullad_cookie_05,
					R.drawable.fullad_mm_01, R.drawable.fullad_mm_02, R.drawable.fullad_mm_03, R.drawable.fullad_mm_04, R.drawable.fullad_mm_05
			};
			
			dialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);
			final Dialog fullAd = dialog;
			
			// FLAG_NOT_TOUCH_MODAL sends touches outside the dialog window to the activity beneath
			// it.
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);

			LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.fullad, null);
			
			FrameLayout mLayout = (FrameLayout) layout.findViewById(R.id.fullad_layout);
			mLayout.setBackgroundResource(backgrounds[new Random().nextInt(backgrounds.length)]);
			
			((ImageView)layout.findViewById(R.id.fullad_close)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					fullAd.dismiss();
				}
			});
			
			dialog.setContentView(layout);
			// The dialog spans 85% of the screen height from the top; 1920 px gives 1632.
			int height = (int)(mActivity.getResources().getDisplayMetrics().heightPixels * 0.85);
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
			dialog.getWindow().setGravity(Gravity.TOP);
			
			// Restores the banner first, then clears isFullAd before toggleAd, so this toggle does
			// not move the banner back to the top.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {

					 viewAdShowBottom();
					 isFullAd = false;
					 toggleAd();
				}
			});
			
			// The layout moves to the top before show, even when the activity is finishing and the
			// dialog is not shown.
			viewAdShowTop();
			
			if(! mActivity.isFinishing()) {
				dialog.show();
			}
		}
	}
	
	/**
	 * Mode 1 aligns mLayout to the parent top at adHeight and moves the button layout to the
	 * bottom as GONE. Mode 2 places mLayout above mLayoutId with a 20 px top margin, makes the
	 * button layout INVISIBLE so it keeps its space, and puts the banner menu above mLayoutId2.
	 */
	public void viewAdShowTop() {
		
		if(mLayout != null) {
			
			switch(mLayoutImgBtnType) {
				case 1: {
					
					RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);
					rootParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					rootParam.setMargins(0, 0, 0, 0);
				    mLayout.setLayoutParams(rootParam);
				    mLayout.setVisibility(View.VISIBLE);
				    mLayout.invalidate();
				    
				    if(mLayoutImgBtn != null) {
				    	RelativeLayout.LayoutParams eventFAM = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						eventFAM.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						eventFAM.addRule(RelativeLayout.CENTER_HORIZONTAL);
						eventFAM.setMargins(0, 10, 0, 0);
						
						mLayoutImgBtn.setLayoutParams(eventFAM);
						
						mLayoutImgBtn.setVisibility(View.GONE);
						mLayoutImgBtn.invalidate();
				    }
					
					break;
				}
				
				case 2: {
					
					RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					rootParam.addRule(RelativeLayout.ABOVE, mLayoutId);
					rootParam.setMargins(0, 20, 0, 0);
					
				    mLayout.setLayoutParams(rootParam);
				    mLayout.setVisibility(View.VISIBLE);
				    mLayout.invalidate();
				    
				    if(mLayoutImgBtn != null) {
					    	
					    RelativeLayout.LayoutParams eventFAM = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						eventFAM.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						eventFAM.setMargins(0, 0, 0, 0);
							
						mLayoutImgBtn.setLayoutParams(eventFAM);
						mLayoutImgBtn.setVisibility(View.INVISIBLE);
						mLayoutImgBtn.invalidate();
				    }
				    
				    if(mLayoutBannerMenu != null) {
				    	 
				    	RelativeLayout.LayoutParams eventLL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				    	eventLL.addRule(RelativeLayout.ABOVE, mLayoutId2);
				    	eventLL.setMargins(0, 0, 0, 0);
									
						mLayoutBannerMenu.setLayoutParams(eventLL);
				    }
					
					break;
				}
			}
		}
	}
	
	/**
	 * In mode 1, mLayout is hidden at once while the button layout reappears. The bottom placement
	 * itself waits for the delayed runnable.
	 */
	public void viewAdShowBottom() {
		
		if(mLayout != null) {
			
			if(mLayoutImgBtnType == 1) {
				mLayout.setVisibility(View.GONE);
				mLayout.invalidate();
			}
			
			if(mLayoutImgBtn != null) {
				mLayoutImgBtn.setVisibility(View.VISIBLE);
				mLayoutImgBtn.invalidate();
			}
			
			Runnable adRunnable = new Runnable() {
				
				@Override
				public void run() {
					
					// If a new full ad was opened during the delay, the top layout is kept instead
					// of restoring the bottom one.
					if(dialog.isShowing()) {
						
						viewAdShowTop();
						
					} else {
						
						switch(mLayoutImgBtnType) {
							case 1: {
								
								RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);
								rootParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							    mLayout.setLayoutParams(rootParam);
							    mLayout.setVisibility(View.VISIBLE);
							    mLayout.invalidate();
							    
							    if(mLayoutImgBtn != null) {
							    	RelativeLayout.LayoutParams eventFAM = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
									eventFAM.addRule(RelativeLayout.ALIGN_PARENT_TOP);
									eventFAM.addRule(RelativeLayout.CENTER_HORIZONTAL);
									eventFAM.setMargins(0, 10, 0, 0);
									
									mLayoutImgBtn.setLayoutParams(eventFAM);
							    }
								
								break;
							}
							
							case 2: {
								
								RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
								rootParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
								
							    mLayout.setLayoutParams(rootParam);
							    mLayout.setVisibility(View.VISIBLE);
							    mLayout.invalidate();
							    
							    if(mLayoutImgBtn != null) {
							    	 
							    	RelativeLayout.LayoutParams eventFAM = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
							    	eventFAM.addRule(RelativeLayout.ABOVE, mLayoutId2);
							    	eventFAM.setMargins(0, 0, 0, 0);
									
									mLayoutImgBtn.setLayoutParams(eventFAM);
							    }
							    
							    if(mLayoutBannerMenu != null) {
							    	 
							    	RelativeLayout.LayoutParams eventLL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
							    	eventLL.addRule(RelativeLayout.ABOVE, mLayoutId);
									
									mLayoutBannerMenu.setLayoutParams(eventLL);
							    }
								
								break;
							}
						}
					}
				}
			};
			
			// restore the banner after a random delay of 1..BANNER_DELAY seconds (immediately if 0)
			Random random = new Random();
			// Example: a BANNER_DELAY of 5 gives nextInt(5) in 0..4, so the delay is 1 to 5 s,
			// posted as 1000 to 5000 ms.
			int delayTime = 0;
			
			// Integer.parseInt throws NumberFormatException if the property is not a plain
			// integer.
			int maxAdShowSec = Integer.parseInt( Constants.getProperty("BANNER_DELAY") );
			
			if(maxAdShowSec != 0) {
				int randNum = random.nextInt(maxAdShowSec);
				delayTime = randNum + 1;
			}
			
			// The Handler uses the Looper of the calling thread; the dismiss listener calls this
			// on the UI thread, so the runnable runs there.
			Handler handler = new Handler();
			handler.postDelayed(adRunnable, delayTime * 1000);
		}
	}
	
	/**
	 * Shows a short toast centred on the screen.
	 */
	public void showToast(String toastMsg) {
		
      Toast toast = Toast.makeText(mActivity, toastMsg, Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    
 }
}
