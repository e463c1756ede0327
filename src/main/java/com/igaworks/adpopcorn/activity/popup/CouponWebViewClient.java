package com.igaworks.adpopcorn.activity.popup;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The coupon window's web client: web pages stay in the window, any other link goes to the app
 * that takes it.
 */
class CouponWebViewClient extends WebViewClient {
	final APDialogCreator.CouponBoxDialog dialog;

	CouponWebViewClient(APDialogCreator.CouponBoxDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return false;
		}
		try {
			dialog.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			dialog.logger.log("CouponBoxDialog", "no app for " + url, 1);
		}
		return true;
	}
}
