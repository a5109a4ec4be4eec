/*
 * Rating-dialog button handler that only dismisses the dialog and leaves the preferences
 * untouched, so AppRater may prompt again on a later launch.
 */
package com.jp.easylettersfrenchfree.rating;

import android.app.Dialog;
import android.view.View;

class RateLaterListener implements View.OnClickListener {
	private final Dialog dialog;

	RateLaterListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
