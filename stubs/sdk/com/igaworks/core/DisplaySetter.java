/*
 * Stand-in for the IGAWorks common library (com.igaworks.core), an SDK that no registry serves:
 * screen scaling against the 720-pixel-wide design.
 */
package com.igaworks.core;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplaySetter {
    /** The screen's width over the design width of 720. */
    public static double getInverseOfScale(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) / 720.0;
    }
}
