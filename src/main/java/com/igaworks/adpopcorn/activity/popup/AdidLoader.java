/*
 * Runnable that requests the advertising ID for the coupon box dialog's context, with an
 * AdidResultCallback receiving the result; if that request throws, the dialog's postInit runs
 * instead.
 */
package com.igaworks.adpopcorn.activity.popup;

import com.igaworks.core.DeviceIDManger;

class AdidLoader implements Runnable {

	final APDialogCreator.CouponBoxDialog dialog;

	AdidLoader(APDialogCreator.CouponBoxDialog couponBoxDialog) {
		dialog = couponBoxDialog;
	}

	@Override
	public void run() {
		try {
			DeviceIDManger.getInstance(dialog.context).getAndroidADID(dialog.context, new AdidResultCallback(this));
		} catch(Exception e) {
		
			e.printStackTrace();
			dialog.postInit();
			
		}
	}
}
