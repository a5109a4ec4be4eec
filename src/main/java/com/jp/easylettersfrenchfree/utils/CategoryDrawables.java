/*
 * Loads the app's fixed icons from resources on each call; nothing is cached, and the class cannot
 * be instantiated.
 */
package com.jp.easylettersfrenchfree.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.jp.easylettersfrenchfree.R;

/**
 * Symbols of the counts, the letters and the categories.
 */
public final class CategoryDrawables {
	/**
	 * Indexed by category id; id 0 is the favorites.
	 */
	private static final int[] CATEGORY_DRAWABLES = { R.drawable.categ_0, R.drawable.categ_1, R.drawable.categ_2,
			R.drawable.categ_3 };

	private CategoryDrawables() {
	}

	public static Drawable getIconDrawable(Resources resources) {
		return resources.getDrawable(R.drawable.ic_icon);
	}

	public static Drawable getLetterDrawable(Resources resources) {
		return resources.getDrawable(R.drawable.ic_letter);
	}

	/**
	 * catId must be 0 to 3; any other id throws ArrayIndexOutOfBoundsException.
	 */
	public static Drawable getCategoryDrawable(int catId, Resources resources) {
		return resources.getDrawable(CATEGORY_DRAWABLES[catId]);
	}
}
