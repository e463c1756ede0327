/*
 * Plays the intent's video in a VideoView and acts when it ends. A free ad only closes the screen.
 * Otherwise the completion listener builds a signed, Base64-encoded query from the device's puid
 * and the intent's ptid, then posts it to the intent's event URL as request type 3. The activity
 * is its own callback: onNetResponseListener turns the JSON reply into a toast and finishes.
 */
package com.igaworks.adpopcorn.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;
import android.widget.VideoView;

import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.common.CommonUtils;
import com.igaworks.adpopcorn.cores.net.NetResponse;
import com.igaworks.adpopcorn.cores.net.NetworkManager;
import com.igaworks.adpopcorn.interfaces.NetResponseCallback;
import com.igaworks.util.IgawBase64;

import org.json.JSONObject;

/**
 * The video campaign's screen. A rewarded video (not a free ad) that plays to its end reports
 * the view to the reward URL, signed like the offerwall's app-scheme reward; the screen then
 * shows the server's answer and closes.
 */
public class ApVideoAdActivity extends Activity implements NetResponseCallback {
	VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
		videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (intent.getBooleanExtra("isFreeAd", false)) {
					finish();
					return;
				}
				String puid = CommonUtils.getPuid(ApVideoAdActivity.this);
				String ptid = intent.getStringExtra("ptid");
				// The signature is made from the campaign's cKey and the puid followed directly by
				// the ptid, with no separator between them.
				String sign = CommonUtils.makeSignature(intent.getStringExtra("cKey"), puid + ptid);
				// The whole query, signature included, is Base64-encoded as one string before it
				// is sent.
				String query = IgawBase64.encodeString(String.format("puid=%s&ptid=%s&sign=%s", puid, ptid, sign));
				new NetworkManager(ApVideoAdActivity.this).request(3, intent.getStringExtra("sendEventURL"), query, ApVideoAdActivity.this);
			}
		});
		videoView.setVideoURI(Uri.parse(intent.getStringExtra("videoSource")));
		videoView.start();
	}

	@Override
	public void onNetResponseListener(int type, NetResponse response) {
		AdConfig strings = AdConfig.getInstance(this);
		String message = strings.serverErrorMessage;
		try {
			JSONObject json = new JSONObject(response.getResponseString());
			// A true Result shows the config's success message, and a false one shows the server's
			// own ResultMsg. A reply that fails to parse or lacks a field keeps the generic server
			// error text, and the screen closes in every case.
			message = json.getBoolean("Result") ? strings.statusMessage1004 : json.getString("ResultMsg");
		} catch (Exception e) {
		}
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		finish();
	}
}
