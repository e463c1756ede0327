/*
 * Runnable that builds a coupon page URL from the dialog's page request string and a box color,
 * then loads that URL into the dialog's WebView.
 */
package com.igaworks.adpopcorn.activity.popup;

import com.igaworks.adpopcorn.style.AdPOPcornStyler;

// Referenced classes of package com.igaworks.adpopcorn.activity.popup:
//			CouponBoxDialog

class CouponUrlLoader implements Runnable {

	final APDialogCreator.CouponBoxDialog dialog;

	CouponUrlLoader(APDialogCreator.CouponBoxDialog couponBoxDialog) {
		dialog = couponBoxDialog;
	}

	@Override
	public void run() {
		String s = dialog.adParameter.buildPageRequest(dialog.context, 1, "");
		// A style color of 0 means unset and falls back to BLUE_COUPONBOX; the chosen color is
		// kept in the dialog's attempts field.
		if(AdPOPcornStyler.couponBox.couponBoxColor != 0)
			dialog.attempts = AdPOPcornStyler.couponBox.couponBoxColor;
		else dialog.attempts = AdPOPcornStyler.couponBox.BLUE_COUPONBOX;
		// The color is written as unpadded hex, so 0xff1e90ff becomes "&color=ff1e90ff".
		String colorPaser = "&color=" + Integer.toHexString(dialog.attempts);
		String couponUrl = "https://live.adbrix.igaworks.com/adpopcorn/2/Web/contents/view/Coupon?queryString=" + s + colorPaser;
			dialog.webView.loadUrl(couponUrl);
	}
}
