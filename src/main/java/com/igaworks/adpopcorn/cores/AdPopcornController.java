/*
 * Drives the campaign banner and promotion popups on top of AdPopcornCore. getInstance builds one
 * shared controller from manifest metadata. openBanner and openPromotionEvent start an
 * HttpRequestThread with request codes 24 and 23, and MainHandler dispatches messages with those
 * same codes on the main looper to openBannerV2 and handleResult. openBannerV2 parses the
 * campaign, locks the orientation and shows a reward dialog whose participate button posts through
 * NetworkManager; NetResponseListener hands the reply to handleResponse, which opens the redirect
 * or shows an alert. The dialog fields, the saved orientation and campaignParameter carry state
 * between these steps, and the SDK flags live in the adpopcorn_sdk_flag preferences.
 */
package com.igaworks.adpopcorn.cores;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.igaworks.adpopcorn.activity.ApBridgeActivity;
import com.igaworks.adpopcorn.activity.popup.APDialogCreator;
import com.igaworks.adpopcorn.activity.popup.LoadingDialog;
import com.igaworks.adpopcorn.activity.popup.MessageDialog;
import com.igaworks.adpopcorn.activity.popup.PopupDialog;
import com.igaworks.adpopcorn.activity.popup.RewardDetailDialog;
import com.igaworks.adpopcorn.activity.popup.RewardDialog;
import com.igaworks.adpopcorn.activity.popup.SocialDetailLandDialog;
import com.igaworks.adpopcorn.cores.net.NetResponse;
import com.igaworks.adpopcorn.cores.net.NetworkManager;
import com.igaworks.adpopcorn.cores.parser.CampaignApi;
import com.igaworks.adpopcorn.cores.parser.CampaignRequestParser;
import com.igaworks.adpopcorn.cores.parser.CampaignResultParser;
import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.common.AdLogger;
import com.igaworks.adpopcorn.cores.offerlist.model.CampaignResult;
import com.igaworks.adpopcorn.cores.offerlist.model.RewardItem;
import com.igaworks.adpopcorn.interfaces.NetResponseCallback;
import com.igaworks.adpopcorn.interfaces.RewardListener;
import com.igaworks.dao.IgawSignatureManager;
import com.igaworks.impl.CommonFrameworkFactory;
import com.igaworks.impl.CommonFrameworkImpl;
import com.igaworks.interfaces.ICommonAPCallbackListener;
import com.igaworks.interfaces.IgawRewardItemEventListener;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with the common framework in the constructor, so the framework's OnCommonSetUsn
 * calls land here.
 */
public class AdPopcornController extends AdPopcornCore implements ICommonAPCallbackListener, IgawRewardItemEventListener {

	/**
	 * Assigned by both getInstance and the constructor, so constructing a controller directly also
	 * replaces the shared instance.
	 */
	private static AdPopcornController sInstance;

	private CampaignApi campaignApi;
	AdLogger logger2 = new AdLogger();
	private CommonFrameworkImpl commonFramework;
	private boolean participateEnabled = false;
	/**
	 * Static, so every controller shares one list and it outlives a new instance;
	 * updateCampaignList replaces or appends to it, and release sets it to null.
	 */
	private static List campaignList = null;
	/**
	 * Only stored for getDisplayType; updateCampaignList uses its own displayType argument rather
	 * than this field.
	 */
	private int displayType = 1;
	/**
	 * Set by connectToRewardServer and read by getUserSerial; OnCommonSetUsn goes to setUsn
	 * instead.
	 */
	private String userSerial = "";
	private boolean dismissed = false;

	/**
	 * 개발시 디버깅을 위해 on/off 설정이 가능
	 */

	public static boolean debugMode = false;
	
