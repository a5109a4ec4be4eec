/*
 * Implements CategoryListener with a method that ignores every letter id it receives.
 */
package com.jp.easylettersfrenchfree.categories;

/**
 * Default for LetterListFragment while no activity is attached, so selections are dropped.
 */
class NullCategoryListener implements CategoryListener {

	@Override
	public void onLetterSelected(String id) {
	}

}
