/*
 * Runnable, posted after layout, that caps a MessageDialog's message ScrollView at 320 base units
 * tall once the text reaches that height, keeping the width at 640 units less the dialog's
 * sideInset.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

// Referenced classes of package com.igaworks.adpopcorn.activity.popup:
//			MessageDialog

class ScrollHeightAdjuster
	implements Runnable {

	private final TextView contentView;

	private final ScrollView scrollView;
	final MessageDialog dialog;

	ScrollHeightAdjuster(MessageDialog messageDialog, TextView textView, ScrollView scrollView) {
		dialog = messageDialog;
		this.contentView = textView;
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		// A height of 0 before layout never triggers the cap; at a scale of 2.0 the limit is 640
		// px.
		if(this.contentView != null && this.contentView.getHeight() >= (int) (320 * dialog.density)) {
			scrollView.setLayoutParams(new LinearLayout.LayoutParams((int) (640 * dialog.density) - dialog.sideInset, (int) (320 * dialog.density)));
		}
	}
}
