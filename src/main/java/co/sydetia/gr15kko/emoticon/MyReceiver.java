/*
 * Passes each received broadcast unchanged to a new TnkReceiver, which does all the handling.
 */
package co.sydetia.gr15kko.emoticon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tnkfactory.ad.TnkReceiver;

public class MyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		TnkReceiver receiver = new TnkReceiver();
		receiver.onReceive(context, intent);
	}
}
