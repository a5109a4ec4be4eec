package com.jp.easylettersfrenchfree.profile;

/**
 * A callback interface that all activities containing the profile list fragment must
 * implement. This mechanism allows activities to be notified of item
 * selections.
 */
public interface ProfileSelectListener {

    /**
	 * Callback for when an item has been selected.
	 */
	public void onProfileSelected(String id);
}
