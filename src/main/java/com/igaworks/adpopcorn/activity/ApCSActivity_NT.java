package com.igaworks.adpopcorn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A campaign's customer-service page: the campaign's name over its inquiry page, which is the
 * campaign's own page when it names one, else the ad server's inquiry form for the campaign.
 */
public class ApCSActivity_NT extends Activity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent.getBooleanExtra("isFullScreen", false)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(intent.getStringExtra("campaignName"));
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(0xff7bb833);
		title.setPadding(24, 16, 24, 16);
		root.addView(title, new LinearLayout.LayoutParams(-1, -2));
		webView = new WebView(this);
		root.addView(webView, new LinearLayout.LayoutParams(-1, 0, 1));
		setContentView(root);
		String source = intent.getStringExtra("csSource");
		webView.loadUrl(source != null && source.startsWith("http") ? source
				: "http://live.adserver.example/adpopcorn/2/web/contents/cs?campaignkey=" + intent.getStringExtra("campaignKey"));
	}
}
