/*
 * Records the profile picked in a ParamsFragment list and, in two-pane mode, redraws the letter so
 * it shows that profile; RecipientSelectedListener reuses this by overriding store.
 */
package com.jp.easylettersfrenchfree;

import android.view.View;
import android.widget.AdapterView;

class SenderSelectedListener implements AdapterView.OnItemSelectedListener {

	final ParamsFragment fragment;
	private final ParamsActivity activity;
	private final String letterId;

	SenderSelectedListener(ParamsFragment fragment, ParamsActivity activity, String letterId) {
		this.fragment = fragment;
		this.activity = activity;
		this.letterId = letterId;
	}

	/**
	 * Stores the chosen profile's row id, which ParamsActivity hands to getProfile.
	 */
	void store(int profileId) {
		fragment.senderId = profileId;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The id is the adapter's row id for the picked row, not its position.
		store((int) id);
		if (activity.isTwoPane()) {
			fragment.showLetter(letterId);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
