/*
 * Stand-in for the Adlib ad SDK (com.mocoplex.adlib), an ad service that no registry serves:
 * the banner view, showing a labelled placeholder.
 */
package com.mocoplex.adlib;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdlibAdViewContainer extends RelativeLayout {
    public AdlibAdViewContainer(Context context, boolean attr) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Adlib ad");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