	// 멤버변수 정의(sub dialog)
	private boolean landscapeMode = false;
	/**
	 * Decor view size measured in openBannerV2 and handed to the banner dialog; both stay 0 until
	 * then.
	 */
	private int dialogWidth;
	private int dialogHeight;
	/**
	 * Requested orientation captured before applyOrientation changes it; handleResult puts it back
	 * when no popup opens.
	 */
	int originalOrientation;
	Dialog popupDialog = null;
	/**
	 * Both participate click listeners dismiss this dialog and set it to null after sending the
	 * request.
	 */
	Dialog bannerDialog = null;
	private LoadingDialog loadingDialog = null;
	private MessageDialog alertDialog = null;
	/**
	 * These three are filled by parseCampaignInfo and reset to empty on any problem;
	 * rewardCondition ends up in showToast.
	 */
	private String participationStep = "";
	private String campaignDescription = "";
	private String rewardCondition = "";
	
	/**
	 * Created lazily in showBannerDialog; the participate listeners use it without a null check,
	 * so a banner dialog must be shown first.
	 */
	NetworkManager netRequester;

	/**
	 * Campaign parsed by openBannerV2, then read by showBannerDialog and the participate
	 * listeners.
	 */
	RewardItem campaignParameter = null;

	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends the
	 * message.
	 */
	Handler handler2 = new MainHandler(this, Looper.getMainLooper());
	
	/**
	 * Handed to netRequester with each participate request; its type 1 case calls handleResponse.
	 */
	NetResponseCallback callback = new NetResponseListener(this);
	
	private AdConfig config;

	/**
	 * getInstance passes a CampaignQueryBuilder here as the RewardListener.
	 */
	public AdPopcornController(Context context, RewardListener rewardListener) {
		super(context, rewardListener);
		// 싱글톤 생성
		sInstance = this;

		this.campaignApi = new CampaignApi();

		this.commonFramework = CommonFrameworkFactory.getCommonFramework();
		commonFramework.setCommonAPCallbackListener(this);

		// config supplies every title, message and button text used by the alerts and toasts
		// below.
		config = AdConfig.getInstance(context);
		config.load();

		// Passing false still switches debug on when the debug package is installed; see
		// setDebugMode.
		this.setDebugMode(false);
	}

