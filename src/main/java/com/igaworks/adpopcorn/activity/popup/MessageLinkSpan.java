package com.igaworks.adpopcorn.activity.popup;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The bracketed link in a message: a tap on it goes to the message dialog's link listener.
 */
class MessageLinkSpan extends ClickableSpan {
	final MessageDialog dialog;

	MessageLinkSpan(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View widget) {
		dialog.listener.onClick(widget);
	}
}
