/*
 * Runs the app's home screen: it shows the user's gold, point and ticker values read from CUser,
 * wires the menu buttons to other screens and spins the roulette image. onCreate builds the layout
 * through screenMain and mainBtnMenu, may attach a rotating ad, and prepares the Kakao link
 * builder. Each onResume refreshes the values on a worker thread and posts them back to the UI
 * thread. The back button opens an exit confirmation, and a review popup until the user accepts
 * it; that answer is kept in the REVIEW_PN preferences. viewReview, alertMessage and
 * alertMessageGold share the dialog field, and a Kakao share first checks that an app handles the
 * kakaolink scheme.
 */
package co.sydetia.gr15kko.emoticon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.KakaoParameterException;
import com.kakao.KakaoTalkLinkMessageBuilder;
import com.tortevia.lib.ad.RotationAd2;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Main extends Activity {

	public int anicount = 0;
	TextView ticker_text, tvGold, tvPoint, tvmoney1, tvmoney2;
	LinearLayout main_linearlayout1;
	ImageView btnGold, btnPoint, main_btn_roulette;
	ImageView imgGameG, imgGameF, imgGameB;
	AnimationDrawable aniGameG, aniGameF, aniGameB;
	Handler handlerAni = new Handler();

	Timer mTimer;
	TimerTask mTimerTask;

	//광고
	public RotationAd2 rotationAd = null;
	public FrameLayout layoutAd = null;

	//카카오
		//카카오 전송메세지
		private final String weblink = "http://www.kakao.com/services/8";
		private final String imageSrc = "";
		/**
		 * Set in onCreate and left null if getKakaoLink throws KakaoParameterException;
		 * sendKakaoTalkLink and the Kakao button read it.
		 */
		private com.kakao.KakaoLink kakaoLink;
		private KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder;

	/**
	 * viewReview, alertMessage and alertMessageGold each overwrite this field. Their close
	 * listeners read it at click time, so they dismiss whichever dialog was created last.
	 */
	Dialog dialog;
	Dialog mLoadingDialog;
    ProgressDialog mProgressDialog;

	/**
	 * Built during field initialisation on the UI thread, so it is bound to the main looper. Any
	 * message it receives dismisses mLoadingDialog.
	 */
	private Handler handlerend = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mLoadingDialog.dismiss();
		}
	};

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//환영 GOLD 지급의 경우
		int welcomeGOLD = getIntent().getIntExtra("welcomeGOLD", 0);
		if(welcomeGOLD>0) {
			alertMessageGold(String.valueOf(CUser.getJoinGold()), "회원가입 골드 지급");
		}

		// screenMain must run before the ad block, because findViewById for the ad frame only
		// finds views after setContentView has loaded the main layout.
		screenMain();

		if(BasicInfo.AD_FLAG) {
			// 광고
			rotationAd = new RotationAd2(Main.this);
			layoutAd = (FrameLayout)findViewById(R.id._framelayout_ad);
			layoutAd.addView(rotationAd.getmLayout());
		}

		//카카오 전송메시지
		try {
			// The builder made here is reused by the share button, which replaces it with a fresh
			// one after every send.
			kakaoLink = com.kakao.KakaoLink.getKakaoLink(getApplicationContext());
			kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
		} catch (KakaoParameterException e) {
			Log.e("kakao", e.getMessage());
		}
	}

	public void adBannerOpenFinish(){
        finish();
    }

	/**
	 * Loads the main layout, fills the gold, point and ticker-amount views from the values CUser
	 * holds now, and binds the top buttons. urResume later overwrites these texts with refreshed
	 * values.
	 */
	public void screenMain() {
		setContentView(R.layout.main);

		tvGold = (TextView) findViewById(R.id.gold_text);
		btnGold = (ImageView) findViewById(R.id.mcr_back_btn);
		tvGold.setText(CUser.getFormatNumber(CUser.getGold()));
	    // The gold button and the point button both open the same charge screen.
	    btnGold .setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Main.this, MartGoldCharge.class);
				startActivity(intent);
			}
		});

		tvPoint = (TextView) findViewById(R.id.point_text);
		btnPoint = (ImageView) findViewById(R.id.point_btn);
		tvPoint.setText(CUser.getFormatNumber(CUser.getPoint()));
		btnPoint .setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Main.this, MartGoldCharge.class);
				startActivity(intent);
			}
		});

		ticker_text = (TextView) findViewById(R.id.ticker_text);

		tvmoney1 = (TextView) findViewById(R.id.main_money1);
		tvmoney2 = (TextView) findViewById(R.id.main_money2);
		
		// Here the currency suffix is appended with no space; urResume appends it with a space, so
		// the text changes slightly after the first refresh.
		tvmoney1.setText(CUser.getFormatNumber(CUser.getTickerWonYesterday())+"원");
		tvmoney2.setText(CUser.getFormatNumber(CUser.getTickerWonToday())+"원");

		ImageView windowButton1 = (ImageView) findViewById(R.id.main_btn_kakao);
		windowButton1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Passes use_text and use_appbutton, so the message gets the text and the app
				// button; the no_link and no_image arguments add a part only if they equal a use_
				// resource.
				sendKakaoTalkLink(getString(R.string.use_text), getString(R.string.no_link), getString(R.string.no_image), getString(R.string.use_appbutton));
				// A new builder after each send means the next tap starts from an empty message
				// and does not add the previous parts a second time.
				kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
			}
        });

		main_linearlayout1 = (LinearLayout) findViewById(R.id.main_linearlayout1);

		main_btn_roulette = (ImageView) findViewById(R.id.main_btn_roulette);
        main_btn_roulette.setBackgroundResource(R.drawable.main_roulette);
        Animation rotation = AnimationUtils.loadAnimation(Main.this, R.anim.anim_rotate_main);
        // INFINITE repeat keeps the roulette turning for as long as the view is shown.
        rotation.setRepeatCount(Animation.INFINITE);
        main_btn_roulette.startAnimation(rotation);		
		
		mainBtnMenu();

	}

	@Override
	protected void onResume() {
	        // Passing 0 for both animations turns off the transition when returning to this
	        // screen.
	        overridePendingTransition(0 ,0); 
			// Starts the background refresh before super.onResume. The phone check below runs
			// right away and does not wait for that refresh, so it reads the user data already
			// held in CUser.
			urResume();
			super.onResume();

		if(CUser.getPhone() == null) {
			alertConfirmMessage("에러", "사용자 정보를 불러올수 없습니다.");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The exit question always appears first. Cancel does nothing, and confirm either finishes the
	 * activity or shows the review popup.
	 */
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
		builder.setTitle("종료");
		builder.setMessage("종료하시겠습니까?");
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 리뷰에 동의하지 않았으면 리뷰 팝업을 띄운다
				if(getPV("review_agree").equals("Y")){
					adBannerOpenFinish();
				}else{
					viewReview();
				}
			}
		});
		builder.setNegativeButton("취소", null);
		builder.show();
	}

	/**
	 * Closing the popup with the exit image finishes the activity without saving anything, so the
	 * popup returns on the next exit. Accepting saves "Y" first, so later exits finish directly.
	 */
	public void viewReview(){
		dialog = new Dialog(Main.this, R.style.Theme_Tran);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popup_review, null);

		ImageView popup_review_exit = (ImageView) layout.findViewById(R.id.popup_review_exit);
		popup_review_exit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				adBannerOpenFinish();
			}
		});
		
		ImageView popup_review_ok = (ImageView) layout.findViewById(R.id.popup_review_ok);
		popup_review_ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setPV("review_agree", "Y");
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The market scheme opens the store's page for this app's package name. If no app
				// can take the intent, the exception below is caught and the activity still
				// finishes.
				intent.setData(Uri.parse("market://details?id="+urGetPackage()));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No store app: the link is dropped and the screen goes on.
				}
				adBannerOpenFinish();
				// The review call runs on its own thread so it does not hold up the UI thread. It
				// is started after finish(), so it runs while the activity closes.
				new Thread(new Runnable() {
					@Override
					public void run() {
						CUser.httpReviewSet();
					}
				}).start();
			}
		});
		dialog.setContentView(layout);
		dialog.show();	
	}

	String getPV(String key) {
		// Mode 0 is MODE_PRIVATE. getPV and setPV share the same "REVIEW_PN" file, so the review
		// answer survives restarts.
		SharedPreferences pref = getSharedPreferences("REVIEW_PN",0);
		return pref.getString(key, "0");
	}

	void setPV(String key, String value) {
			SharedPreferences pref = getSharedPreferences("REVIEW_PN", 0);
			SharedPreferences.Editor pe = pref.edit();
			pe.putString(key, value);
			// commit writes synchronously and returns only after the value is stored.
			pe.commit();
	}

	String urGetPackage() {
		String pn = getPackageName();
		return pn;
	}

	/**
	 * Each call creates a new Timer. It runs movingGFB_Ani at once and then every 700 ms on the
	 * timer's own thread, not on the UI thread.
	 */
	public void movingGFB() {
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				movingGFB_Ani();
			}
		};
		mTimer = new Timer();
		mTimer.schedule(mTimerTask, 0, 700);
	}

	//컨팜 대쉬보드
