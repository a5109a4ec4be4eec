/*
 * On long press it toggles the pressed row's checked state in the ListView, reading the current
 * state from the adapter, and returns false so the list's own long-click handling still runs.
 */
package com.jp.easylettersfrenchfree.profile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ProfileItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ProfileListFragment fragment;
	
	ProfileItemLongClickListener(ProfileListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		ListView lv = fragment.getListView();
		boolean currentChecked = fragment.adapter.isChecked(position);
		lv.setItemChecked(position, !currentChecked);
		return false; // let the event bubble
	}
}
