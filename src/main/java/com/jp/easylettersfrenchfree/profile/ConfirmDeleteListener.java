/*
 * OK handler for the delete confirmation: it resets the shared selection state, ends the action
 * mode, deletes the checked profile ids, then restarts loader -1, the id the list fragment answers
 * with the profile query.
 */
package com.jp.easylettersfrenchfree.profile;

import android.content.DialogInterface;
import android.view.ActionMode;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final ProfileMultiChoiceListener parent;
	private final ActionMode mode;

	ConfirmDeleteListener(ProfileMultiChoiceListener parent, ActionMode mode) {
		this.parent = parent;
		this.mode = mode;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		parent.checkedCount = 0;
    	parent.fragment.adapter.clearChecked();
    	mode.finish(); // Action picked, so close the CAB	
    	// delete selected items
    	parent.fragment.db.deleteProfiles(parent.checkedIds);
    	// Cleared only after deleteProfiles has used the ids.
    	parent.checkedIds.clear();
    	// update list
    	parent.fragment.getLoaderManager().restartLoader(-1, null, parent.fragment);
	}
}
