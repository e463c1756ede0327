package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

/**
 * Asks the server for the user's ranking.
 */
class RankClickListener implements View.OnClickListener {
	final SocialDetailLandDialog dialog;

	RankClickListener(SocialDetailLandDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.requestRanking();
	}
}
