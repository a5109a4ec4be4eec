/*
 * CategoryListener-style callback implementation that ignores every category selection;
 * CategoryListFragment uses it while detached.
 */
package com.jp.easylettersfrenchfree.categories;

class NoOpCategoryCallbacks implements CategoryCallbacks {

	@Override
	public void onCategorySelected(String id) {
	}

}
