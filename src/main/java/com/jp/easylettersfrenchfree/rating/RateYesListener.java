/*
 * Built by AppRater.showRateDialog with the same preferences editor that AppRater itself commits
 * after opening the dialog.
 */
package com.jp.easylettersfrenchfree.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's store page through a market: URI, stops later prompts, then closes the rating
 * dialog.
 */
class RateYesListener implements View.OnClickListener {
	private final Context context;
	private final SharedPreferences.Editor editor;
	private final Dialog dialog;

	RateYesListener(Context context, SharedPreferences.Editor editor, Dialog dialog) {
		this.context = context;
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The flag is committed before the store activity starts, so it is already stored when the
		// app leaves the foreground.
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.jp.easylettersfrenchfree")));
		// Dismissed last, after the store intent has been sent.
		dialog.dismiss();
	}

}
