/*
 * Handles clicks on the favorite star: it adds or removes the fragment's letter id in the
 * fragment's letter store and shows a short toast confirming the change.
 */
package com.jp.easylettersfrenchfree;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

class FavoriteClickListener implements View.OnClickListener {

	final LetterFragment fragment;
	private final CheckBox star;

	FavoriteClickListener(LetterFragment fragment, CheckBox star) {
		this.fragment = fragment;
		this.star = star;
	}

	@Override
	public void onClick(View v) {
		// The CheckBox flips its own checked state before onClick runs, so checked here means the
		// user has just starred the letter.
		if (star.isChecked()) {
			fragment.letterStore.addFavorite(fragment.letter.getId());
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.favorite_added),
					Toast.LENGTH_SHORT).show();
		} else {
			fragment.letterStore.removeFavorite(fragment.letter.getId());
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.favorite_removed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
