package com.igaworks.adpopcorn.cores;

import android.content.Context;
import android.os.AsyncTask;

import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Fills the query builder's device parameters off the UI thread: the advertising id and its
 * opt-out (waited for up to 3 s, and kept in the preferences) and whether T store is installed.
 * The builder is ready once it is done.
 */
class ParameterInitTask extends AsyncTask<Void, Void, Void> {
	private final CampaignQueryBuilder builder;
	private final Context context;

	ParameterInitTask(CampaignQueryBuilder builder, Context context) {
		this.builder = builder;
		this.context = context.getApplicationContext();
	}

	@Override
	protected Void doInBackground(Void... params) {
		final AdvertisingIdClient.AdInfo[] result = new AdvertisingIdClient.AdInfo[1];
		final CountDownLatch latch = new CountDownLatch(1);
		DeviceIDManger.getInstance(context).getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener() {
			@Override
			public void onResult(AdvertisingIdClient.AdInfo adInfo) {
				result[0] = adInfo;
				latch.countDown();
			}
		});
		try {
			latch.await(3, TimeUnit.SECONDS);
		} catch (InterruptedException ignored) {
		}
		if (result[0] != null && result[0].getId() != null) {
			builder.googleAdId = result[0].getId();
			builder.optOut = result[0].isLimitAdTrackingEnabled();
			context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE).edit()
					.putString("google_ad_id", builder.googleAdId).commit();
		}
		try {
			context.getPackageManager().getApplicationInfo("com.skt.skaf.A000Z00040", 0);
			builder.setHasTstore(true);
		} catch (Exception notInstalled) {
			builder.setHasTstore(false);
		}
		builder.setReady(true);
		return null;
	}
}
