/*
 * Hosts a JavaScript-enabled WebView inside a view tree it builds itself: init reads the display
 * size, scales a fixed-height strip from a 480x800 reference, inflates R.layout.webkit into that
 * strip and places the WebView in its main_content area. Link clicks never load inside the view,
 * because MyWebViewClient hands each URL to an outside ACTION_VIEW activity. MyWebChromeClient
 * swaps the WebView for a page-supplied full-screen view inside fullscreen_custom_content and back
 * again, and the shared mCustomView field records which one is showing. The context passed to any
 * constructor must be an Activity, since init casts it and later uses it to start activities and
 * set the title.
 */
package co.sydetia.gr15kko.emoticon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;

/**
 * WebView that builds its own AbsoluteLayout host, sized from a 480x800 reference scaled to the
 * display. Callers add getLayout() to their hierarchy, not this view, because this view already
 * has a parent; only a view inflated from a layout file is left out of that host.
 */
@SuppressLint("SetJavaScriptEnabled") public class WebKitAD extends WebView { 		 
	
	private AbsoluteLayout mLayout;
    private Context mContext;
    public static boolean isPlaying = false;
	private Activity orgActivity;
	static final String LOGTAG = "HTML5WebView";
    private View mCustomView;
    private AbsoluteLayout mContentView;
    private AbsoluteLayout mBrowserFrameLayout;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private MyWebChromeClient mWebChromeClient;
    private AbsoluteLayout mCustomViewContainer;
    private ProgressDialog dialog;
    private String initUrl;
    /**
     * globalWidth and globalHeight hold the 480x800 reference, and the rates are display pixels
     * per reference pixel, so each size below is reference units times a rate.
     */
    private int globalWidth;
    private int globalHeight;
    private int globalRealWidth;
    private int globalRealHeight;
    private double globalRateW;
    private double globalRateH;
    /**
     * DNAADY and DNAADH are the strip's top offset and height in reference units; being public
     * static, changing them affects only views whose init runs afterwards.
     */
    public static int DNAADY = 0;
    public static int DNAADH = 65;
    
