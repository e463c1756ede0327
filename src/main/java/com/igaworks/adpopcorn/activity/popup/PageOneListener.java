package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

// Referenced classes of package com.igaworks.adpopcorn.activity.popup:
//			PopupDialog

class PageOneListener
	implements android.view.View.OnClickListener {

	final PopupDialog popup;

	PageOneListener(PopupDialog popup) {
		this.popup = popup;
	}

	/**
	 * Click handler that moves the popup to page 1 through showTab.
	 */
	@Override
	public void onClick(View v) {
		PopupDialog.showTab(popup, 1);
	}
}
