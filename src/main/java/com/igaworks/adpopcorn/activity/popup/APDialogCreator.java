package com.igaworks.adpopcorn.activity.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.igaworks.adpopcorn.cores.AdPopcornController;
import com.igaworks.adpopcorn.cores.AdPopcornCore;
import com.igaworks.adpopcorn.cores.CampaignQueryBuilder;
import com.igaworks.adpopcorn.cores.common.AdLogger;

public class APDialogCreator {
   /**
    * Matches the translucent no-title theme to the activity's fullscreen flag. A context that is
    * not an Activity gets the windowed theme.
    */
   public static int getDialogTheme(Context context) {

      try {
         Activity activity = (Activity)context;
         return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN ? 
        		 android.R.style.Theme_Translucent_NoTitleBar_Fullscreen : android.R.style.Theme_Translucent_NoTitleBar;
      } catch (Exception ignored) {
         // context가 Activity가 아니거나 window를 얻을 수 없는 경우
         return android.R.style.Theme_Translucent_NoTitleBar;
      }
   }

    public static class CouponBoxDialog extends Dialog
    {
        /**
         * Runnables posted here always run on the main thread, whichever thread calls postInit().
         */
        private static Handler mainHandler = new Handler(Looper.getMainLooper());

        /**
         * 로그 태그
         */
        private final String tag = "CouponBoxDialog";

        /**
         * 로그 객체
         */
        AdLogger logger = new AdLogger();

        Context context;

        /**
         * 웹뷰 객체
         */
        private LinearLayout container;
        WebView webView;
        private WebViewClient webViewClient;
        private AndroidBridgeEventHandler bridgeHandler;

        /**
         * 화면 높이
         */
        private int screenHeight;

        int attempts;

        public CouponBoxDialog(Context context, int theme)
        {
            super(context, theme);

            WindowManager.LayoutParams dialogAttr = new WindowManager.LayoutParams();
            dialogAttr.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            dialogAttr.dimAmount = 0.4f;
            // These attributes replace the window's whole set: the content behind is dimmed by 0.4 and
            // the dialog is offset by -80 on y.
            dialogAttr.y = -80;

            this.getWindow().setAttributes(dialogAttr);

            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            // Screen height in pixels at construction time. It becomes the fixed height of both the
            // container and the WebView.
            screenHeight = wm.getDefaultDisplay().getHeight();

            this.context = context;
            // adParameter must be set here, because onCreate reads adParameter.isReady() before anything
            // else uses it.
            adParameter = AdPopcornController.getInstance(context).getSettings();
        }

        CampaignQueryBuilder adParameter;

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, screenHeight);
            container.setLayoutParams(containerParams);

            bridgeHandler = new AndroidBridgeEventHandler(this, context);
            webView = new WebView(context);

            LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, screenHeight);
            webView.setLayoutParams(webViewParams);
            webViewClient = new CouponWebViewClient(this);

            // parameter 확인
            if (adParameter.isReady())
            {
                logger.log(tag, "AdPOPcornParameter already initialized", 2);

                // 웹뷰 설정
                setupWebView();

                postInit();
                return;
            } else {
                logger.log(tag, "AdPOPcornParameter creating...", 2);
                setupWebView();

                new Thread(new AdidLoader(this)).start();
            }
        }

        private void setupWebView()
        {
            // 웹뷰 핸들러 설정
            webView.setWebViewClient(webViewClient);

            // 출력 설정
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            // Needed so scripts in the loaded page can call bridgeHandler under the name "inApp".
            webView.getSettings().setJavaScriptEnabled(true);

            // 스크립트 명령 사용 가능
            webView.addJavascriptInterface(bridgeHandler, "inApp");

            container.addView(webView);
            setContentView(container);
        }

        final void postInit()
        {
            mainHandler.post(new CouponUrlLoader(this));
        }

        @Override
        public void onDetachedFromWindow()
        {
            super.onDetachedFromWindow();

            // The null check keeps destroy from running twice. Afterwards webView is null; onKeyDown's catch
            // absorbs that and lets the key fall through.
            if (webView != null)
            {
                webView.loadUrl("about:blank");
                webView.destroy();
                webView = null;
            }
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                // device back button
                try
                {
                    // Back first walks the WebView history and calls notifyCouponWindowClosed() only when
                    // there is none.
                    // Both paths consume the key.
                    if (webView.canGoBack())
                    {
                        webView.goBack();
                        return true;
                    } else {
                        AdPopcornCore.notifyCouponWindowClosed();
                        return true;
                    }
                } catch (Exception ignored)
                {

                }
            }

            return super.onKeyDown(keyCode, event);
        }

        /**
         * What the coupon page calls through the "inApp" script object.
         */
        public static class AndroidBridgeEventHandler {
            final CouponBoxDialog dialog;
            final Context context;

            AndroidBridgeEventHandler(CouponBoxDialog dialog, Context context) {
                this.dialog = dialog;
                this.context = context;
            }

            /** The page's close button: the coupon window closes as the back key closes it. */
            @JavascriptInterface
            public void close() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AdPopcornCore.notifyCouponWindowClosed();
                    }
                });
            }
        }
    }
}
