/*
 * Single callback a host activity implements to learn which category id the user picked.
 */
package com.jp.easylettersfrenchfree.categories;

public interface CategoryCallbacks {
	void onCategorySelected(String id);
}
