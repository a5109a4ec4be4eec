/*
 * Drives the list's contextual action mode for deleting profiles. As rows are checked or unchecked
 * it keeps a running count, the set of checked row ids and the adapter's highlights in step, and
 * shows the count in the action mode title. Delete asks for confirmation through
 * ConfirmDeleteListener, which reads and resets checkedIds and checkedCount on this object;
 * deleting every profile is refused with a toast.
 */
package com.jp.easylettersfrenchfree.profile;

import android.app.AlertDialog;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.Toast;

import com.jp.easylettersfrenchfree.R;

import java.util.HashSet;
import java.util.Set;

class ProfileMultiChoiceListener implements AbsListView.MultiChoiceModeListener {
	final ProfileListFragment fragment;
	int checkedCount;
	Set checkedIds;
	
	ProfileMultiChoiceListener(ProfileListFragment fragment) {
		this.fragment = fragment;
		checkedCount = 0;
		checkedIds = new HashSet();
	}
	
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
        case R.id.item_delete:
        	// When the count equals the adapter's row count, for example 3 of 3, no dialog is
        	// shown and nothing is deleted.
        	if (fragment.adapter.getCount() == checkedCount) {
        		Toast.makeText(fragment.getActivity(), R.string.profile_message_delete_all_profile, Toast.LENGTH_SHORT).show();
        	} else {
	    		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
	    		builder.setMessage(R.string.profile_message_delete_selected_profile)
	    				.setPositiveButton(R.string.ok, new ConfirmDeleteListener(ProfileMultiChoiceListener.this, mode))
	    			   .setNegativeButton(R.string.cancel, new CancelDeleteListener(ProfileMultiChoiceListener.this));
	    		builder.create();
	    		builder.show();
        	}
        	break;
        }
        
        // The action mode is not finished here; only the dialog's OK handler ends it, so
        // cancelling keeps the selection.
        return false;
    }
    
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    	// A new selection starts empty, whether or not the last one ended in a delete.
    	checkedCount = 0;
    	checkedIds.clear();
    	MenuInflater inflater = fragment.getActivity().getMenuInflater();
    	inflater.inflate(R.menu.menu_contextual_delete, menu);
    	return true;
    }
    
    @Override
    public void onDestroyActionMode(ActionMode mode) {
    	// Clear the highlighted rows when the action mode ends
    	fragment.adapter.clearChecked();
    }
    
    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) { 
    	// Track the checked rows and update the title in the CAB
    	if (checked) {
    		checkedCount++;
    		fragment.adapter.setChecked(position, checked);
    		checkedIds.add(id);
    	} else {
    		checkedCount--;
    		fragment.adapter.removeChecked(position);
    		checkedIds.remove(id);
    	}
    	
    	mode.setTitle(fragment.getString(R.string.profile_context_menu_title, checkedCount));
    }
     
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) { 
    	// false tells the framework the menu was not changed.
    	return false; 
    } 
}
