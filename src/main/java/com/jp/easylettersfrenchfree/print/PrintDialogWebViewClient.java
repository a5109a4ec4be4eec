/*
 * Makes the print dialog's WebView load every link in place by declining to handle URL loads
 * itself, and holds the PrintDialogActivity it serves.
 */
package com.jp.easylettersfrenchfree.print;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the print dialog's pages inside its WebView rather than in a browser.
 */
final class PrintDialogWebViewClient extends WebViewClient {
		final PrintDialogActivity activity;

		PrintDialogWebViewClient(PrintDialogActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// false: the WebView itself loads the page.
			return false;
		}
}
