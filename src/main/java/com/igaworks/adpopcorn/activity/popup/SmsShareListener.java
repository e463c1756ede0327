package com.igaworks.adpopcorn.activity.popup;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.AdPopcornController;

class SmsShareListener implements View.OnClickListener
{
	final SocialDetailLandDialog dialog;

	SmsShareListener(SocialDetailLandDialog owner)
	{
		this.dialog = owner;
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			// Opens the SMS app with dialog.et_fill's text prefilled. The event is logged only if the launch
			// does not throw; otherwise dialog.strings.shareErrorMessage is shown.
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.putExtra("sms_body", dialog.et_fill.getText().toString());
			i.setType("vnd.android-dir/mms-sms");
			dialog.context.startActivity(i);
			AdPopcornController.getInstance(dialog.context).sendCompleteClientRewardRequest("click_share_btn", "SMS");
		}
		catch (Exception ex)
		{
			Toast.makeText(dialog.context, dialog.strings.shareErrorMessage, Toast.LENGTH_LONG).show();
		}
	}
}
