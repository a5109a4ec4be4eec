/*
 * Rating-dialog button handler that sets "dontshowagain", so AppRater returns early from then on,
 * and closes the dialog.
 */
package com.jp.easylettersfrenchfree.rating;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

class RateNoListener implements View.OnClickListener {
	private final SharedPreferences.Editor editor;
	private final Dialog dialog;

	RateNoListener(SharedPreferences.Editor editor, Dialog dialog) {
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// A null editor skips the preference write, but the dialog is still dismissed.
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
		dialog.dismiss();
	}

}
