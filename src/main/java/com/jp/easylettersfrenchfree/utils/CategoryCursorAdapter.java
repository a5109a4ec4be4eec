/*
 * Binds a cursor of categories to home-screen rows through CursorAdapterBase, adding nothing to
 * its column mapping.
 */
package com.jp.easylettersfrenchfree.utils;

import android.content.Context;
import android.database.Cursor;

/**
 * Rows of the home screen: each category's name and letter count.
 */
public class CategoryCursorAdapter extends CursorAdapterBase {

	public CategoryCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
	}
}