	/**
	 * 캠페인 참여 요청의 응답 처리
	 */
	void handleResponse(NetResponse result) {
		String title = "";
		String msg = "";

		// Three outcomes. A network error, or a null or empty body, falls through to the single
		// alert at the end, with the error or the fallback texts. A non-empty body is parsed and
		// returns early, after showing its own alert where needed.
		if(result!=null&&result.isError()) {
			title = config.errorTitle;
			msg = config.errorMessage;
		}
		else if(result!=null&&result.getResult().length()>0) {
			try {
				logger2.log("IGAW_OPENBANNER_V2", "return string = "+result.getResult(), 2);
				// The body must be a JSON object with Result, ResultMsg and RedirectURL. An absent
				// key throws JSONException, which leads to the generic error alert. With Result
				// true, RedirectURL is opened with ACTION_VIEW.
				JSONObject message = new JSONObject(result.getResult());
				boolean res = message.getBoolean("Result");
				String resultMsg = message.getString("ResultMsg");
				String redirectURL = message.getString("RedirectURL");
				if (res) {
					logger2.log("IGAW_OPENBANNER_V2", "callbackParticipateCampaign successfully, redirectURL = " + redirectURL, 2);
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(redirectURL));
					try {
						// Any exception from starting the viewer, such as no app able to open the
						// URL, shows the redirect failure alert instead.
						context.startActivity(i);
					} catch (Exception e) {
						title = config.redirectFailTitle;
						msg = config.redirectFailMessage;
						showAlert(title, msg, true);
						e.printStackTrace();
					}
				} else {
					title = config.redirectFailTitle;
					// When Result is false, the server's own ResultMsg becomes the alert text.
					msg = resultMsg;
					showAlert(title, msg, true);
				}
			} catch (JSONException e) {
				title = config.errorTitle;
				msg = config.errorMessage;
				showAlert(title, msg, false);
				e.printStackTrace();
			}
			return;
		}else {
			title = config.fallbackTitle;
			msg =  config.fallbackMessage;
		}
		showAlert(title, msg, false);
	}

	
	/**
	 * Chooses the landscape or portrait popup from landscapeMode, which was set by the
	 * applyOrientation call in openPromotionEvent; in both cases the dismiss listener is attached
	 * after show().
	 */
	private void showPopup(CampaignResult camp) {
		if (landscapeMode) {
			popupDialog = new SocialDetailLandDialog(context, APDialogCreator.getDialogTheme(context), camp, config);
			popupDialog.show();
			popupDialog.setOnDismissListener(new OrientationRestoreListener(this));
		} else {
			popupDialog = new PopupDialog(context, APDialogCreator.getDialogTheme(context), camp, config);
			popupDialog.show();
			popupDialog.setOnDismissListener(new OrientationRestoreListener(this));
		}
	}

	/**
	 * 얼럿창 표시
	 */
	private void showAlert(String title, String message, boolean callFromSubClass) {
		// 필요 변수 설정
		dismissProgress();
		// Closes any loading dialog and any visible alert first, so only one alert is on screen.
		// The new alert ignores back and outside touches, so only its AlertButtonListener button
		// closes it.
		dismissAlert();
		String buttonText = config.alertButtonText;
		// Any exception while building or showing the dialog is dropped, and the caller carries
		// on.
		try {
			alertDialog = new MessageDialog(context, APDialogCreator.getDialogTheme(context), title, message, buttonText, new AlertButtonListener(this), landscapeMode, null);
			alertDialog.setCancelable(false);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
		} catch (Exception e) {

		}
	}

	/**
	 * AdPopcornController 를 반환한다. 인스턴스가 없으면 매니페스트 메타데이터로 생성한다.
	 * 
	 * @return AdPopcornController초기화된 객체
	 */

	public static AdPopcornController getInstance(Context context) {

		// Only the first call builds the instance; later calls return it and ignore their context.
		if (AdPopcornController.sInstance == null) {
			boolean isClientReward = false;
			// Collects the keys read below and is also passed to the constructor as the
			// RewardListener.
			CampaignQueryBuilder queryBuilder = new CampaignQueryBuilder(context);
			try {
				// If reading metadata fails (for example, no meta-data, so aimetadata is null and
				// containsKey throws), the catch logs it and the controller is still built with
				// whatever keys were set so far.
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

				Bundle aimetadata = ai.metaData;
				String appKey = "";
				String hashKey = "";
				String vendor = "";
				String rewardType = "";
				
				// search appKey
				if (aimetadata.containsKey("igaworks_app_key")) {
					// Each key prefers the igaworks_ name and falls back to the adPOPcorn_ name;
					// prefixing "" turns a numeric meta-data value into its decimal text.
					appKey = "" + aimetadata.get("igaworks_app_key");
					queryBuilder.setAppKey(appKey);
				} else if (aimetadata.containsKey("adPOPcorn_media_key")) {
					appKey = "" + aimetadata.get("adPOPcorn_media_key");
					queryBuilder.setAppKey(appKey);
				}
				
				// search hashKey
				if (aimetadata.containsKey("igaworks_hash_key")) {
					hashKey = "" + aimetadata.get("igaworks_hash_key");
					queryBuilder.setHashKey(hashKey);
				} else if (aimetadata.containsKey("adPOPcorn_hash_key")) {
					hashKey = "" + aimetadata.get("adPOPcorn_hash_key");
					queryBuilder.setHashKey(hashKey);
				}

				// vendor
				if (aimetadata.containsKey("igaworks_market_info")) {
					vendor = "" + aimetadata.get("igaworks_market_info");
					queryBuilder.setVendorName(vendor);
				} else if (aimetadata.containsKey("adPOPcorn_market_info")) {
					vendor = "" + aimetadata.get("adPOPcorn_market_info");
					queryBuilder.setVendorName(vendor);
				}

				// reward type
				if (aimetadata.containsKey("igaworks_reward_server_type")) {
					// Bundle.getString returns null for a non-string value, unlike the
					// concatenations above, and the null check below then treats it as server.
					rewardType = aimetadata.getString("igaworks_reward_server_type");
				} else if (aimetadata.containsKey("adPOPcorn_reward_server_type")) {
					rewardType = aimetadata.getString("adPOPcorn_reward_server_type");
				}

				// Only the exact text client selects client rewards; any other value, or none,
				// means server.
				if (rewardType != null && rewardType.equals("client")) {
					isClientReward = true;
					Log.d("IGAW_QA", "adpopcron sdk reward type : sdk(client)");
				} else {
					Log.d("IGAW_QA", "reward server type : server");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			sInstance = new AdPopcornController(context, queryBuilder);
			// Client reward mode starts the controller paused with setPaused(true); server mode
			// keeps the AdPopcornCore default.
			if (isClientReward) {
				sInstance.setPaused(isClientReward);
			}
			sInstance.restoreUsn(context);
			sInstance.restoreMarket(context);
		}

		return sInstance;
	}


	   /**
     * 캠페인 설명, 참여 단계, 리워드 조건 파싱
     */
    private void parseCampaignInfo(String jsonString) {
        // A null, empty or literal "null" string, invalid JSON, or an absent key all leave the
        // three fields empty; otherwise all three come from the JSON object. For example, an
        // object with only CampaignDescription sets that field, then throws on ParticipationStep,
        // and the catch clears all three again.
        try {
            if(jsonString!=null&&jsonString.length()>0) {
                if(jsonString.equalsIgnoreCase("null")) {
                    this.campaignDescription = "";
                    this.participationStep = "";
                    this.rewardCondition = "";
                }else {
                    JSONObject jObj = new JSONObject(jsonString);
                    this.campaignDescription = jObj.getString("CampaignDescription");
                    this.participationStep = jObj.getString("ParticipationStep");
                    this.rewardCondition = jObj.getString("RewardCondition");
                }
            }else {
                this.campaignDescription = "";
                this.participationStep = "";
                this.rewardCondition = "";
            }
        }catch(Exception e) {
            e.printStackTrace();
            this.campaignDescription = "";
            this.participationStep = "";
            this.rewardCondition = "";
        }
        
    }
	
	/**
	 * 다이얼로그 종료
	 */
	private void dismissProgress() {
		// Does nothing when no loading dialog exists; clearing the field lets showProgress create
		// a fresh one next time.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 배너 다이얼로그 표시
	 */
	private void showBannerDialog() {
		// Casts context, so this needs an Activity context. The current orientation is saved
		// before applyOrientation changes it.
		Activity activity = (Activity) context;
		originalOrientation = activity.getRequestedOrientation();
		landscapeMode = applyOrientation(activity);
		// Parsed before the dialog is built because participationStep and campaignDescription are
		// constructor arguments; rewardCondition is kept for showToast.
		parseCampaignInfo(this.campaignParameter.getCampaignInfo());
		if (netRequester == null) {
			netRequester = new NetworkManager(context);
		}
		// Landscape gets BannerParticipateClickListener and portrait gets
		// ParticipateClickListener; both send the same participate request.
		if (landscapeMode) {
			bannerDialog = new RewardDetailDialog(context, APDialogCreator.getDialogTheme(context), dialogWidth, dialogHeight, campaignParameter, config, new BannerParticipateClickListener(this), participationStep, campaignDescription);
			bannerDialog.show();
			bannerDialog.setOnDismissListener(new OrientationRestoreListener(this));
		} else {
			bannerDialog = new RewardDialog(context, APDialogCreator.getDialogTheme(context), dialogWidth, dialogHeight, campaignParameter, config, new ParticipateClickListener(this), participationStep, campaignDescription);
			bannerDialog.show();
			bannerDialog.setOnDismissListener(new OrientationRestoreListener(this));
		}
	}

	@Override
	public void OnCommonSetUsn(String cus) {
		// Relays the user serial pushed by the common framework into AdPopcornCore.setUsn.
		this.setUsn(cus);
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}


	/**
	 * 오픈 배너 정보를 요청한다.
	 * 
	 * @param context
	 *            : Activity Context
	 * @param trackingId
	 *            : 요청에 전달할 트래킹 값
	 */

	public void openBanner(Context context, final String trackingId) {
		// Replaces the stored context, so later dialogs and toasts use this activity. openBannerV2
		// sends the same click_openBanner_Btn event again once a campaign is parsed.
		this.context = context;

		sendCompleteClientRewardRequest("click_openBanner_Btn", "");

		// Request code 24 is the MainHandler case that calls openBannerV2. The daemon flag keeps
		// this thread from holding the process open.
		HttpRequestThread httpT = new HttpRequestThread(this, 24, trackingId);
		httpT.setDaemon(true);
		httpT.start();

	}

	/**
	 * 캠페인 목록을 갱신한다.
	 */
	public void updateCampaignList(List list, int displayType) {

		// displayType 1 replaces the stored list and any other value appends to it. For example,
		// type 1 with [a,b] clears the old list and stores the passed list object itself; type 2
		// with [c] then leaves [a,b,c] in that same object. A null or empty list clears the stored
		// list only for type 1. Because lists are kept by reference, clear() empties the list
		// object an earlier caller passed in.
		if (list == null) {
			if (campaignList != null && displayType == 1) {
				campaignList.clear();
			}
			return;
		} else {
			if (list != null && list.size() > 0) {
				if (displayType == 1) {
					if (campaignList != null) {
						campaignList.clear();
					}
					campaignList = list;
				} else {
					campaignList.addAll(list);
				}

			} else {
				if (displayType == 1 && campaignList != null) {
					campaignList.clear();
				}
				return;
			}
		}

	}

	/*
	 * 현재 화면 방향으로 고정하고 가로 모드 여부를 반환
	 */
	public boolean applyOrientation(Activity activity) {
		// Locks the activity to its current orientation. Portrait uses sensor portrait (7) when
		// the portrait_sensor flag is set and API is at least 9, otherwise fixed portrait;
		// landscape does the same with the landscape_sensor flag. Returns true only for landscape;
		// any other configuration leaves the request unchanged and returns false.
		boolean sensorResult = false;

		int orien = activity.getResources().getConfiguration().orientation;
		switch (orien) {
			case Configuration.ORIENTATION_PORTRAIT:
				if (isPortraitSensorEnabled() && Build.VERSION.SDK_INT >= 9) {
					activity.setRequestedOrientation(7); // ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				if (isLandscapeSensorEnabled() && Build.VERSION.SDK_INT >= 9) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				sensorResult = true;
				break;
		}

		return sensorResult;
	}

	/**
	 * Logs, then starts a common-framework session with the current context or ends the running
	 * one.
	 */
	public void trackSession(boolean isStart) {
		String message = "";
		if (isStart) {
			message = "adbrix_start_session";
		} else {
			message = "adbrix_end_session";
		}
		logger2.log("IGAW_ADPOPCORN", message, 3);
		if (isStart) {
			commonFramework.startSession(context);
		} else {
			commonFramework.endSession();
		}
	}

	/**
	 * Sends a custom event named adpopcorn with the SDK version. A null or empty eventKey leaves
	 * eventName as it is; otherwise the key is appended after an underscore, so
	 * click_participate_campaign with key 123 becomes click_participate_campaign_123.
	 */
	public void sendCompleteClientRewardRequest(String eventName, String eventKey) {
		String cVersion = APUpdateLog.SDK_VERSION;
		String message = eventName;
		if (eventKey != null && eventKey.length() > 0) {
			message += "_" + eventKey;
		}
		commonFramework.custom("adpopcorn", message, cVersion);
	}

	/**
	 * landscape mode에서 sensor를 이용 해서 역상 까지 표시
	 */
	public void setLandscapeSensor(boolean isEnable) {
		// Read by isLandscapeSensorEnabled during the next applyOrientation; commit writes
		// synchronously.
		Context c = context;
		SharedPreferences pref = c.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor pe = pref.edit();
		pe.putBoolean("landscape_sensor", isEnable);
		pe.commit();
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * portrait mode에서 sensor를 이용 해서 역상 까지 표시
	 */
	public void setPortraitSensor(boolean isEnable) {
		// Read by isPortraitSensorEnabled during the next applyOrientation.
		Context c = context;
		SharedPreferences pref = c.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor pe = pref.edit();
		pe.putBoolean("portrait_sensor", isEnable);
		pe.commit();
	}

	/**
	 * 쿠폰함 열기 
	 */
	public void showCouponBox(Context context) {

		// Unlike openBanner, this does not store the passed context; only the dialog uses it, and
		// any exception is dropped.
		try {
			sendCompleteClientRewardRequest("click_couponBox_Btn", "");

			couponBoxDialog = new APDialogCreator.CouponBoxDialog(context, APDialogCreator.getDialogTheme(context));
			couponBoxDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			couponBoxDialog.show();
			couponBoxDialog.setCanceledOnTouchOutside(false);

			couponBoxDialog.setOnDismissListener(new CouponBoxDismissListener(this));
		} catch (Exception e) {

		}

	}

	/**
	 * 노티바 사용 설정
	 */
	public void setUseNotification(boolean useNotiBar) {
		// Stored as use_notification in the same adpopcorn_sdk_flag preferences as the other
		// flags.
		Context c = context;
		SharedPreferences pref = c.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor pe = pref.edit();
		pe.putBoolean("use_notification", useNotiBar);
		pe.commit();
	}

	public void openPromotionEvent(Context context) {
		this.context = context;

		sendCompleteClientRewardRequest("click_promotionEvent_Btn", "");

		// The orientation is saved and locked before the request, so showPopup can pick its layout
		// from landscapeMode and handleResult can restore originalOrientation on failure.
		Activity activity = (Activity) context;
		originalOrientation = activity.getRequestedOrientation();
		landscapeMode = applyOrientation(activity);

		// Request code 23 is the MainHandler case that calls handleResult; no tracking id is sent.
		HttpRequestThread httpT = new HttpRequestThread(this, 23, "");
		httpT.setDaemon(true);
		httpT.start();

	}

	/**
	 * 해당 사용자의 usn 저장
	 * 
	 * @param usn
	 */
	public void connectToRewardServer(String usn) {
		// Only stores usn for getUserSerial; nothing is sent here.
		userSerial = usn;
	}

	/**
	 * 동의창 사용 설정
	 */
	public void setBridgeDialog(boolean useDialog) {
		// Stored as bridge_dialog in the adpopcorn_sdk_flag preferences.
		Context c = context;
		SharedPreferences pref = c.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor pe = pref.edit();
		pe.putBoolean("bridge_dialog", useDialog);
		pe.commit();
	}

	/**
	 * Receives the raw JSON reply on the main thread through MainHandler. The loading dialog is
	 * closed first, whatever the outcome.
	 */
	public void openBannerV2(String _json) {
		int statusBarHeight;
		try {
			dismissProgress();

			CampaignRequestParser parser = new CampaignRequestParser(_json);
			parser.parse();

			if (!parser.isSuccess()) {
				Toast toast = null;
				// Failure codes map to toasts: 1000 shows the unavailable message, 2000 a fixed
				// built-in message, and anything else the generic error.
				switch (parser.getResultCode()) {
					case 1000:
						toast = Toast.makeText(context, config.unavailableMessage, Toast.LENGTH_LONG);
						break;
					case 2000:
						toast = Toast.makeText(context, "\uc774\ubbf8 \ucc38\uc5ec\ud558\uc168\uac70\ub098,\n\uc774\ubca4\ud2b8 \ucc38\uc5ec \ub300\uc0c1\uc790\uac00 \uc544\ub2d9\ub2c8\ub2e4. ", Toast.LENGTH_LONG);
						break;
					default:
						toast = Toast.makeText(context, config.errorMessage, Toast.LENGTH_LONG);
						break;
				}
				toast.show();
				return;
			}

			// 상태바 높이 계산
			Activity anyActivity = (Activity) context;
			Rect rect = new Rect();
			Window window = anyActivity.getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rect);
			// rect.top is the space above the visible frame, used as the status bar height for the
			// bridge activity. Width and height are the whole decor view and later size the banner
			// dialog.
			statusBarHeight = rect.top;
			dialogWidth = window.getDecorView().getWidth();
			dialogHeight = window.getDecorView().getHeight();

			// 응답 확인
			campaignParameter = parser.getCampaign();
			if (campaignParameter == null) {
				Toast.makeText(context, config.errorMessage, Toast.LENGTH_LONG).show();
				return;
			} else {
				// settings comes from AdPopcornCore; an invalid signature resets the stored one
				// before the campaign is shown.
				boolean sigResult = settings.isSignatureValid();
				logger2.log("IGAW_ADPOPCORN", "parameter.getSigResult() : " + sigResult, 2);
				if (!sigResult) {
					IgawSignatureManager.resetSgn(context);
				}
					
			}

			sendCompleteClientRewardRequest("click_openBanner_Btn", "");

			// 웹 링크 여부와 타입에 따라 분기
			if (!campaignParameter.isWebLink()) {
				// 이미 설치된 앱이면 다른 문구 표시
				int type = campaignParameter.getType();
				// For types 6 and 7, an already installed package gets the installed message
				// instead of the dialog.
				if (type == 6 || type == 7) {
					boolean isInstalledPackage = false;
					try {
						// getApplicationInfo throws NameNotFoundException when the package is
						// absent, and the catch treats that as not installed.
						context.getPackageManager().getApplicationInfo(campaignParameter.getPackageName(), 0);
						isInstalledPackage = true;
					} catch (Exception e) {
						isInstalledPackage = false;
					}
					if (isInstalledPackage) {
						Toast toast = Toast.makeText(context, config.installedMessage, Toast.LENGTH_LONG);
						toast.show();
					} else {
						showBannerDialog();
					}
				} else {
					showBannerDialog();
				}
			} else {
				// 웹 링크는 브릿지 액티비티로 연다
				try {
					// Web links skip the dialog and open ApBridgeActivity with the link, status
					// bar height, title, campaign key and reward items; any failure shows the
					// generic error toast.
					Intent intent = new Intent(context, ApBridgeActivity.class);
					intent.putExtra("adpopcorn_link_url", campaignParameter.getLinkUrl());
					intent.putExtra("adpopcorn_statusbar_h", statusBarHeight);
					intent.putExtra("title", campaignParameter.getTitle());
					intent.putExtra("isPopiconMode", false);
					intent.putExtra("isInlineMode", true);
					intent.putExtra("calledByOtherActivity", true);
					intent.putExtra("adpopcorn_bridge_trackingId", "");
					intent.putExtra("campaignKey", campaignParameter.getCampaignKey());
					intent.putExtra("csType", 0);
					intent.putExtra("csSource", "");
					intent.putParcelableArrayListExtra("rewardItem", campaignParameter.getRewardItems());
				
						WeakReference<Intent> adpopcornIntent = new WeakReference<Intent>(intent);
						// setFlags replaces every existing flag, and then SINGLE_TOP is added, so
						// these are the only two flags on the intent.
						adpopcornIntent.get().setFlags(Intent.FLAG_FROM_BACKGROUND);
						adpopcornIntent.get().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						
						context.startActivity(adpopcornIntent.get());

				} catch (Exception e) {
					Toast.makeText(context, config.errorMessage, Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			// Any other exception, including a non-activity context in the cast above, ends in the
			// generic error toast plus a logged stack trace.
			Toast.makeText(context, config.errorMessage, Toast.LENGTH_LONG).show();
			logger2.log("IGAW_OPENBANNER_V2", "callback get native open banner ver2 json error - " + Log.getStackTraceString(e), 0);
		}
	}

	public void setParticipateEnabled(boolean participate) {
		this.participateEnabled = participate;
	}

	public boolean isParticipateEnabled() {

		return this.participateEnabled;

	}

	public void flush() {
		try {
			commonFramework.flush();
		} catch (Exception e) {

		}
	}

	/**
	 * Receives the promotion reply on the main thread. Success opens the popup; result code 1000
	 * shows the unavailable toast, and any other failure shows the generic error. Both failure
	 * cases restore originalOrientation, because no popup opens.
	 */
	public void handleResult(String _json) {
		try {
			dismissProgress();

			// 응답 확인 후 팝업 표시
			CampaignResult camp = CampaignResultParser.parse(_json);
			if (camp != null && camp.isSuccess()) {
				showPopup(camp);
			} else if (camp != null && camp.getResultCode() == 1000) {
				Toast.makeText(context, config.unavailableMessage, Toast.LENGTH_LONG).show();
				((Activity) context).setRequestedOrientation(originalOrientation);
			} else {
				Toast.makeText(context, config.errorMessage, Toast.LENGTH_LONG).show();
				((Activity) context).setRequestedOrientation(originalOrientation);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dismissProgress();
			Toast.makeText(context, config.errorMessage, Toast.LENGTH_LONG).show();
			// Nested because the cast or the orientation call can fail on a non-activity context,
			// and that must not escape the handler.
			try {
				((Activity) context).setRequestedOrientation(originalOrientation);
			} catch (Exception e2) {

			}
		}
	}

	/**
	 * false becomes true when the package com.igaworks.adpopcorn.debug is installed; true is kept
	 * as it is. debugMode is static, so the result applies to every instance.
	 */
	public void setDebugMode(boolean debug) {
		if (!debug) {
			try {
				context.getPackageManager().getApplicationInfo("com.igaworks.adpopcorn.debug", 0);
				debug = true;
			} catch (Exception e) {
				debug = false;
			}
		}
		debugMode = debug;
	}

	public List getCampaignList() {
		// Returns the shared static list, which is null before the first non-empty update and
		// after release.
		return campaignList;
	}

	/** Drops the campaign list when the offerwall closes. */
	public void release() {
		campaignList = null;
	}

	/** The offerwall on screen (true) or not; see setPaused. */
	public void setActive(boolean active) {
		setPaused(!active);
	}

	/** Whether a reward listener waits for the rewards the user earned. */
	public boolean hasPendingCallback() {
		return ensureRewardListener();
	}

	/** Gives the rewards the user earned to the waiting listener. */
	public void runPendingCallback() {
		giveRewardItemToUser();
	}

	/** The last page of the campaign list, which its pages name (see CampaignJsonParser). */
	public int getMaxPage() {
		// Returns 1 when no max_page value has been stored.
		return context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE).getInt("max_page", 1);
	}

	public boolean hasNewPromotion() {
		// Returns false when no has_new_promotion value has been stored.
		return context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE).getBoolean("has_new_promotion", false);
	}

	/** The history tab lists coupons (true) or completed campaigns. */
	public boolean useCouponHistory() {
		// Returns false when no use_coupon_history value has been stored.
		return context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE).getBoolean("use_coupon_history", false);
	}

	public void setDismissed(boolean dismiss) {
		this.dismissed = dismiss;
	}

	public boolean isLandscapeSensorEnabled() {
		// Defaults to false, and the value read is logged each time.
		SharedPreferences pref = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		boolean result = pref.getBoolean("landscape_sensor", false);
		logger2.log("IGAW_ADPOPCORN", "isSensorLandscapeEnable : " + result, 3);
		return result;
	}

	public boolean isPortraitSensorEnabled() {
		// Defaults to false, and the value read is logged each time.
		SharedPreferences pref = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		boolean result = pref.getBoolean("portrait_sensor", false);
		logger2.log("IGAW_ADPOPCORN", "isSensorPortraitEnable : " + result, 3);
		return result;
	}

	public int getDisplayType() {
		return this.displayType;
	}

	public String getUserSerial() {
		return userSerial;
	}

	public boolean isDismissed() {
		return dismissed;
	}

	public void showProgress() {
		try {
			// Skips the dialog when the activity is finishing. Each call creates a new dialog and
			// overwrites loadingDialog, while dismissProgress closes only the one in the field, so
			// calls should alternate with dismissProgress.
			if (!((Activity) context).isFinishing()) {
				loadingDialog = new LoadingDialog(context, APDialogCreator.getDialogTheme(context));
				loadingDialog.setCancelable(false);
				loadingDialog.show();
			}
		} catch (Exception e) {

		}

	}

	/**
	 * 리워드 조건 안내 토스트 표시
	 */
	final void showToast() {
		// Adding a String to the Spanned from Html.fromHtml keeps only its plain characters.
		// rewardCondition comes from the last parseCampaignInfo.
		String desc = Html.fromHtml(config.rewardNoticePrefix) + rewardCondition;
		Toast.makeText(context, desc, Toast.LENGTH_LONG).show();
	}

	/**
	 * 얼럿창 닫기
	 */
	final void dismissAlert() {
		// Only a showing alert is dismissed and cleared; a hidden one stays in the field.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}
}
