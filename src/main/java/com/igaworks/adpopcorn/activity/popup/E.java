package com.igaworks.adpopcorn.activity.popup;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class E implements View.OnClickListener
{
	final C a;

	E(C owner)
	{
		this.a = owner;
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			// Opens the SMS app with a.X's text prefilled. The event is logged only if the launch
			// does not throw; otherwise a.f.be is shown.
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.putExtra("sms_body", a.X.getText().toString());
			i.setType("vnd.android-dir/mms-sms");
			a.b.startActivity(i);
			com.igaworks.adpopcorn.cores.k.c(a.b).c("click_share_btn", "SMS");
		}
		catch (Exception ex)
		{
			Toast.makeText(a.b, a.f.be, Toast.LENGTH_LONG).show();
		}
	}
}
