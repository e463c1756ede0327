/*
 * Stand-in for the IGAWorks common library (com.igaworks.impl), the tracking framework, an SDK that
 * no registry serves. The session and event calls record what they are given until a flush.
 */
package com.igaworks.impl;

import android.content.Context;

import com.igaworks.interfaces.ICommonAPCallbackListener;
import com.igaworks.interfaces.IgawRewardItemEventListener;

import java.util.ArrayList;
import java.util.List;

public class CommonFrameworkImpl {
    private static IgawRewardItemEventListener clientRewardListener;
    private ICommonAPCallbackListener callbackListener;
    /** What was tracked since the last flush, one line each. */
    private final List<String> events = new ArrayList<String>();

    public static IgawRewardItemEventListener getClientRewardListener() {
        return clientRewardListener;
    }

    public void setCommonAPCallbackListener(ICommonAPCallbackListener listener) {
        callbackListener = listener;
    }

    public synchronized void startSession(Context context) {
        events.add("start_session " + context.getPackageName());
    }

    public synchronized void endSession() {
        events.add("end_session");
    }

    public synchronized void custom(String group, String event, String version) {
        events.add(group + " " + event + " " + version);
    }

    public synchronized void flush() {
        events.clear();
    }
}
