/*
 * Click handler that opens a messaging app with the popup's message filled into sms_body, then
 * reports the share with the channel SMS. Any exception, such as no app handling the intent, shows
 * the share error toast.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.AdPopcornController;

// Referenced classes of package com.igaworks.adpopcorn.activity.popup:
//			PopupDialog

class SmsShareListener2
	implements android.view.View.OnClickListener {

	final PopupDialog popup;

	SmsShareListener2(PopupDialog popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent send = new Intent("android.intent.action.VIEW");
			send.putExtra("sms_body", popup.messageEditText.getText().toString());
			// No data URI is set, so this MIME type alone selects the app that handles the VIEW
			// action.
			send.setType("vnd.android-dir/mms-sms");
			popup.context.startActivity(send);
			AdPopcornController.getInstance(popup.context).sendCompleteClientRewardRequest("click_share_btn", "SMS");
		} catch(Exception e) {
			Toast.makeText(popup.context, popup.strings.shareErrorMessage, Toast.LENGTH_LONG).show();
		}
	}
}
