package com.igaworks.adpopcorn.activity.popup;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.AdPopcornController;

class SmsShareListener implements View.OnClickListener
{
	final SocialDetailLandDialog a;

	SmsShareListener(SocialDetailLandDialog owner)
	{
		this.a = owner;
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			// Opens the SMS app with a.et_fill's text prefilled. The event is logged only if the launch
			// does not throw; otherwise a.strings.shareErrorMessage is shown.
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.putExtra("sms_body", a.et_fill.getText().toString());
			i.setType("vnd.android-dir/mms-sms");
			a.context.startActivity(i);
			AdPopcornController.getInstance(a.context).sendCompleteClientRewardRequest("click_share_btn", "SMS");
		}
		catch (Exception ex)
		{
			Toast.makeText(a.context, a.strings.shareErrorMessage, Toast.LENGTH_LONG).show();
		}
	}
}
