/*
 * Rotates a pool of Adlib banner containers inside a host FrameLayout, and shows a full-screen
 * image ad, picked at random, in a translucent dialog. Each constructor sizes the banners from the
 * screen height, builds and attaches the pool through initAdlib, then starts a Timer whose task
 * moves to the UI thread every 20 seconds to call toggleAd. toggleAd brings the next container to
 * the front and, while isFullAd is set, moves the banner to the top with viewAdShowTop. Dismissing
 * the dialog clears the flag and uses viewAdShowBottom to restore the banner after a random delay.
 * destroy stops the timer, calls each manager's onDestroy and empties both host layouts.
 */
package com.tortevia.lib.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

public class Comic_RotationAdlib implements Comic_RotationAd {
	/**
	 * Size of the pool; initAdlib creates exactly this many containers and viewAdlib wraps its
	 * index modulo this value.
	 */
	static final int ADLIB_COUNT = 8;
	/**
	 * Index of the container currently in front. viewAdlib pre-increments it, so the first
	 * rotation shows container 1 and the order runs 1, 2, …, 7, 0.
	 */
	int adlibIndex = 0;
	List<AdlibAdViewContainer> adlibList;
	List<AdlibManager> amanagerList;
	
	// 애드립 -----START
	public static final int TIMERDELAY = 20 * 1000; // 20초 마다
	boolean isLoadAdlib = false;
	
	/**
	 * Set while a full ad is being opened or is open; toggleAd keeps the banner at the top while
	 * it holds, and the dialog's dismiss listener clears it.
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
	 * Layout mode for viewAdShowTop and viewAdShowBottom: 1 moves a fixed-height banner between
	 * parent top and bottom, 2 positions views relative to mLayoutId and mLayoutId2, and any other
	 * value leaves the layout untouched.
	 */
	int mLayoutImgBtnType = 0;
	LinearLayout mLayoutWebView = null;
	LinearLayout mLayoutBannerMenu = null;
	/**
	 * Used as RelativeLayout ABOVE anchors in mode 2; only the first constructor assigns them, so
	 * with the second they stay 0.
	 */
	int mLayoutId = 0;
	int mLayoutId2 = 0;
	
	Timer timer = null;
	/**
	 * Timer tasks run on a background thread, so the toggle is posted to the UI thread where views
	 * may be changed.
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

	// 애드립 ------END

	public Comic_RotationAdlib() {
	}

	public Comic_RotationAdlib(Activity activity, FrameLayout llgLayout, FrameLayout llgLayout2, LinearLayout llgLayoutImgBtn, int llgLayoutImgBtnType, 
			int llgLayoutId, int llgLayoutId2, LinearLayout llgLayoutBannerMenu) {
		this.mActivity = activity;
		this.mLayout = llgLayout;
		this.mLayout2 = llgLayout2;
		this.mLayoutImgBtn = llgLayoutImgBtn;
		this.mLayoutImgBtnType = llgLayoutImgBtnType;
		this.mLayoutId = llgLayoutId;
		this.mLayoutId2 = llgLayoutId2;
		this.mLayoutBannerMenu = llgLayoutBannerMenu;
		
		// The banner is 7.7% of screen height, e.g. 1920 px gives (int) 147.84 = 147. It must be
		// set before initAdlib, which uses it for every container's params.
		this.adHeight = (int) (mActivity.getResources().getDisplayMetrics().heightPixels * 0.077);
		
		initAdlib();
		
		// 타이머 호출
		timer = new Timer();
		// Initial delay 0, so the first rotation is posted right after construction, then every
		// TIMERDELAY ms.
		timer.scheduleAtFixedRate(task, 0, TIMERDELAY);
	}

	public Comic_RotationAdlib(Activity activity, FrameLayout llgLayout, FrameLayout llgLayout2, LinearLayout llgLayoutImgBtn, int llgLayoutImgBtnType, 
			FrameLayout llgHeaderLayout, LinearLayout llgHeaderGoldInfoLayout) {
		this.mActivity = activity;
		this.mLayout = llgLayout;
		this.mLayout2 = llgLayout2;
		this.mLayoutImgBtn = llgLayoutImgBtn;
		this.mLayoutImgBtnType = llgLayoutImgBtnType;
		this.mHeaderLayout = llgHeaderLayout;
		this.mHeaderGoldInfoLayout = llgHeaderGoldInfoLayout;
		
		this.adHeight = (int) (mActivity.getResources().getDisplayMetrics().heightPixels * 0.077);

		// Makes the host visible before the containers are added to it.
		mLayout.setVisibility(View.VISIBLE);
		mLayout.invalidate();
		
		initAdlib();
		
		// 타이머 호출
		timer = new Timer();
		timer.scheduleAtFixedRate(task, 0, TIMERDELAY);
	}
	
	/**
	 * Builds the pool only once, guarded by the null check: each container gets its own manager,
	 * keyed by the "AD_ADLIB" property and bound to it. The add loop below runs on every call, not
	 * only on first creation.
	 */
	public void initAdlib() {
		if (adlibList == null) {
			adlibList = new ArrayList<AdlibAdViewContainer>();
			amanagerList = new ArrayList<AdlibManager>();
	
			for (int i = 0; i < ADLIB_COUNT; i++) {
				AdlibManager amanager = new AdlibManager(Constants.getProperty("AD_ADLIB"));
				amanager.onCreate(mActivity);
	
				AdlibAdViewContainer adlibView = new AdlibAdViewContainer(mActivity, false);
				amanager.bindAdsContainer(adlibView);
				adlibList.add(adlibView);
				amanagerList.add(amanager);
			}
		}
		
		for (AdlibAdViewContainer adlibView : adlibList) {
			int width = RelativeLayout.LayoutParams.FILL_PARENT;
			// Full width at the fixed banner height, anchored to the parent's bottom.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, adHeight);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	
			mLayout.addView(adlibView, params);
			adlibView.setVisibility(View.VISIBLE);
			adlibView.invalidate();
		}
	}

