/*
 * Drives the client-side reward flow. It fills a settings object from the device, builds
 * reward-info and completion URLs, and runs each HTTP call on a daemon RewardRequestThread, which
 * hands its reply back through a handler built on the main looper. parseRewardItems stores the
 * usn, media key and product name from a reward-info reply in the session store, and the
 * completion requests read them from there, so info must be fetched before a reward is confirmed.
 * When no cached Google ad id is ready, the id is looked up asynchronously with a callback object
 * instead. Reward results reach the host through the per-instance reward item listener, while
 * offer-wall, ad-page and coupon events go through static listeners shared by every instance.
 */
package com.igaworks.adpopcorn.cores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.igaworks.adpopcorn.activity.ApBridgeActivity;
import com.igaworks.adpopcorn.activity.popup.APDialogCreator;
import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornExtensionEventListener;
import com.igaworks.adpopcorn.interfaces.RewardListener;
import com.igaworks.core.DeviceIDManger;
import com.igaworks.impl.CommonFrameworkImpl;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;

import java.util.List;

import org.json.JSONException;

public class AdPopcornCore {
	/**
	 * Must be an Activity for showAdPage, which casts it; the other paths only need a plain
	 * Context.
	 */
	protected Context context;
	/**
	 * Starts empty, so showAdPage then sends an empty category value.
	 */
	protected String category = "";
	protected String userKey = "";
	/**
	 * Cast from the RewardListener given to the constructor; holds the keys, user serial, vendor
	 * and ad-id state that the builders and readiness checks read.
	 */
	protected CampaignQueryBuilder settings;
	/**
	 * Static, so one dialog is shared by all instances; notifyCouponWindowClosed dismisses it when
	 * set.
	 */
	public static APDialogCreator.CouponBoxDialog couponBoxDialog;
	/**
	 * 리스너
	 */
	protected static IAdPOPcornEventListener eventListener;
	/**
	 * Static like eventListener, so the last setter call on any instance wins for all of them.
	 */
	protected static IAdPOPcornExtensionEventListener extensionEventListener;
	/**
	 * Per instance, unlike the event listeners; ensureRewardListener may fill it from the
	 * framework-wide listener.
	 */
	protected IgawRewardItemEventListener rewardItemListener = null;

	protected String pendingUsn = null;


	protected com.igaworks.adpopcorn.cores.common.AdLogger logger = new com.igaworks.adpopcorn.cores.common.AdLogger();
	protected com.igaworks.adpopcorn.cores.reward.info.UrlBuilder urlBuilder = new com.igaworks.adpopcorn.cores.reward.info.UrlBuilder();
	protected com.igaworks.adpopcorn.cores.reward.complete.RewardRequestBuilder requestBuilder = new com.igaworks.adpopcorn.cores.reward.complete.RewardRequestBuilder();
	/**
	 * Keeps the usn, media key, product name and status from the last parsed reward-info reply;
	 * the completion requests read their URL values from it.
	 */
	protected com.igaworks.adpopcorn.cores.reward.info.SessionStore sessionStore = new com.igaworks.adpopcorn.cores.reward.info.SessionStore();

	
	/**
	 * 애드팝콘 인스턴스
	 */
	protected AdPopcornCore instance;
	/**
	 * Only stored and read back through setPaused and isPaused here.
	 */
	protected boolean paused = false;
	
	// initialized
	public static boolean adPopcornInitialized = false;
	

	/**
	 * 리워드 콜백 키
	 */
	protected static String rewardCallbackKey;

	/**
	 * 보상 정보 비동기 요청
	 */
	protected RewardRequestThread rewardRequestThread;

	/**
	 * Handle application logic, meanwhile request reward information
	 */
	Handler handler = new RewardResponseHandler(this, Looper.getMainLooper());


