/*
 * Positive-button handler of the about dialog: it opens a market: details page for a fixed package
 * id, ignores any failure to start it, and then dismisses the dialog.
 */
package com.jp.easylettersfrenchfree.categories;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class GetProDialogListener implements DialogInterface.OnClickListener {
	final CategoryListActivity activity;

	GetProDialogListener(CategoryListActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// Any exception, such as no app handling market: URIs, is swallowed so the dismiss
			// below still runs.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.jp.easylettersfrenchpro")));
		} catch (final Exception e) {
		}
		dialog.dismiss();

	}
}
