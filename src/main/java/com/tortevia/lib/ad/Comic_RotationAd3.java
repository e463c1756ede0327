package com.tortevia.lib.ad;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The gold card screen's banner: Comic_RotationAd2's Adlib and AdMixer rotation with its
 * full-screen ad.
 */
public class Comic_RotationAd3 extends Comic_RotationAd2 {
    public Comic_RotationAd3(Activity act, FrameLayout view, FrameLayout view2, LinearLayout img_view, int type, FrameLayout headerLayout, LinearLayout headerGoldInfoLayout) {
        super(act, view, view2, img_view, type, headerLayout, headerGoldInfoLayout);
    }
}
