/*
 * Object registered as the page's JavaScript interface; it only keeps the print activity.
 */
package com.jp.easylettersfrenchfree.print;

final class PrintDialogBridge {
		final PrintDialogActivity activity;

		PrintDialogBridge(PrintDialogActivity activity) {
			this.activity = activity;
		}
}
