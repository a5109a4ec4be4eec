package com.jp.easylettersfrenchfree.profile;

/**
 * A dummy implementation of the {@link ProfileSelectListener} interface that does
 * nothing. Used only when the list fragment is not attached to an activity.
 */
class NoOpProfileSelectListener implements ProfileSelectListener {

	/**
	 * Ignores the id. It keeps the fragment's listener non-null while detached.
	 */
	@Override
	public void onProfileSelected(String id) {
	}
}
