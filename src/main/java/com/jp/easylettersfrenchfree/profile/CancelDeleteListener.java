/*
 * Cancel handler for the delete confirmation; its empty onClick lets the dialog close and leaves
 * the selection and action mode as they are.
 */
package com.jp.easylettersfrenchfree.profile;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final ProfileMultiChoiceListener parent;
	
	CancelDeleteListener(ProfileMultiChoiceListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
	}
}
