/*
 * On a long press, copies the filled letter to the clipboard through the fragment's LetterActions,
 * unless the long_click_copy preference is off; the preference defaults to on.
 */
package com.jp.easylettersfrenchfree;

import android.view.View;

class LetterLongClickListener implements View.OnLongClickListener {

	final LetterFragment fragment;

	LetterLongClickListener(LetterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View v) {
		boolean longClickCopy = fragment.preferences.getBoolean("long_click_copy",
				true);
		if (longClickCopy) {
			fragment.letterActions.copyToClipboard(fragment.getActivity(), fragment.letter,
					fragment.letterParts, fragment.sender, fragment.recipient);
		}
		// Returning false leaves the long click unconsumed, so the WebView's own long-press
		// handling still runs.
		return false;
	}
}
