/*
 * Builds its whole layout in code: a title bar holding the intent's title and a close button, then
 * a WebView filling the rest. The WebView keeps http and https links inside itself and hands any
 * other scheme to the system. The page loads only when the intent carries a link. However the
 * activity closes, onDestroy reports the closed ad page to AdPopcornCore.
 */
package com.igaworks.adpopcorn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.AdPopcornCore;
import com.igaworks.adpopcorn.cores.common.AdConfig;

/**
 * The bridge screen: a campaign's web page under a title bar with a close button. Closing it
 * tells the host the ad page closed.
 */
public class ApBridgeActivity extends Activity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		AdConfig strings = AdConfig.getInstance(this);
		// load() fills the config's strings, including the close button's label read below, before
		// any view is built.
		strings.load();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleBar = new LinearLayout(this);
		titleBar.setBackgroundColor(0xff7bb833);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		TextView title = new TextView(this);
		title.setText(intent.getStringExtra("title"));
		title.setTextColor(Color.WHITE);
		title.setPadding(24, 16, 24, 16);
		// Width 0 with weight 1 lets the title take the bar's spare width, which pushes the close
		// label to the right end.
		titleBar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
		TextView close = new TextView(this);
		close.setText(strings.confirmButton);
		close.setTextColor(Color.WHITE);
		close.setPadding(24, 16, 24, 16);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.addView(close);
		root.addView(titleBar, new LinearLayout.LayoutParams(-1, -2));

		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load web links itself; a link with any other
				// scheme goes to whatever app can view it.
				if (url.startsWith("http://") || url.startsWith("https://")) {
					return false;
				}
				// A URL that no app can handle throws; the exception is swallowed and true is
				// still returned, so the WebView does not try to load it either.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception ignored) {
				}
				return true;
			}
		});
		// Height 0 with weight 1 gives the WebView all the height left under the title bar.
		root.addView(webView, new LinearLayout.LayoutParams(-1, 0, 1));
		setContentView(root);

		String link = intent.getStringExtra("adpopcorn_link_url");
		if (link != null) {
			webView.loadUrl(link);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This runs on each destroy, whether it comes from the close button or the back key, so
		// the host hears of the closed page either way.
		AdPopcornCore.notifyAdPageClosed();
	}
}
