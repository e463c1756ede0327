/*
 * Click handler that shares the popup's message text through the system chooser, copies the same
 * text to the clipboard, and then reports the share click to AdPopcornController with the channel
 * ETC.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.AdPopcornController;

// Referenced classes of package com.igaworks.adpopcorn.activity.popup:
//			PopupDialog

class ChooserShareListener
	implements android.view.View.OnClickListener {

	final PopupDialog popup;

	ChooserShareListener(PopupDialog popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent share = new Intent("android.intent.action.SEND");
			share.setType("text/plain");
			share.putExtra("android.intent.extra.TEXT", popup.messageEditText.getText().toString());
			popup.context.startActivity(Intent.createChooser(share, popup.strings.shareChooserTitle));
			popup.copyToClipboard(popup.messageEditText.getText().toString());
			AdPopcornController.getInstance(popup.context).sendCompleteClientRewardRequest("click_share_btn", "ETC");
		} catch(Exception e) {
			// Any exception in the steps above shows the share error toast, and the steps after
			// the one that threw are skipped.
			Toast.makeText(popup.context, popup.strings.shareErrorMessage, Toast.LENGTH_LONG).show();
		}
	}
}