	/**
	 * Fills device-derived values into the settings before any URL is built; a parameter that is
	 * not a CampaignQueryBuilder throws ClassCastException at the cast.
	 */
	public AdPopcornCore(Context context, RewardListener parameter) {
		super();
		this.context = context;
		this.settings = (CampaignQueryBuilder)parameter;
		
		settings.setPublisherUid(com.igaworks.adpopcorn.cores.common.CommonParams.getPublisherUid(context));
		settings.setNetwork(com.igaworks.adpopcorn.cores.common.CommonParams.getNetwork(context));
		settings.setAndroidId(com.igaworks.adpopcorn.cores.common.CommonParams.getAndroidId(context));
		// The market the host names in its manifest, which getInstance has set, stays.
		if (settings.getVendorName().length() == 0) {
			settings.setVendorName(com.igaworks.adpopcorn.cores.common.CommonParams.getVendorName(context));
		}

		// A missing or empty user serial falls back to the publisher uid, so the URL builder below
		// is initialised with that uid in its place.
		if (settings.getUserSn() == null || settings.getUserSn().equals("")) {
			settings.setUserSn(settings.getPublisherUid());
		}

		// Runs after the serial default so the URL builder captures the final value; setUsn and
		// updateConfig repeat this init when its inputs change.
		urlBuilder.init(settings.getAppKey(), settings.getUserSn(), settings.getHashKey(), this.context);
		requestBuilder.init(settings.getAppKey(), settings.getHashKey(), this.context);

		Log.d("IGAW_QA", "adpopcorn sdk version : " + APUpdateLog.SDK_VERSION);
		Log.d("IGAW_QA", "adpopcorn sdk usn : " + settings.getUserSn());
		Log.d("IGAW_QA", "adpopcorn sdk media key : " + settings.getAppKey());

		// instance is passed to RewardResponse in parseRewardItems.
		instance = this;
	}

	/**
	 * 유니티를 위한 보상처리확정 함수
	 */
	void sendCompleteRewardRequestForUnity(String productName, String callbackKey, String gid) {
		// Unlike sendCompleteRewardRequest, the product name comes from the caller; usn and media
		// key still come from the last parsed reward-info reply.
		try {

			String usn = sessionStore.getUsn();
			String mediaKey = sessionStore.getMediaKey();
			String url = requestBuilder.buildCompleteUrl(usn, mediaKey, productName, callbackKey, gid);

			// Stored statically before the thread starts so processRewardResult can report it with
			// the reply; a later completion request overwrites it.
			rewardCallbackKey = callbackKey;
			// Request type 3 marks a completion; the thread posts it back as the message's what
			// code.
			rewardRequestThread = new RewardRequestThread(AdPopcornCore.this, url, 3);
			// Daemon, so a pending request does not by itself keep the JVM from exiting.
			rewardRequestThread.setDaemon(true);
			rewardRequestThread.start();

		} catch (Exception e) {
			logger.log("IGAW_ADPOPCORN_CLIENT_REWARD", "sendCompleteClientRewardRequestForUnity Exception - \n "
					+ e.getMessage(), 0);
			e.printStackTrace();
		}
	}

	/**
	 * 자바 클라이언트를 위한 아이템 지급 확정/완료 요청 메소드
	 */
	void sendCompleteRewardRequest(String callbackKey, String gid) {
		// All three URL values come from the session store, so a reward-info reply must have been
		// parsed first or they hold whatever the store starts with.
		try {
			String usn = sessionStore.getUsn();
			String mediaKey = sessionStore.getMediaKey();
			String productName = sessionStore.getProductName();
			String url = requestBuilder.buildCompleteUrl(usn, mediaKey, productName, callbackKey, gid);

			rewardCallbackKey = callbackKey;
			rewardRequestThread = new RewardRequestThread(AdPopcornCore.this, url,
					3);
			rewardRequestThread.setDaemon(true);
			rewardRequestThread.start();

		} catch (Exception e) {
			logger.log("IGAW_ADPOPCORN_CLIENT_REWARD",
					"sendCompleteClientRewardRequest Exception - \n " + e.getMessage(), 0);
			e.printStackTrace();
		}
	}

	/**
	 * Static, and a no-op when no offer-wall listener has been set on any instance.
	 */
	public static void notifyOfferWallClosed() {
		if (eventListener != null) {
			Log.d("IGAW_QA", "called onClosedOfferWallPage");
			eventListener.OnClosedOfferWallPage();
		}
	}

	public static void notifyAdPageClosed() {
		if (extensionEventListener != null) {
			Log.d("IGAW_QA", "called onClosedAdPage");
			extensionEventListener.OnClosedAdPage();
		}
	}

	public static void notifyCouponWindowClosed() {
		// The shared coupon dialog is dismissed before the listener hears about it; the field
		// itself stays set.
		if (couponBoxDialog != null) {
			couponBoxDialog.dismiss();
		}

		if (extensionEventListener != null) {
			Log.d("IGAW_QA", "called onClosedCouponWindow");
			extensionEventListener.OnClosedCouponWindow();
		}
	}