public void confirm(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
		builder.setTitle("호박이Title");
		builder.setMessage("호박이 Body MSG");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		// Alert 창을 화면에 display
		builder.show();
	}
	/**
	 * Shows a plain dialog with the given title and message; its OK button only dismisses it.
	 */
	public void alertuser(String title, String message){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Alert 창을 화면에 display
		builder.show();
	}
	/**
	 * Inflates the transparent popup_alert2 layout with one text line, and its confirm image
	 * closes the dialog through the shared field.
	 */
	public void alertMessage(String msg) {
		dialog = new Dialog(Main.this, R.style.Theme_Tran);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popup_alert2, null);
		TextView edit1 = (TextView) layout.findViewById(R.id.popup_text);
		edit1.setText(msg); 
		
		ImageView btn = (ImageView) layout.findViewById(R.id.popup_btn_confirm);
		btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});		
		
		dialog.setContentView(layout);
		dialog.show();
	}
	/**
	 * Same as alertMessage but with a second text line. The welcome path passes the gold amount as
	 * msg and a caption as msg2.
	 */
	public void alertMessageGold(String msg, String msg2) {
		dialog = new Dialog(Main.this, R.style.Theme_Tran);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popup_alert_gold, null);
		TextView edit1 = (TextView) layout.findViewById(R.id.popup_text);
		edit1.setText(msg); 
		TextView edit2 = (TextView) layout.findViewById(R.id.popup_text2);
		edit2.setText(msg2); 
		
		ImageView btn = (ImageView) layout.findViewById(R.id.popup_btn_confirm);
		btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});		
		
		dialog.setContentView(layout);
		dialog.show();
	}
	
	private void setProgressDialog() {
        
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("로딩중");
        mProgressDialog.setCancelable(false);
        // Skips show when the activity is finishing, since its window is going away and a new
        // dialog cannot attach to it.
        if(!this.isFinishing())
            mProgressDialog.show();
    }
	
	/**
	 * The lint suppression covers passing an R.anim id to setBackgroundResource for the flickering
	 * menu button.
	 */
	@SuppressLint("ResourceType")
	public void mainBtnMenu(){
		ImageView mainbtn_1 = (ImageView) findViewById(R.id.main_btn_1);
		ImageView mainbtn_2 = (ImageView) findViewById(R.id.main_btn_2);
		ImageView mainbtn_3 = (ImageView) findViewById(R.id.main_btn_3);
		ImageView mainbtn_4 = (ImageView) findViewById(R.id.main_btn_4);
		ImageView mainbtn_5 = (ImageView) findViewById(R.id.main_btn_5);
		ImageView mainbtn_6 = (ImageView) findViewById(R.id.main_btn_6);
		ImageView mainbtn_setup = (ImageView) findViewById(R.id.main_btn_setup);
		ImageView ticker_btn = (ImageView) findViewById(R.id.ticker_btn);

		mainbtn_1 .setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Main.this, Game.class);
				startActivity(intent);
			}
		});

		mainbtn_2 .setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Main.this, MartGoldCharge.class);
				startActivity(intent);
			}
		});
		
		mainbtn_3 .setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Main.this, MyMart.class);
				startActivity(intent);
			}
		});
		
		mainbtn_4 .setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Main.this, MoonSangChange.class);
				startActivity(intent);
			}
		});
		
		// The image is cleared so the animated background is not hidden behind the foreground
		// bitmap.
		mainbtn_5 .setImageBitmap(null);
		mainbtn_5 .setBackgroundResource(R.anim.btn_main5_flicker);
		final AnimationDrawable mailAnimation = (AnimationDrawable) mainbtn_5.getBackground();
		// Posting delays start until the view is attached and laid out. An AnimationDrawable
		// started earlier during onCreate may show only its first frame.
		mainbtn_5.post(new Runnable() {
			public void run() {
				if (mailAnimation != null)
					mailAnimation.start();
			}

		});
		mainbtn_5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				//나의 이벤트
				Intent intent = new Intent(Main.this, MyEvent.class);
				startActivity(intent);
			}
		});
		
		// This button opens no screen; it only shows a notice that the feature is being prepared.
		mainbtn_6 .setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
				builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setMessage("준비중입니다.");
				builder.show();
			}
		});

		mainbtn_setup .setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Main.this, MySetup.class);
				startActivity(intent);
			}
		});

		ticker_btn .setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Main.this, Winners.class);
				startActivity(intent);
			}
		});
		
		
	}

	public void urGoldPoint(final int gold, final int point) {
	}

	/**
	 * Asks the package manager for activities that accept ACTION_SEND with a kakaolink URI. It
	 * returns false for a null or empty list and true when at least one activity matches.
	 */
	public boolean isAvailableIntent() {
		// 카카오톡의 설치 여부를 확인합니다.
		Uri uri = Uri.parse("kakaolink://sendurl");
		Intent intent = new Intent(Intent.ACTION_SEND, uri);
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (list == null) {
			return false;
		}
		return list.size() > 0 ? true : false;
	}
	/**
	 * Each argument is compared with string resources to pick the parts of the message. An
	 * argument that matches no use_ resource adds nothing, and an exception while building is only
	 * logged, so nothing is sent.
	 */
	private void sendKakaoTalkLink(String text, String web, String image, String button) {

		if(!isAvailableIntent()){
			// 카카오톡이 연결되지 않은 경우로, 안내 후 종료 합니다.
			alertMessage("카카오톡을 먼저 설치해 주세요");
			return;
		}

		try {
			if (text.equals(getString(R.string.use_text))) {
				// 메시지에 텍스트를 지정합니다.
				kakaoTalkLinkMessageBuilder.addText("국내유일 당첨확율이 가장 높은 '개이득카톡이모티콘' 무료충전소! 무료로 무제한 충전하세요  친구 추천만 많이 해도 이모티콘캐시가 쏟아집니다<"+CUser.getNickName()+">님이 추천하셨습니다");
			}
			if (image.equals(getString(R.string.use_image))) {
				// 메시지에 이미지를 지정합니다.
				kakaoTalkLinkMessageBuilder.addImage("", 300, 200);
			}
			if (web.equals(getString(R.string.use_applink))) {
				// 앱으로 연결하는 AppLink를 지정하고자 할 때 사용합니다.
				kakaoTalkLinkMessageBuilder.addAppLink(getString(R.string.kakaolink_applink));
			} else if (web.equals(getString(R.string.use_weblink))) {
				// 웹으로 연결하는 WebLink를 지정하고자 할 때 사용합니다.
				kakaoTalkLinkMessageBuilder.addWebLink(getString(R.string.kakaolink_weblink), weblink);
			}
			if (button.equals(getString(R.string.use_appbutton))) {
				// 앱 실행 AppButton을 지정하고자 할 때 사용합니다.
				kakaoTalkLinkMessageBuilder.addAppButton(getString(R.string.kakaolink_appbutton));
			} else if (button.equals(getString(R.string.use_webbutton))) {
				// 웹 실행 WebButton을 지정하고자 할 때 사용합니다.
				kakaoTalkLinkMessageBuilder.addWebButton(getString(R.string.kakaolink_webbutton), null);
			}
			// 메시지 전송
			kakaoLink.sendMessage(kakaoTalkLinkMessageBuilder.build(), this);
		} catch (KakaoParameterException e) {
			Log.e("kakao", e.getMessage());
		}
	}
	
	//접속로그
	public void moVistLog(){
		// The visit log is sent on a separate thread so the UI thread is not held up; nothing
		// waits for it or reads a result.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CUser.httpMoVisitLog();
			}
		}).start();
		
	}

	public void movingGFB_Ani(){};
	public void urResume(){
		new Thread(new Runnable() {

			// This field is initialised when the Runnable is constructed, which happens on the
			// calling UI thread. The handler is therefore bound to the main looper and the post
			// below updates views on the UI thread.
			Handler handlerd = new Handler();

			@Override
			public void run() {
				// This call runs first on the worker thread; the getters below read only after it
				// returns, so they see the values it updated.
				CUser.httpMain();
				handlerd.post(new Runnable() {
					@Override
					public void run() {
						String strGold = CUser.getFormatNumber(CUser.getGold());
						String strPoint = CUser.getFormatNumber(CUser.getPoint());
						String strtickerWon1 = CUser.getFormatNumber(CUser.getTickerWonYesterday())+" 원";
						String strtickerWon2 = CUser.getFormatNumber(CUser.getTickerWonToday())+" 원";
						
						// Only this refresh fills the ticker text; screenMain leaves it as the
						// layout supplies it.
						ticker_text.setText(CUser.getTickerText());
						tvGold.setText(strGold);
						tvPoint.setText(strPoint);
						tvmoney1.setText(strtickerWon1);
						tvmoney2.setText(strtickerWon2);
					}
				});
			}
		}).start();
	}
	
	/**
	 * Cannot be cancelled, so the user must choose between logging in again through Intro and
	 * closing this screen.
	 */
	public void alertConfirmMessage(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
		builder.setTitle(title)
		   .setMessage(msg)
		   .setCancelable(false)
		   .setPositiveButton("재로그인", new DialogInterface.OnClickListener() {
		       public void onClick(DialogInterface dialog, int id) {
					// The restart and finish run on a separate thread, and the click handler
					// returns at once.
					new Thread(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(Main.this, Intro.class);
							startActivity(intent);
							finish();
						}
					}).start();

		       }
		   })
		   .setNegativeButton("종료", new DialogInterface.OnClickListener() {
		       public void onClick(DialogInterface dialog, int id) {
		           //  Action for 'NO' Button
		    	   finish();
		       }
		   });
		AlertDialog alert = builder.create();
		alert.show();
	}
}
