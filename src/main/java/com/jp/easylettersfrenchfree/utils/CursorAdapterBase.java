/*
 * Maps each name in from to the view id at the same index in to, for each row of the cursor, using
 * SimpleCursorAdapter.
 */
package com.jp.easylettersfrenchfree.utils;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * Base of the app's list adapters: binds the given cursor columns to the row views.
 */
public class CursorAdapterBase extends SimpleCursorAdapter {

	public CursorAdapterBase(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
	}
}
