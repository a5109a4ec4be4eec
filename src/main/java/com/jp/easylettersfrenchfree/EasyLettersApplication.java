/*
 * Keeps one analytics tracker for the whole app, built from R.xml.analytics on the first
 * getTracker call; the method is synchronized, so two first calls at the same moment still create
 * only one.
 */
package com.jp.easylettersfrenchfree;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class EasyLettersApplication extends Application {

	private Tracker tracker = null;

	synchronized public Tracker getTracker() {
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			tracker = analytics.newTracker(R.xml.analytics);
		}
		return tracker;
	}

}