	/**
	 * 리워드 서버에 아이템 정보를 요청합니다.
	 */
	void requestRewardInfo(String adId) {
		try {

			String url = "";

			// The builder may return null, in which case the URL is logged as null and no thread
			// starts.
			url = this.urlBuilder.buildRewardInfoUrl(adId);

			logger.log("IGAW_ADPOPCORN_CLIENT_REWARD", "CONNECT TO ADPOPCORN REWARD SERVER by URL : " + url, 2);
			if (url != null) {
				// Type 2 marks a reward-info request; adId is either the cached Google ad id or
				// one delivered through AdIdCallback.
				rewardRequestThread = new RewardRequestThread(AdPopcornCore.this, url, 2);
				rewardRequestThread.setDaemon(true);
				rewardRequestThread.start();
				
			}
		} catch (Exception e) {
			// Failures are only printed; the listener gets no callback.
			e.printStackTrace();
		}
	}
	/**
	 * JSON string을 리워드아이템배열로 파싱
	 */
	protected List parseRewardItems(String json) throws JSONException {
		// A JSONException from parsing or from getItems leaves the session store unchanged, since
		// both run before it is updated.
		com.igaworks.adpopcorn.cores.parser.RewardResponse rewardResponse = new com.igaworks.adpopcorn.cores.parser.RewardResponse(json, instance);

		List items = rewardResponse.getItems();

		// Result, status and code all go through update overloads; isSuccess and getMessage later
		// read what is stored here.
		sessionStore.update(rewardResponse.getResult());
		sessionStore.update(rewardResponse.getStatus());
		sessionStore.update(rewardResponse.getCode());
		sessionStore.setMessage(rewardResponse.getMessage());

		// These three values feed the completion URLs, tying each completion to the last
		// reward-info reply.
		sessionStore.setProductName(rewardResponse.getProductName());
		sessionStore.setMediaKey(rewardResponse.getMediaKey());
		sessionStore.setUsn(rewardResponse.getUsn());

		return items;
	}

	/**
	 * Usn을 영구히 저장 해 놓고 있다가 다시 설정을 합니다.
	 */
	public void restoreUsn(Context context) {
		// Reads the same private preferences file as restoreMarket; getting back the sentinel
		// default means nothing was stored under this key.
		SharedPreferences adpopcorn_pref = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
		String adpopcorn_usn = adpopcorn_pref.getString("adpopcorn_sdk_usn", "__UNDEFINED__USN__");

		// Only a stored value overrides the serial, and setUsn then rebuilds the URL builder with
		// it.
		if (!adpopcorn_usn.equals("__UNDEFINED__USN__")) {
			setUsn(adpopcorn_usn);
		}
	}

	public void setEventListener(IAdPOPcornEventListener listener) {
		// Writes a static field, so the listener applies across every instance.
		eventListener = listener;
	}

	public void setExtensionEventListener(IAdPOPcornExtensionEventListener listener) {
		extensionEventListener = listener;
	}

	public void setRewardItemListener(IgawRewardItemEventListener listener) {
		this.rewardItemListener = listener;
	}

	protected void logException(Exception exception, int type) {
		// The trace is of this call site, not of the exception, which adds only its toString text.
		Throwable throwableInstance = new Throwable();
		StackTraceElement[] elements = throwableInstance.getStackTrace();

		logger.logTrace("IGAW_ADPOPCORN", elements, exception.toString(), 0);
	}

	/**
	 * 클라이언트 리워드 아이템 목록을 처리합니다.
	 */
	public void processRewardItems(String  json, Context context) {

        try {
                // Fills the session store as a side effect before the listener is called.
                List items = parseRewardItems(json);
                if (items == null) {
                    logger.log("IGAW_ADPOPCORN_CLIENT_REWARD", "rewardItem null", 0);
                }
                // A null or empty list ends here without calling the listener, so the host hears
                // nothing for an empty reply.
                if(items != null && items.size() > 0){
                    // toArray on the raw list returns Object[] at compile time, hence the cast; an
                    // element that is not an IgawRewardItem throws ArrayStoreException, which the
                    // catch logs.
                    IgawRewardItem[] rewardItems = (IgawRewardItem[]) items.toArray(new IgawRewardItem[0]);
					onGetRewardInfo(sessionStore.isSuccess(), sessionStore.getMessage(), rewardItems);
                }

        }catch(Exception e){
            logger.log("IGAW_ADPOPCORN_CLIENT_REWARD",
                    "아이템 지급 요청 실패 = \n " + e.getMessage(), 0);
            e.printStackTrace();
        }
	}

