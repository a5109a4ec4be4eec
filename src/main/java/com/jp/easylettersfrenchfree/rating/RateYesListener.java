package com.jp.easylettersfrenchfree.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's store page through a market: URI, then closes the rating dialog.
 */
class RateYesListener implements View.OnClickListener {
	private final Context context;
	private final Dialog dialog;

	RateYesListener(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.jp.easylettersfrenchfree")));
		dialog.dismiss();
	}

}
