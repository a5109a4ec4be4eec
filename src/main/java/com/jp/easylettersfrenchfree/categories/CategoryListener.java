/*
 * Callback through which a letter list reports the picked letter.
 */
package com.jp.easylettersfrenchfree.categories;

/**
 * Hosts of LetterListFragment must implement this; id is the letter's row id as text.
 */
public interface CategoryListener {
	void onLetterSelected(String id);
}
