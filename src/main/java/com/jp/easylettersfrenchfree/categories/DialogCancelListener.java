/*
 * Click handler for the about dialog's negative button; its body is empty, so that button only
 * closes the dialog.
 */
package com.jp.easylettersfrenchfree.categories;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final CategoryListActivity activity;

	DialogCancelListener(CategoryListActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
