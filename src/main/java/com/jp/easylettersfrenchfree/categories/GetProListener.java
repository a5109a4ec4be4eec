/*
 * Click handler for the get-pro button that opens a market: details page for a fixed package id.
 */
package com.jp.easylettersfrenchfree.categories;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class GetProListener implements View.OnClickListener {
	final CategoryListActivity activity;

	GetProListener(CategoryListActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// A failure to start the activity, for example when no app handles market: URIs, is
		// swallowed and leaves the screen unchanged.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.jp.easylettersfrenchpro")));
		} catch (final Exception e) {
		}
	}
}
