package co.sydetia.gr15kko.emoticon;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

/**
 * Launcher. Reads the device, logs in, then opens Main for a member or Register for a new user.
 * Register finishes this activity through IntroActivity.
 */
public class Intro extends Activity
{
	public static Activity IntroActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		IntroActivity = this;

		// setInit reads the phone number and device id.
		if (checkSelfPermission(permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
			urLogin();
		else
			requestPermissions(new String[] { permission.READ_PHONE_STATE }, 0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			urLogin();
		else
			finish();
	}

	public void urLogin()
	{
		CUser.setInit(this);

		new Thread(new Runnable()
		{
			Handler handler = new Handler();

			@Override
			public void run()
			{
				final int result = CUser.httpLogin();
				handler.post(new Runnable()
				{
					public void run()
					{
						if (result != 1)
						{
							Toast.makeText(Intro.this, "서버에 연결할 수 없습니다", Toast.LENGTH_LONG).show();
							finish();
						}
						else if (CUser.getUID() > 0)
						{
							startActivity(new Intent(Intro.this, Main.class));
							finish();
						}
						else
						{
							// Not finished here: Register closes this screen when it is done.
							startActivity(new Intent(Intro.this, Register.class));
						}
					}
				});
			}
		}).start();
	}
}
