/*
 * Rotates banner ads from two SDKs inside one FrameLayout every 20 seconds, and can show a
 * randomly chosen full-screen image over the top 85% of the screen while the banner moves to the
 * top. A Timer posts toggleAd to the UI thread at a fixed rate. toggleAd flips curAdIndex between
 * ADLIB and ADMIXER, and the matching view method advances a round-robin index into its list and
 * brings that view to the front of mLayout. Both lists are built lazily and all their views stay
 * stacked in mLayout, so the z-order picks the banner shown. isFullAd ties the full ad to the
 * rotation: while it is set, each tick re-applies the top layout. Dismissing the dialog clears the
 * flag and restores the bottom layout after a random delay.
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
import android.view.ViewGroup.LayoutParams;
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
import com.tortevia.lib.ad.event.AdmixerListener;
import com.mocoplex.adlib.AdlibAdViewContainer;
import com.mocoplex.adlib.AdlibManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Comic_RotationAd5 implements Comic_RotationAd {
	/**
	 * Values stored in curAdIndex to record which SDK was shown last.
	 */
	public final static int ADLIB = 2;
	public final static int ADMIXER = 3;
	public final static int TIMERDELAY = 20000;

	/**
	 * Defaults that both constructors overwrite from the ADLIB_CNT and ADMIXER_CNT properties. The
	 * fields are static, so the most recent instance's values apply to all instances.
	 */
	static int ADLIB_COUNT = 12;
	static int ADMIXER_COUNT = 1;
	int adlibIndex = 0;
	/**
	 * Round-robin positions, kept in 0..COUNT-1 by the modulo in viewAdlib and viewAdmixer.
	 */
	int admixerIndex;

	int curAdIndex;
	boolean isLoadAdlib = false;
	boolean isLoadAdmixer = false;
	boolean isFullAd = false;
	int adHeight;

	List<AdlibAdViewContainer> adlibList;
	List<AdlibManager> amanagerList;
	List<AdView> admixerList;

	Activity mActivity = null;

	DisplayMetrics displayMetrics = null;

	int realWidth = 0;
	int realHeight = 0;

	FrameLayout mHeaderLayout = null;
	LinearLayout mHeaderGoldInfoLayout = null;

	FrameLayout mLayout = null;
	FrameLayout mLayout2 = null;
	LinearLayout mLayoutImgBtn = null;
	int mLayoutImgBtnType = 0;
	LinearLayout mLayoutWebView = null;
	LinearLayout mLayoutBannerMenu = null;
	int mLayoutId = 0;
	int mLayoutId2 = 0;

	Timer timer = null;
	/**
	 * Runs on the Timer's background thread, so it only posts toggleAd to the UI thread, where the
	 * view changes must happen.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					toggleAd();
				}
			});

		}
	};

	public Comic_RotationAd5() {
	}

	public Comic_RotationAd5(Activity act, FrameLayout layout, FrameLayout layout2, LinearLayout layoutimgbtn, int layoutimgbtntype, FrameLayout headerlayout, LinearLayout headergoldinfolayout) {
		ADLIB_COUNT = Integer.parseInt(Constants.getProperty("ADLIB_CNT"));
		ADMIXER_COUNT = Integer.parseInt(Constants.getProperty("ADMIXER_CNT"));

		mActivity = act;

		mHeaderLayout = headerlayout;
		mHeaderGoldInfoLayout = headergoldinfolayout;
		mLayout = layout;
		mLayout2 = layout2;
		mLayoutImgBtn = layoutimgbtn;
		mLayoutImgBtnType = layoutimgbtntype;

		// Banner height is 7.7% of the screen height, truncated; for example, 1920 px gives
		// 147.84, stored as 147.
		adHeight = (int) (mActivity.getResources().getDisplayMetrics().heightPixels * 0.077);

		mLayout.setVisibility(View.VISIBLE);
		mLayout.invalidate();

		initAdlib();
		initAdmixer();

		// 20초 마다 광고 변경
		timer = new Timer();
		// Delay 0 means the first tick runs immediately. curAdIndex is still 0 here, so toggleAd
		// takes the viewAdlib branch first.
		timer.scheduleAtFixedRate(task, 0, TIMERDELAY);
	}

	public Comic_RotationAd5(Activity act, FrameLayout layout, FrameLayout layout2, LinearLayout layoutimgbttn, int layoutimgbttntype, int layoutid, int layoutid2, LinearLayout layoutbannermenu) {
		ADLIB_COUNT = Integer.parseInt(Constants.getProperty("ADLIB_CNT"));
		ADMIXER_COUNT = Integer.parseInt(Constants.getProperty("ADMIXER_CNT"));
		mActivity = act;

		mLayout = layout;
		mLayout2 = layout2;
		mLayoutImgBtn = layoutimgbttn;
		mLayoutImgBtnType = layoutimgbttntype;
		mLayoutId = layoutid;
		mLayoutId2 = layoutid2;
		mLayoutBannerMenu = layoutbannermenu;

		adHeight = (int) (mActivity.getResources().getDisplayMetrics().heightPixels * 0.077);

		initAdlib();
		initAdmixer();

		// Starting from ADLIB makes the first, immediate tick show an Admixer banner.
		curAdIndex = ADLIB;

		// 20초 마다 광고 변경
		timer = new Timer();
		timer.scheduleAtFixedRate(task, 0, TIMERDELAY);
	}

	public void initAdlib() {
		AdlibAdViewContainer ac;
		AdlibManager amanager;
		// The containers and managers are built only when adlibList is null, which is the first
		// call or the first call after pause. Each manager is bound to the container at the same
		// position in the parallel lists.
		if (adlibList == null) {
			adlibList = new ArrayList<AdlibAdViewContainer>();
			amanagerList = new ArrayList<AdlibManager>();
			for (int i = 0; i < ADLIB_COUNT; i++) {
				amanager = new AdlibManager(Constants.getProperty("AD_ADLIB"));
				amanager.onCreate(mActivity);
				ac = new AdlibAdViewContainer(mActivity, false);
				amanager.bindAdsContainer(ac);
				adlibList.add(ac);
				amanagerList.add(amanager);
			}
		}

		// All containers are stacked at the bottom of mLayout with the same size. Later rotation
		// only reorders them, it does not hide them.
		for (AdlibAdViewContainer iac : adlibList) {

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, adHeight);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mLayout.addView(iac, layoutParams);
			iac.setVisibility(View.VISIBLE);

			iac.invalidate();
		}

	}

	public void initAdmixer() {
		AdView av = null;
		AdInfo ai = null;
		if (admixerList == null) {
			admixerList = new ArrayList<AdView>();
			for (int i = 0; i < ADMIXER_COUNT; i++) {
				ai = new AdInfo(Constants.getProperty("AD_ADMIXER"));
				// Each AdInfo is given a default ad time of 0 before it is attached to its AdView.
				ai.setDefaultAdTime(0);
				av = new AdView(mActivity);
				av.setAdInfo(ai, mActivity);
				// The listener gets the view's list position i. Only onReceivedAd adds behaviour,
				// setting isLoadAdmixer; the other overrides just delegate.
				av.setAdViewListener(new AdmixerListener(i) {
					@Override
					public void onClickedAd(String status, AdView view) {
						super.onClickedAd(status, view);
					}

					@Override
					public void onFailedToReceiveAd(int code, String status, AdView view) {
						super.onFailedToReceiveAd(code, status, view);
					}

					@Override
					public void onReceivedAd(String status, AdView view) {
						isLoadAdmixer = true;
						super.onReceivedAd(status, view);
					}
				});
				admixerList.add(av);
			}
		}

		for (AdView iav : admixerList) {

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, adHeight);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mLayout.addView(iav, layoutParams);
			iav.setVisibility(View.VISIBLE);

			iav.invalidate();
		}

	}

	@SuppressLint("NewApi")
	public void viewAdlib() {
		// When the Adlib list is missing (after pause), this call only rebuilds and re-adds the
		// containers and leaves curAdIndex unchanged. The next tick therefore calls viewAdlib
		// again, and only that call shows a container.
		if (adlibList == null || adlibList.size() <= 0) {
			initAdlib();
		} else {
			// The pre-increment advances before reading. With 12 containers the shown index runs
			// 1, 2, ... 11, 0, 1, ...
			adlibIndex = ++adlibIndex % ADLIB_COUNT;

			AdlibAdViewContainer ac = adlibList.get(adlibIndex);

			ac.setVisibility(View.VISIBLE);

			invalidateView(ac);

			curAdIndex = Comic_RotationAd5.ADLIB;
		}

	}

	@SuppressLint("NewApi")
	public void viewAdmixer() {
		if (admixerList == null || admixerList.size() <= 0) {
			initAdmixer();
		} else {
			// Same rotation as for Adlib. With the default single Admixer view the index stays 0.
			admixerIndex = ++admixerIndex % ADMIXER_COUNT;

			AdView av = admixerList.get(admixerIndex);

			av.setVisibility(View.VISIBLE);

			invalidateView(av);

			curAdIndex = Comic_RotationAd5.ADMIXER;
		}

	}

	@SuppressLint("NewApi")
	public void invalidateView(View av) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, adHeight);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mLayout.setLayoutParams(layoutParams);

		mLayout.bringChildToFront(av);

		mLayout.invalidate();
		av.invalidate();
		if (adlibList != null) {
			for (AdlibAdViewContainer iac : adlibList) {
				iac.invalidate();
			}
		}
		if (admixerList != null) {
			for (AdView iav : admixerList) {
				iav.invalidate();
			}
		}
	}

	/** Alternates between the Adlib and Admixer banners. */
	@SuppressLint("NewApi")
	public void toggleAd() {
		// Any curAdIndex other than ADLIB, including the initial 0, leads to an Adlib turn.
		if (curAdIndex == Comic_RotationAd5.ADLIB) {
			viewAdmixer();
		} else {
			viewAdlib();
		}
		// Must come after the view call, because invalidateView has just moved the banner back to
		// the bottom and viewAdmixer may have made an Admixer view visible again.
		if (isFullAd) {
			viewAdShowTop();
		}
	}

	@Override
	public void resume() {
		// Rotates once right away instead of waiting up to 20 seconds for the next tick.
		toggleAd();

		if (mLayout != null) {
			mLayout.setVisibility(View.VISIBLE);
			mLayout.invalidate();
		}

		if (adlibList != null) {
			for (AdlibAdViewContainer iac : adlibList) {
			}
		}

		if (admixerList != null) {
			for (AdView iav : admixerList) {
				iav.resume();
			}
		}
	}

	@Override
	public void pause() {
		// Pausing discards the Adlib containers and managers so that they are rebuilt on the next
		// Adlib turn. Admixer views are only paused and kept. The timer keeps firing toggleAd
		// during pause.
		if (adlibList != null) {
			for (AdlibAdViewContainer iac : adlibList) {
				iac.destroyDrawingCache();
				mLayout.removeView(iac);
			}
			// amanagerList is kept, not cleared. initAdlib replaces it with a new list when it
			// rebuilds.
			for (AdlibManager manager : amanagerList) manager.onDestroy(mActivity);
			adlibList.clear();
			adlibList = null;
		}

		if (admixerList != null) {
			for (AdView iav : admixerList) {
				iav.pause();
			}
		}

	}

	@Override
	public void destroy() {
		// The open full ad goes with the activity, without restoring the banner it covers.
		if(dialog != null) { dialog.setOnDismissListener(null); dialog.dismiss(); }
		if(amanagerList != null) for(AdlibManager manager : amanagerList) manager.onDestroy(mActivity);
		if (adlibList != null) {
			for (AdlibAdViewContainer iac : adlibList) {
				iac.destroyDrawingCache();
			}
		}

		// Cancelling both the task and the timer stops further toggleAd posts. Nulling them lets
		// the null checks skip a second destroy.
		if (task != null) {
			task.cancel();
			task = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (mLayout != null) {
			mLayout.removeAllViews();
		}

		if (mLayout2 != null) {
			mLayout2.removeAllViews();
		}
	}

	public void openinterstitial() {
		// Unlike OpenADFull, this does not rotate first. It only marks the full ad as open and
		// shows it.
		isFullAd = true;
		urHttpSiteDna();
	}

	@Override
	public void OpenADFull() {
		isFullAd = true;
		// Rotating with isFullAd already set places the new banner at the top before the dialog
		// opens.
		toggleAd();
		urHttpSiteDna();
	}

	/**
	 * Holds the most recently created full-ad dialog. destroy and the delayed runnable in
	 * viewAdShowBottom both read this field.
	 */
	Dialog dialog;

	public void urHttpSiteDna() {

		if (mActivity != null) {

			int resId[] = new int[] { R.drawable.fullad_01, R.drawable.fullad_02, R.drawable.fullad_03, R.drawable.fullad_04, R.drawable.fullad_05, R.drawable.fullad_cookie_01,
					R.drawable.fullad_cookie_02, R.drawable.fullad_cookie_03, R.drawable.fullad_cookie_04,
					R.drawable.fullad_cookie_05, R.drawable.fullad_mm_01, R.drawable.fullad_mm_02, R.drawable.fullad_mm_03,
					R.drawable.fullad_mm_04, R.drawable.fullad_mm_05 };

			// Each call builds a new Dialog and replaces the field. The close button captures
			// fullAd, so it dismisses its own dialog even after the field changes.
			dialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);
			final Dialog fullAd = dialog;
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);

			View view1 = ((LayoutInflater) mActivity.getSystemService("layout_inflater")).inflate(R.layout.fullad, null);

			FrameLayout mFullAdLayout = (FrameLayout) view1.findViewById(R.id.fullad_layout);

			Random rand2 = new Random();
			// Picks one of the 15 images with equal chance.
			int randomNum2 = rand2.nextInt(resId.length);
			mFullAdLayout.setBackgroundResource(resId[randomNum2]);

			ImageView mClose = (ImageView) view1.findViewById(R.id.fullad_close);
			mClose.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					fullAd.dismiss();
				}
			});

			dialog.setContentView(view1);

			// The dialog is pinned to the top at 85% of the screen height; for example, 1920 px
			// gives 1632 px. This leaves the bottom strip uncovered.
			int height = (int) (mActivity.getResources().getDisplayMetrics().heightPixels * 0.85);
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, height);
			dialog.getWindow().setGravity(Gravity.TOP);

			// Order on dismiss: restore the bottom layout, clear the flag, then rotate. The flag
			// is cleared first so the rotation does not call viewAdShowTop again.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					viewAdShowBottom();
					isFullAd = false;
					toggleAd();
				}
			});

			// The banner moves to the top even when the activity is finishing and the dialog is
			// not shown.
			viewAdShowTop();

			// Showing a dialog for a finishing activity would attach a window to a dying activity,
			// so it is skipped.
			if (!mActivity.isFinishing()) {
				dialog.show();
			}

		}

	}

	public void hideAdmixer() {
		// Reads admixerList without a null check, so it relies on initAdmixer having run, which
		// both constructors do.
		for (AdView iav : admixerList) {
			iav.setVisibility(View.GONE);

			iav.invalidate();
		}
	}

	public void showAdmixer() {
		for (AdView iav : admixerList) {
			iav.setVisibility(View.VISIBLE);
			iav.invalidate();
		}
	}

	public void viewAdShowTop() {
		hideAdmixer();
		if (mLayout != null) {

			// Only types 1 and 2 change the layout. Any other type only hides the Admixer views.
			switch (mLayoutImgBtnType) {
				case 1 :
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, adHeight);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					layoutParams.setMargins(0, 0, 0, 0);
					mLayout.setLayoutParams(layoutParams);
					mLayout.setVisibility(View.VISIBLE);
					mLayout.invalidate();

					if (mLayoutImgBtn != null) {
						RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						layoutParams5.addRule(RelativeLayout.CENTER_HORIZONTAL);
						layoutParams5.setMargins(0, 10, 0, 0);
						mLayoutImgBtn.setLayoutParams(layoutParams5);
						// Type 1 uses GONE, so the button takes no space. Type 2 uses INVISIBLE,
						// so the button keeps its space above the layout with id mLayoutId2.
						mLayoutImgBtn.setVisibility(View.GONE);
						mLayoutImgBtn.invalidate();
					}

					break;
				case 2 :
					RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					layoutParams2.addRule(RelativeLayout.ABOVE, mLayoutId);
					layoutParams2.setMargins(0, 20, 0, 0);
					mLayout.setLayoutParams(layoutParams2);
					mLayout.setVisibility(View.VISIBLE);
					mLayout.invalidate();

					if (mLayoutImgBtn != null) {
						RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						layoutParams4.setMargins(0, 0, 0, 0);
						mLayoutImgBtn.setLayoutParams(layoutParams4);
						mLayoutImgBtn.setVisibility(View.INVISIBLE);
						mLayoutImgBtn.invalidate();
					}

					if (mLayoutBannerMenu != null) {
						RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						layoutParams3.addRule(RelativeLayout.ABOVE, mLayoutId2);
						layoutParams3.setMargins(0, 0, 0, 0);
						mLayoutBannerMenu.setLayoutParams(layoutParams3);
					}

					break;
			}

		}
	}

	public void viewAdShowBottom() {

		showAdmixer();

		if (mLayout != null) {
			// Type 1 hides the banner area until the delayed runnable runs. Other types keep it
			// visible during the delay.
			if (mLayoutImgBtnType == 1) {
				mLayout.setVisibility(View.GONE);
				mLayout.invalidate();
			}
			if (mLayoutImgBtn != null) {
				mLayoutImgBtn.setVisibility(View.VISIBLE);
				mLayoutImgBtn.invalidate();
			}
			Runnable myRunnable = new Runnable() {
				public void run() {
					// If a full ad was opened again during the delay, the banner goes back to the
					// top instead of the bottom.
					if (dialog.isShowing()) {
						viewAdShowTop();
					} else {
						switch (mLayoutImgBtnType) {
							case 1 :
								RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, adHeight);
								layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
								mLayout.setLayoutParams(layoutParams);
								mLayout.setVisibility(View.VISIBLE);
								mLayout.invalidate();

								if (mLayoutImgBtn != null) {
									RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
									layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
									layoutParams5.addRule(RelativeLayout.CENTER_HORIZONTAL);
									layoutParams5.setMargins(0, 10, 0, 0);
									mLayoutImgBtn.setLayoutParams(layoutParams5);
								}

								break;
							case 2 :
								RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
								layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
								mLayout.setLayoutParams(layoutParams2);
								mLayout.setVisibility(View.VISIBLE);
								mLayout.invalidate();

								if (mLayoutImgBtn != null) {
									RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
									layoutParams4.addRule(RelativeLayout.ABOVE, mLayoutId2);
									layoutParams4.setMargins(0, 0, 0, 0);
									mLayoutImgBtn.setLayoutParams(layoutParams4);
								}

								if (mLayoutBannerMenu != null) {
									RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
									layoutParams5.addRule(RelativeLayout.ABOVE, mLayoutId);
									mLayoutBannerMenu.setLayoutParams(layoutParams5);
								}

								break;
						}
					}
				}
			};

			Random rand = new Random();
			// BANNER_DELAY is the upper bound in seconds. For example, 5 gives nextInt(5)+1, a
			// value from 1 to 5, so 1000 to 5000 ms. A value of 0 posts with no delay.
			int bannnerDelay = Integer.parseInt(Constants.getProperty("BANNER_DELAY"));
			int delayTime = 0;
			if (bannnerDelay != 0) {
				delayTime = rand.nextInt(bannnerDelay) + 1;
			} else {
				delayTime = 0;
			}

			// The Handler binds to the calling thread's Looper. Since this runs from dialog
			// callbacks on the UI thread, the runnable also runs there.
			new Handler().postDelayed(myRunnable, delayTime * 1000);
		}
	}

	public void showToast(String msg) {
		/* Toast */
		Toast toast = Toast.makeText(mActivity, msg, 0);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}
