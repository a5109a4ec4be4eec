/*
 * Shows the letter with the id given at construction in the fragment, each time the view is
 * clicked.
 */
package com.jp.easylettersfrenchfree;

import android.view.View;

class ShowLetterClickListener implements View.OnClickListener {

	final ParamsFragment fragment;
	private final String letterId;

	ShowLetterClickListener(ParamsFragment fragment, String letterId) {
		this.fragment = fragment;
		this.letterId = letterId;
	}

	@Override
	public void onClick(View v) {
		fragment.showLetter(letterId);
	}
}
