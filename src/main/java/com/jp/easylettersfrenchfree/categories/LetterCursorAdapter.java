/*
 * Binds a cursor of letters to list rows with CursorAdapterBase's column-to-view mapping, and
 * holds the LetterListFragment that created it.
 */
package com.jp.easylettersfrenchfree.categories;

import android.content.Context;
import android.database.Cursor;

import com.jp.easylettersfrenchfree.utils.CursorAdapterBase;

/**
 * Rows of a letter list: each letter's name.
 */
class LetterCursorAdapter extends CursorAdapterBase {
	final LetterListFragment fragment;

	LetterCursorAdapter(LetterListFragment fragment, Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
		this.fragment = fragment;
	}
}
