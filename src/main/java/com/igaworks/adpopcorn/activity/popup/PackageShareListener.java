/*
 * Click handler that sends the popup's message as plain text directly to one app, whose package
 * name comes from the clicked view's tag. It then reports the share with that package name as the
 * channel. Any exception, such as a null tag or no installed app with that package, shows the
 * share error toast.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.AdPopcornController;

// Referenced classes of package com.igaworks.adpopcorn.activity.popup:
//			PopupDialog

class PackageShareListener
	implements android.view.View.OnClickListener {

	final PopupDialog popup;

	PackageShareListener(PopupDialog popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		try {
			String packageName = v.getTag().toString();
			Intent share = new Intent("android.intent.action.SEND");
			share.setType("text/plain");
			String shareText;
			// For the view with id 3, the text goes to copyToClipboard and the intent carries two
			// spaces in its place.
			if(v.getId() == 3) {
				popup.copyToClipboard(popup.messageEditText.getText().toString());
				shareText = "  ";
			} else {
				shareText = popup.messageEditText.getText().toString();
			}
			share.putExtra("android.intent.extra.TEXT", shareText);
			share.setPackage(packageName);
			// NEW_TASK allows the send to start from a context that is not an activity.
			share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			popup.context.startActivity(share);
			AdPopcornController.getInstance(popup.context).sendCompleteClientRewardRequest("click_share_btn", v.getTag().toString());
		} catch(Exception e) {
			Toast.makeText(popup.context, popup.strings.shareErrorMessage, Toast.LENGTH_LONG).show();
		}
	}
}
