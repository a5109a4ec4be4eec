/*
 * Decides on each call whether to show a rating dialog, keeping its counters in the private
 * "apprater" preferences. Once "dontshowagain" is true it returns at once. Otherwise it increments
 * the launch count, records the first-launch time if missing, and shows the dialog after at least
 * 7 launches and 3 days. The same editor goes to the dialog's button listeners, which can later
 * set "dontshowagain" and commit it.
 */
package com.jp.easylettersfrenchfree.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import com.jp.easylettersfrenchfree.R;

public class AppRater {

	public static void showIfDue(final Context mContext) {
		final SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		final SharedPreferences.Editor editor = prefs.edit();

		// Example: a stored 6 becomes 7, which meets the launch threshold checked below.
		final long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// A stored 0 means no first launch was recorded, so the current time becomes the start of
		// the waiting period.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		if (launch_count >= 7) {
			// 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms, which fits in int before being added to
			// the long start time.
			if (System.currentTimeMillis() >= date_firstLaunch + (3 * 24 * 60 * 60 * 1000)) {
				// Shown on every qualifying launch until a button sets "dontshowagain"; the later
				// button only dismisses, so the prompt returns on the next launch.
				showRateDialog(mContext, editor);
			}
		}

		// The dialog does not block, so the new count and start time are committed right after it
		// opens.
		editor.commit();
	}

	/**
	 * Each button gets its own listener holding the dialog, and the rate and no buttons also get
	 * the editor so they can stop future prompts.
	 */
	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.apprater);

		final String appName = mContext.getString(R.string.app_name);
		dialog.setTitle(mContext.getString(R.string.rate, appName));

		final TextView tv = (TextView) dialog.findViewById(R.id.rate_text);
		tv.setText(mContext.getString(R.string.rate_message, appName));

		final Button btnRateYes = (Button) dialog.findViewById(R.id.btn_rate_yes);
		btnRateYes.setText(mContext.getString(R.string.rate, appName));
		btnRateYes.setOnClickListener(new RateYesListener(mContext, editor, dialog));

		final Button btnRateLater = (Button) dialog.findViewById(R.id.btn_rate_later);
		btnRateLater.setText(mContext.getString(R.string.rate_later));
		btnRateLater.setOnClickListener(new RateLaterListener(dialog));

		final Button btnRateNo = (Button) dialog.findViewById(R.id.btn_rate_no);
		btnRateNo.setText(mContext.getString(R.string.rate_no));
		btnRateNo.setOnClickListener(new RateNoListener(editor, dialog));

		dialog.show();
	}

}