    private class MyWebViewClient extends WebViewClient {
    	@Override 
    	public boolean shouldOverrideUrlLoading(WebView view, String url) { 
    		// Every navigation the page starts becomes an ACTION_VIEW intent for that URL, so it
    		// opens in whatever outside app handles it.
    		Intent intent = new Intent(android.content.Intent.ACTION_VIEW); 
    		intent.setData(Uri.parse(url)); 
    		intent.addCategory(Intent.CATEGORY_BROWSABLE);
    		// Clearing component and selector keeps the intent implicit, so the target is resolved
    		// only from action, data and the BROWSABLE category.
    		intent.setComponent(null);
    		intent.setSelector(null);
    		 
    		// If no installed app can take the URL, the exception is dropped and the click simply
    		// does nothing.
    		try {
    			orgActivity.startActivity(intent); 
    		} catch (ActivityNotFoundException e) {
    		}
    		// Returning true tells the WebView not to load the URL itself, including when no
    		// activity was found.
    		return true; 
    	} 
    	@Override 
    	public void onPageStarted(WebView view, String url, Bitmap favicon) { 
    		
    		super.onPageStarted(view, url, favicon);
    	} 
    	@Override 
    	public void onPageFinished(WebView view, String url) 
    	{ 
    		super.onPageFinished(view, url); 
    	}
    	@Override
    	public void onUnhandledKeyEvent(WebView view, KeyEvent event) 
    	{ 
    	} 
    	@Override 
    	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) 
    	{ 
    	 
    		return false; // 이벤트 Default 처리 
    	}
    }
    
	public class webviewconmmunicator {
		   
	}
	    
	@SuppressLint("JavascriptInterface") 
    private void init(Context context) {
         
         mContext = context;
         
         // The cast throws ClassCastException for a non-Activity context.
         orgActivity = (Activity)mContext;
         
         globalRealWidth = orgActivity.getWindowManager().getDefaultDisplay().getWidth();
         globalRealHeight = orgActivity.getWindowManager().getDefaultDisplay().getHeight();
         
         globalWidth = 480;
         globalHeight = 800;
         
         // Example: a 1080x1920 display gives rateW 1080/480 = 2.25 and rateH 1920/800 = 2.4, so
         // the strip is 1080 wide, 65*2.4 = 156 tall and placed at y = 0*2.4 = 0.
         globalRateW = (double)globalRealWidth / (double)globalWidth;
         globalRateH = (double)globalRealHeight / (double)globalHeight; 
         
         mLayout = new AbsoluteLayout(context);
         mLayout.setLayoutParams(new AbsoluteLayout.LayoutParams((int)(globalWidth * globalRateW), (int)(DNAADH * globalRateH), 0, (int)(DNAADY * globalRateH)));

         LayoutInflater factory = LayoutInflater.from(orgActivity);
         // Inflated with no parent, the frame gets its size only from the params given when it is
         // added to mLayout below.
         mBrowserFrameLayout = (AbsoluteLayout) factory.inflate(R.layout.webkit, null);
         
         // Both lookups must succeed before the last step of init, which adds this WebView into
         // mContentView.
         mContentView    = (AbsoluteLayout) mBrowserFrameLayout.findViewById(R.id.main_content);
         mCustomViewContainer = (AbsoluteLayout) mBrowserFrameLayout.findViewById(R.id.fullscreen_custom_content);

         mLayout.addView(mBrowserFrameLayout, new AbsoluteLayout.LayoutParams((int)(globalWidth * globalRateW), (int)(DNAADH * globalRateH), 0, 0));
         
         mWebChromeClient = new MyWebChromeClient();
         setWebChromeClient(mWebChromeClient);
         
         setWebViewClient(new MyWebViewClient());

         WebSettings webSettings = getSettings();
         webSettings.setBuiltInZoomControls(true);
         webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
         webSettings.setUseWideViewPort(true);//웹뷰에서 자동으로 사이즈변경이 되도록 (PC화면에서 읽기)
         webSettings.setLoadWithOverviewMode(true); 
         webSettings.setSavePassword(true);
         webSettings.setSaveFormData(true);
         webSettings.setJavaScriptEnabled(true);
         // Every load goes to the network, so pages are never served from the WebView cache.
         webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
         addJavascriptInterface(new webviewconmmunicator(), "appset");
         webSettings.setDomStorageEnabled(false); 
         // Done last, so the view joins the tree only after its clients and settings are in place;
         // the constructors used for layout inflation undo this step.
         mContentView.addView(this);
    }
    
	public WebKitAD(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
        // Inflated from a layout file, the layout's own parent takes this view instead.
        mContentView.removeView(this);
    }
	
	public WebKitAD(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
        // Inflated from a layout file, the layout's own parent takes this view instead.
        mContentView.removeView(this);
    }
    
    public WebKitAD(Context context, String initUrl)
    {
        super(context);
        init(context);
        // Stored after init, so nothing is loaded here; onCloseWindow loads it, and the other
        // constructors leave it null.
        this.initUrl = initUrl;
    }

    public AbsoluteLayout getLayout() {
    	return mLayout;
    }
     
    /**
     * True from the moment onShowCustomView accepts a view until onHideCustomView removes it.
     */
    public boolean inCustomView() {
         return (mCustomView != null);
    }

    
    /**
     * Returns the inflated frame holding both containers, not the full-screen view tracked in
     * mCustomView.
     */
    public View getCutomView() {
    	return mBrowserFrameLayout;
    }
     
    private class MyWebChromeClient extends WebChromeClient {
        private Bitmap mDefaultVideoPoster;
        private View mVideoProgressView;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
        	 
        	// The WebView is hidden first so the full-screen view fills the frame in its place.
        	WebKitAD.this.setVisibility(View.GONE); 
        	 
       	        // Only one full-screen view is kept at a time; a second request is refused at once
       	        // through its own callback.
       	        if (mCustomView != null) {
       	            callback.onCustomViewHidden();
       	            return;
       	        } 
       	        	 mCustomViewContainer.addView(view); 
       	        	 mCustomView = view; 
       	        	 mCustomViewCallback = callback;
       	        	 mCustomViewContainer.setVisibility(View.VISIBLE);
        } 
        /**
         * Does nothing unless a view is showing; it clears mCustomView before notifying the saved
         * callback, so inCustomView already reads false then, and it shows the WebView again last.
         */
        @Override public void onHideCustomView() {
   		 	if(mCustomView == null)
                return; 
                // Hide the custom view. 
   		 	mCustomView.setVisibility(View.GONE); 
   		 // Remove the custom view from its container. 
   		 mCustomViewContainer.removeView(mCustomView); 
   		 mCustomView = null;
   		 mCustomViewContainer.setVisibility(View.GONE); 
   		 mCustomViewCallback.onCustomViewHidden(); 
   		 // Show the content view. 
   		        setVisibility(View.VISIBLE); }
        
        @Override public void onProgressChanged(WebView view, int newProgress) { 
        }
        
        @Override
        public void onReceivedTitle(WebView view, String title) {
        	((Activity)mContext).setTitle(title); 
        } 
        
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// The app asks for no location permission, so no origin is given the location.
			callback.invoke(origin, false, false);
		}
		
    	@Override
        public void onCloseWindow(WebView window) { 
    		// Reload the initial page when the window closes.
    		loadUrl(initUrl);
        } 
         
    }
}
