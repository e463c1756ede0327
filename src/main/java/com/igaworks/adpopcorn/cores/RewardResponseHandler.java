package com.igaworks.adpopcorn.cores;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.igaworks.interfaces.IgawRewardItem;

/**
 * Takes the reward server's answers on the main thread: what 2 is a reward info answer, 3 a
 * reward complete answer, 1 a failed request of the type in arg1.
 */
class RewardResponseHandler extends Handler {
	final AdPopcornCore core;

	RewardResponseHandler(AdPopcornCore core, Looper looper) {
		super(looper);
		this.core = core;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 2:
				core.processRewardItems((String) msg.obj, core.context);
				break;
			case 3:
				core.processRewardResult((String) msg.obj, core.context);
				break;
			case 1:
				String error = String.valueOf(msg.obj);
				if (msg.arg1 == 2) {
					core.onGetRewardInfo(false, error, new IgawRewardItem[0]);
				} else {
					core.onDidGiveRewardItemResult(false, error, 0, AdPopcornCore.rewardCallbackKey);
				}
				break;
		}
	}
}
