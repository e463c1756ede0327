package com.tortevia.lib.ad.event;

import android.os.Handler;
import android.os.Looper;

/**
 * Adlib's ads handler, carrying the index of the container it watches.
 */
public class AdlibListener extends Handler {
    private final int index;

    public AdlibListener(int index) {
        super(Looper.getMainLooper());
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
