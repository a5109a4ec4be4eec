/*
 * Builds the settings screen from R.xml.preferences; the platform PreferenceActivity then reads
 * and saves each setting for the app.
 */
package com.jp.easylettersfrenchfree.prefs;

import android.os.Bundle;

import com.jp.easylettersfrenchfree.R;

/**
 * Settings screen: the letters' text size and copy on long click, in the default shared
 * preferences.
 */
public class PreferenceActivity extends android.preference.PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
