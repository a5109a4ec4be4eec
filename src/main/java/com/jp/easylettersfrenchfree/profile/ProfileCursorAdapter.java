/*
 * Cursor adapter for the profile list that also records which row positions are checked, so
 * checked rows get a light blue background and all others the light background. The multi-choice
 * listener adds and removes positions as rows change, and the whole map is dropped when the action
 * mode ends or a delete is confirmed; every change calls notifyDataSetChanged to redraw.
 */
package com.jp.easylettersfrenchfree.profile;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import java.util.HashMap;

class ProfileCursorAdapter extends SimpleCursorAdapter {
	final ProfileListFragment fragment;
	// checked state of the rows, keyed by position
	private HashMap checkedPositions;
	
	
	public ProfileCursorAdapter(ProfileListFragment fr, Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
		checkedPositions = new HashMap();
		fragment = fr;
	}
	
	public void clearChecked() {
		checkedPositions = new HashMap();
		notifyDataSetChanged();
	}
	
	public void setChecked(int position, boolean status) {
		checkedPositions.put(position, status);
		notifyDataSetChanged();
	}
	
	public boolean isChecked(int position) {
		Boolean result = (Boolean) checkedPositions.get(position);
		if (result == null)
			return false;
		return result.booleanValue();
	}
	
	public void removeChecked(int position) {
		checkedPositions.remove(position);
		notifyDataSetChanged();
	}
	
	
	@Override
	public View getView(int pos, View inView, ViewGroup parent) {
		View v = super.getView(pos, inView, parent);
		// set default background color
		v.setBackgroundColor(fragment.getResources().getColor(android.R.color.background_light));
		
		
		// Any position present in the map is highlighted; unchecked rows are removed from the map
		// rather than stored as false.
		if (checkedPositions.get(pos) != null) {
			v.setBackgroundColor(fragment.getResources().getColor(android.R.color.holo_blue_light));
		}
		return v;
	}
}
