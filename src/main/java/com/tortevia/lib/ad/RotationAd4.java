/*
 * Alternates one AdMixer AdView and one Adlib container stacked in a single FrameLayout, switching
 * every 20 s through a Timer posted to the UI thread and on each touch release. curAdIndex records
 * which view is in front; toggleAd flips it and calls the matching view method. mLayout is static,
 * so each new instance replaces the frame that getmLayout returns. After destroy clears timer,
 * toggleAd does nothing.
 */
package com.tortevia.lib.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.admixer.AdInfo;
import com.admixer.AdView;
import com.admixer.AdViewListener;
import com.tortevia.lib.Constants;
import com.mocoplex.adlib.AdlibAdViewContainer;
import com.mocoplex.adlib.AdlibManager;

import java.util.Timer;
import java.util.TimerTask;

public class RotationAd4 {
	Activity mActivity;
	/**
	 * Shared by all instances; each constructor overwrites it with a new frame.
	 */
	public static FrameLayout mLayout;

	public final static int ADLIB = 2;
	public final static int ADMIXER = 3;

	/**
	 * The rotation period is THOUSAND_MIL_SEC × TIMER_DELAY_SEC = 20000 ms.
	 */
	public final static int THOUSAND_MIL_SEC = 1000;
	public final static int TIMER_DELAY_SEC = 20;

	/**
	 * Starts as ADMIXER, so the first tick, which runs at once, switches to Adlib.
	 */
	int curAdIndex = ADMIXER;
	AdlibManager amanager;
	AdlibAdViewContainer adlib;
	AdView adView_admixer;
	int adHeight;

	public RotationAd4(Activity ctx, FrameLayout frame){
		this(ctx);
		// The frame is added to the given parent only after both ads and the timer are set up.
		frame.addView(mLayout);
	}

	public RotationAd4(Activity ctx) {
		this.mActivity = ctx;

		mLayout = new FrameLayout(mActivity);

		adHeight = (int)(this.mActivity.getResources().getDisplayMetrics().heightPixels * 0.077);

		// AdMixer is added first and Adlib second, so Adlib sits on top until the first toggle.
		initAdmixer();
		initAdlib();

		timer = new Timer();
		timer.scheduleAtFixedRate(task, 0, THOUSAND_MIL_SEC * TIMER_DELAY_SEC);

		mLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the event; only the up that ends a tap or swipe toggles,
				// so each touch switches once.
				if(event.getAction() == MotionEvent.ACTION_UP) toggleAd();
				return true;
			}
		});

	}

	/**
	 * The manager and container are created only once. Each call adds the container bottom-aligned
	 * at adHeight, 7.7% of the screen height.
	 */
	public void initAdlib() {
		if(adlib == null) {
			amanager = new AdlibManager(Constants.getProperty("AD_ADLIB"));
			amanager.onCreate(mActivity);
			adlib =  new AdlibAdViewContainer(mActivity, false);
			amanager.bindAdsContainer(adlib);
		}

		 FrameLayout.LayoutParams rootParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adHeight, Gravity.BOTTOM);

		 mLayout.addView(adlib,  rootParam);
		 adlib.setVisibility(View.VISIBLE);
		 adlib.invalidate();
	}

	public void initAdmixer() {
		AdInfo adInfo = new AdInfo( Constants.getProperty("AD_ADMIXER"));
		adInfo.setDefaultAdTime(0);

		this.adView_admixer = new AdView(mActivity);
		adView_admixer.setAdInfo(adInfo, mActivity);

		adView_admixer.setAdViewListener(new AdViewListener() {

			@Override
			public void onReceivedAd(String msg, AdView adView) {

			}

			@Override
			public void onFailedToReceiveAd(int errCode, String msg, AdView adView) {
			}

			@Override
			public  void onClickedAd(String msg, AdView adView) {
			}
		});

		// Added without params, so FrameLayout's defaults make it fill the frame.
		mLayout.addView(adView_admixer);
		adView_admixer.setVisibility(View.VISIBLE);
	}

	@SuppressLint("NewApi")
	public void viewAdlib(){
		curAdIndex = ADLIB;
		if(adView_admixer != null) adView_admixer.setVisibility(View.INVISIBLE);

		if(adlib != null) {
			mLayout.bringChildToFront(adlib);
			adlib.bringToFront();

			adlib.setVisibility(View.VISIBLE);
			adlib.invalidate();
			mLayout.invalidate();
		} else {
			initAdlib();
		}
	}

	@SuppressLint("NewApi")
	public void viewAdmixer(){
		curAdIndex = ADMIXER;
		if(adlib != null) adlib.setVisibility(View.INVISIBLE);

		if(adView_admixer != null) {
			mLayout.bringChildToFront(adView_admixer);
			adView_admixer.bringToFront();

			adView_admixer.setVisibility(View.VISIBLE);
			adView_admixer.invalidate();
			mLayout.invalidate();
		} else {
			initAdmixer();
		}
	}

	@SuppressLint("NewApi")
	public void toggleAd() {
		// A touch or a queued tick after destroy makes no new ad.
		if(timer == null) return;
		if(curAdIndex != ADMIXER) {
			viewAdmixer();
		} else {
			viewAdlib();
		}
	}

	TimerTask task = new TimerTask() {

		@Override
		public void run() {
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// An exception here would otherwise escape on the UI thread; this catch only
					// prints it.
					try {
						toggleAd();
					} catch(Exception e) {
						e.printStackTrace();
					}

				}
			});
		}
	};

	Timer timer;
	public  static FrameLayout getmLayout() {
		return mLayout;
	}

	public void resume() {

	}

	public void pause() {

	}

	/**
	 * Stops the timer, destroys the Adlib manager and empties the frame, which is dropped when it
	 * is this instance's, so nothing keeps the activity. purge clears cancelled tasks from the
	 * timer queue.
	 */
	public void destroy() {
		if(amanager != null) {
			amanager.onDestroy(mActivity);
			amanager = null;
		}
		// The frame is emptied and dropped only while it still holds this instance's AdMixer view.
		// A frame already replaced by a newer instance is left alone.
		if(adView_admixer != null && adView_admixer.getParent() == mLayout) {
			mLayout.removeAllViews();
			mLayout = null;
		}
		if(adlib != null) {
			adlib = null;
		}

		if(adView_admixer != null) {
			adView_admixer = null;
		}

		if(task != null) {
			task.cancel();
			task = null;
		}

		if(timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

}