	/**
	 * 클라이언트 리워드를 수여하였음을 애드팝콘 리워드 서버에 알리기 위한 함수입니다. (유니티용)
	 */
	public void giveRewardItemForUnity(String productName, final String callbackKey) {
		logger.log("IGAW_ADPOPCORN_CLIENT_REWARD", "Did Give Reward Item For Unity", 2);

		try {
			// isReady gates use of the cached Google ad id; otherwise the id is looked up
			// asynchronously and productName and callbackKey travel in the callback object.
			if (this.settings.isReady()) {
				sendCompleteRewardRequestForUnity(productName, callbackKey, this.settings.getGoogleAdId());
			} else {
				DeviceIDManger.getInstance(context).getAndroidADID(context, new UnityRewardCompleteAdIdCallback(this, productName, callbackKey));
			}
		} catch (Exception e) {
			logger.log("IGAW_ADPOPCORN_CLIENT_REWARD",
					"didGiveRewardItemForUnity Exception - \n " + e.getMessage(), 0);
			e.printStackTrace();
		}
	}


	/**
	 * 광고페이지를 띄웁니다.
	 */
	public void showAdPage(
			String linkUrl, String logoImageUrl, String trackid, boolean usePopCornBridgeMode) {
		logger.log("IGAW_ADPOPCORN", "SHOW AD PAGE ", 2);

		// Passed on as isInlineMode, so the bridge activity sees whether the settings were
		// initialised.
		boolean showActivity = this.settings.isInitialized();

		try {
			// Throws ClassCastException if the context is not an Activity; the catch swallows it
			// and no page opens.
			Activity activity = (Activity) context;
			Rect rect = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

			// The top of the visible frame is taken as the status bar height, e.g. 63 when a
			// 63-pixel status bar sits above the window.
			int contentViewTop = rect.top;
			// category and trackid are appended with an ampersand, so a link "x?a=1" with trackid
			// "t1" and the default empty category becomes "x?a=1&category=&trackid=t1".
			Intent intent = new Intent(context, ApBridgeActivity.class)
					.putExtra("adpopcorn_link_url", linkUrl + "&category=" + category + "&trackid=" + trackid)
					.putExtra("adpopcorn_statusbar_h", contentViewTop).putExtra("isPopiconMode", true)
					.putExtra("calledByOtherActivity", true).putExtra("isInlineMode", showActivity)
					.putExtra("logo", logoImageUrl).putExtra("adpopocorn_bridge_tracking_id", trackid);

			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 뷰의 상태를 설정해줍니다.
	 * 
	 * @param Paused
	 *            true = Main View가 아닌 페이지가 표시되고 있습니다. false = Main View가 보여지고
	 *            있습니다.
	 */
	public void setPaused(boolean Paused) {
		this.paused = Paused;
	}

	/**
	 * Falls back to the framework-wide client reward listener when none is set; returns whether
	 * any listener is now set, which gates giveRewardItemToUser.
	 */
	public boolean ensureRewardListener() {
		if (this.rewardItemListener == null) {
			if (CommonFrameworkImpl.getClientRewardListener() != null) {
				this.setRewardItemListener(CommonFrameworkImpl.getClientRewardListener());
			}

		}

		return this.rewardItemListener != null;
	}

	/**
	 * 서버 리워드용 아이템 조회 함수입니다.
	 */
	public void giveRewardItemToUser() {
		try {
			// Without a listener nothing is requested, since the reply would have nowhere to go.
			if(ensureRewardListener()){
				if (this.settings.isReady()) {
					requestRewardInfo(this.settings.getGoogleAdId());
				} else {
					// AdIdCallback calls requestRewardInfo only when the looked-up info is
					// non-null.
					DeviceIDManger.getInstance(context).getAndroidADID(context, new AdIdCallback(this));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 마켓을 영구히 저장 해 놓고 있다가 다시 설정을 합니다.
	 */
	public void restoreMarket(Context context) {
		SharedPreferences adpopcorn_pref = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
		String adpopcorn_market = adpopcorn_pref.getString("adpopcorn_sdk_market", "__UNDEFINED__MARKET__");

		// Only a stored market replaces the vendor name held in settings.
		if (!adpopcorn_market.equals("__UNDEFINED__MARKET__")) {
			setMarket(adpopcorn_market);
		}
	}

	/**
	 * 자바 클라이언트의 아이템 지급 확정 전용 펑션입니다. 애드팝콘용 상품코드를 입력해야 합니다.
	 */
	public void giveRewardItem(final String productName) {
		logger.log("IGAW_ADPOPCORN_CLIENT_REWARD", "Did Give Reward Item", 2);

		try {
			if (this.settings.isReady()) {
				// productName fills the callbackKey parameter here, while the product name in the
				// URL comes from the session store.
				sendCompleteRewardRequest(productName, this.settings.getGoogleAdId());
			} else {

				DeviceIDManger.getInstance(context).getAndroidADID(context, new RewardCompleteAdIdCallback(this, productName));
			}
			
		} catch (Exception e) {
			logger.log("IGAW_ADPOPCORN_CLIENT_REWARD",
					"didGiveRewardItem Exception - \n " + e.getMessage(), 0);
			e.printStackTrace();
		}
	}

	/**
	 * 자바 클라이언트의 아이템 지급 처리 후 최종 결과를 보고합니다.
	 */
	public void processRewardResult(String json, Context context) {

		try {
			logger.log("IGAW_ADPOPCORN_CLIENT_REWARD", "아이템 지급 처리 확정 요청", 2);
			// A parse failure lands in the catch, and no result callback is made.
			com.igaworks.adpopcorn.cores.parser.RewardResult rewardResult = parseRewardResult(json);
			boolean result = rewardResult.isSuccess();
			int price = rewardResult.getRewardPrice();
			String usn = rewardResult.getUsn();
			logger.log("IGAW_ADPOPCORN_CLIENT_REWARD", "callback On Reward Completed " + result + "/" + usn + "/" + price, 2);

			// The usn goes in the listener's message slot, and the callback key is the static one
			// stored by the latest completion request.
			onDidGiveRewardItemResult(result, usn, price, rewardCallbackKey);
		} catch (Exception e) {
			logger.log("IGAW_ADPOPCORN_CLIENT_REWARD",
					"아이템 지급 처리 확정 완료 실패 - \n" + e.getMessage(), 0);
			e.printStackTrace();
		}
	}



	/**
	 * 설정값을 변경합니다. 앱 키나 해시 키가 바뀌면 요청 빌더를 다시 초기화합니다.
	 */
	public void updateConfig(String key, String value) {
		this.settings.setParameter(key, value);

		// Only app-key and hash-key changes rebuild the builders; other keys are just stored. A
		// null key throws NullPointerException here after setParameter has already run.
		if (key.equals("igaworks_app_key") || key.equals("igaworks_hash_key")) {
			urlBuilder.init(settings.getAppKey(), settings.getUserSn(), settings.getHashKey(), context);
			requestBuilder.init(settings.getAppKey(), settings.getHashKey(), context);
		}
	}

	/**
	 * JSON string을 RewardResult(결과 정보)객체로 파싱
	 */
	protected com.igaworks.adpopcorn.cores.parser.RewardResult parseRewardResult(String json) throws JSONException {
		String message = "HTTP JSON Response = " + json;
		StackTraceElement[] elements = new Throwable().getStackTrace();
		// Logs the whole raw reply at level 3 before parsing.
		logger.logTrace("IGAW_ADPOPCORN_CLIENT_REWARD", elements, message, 3);
		com.igaworks.adpopcorn.cores.parser.RewardResult rewardResult = new com.igaworks.adpopcorn.cores.parser.RewardResult(json);
		// parse runs before the result is returned, so callers read already-parsed values.
		rewardResult.parse();

		return rewardResult;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setUsn(String adpopcorn_usn) {
		Log.d("IGAW_QA", "adpopcorn sdk setUsn :" + adpopcorn_usn);
		// Only the URL builder is rebuilt, because the request builder is not given the serial.
		this.settings.setUserSn(adpopcorn_usn);
		urlBuilder.init(settings.getAppKey(), settings.getUserSn(), settings.getHashKey(), context);
	}

	public void setMarket(String adpopcorn_market) {

		this.settings.setVendorName(adpopcorn_market);
	}

	public CampaignQueryBuilder getSettings() {
		return settings;
	}

	public void onDidGiveRewardItemResult(boolean result, String message, int totalRewardPrice,
			String callbackKey) {
		// Both listener callbacks are dropped silently when no listener is set.
		if (this.rewardItemListener != null) {
			this.rewardItemListener.onDidGiveRewardItemResult(result, message, totalRewardPrice, callbackKey);
		}
	}

	public void onGetRewardInfo(boolean result, String message, IgawRewardItem[] rewardItems) {
		if (this.rewardItemListener != null) {
			this.rewardItemListener.onGetRewardInfo(result, message, rewardItems);
		}
	}
	
}
