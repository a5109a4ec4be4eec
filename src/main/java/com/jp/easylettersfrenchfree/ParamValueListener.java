/*
 * Reads the edited value when OK is pressed in the param dialog, from whichever editor
 * ParamClickListener built, and passes it with the param's id to that listener's saveValue.
 */
package com.jp.easylettersfrenchfree;

import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

/**
 * OK of a param's editor: a picked date is stored in the params screen's format.
 */
class ParamValueListener implements DialogInterface.OnClickListener {

	final ParamClickListener parent;
	private final View editor;
	private final int paramId;

	ParamValueListener(ParamClickListener parent, View editor, int paramId) {
		this.parent = parent;
		this.editor = editor;
		this.paramId = paramId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String value;
		if (editor instanceof DatePicker) {
			DatePicker picker = (DatePicker) editor;
			Calendar calendar = Calendar.getInstance();
			// DatePicker months are 0-based like Calendar's; with a yyyy/MM/dd format, year 2027,
			// month 0 and day 15 give 2027/01/15.
			calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
			value = parent.format.format(calendar.getTime());
		} else {
			value = ((EditText) editor).getText().toString();
		}
		parent.saveValue(paramId, value);
	}
}
