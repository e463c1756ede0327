/*
 * Stand-in for the AdMixer ad SDK (com.admixer), an ad service that no registry serves: the
 * banner view, showing a labelled placeholder. A view with an ad slot reports the ad received to
 * its listener, one without reports a failure; a click is reported as a click.
 */
package com.admixer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout {
    private AdInfo adInfo;
    private AdViewListener listener;
    private boolean paused;

    public AdView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("AdMixer ad");
        label.setTextColor(Color.BLACK);
        label.setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0xFF, 0xB3, 0x00));
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickedAd("admixer", AdView.this);
                }
            }
        });
    }

    public void setAdInfo(AdInfo adInfo, Activity activity) {
        this.adInfo = adInfo;
    }

    public void setAdViewListener(final AdViewListener listener) {
        this.listener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    return;
                }
                if (adInfo != null && adInfo.key != null) {
                    listener.onReceivedAd("admixer", AdView.this);
                } else {
                    listener.onFailedToReceiveAd(-1, "admixer", AdView.this);
                }
            }
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