	@SuppressLint("NewApi")
	public void viewAdlib() {
		if(adlibList != null && adlibList.size() > 0) {
			// Pre-increment, then wrap: from index 7 it becomes 8 % 8 = 0.
			adlibIndex = ++adlibIndex % ADLIB_COUNT;
			AdlibAdViewContainer adlibView = adlibList.get(adlibIndex);
			
			adlibView.setVisibility(View.VISIBLE);
			invalidateView(adlibView);
		} else {
			// Reached only when the pool is missing or empty; it builds the pool but brings no
			// container forward on this call.
			initAdlib();
		}
	}

	@SuppressLint("NewApi")
	public void invalidateView(final View view) {
		// Resets mLayout's own params to bottom-anchored at adHeight, replacing any top placement.
		// That is why toggleAd calls viewAdShowTop afterwards when a full ad is open.
		int width = RelativeLayout.LayoutParams.FILL_PARENT;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, adHeight);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mLayout.setLayoutParams(params);
		// Raising the chosen container above its siblings is what makes it the visible banner.
		mLayout.bringChildToFront(view);
		mLayout.invalidate();

		view.invalidate();

		if(adlibList != null) {
			for(AdlibAdViewContainer adlibView : adlibList) {
				adlibView.invalidate();
			}
		}
	}

	@SuppressLint("NewApi")
	public void toggleAd() {
		// Rotation comes first, then the top move, so the top placement is not overwritten by
		// invalidateView's bottom params.
		viewAdlib();

		if(isFullAd) {
			viewAdShowTop();
		}
	}

	@Override
	public void resume() {
		// Rotates at once instead of waiting for the next timer tick.
		this.toggleAd();

		if (mLayout != null) {
			 mLayout.setVisibility(View.VISIBLE);
			 mLayout.invalidate();
		}

		if(adlibList != null) {
			for(AdlibAdViewContainer adlibView : adlibList) {
			}
		}
	}

	@Override
	public void pause() {
		FrameLayout mLayout = this.mLayout;
		FrameLayout mLayout2 = this.mLayout2;
	}

	@Override
	public void destroy() {
		// The open full ad goes with the activity, without restoring the banner it covers.
		if(dialog != null) { dialog.setOnDismissListener(null); dialog.dismiss(); }
		// Each manager is given onDestroy with the same activity it was created with.
		if(amanagerList != null) for(AdlibManager manager : amanagerList) manager.onDestroy(mActivity);
		if(adlibList != null) {
			for(AdlibAdViewContainer adlibView : adlibList) {
				adlibView.destroyDrawingCache();
			}
		}
		// Cancelling the task and then the timer stops further scheduled toggles.
		if(task != null) {
			task.cancel();
			task = null;
		}
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
		if(mLayout != null) {
			// Detaches every container from the host layouts.
			mLayout.removeAllViews();
		}
		if(mLayout2 != null) {
			mLayout2.removeAllViews();
		}
	}
	
	public void openinterstitial() {
		// Opens the full ad without rotating first, unlike OpenADFull.
		isFullAd = true;
		this.urHttpSiteDna();
	}
	
	/* 전면광고 */
	@Override
	public void OpenADFull() {
		// The flag is set before toggleAd so that the rotated banner is moved to the top.
		isFullAd = true;
		toggleAd();
		
		urHttpSiteDna();
	}

	Dialog dialog;

	public void urHttpSiteDna() { // 전면
		if (mActivity != null) {
			// nextInt(adImgs.length) picks each of these fifteen backgrounds with equal chance,
			// index 0 to 14.
			int adImgs[] = { R.drawable.fullad_01, R.drawable.fullad_02, R.drawable.fullad_03,
			R.drawable.fullad_04, R.drawable.fullad_05,
			R.drawable.fullad_cookie_01, R.drawable.fullad_cookie_02, R.drawable.fullad_cookie_03,
			R.drawable.fullad_cookie_04, R.drawable.fullad_cookie_05,
			R.drawable.fullad_mm_01, R.drawable.fullad_mm_02, R.drawable.fullad_mm_03,
			R.drawable.fullad_mm_04, R.drawable.fullad_mm_05 };
			// A new Dialog is created on every call and overwrites the field, so destroy dismisses
			// only the latest one.
			dialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);
			final Dialog fullAd = dialog;

			// With this flag, touches outside the dialog window pass to the windows behind it.
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View fullad = inflater.inflate(R.layout.fullad, null);

			FrameLayout fullLayout = (FrameLayout) fullad.findViewById(R.id.fullad_layout);
			int rand = new Random().nextInt(adImgs.length);
			fullLayout.setBackgroundResource(adImgs[rand]);

			ImageView close = (ImageView) fullad.findViewById(R.id.fullad_close);
			close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					fullAd.dismiss();
				}
			});

			dialog.setContentView(fullad);
			int adWidth = -1;
			// Local height shadows the field: 85% of screen height, e.g. 1920 px gives 1632. A
			// width of -1 is MATCH_PARENT.
			int adHeight = (int) (mActivity.getResources().getDisplayMetrics().heightPixels * 0.85);
			dialog.getWindow().setLayout(adWidth, adHeight);
			dialog.getWindow().setGravity(Gravity.TOP);

			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					// Order matters: the delayed restore is scheduled, the flag is cleared, and
					// toggleAd then rotates without moving the banner back to the top.
					viewAdShowBottom();
					isFullAd = false;
					toggleAd();
				}
			});

			// The banner moves to the top even when the activity is finishing and the dialog is
			// not shown; in that case isFullAd stays true.
			viewAdShowTop();
			if (!mActivity.isFinishing())
				dialog.show();

		}
	}

	// 전면광고 상단으로 광고를 이동
	public void viewAdShowTop() {
		// Mode 1 puts the banner at the parent top and hides the image buttons (GONE) at bottom
		// centre. Mode 2 places the banner above mLayoutId with a 20 px top margin, makes the
		// buttons INVISIBLE at the bottom so they keep their space, and puts the banner menu above
		// mLayoutId2.
		switch (mLayoutImgBtnType) {
		case 1:
			if (mLayout != null) {
				int width = RelativeLayout.LayoutParams.FILL_PARENT;

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, adHeight);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.setMargins(0,0,0,0);
				mLayout.setLayoutParams(params);
				mLayout.setVisibility(View.VISIBLE);
				mLayout.invalidate();
				
				//광고가 활성화되고 광고 위에 이미지 버튼을 위로 올려줌
				if(mLayoutImgBtn != null) {
					width = RelativeLayout.LayoutParams.WRAP_CONTENT;
					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
					params2.setMargins(0,10,0,0);
					mLayoutImgBtn.setLayoutParams(params2);
					mLayoutImgBtn.setVisibility(View.GONE);
					mLayoutImgBtn.invalidate();
				}
			}
			break;
		case 2:
			if (mLayout != null) {
				int width = RelativeLayout.LayoutParams.FILL_PARENT;

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ABOVE, mLayoutId);
				params.setMargins(0,20,0,0);
				mLayout.setLayoutParams(params);
				mLayout.setVisibility(View.VISIBLE);
				mLayout.invalidate();
				
				//광고가 활성화되고 광고 위에 이미지 버튼을 위로 올려줌
				if(mLayoutImgBtn != null) {
					width = RelativeLayout.LayoutParams.FILL_PARENT;
					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params2.setMargins(0,0,0,0);
					mLayoutImgBtn.setLayoutParams(params2);
					mLayoutImgBtn.setVisibility(View.INVISIBLE);
					mLayoutImgBtn.invalidate();
				}
				if(mLayoutBannerMenu != null) {
					width = RelativeLayout.LayoutParams.FILL_PARENT;
					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params2.addRule(RelativeLayout.ABOVE, mLayoutId2);
					params2.setMargins(0,0,0,0);
					mLayoutBannerMenu.setLayoutParams(params2);
				}
			}
			break;
		default:
			break;
		}
	}
	// 전면광고 하단으로 광고를 이동
	public void viewAdShowBottom() {
		// Restores the bottom layout after a full ad: the image buttons reappear at once, and the
		// banner is repositioned by a runnable posted after a random delay.
		if(mLayout != null) {
			// Type 1 hides the banner until the delayed runnable puts it back at the bottom. Other
			// types keep it visible.
			if(mLayoutImgBtnType == 1) {
				mLayout.setVisibility(View.GONE);
				mLayout.invalidate();
			}
			if(mLayoutImgBtn != null) {
				mLayoutImgBtn.setVisibility(View.VISIBLE);
				mLayoutImgBtn.invalidate();
			}
			
			Runnable barBottomRunnable = new Runnable() {
				@Override
				public void run() {
					int width = RelativeLayout.LayoutParams.FILL_PARENT;
					// The dialog is checked when the runnable fires, so a full ad opened during
					// the delay keeps the banner at the top.
					if (dialog.isShowing()) {
						// 전면광고가 떠 있으면 광고를 상단에 유지
						viewAdShowTop();
					} else {
						switch (mLayoutImgBtnType) {
							case 1:
								// 광고를 다시 하단으로
								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, adHeight);
								params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
								mLayout.setLayoutParams(params);
								mLayout.setVisibility(View.VISIBLE);
								mLayout.invalidate();
								
								if(mLayoutImgBtn != null) {
									width = RelativeLayout.LayoutParams.WRAP_CONTENT;
									RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
									// The image buttons move to the top centre, the opposite of
									// their place in top mode.
									params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
									params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
									params2.setMargins(0, 10, 0, 0);
									mLayoutImgBtn.setLayoutParams(params2);
								}
								break;
							case 2:
								// 하단 고정
								width = RelativeLayout.LayoutParams.FILL_PARENT;
								RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
								params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
								mLayout.setLayoutParams(params4);
								mLayout.setVisibility(View.VISIBLE);
								mLayout.invalidate();
								
								if(mLayoutImgBtn != null) {
									RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
									// In bottom mode the anchors swap: buttons go above mLayoutId2
									// and the menu above mLayoutId, the reverse of viewAdShowTop.
									params3.addRule(RelativeLayout.ABOVE, mLayoutId2);
									params3.setMargins(0,0,0,0);
									mLayoutImgBtn.setLayoutParams(params3);
								}
								
								if(mLayoutBannerMenu != null) {
									RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
									params2.addRule(RelativeLayout.ABOVE, mLayoutId);
									mLayoutBannerMenu.setLayoutParams(params2);
								}
								break;
							default:
								break;
							}
					}
				}
			};

			// 1 ~ BANNER_DELAY 초 사이의 임의 지연 (0이면 즉시)
			Random random = new Random();
			int delay = 0;
			// Throws NumberFormatException if the property is missing or not numeric. For example,
			// 5 gives nextInt(5) + 1, which is 1 to 5 seconds (1000 to 5000 ms); a negative value
			// makes nextInt throw.
			int bannerDelay = Integer.parseInt(Constants.getProperty("BANNER_DELAY"));
			if (bannerDelay != 0) {
				delay = random.nextInt(bannerDelay) + 1;
			} else {
				delay = 0;
			}
			// The Handler binds to the calling thread's looper; from the dismiss listener that is
			// the UI thread.
			new Handler().postDelayed(barBottomRunnable, delay * 1000);
		}
	}
	
	public void showToast(String msg) {
		// A short toast, centred on the screen.
		Toast toast = Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Banner height in pixels, set by both full constructors; the no-argument constructor leaves
	 * it 0.
	 */
	int adHeight;
}
