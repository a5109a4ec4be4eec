/*
 * Edits one param of a letter from a list of params. A click reads the row's value and type from
 * the list's cursor and opens a dialog with a date picker or a text field. The dialog's OK
 * listener, ParamValueListener, hands the new value back to saveValue. saveValue writes it through
 * the fragment's letterStore, reruns the list's loader and, in two-pane mode, redraws the letter.
 */
package com.jp.easylettersfrenchfree;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Opens the editor of the clicked param with its current value: a date picker for the "date" type,
 * a text field for the others.
 */
class ParamClickListener implements AdapterView.OnItemClickListener {

	final ParamsFragment fragment;
	private final Resources resources;
	private final LayoutInflater inflater;
	/**
	 * Shared with ParamValueListener, so a date is parsed into the picker and formatted back with
	 * the same pattern.
	 */
	final SimpleDateFormat format;
	private final Bundle bundle;
	private final ParamsActivity activity;
	private final String letterId;

	ParamClickListener(ParamsFragment fragment, Resources resources, LayoutInflater inflater,
			SimpleDateFormat format, Bundle bundle, ParamsActivity activity, String letterId) {
		this.fragment = fragment;
		this.resources = resources;
		this.inflater = inflater;
		this.format = format;
		this.bundle = bundle;
		this.activity = activity;
		this.letterId = letterId;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		String value = cursor.getString(cursor.getColumnIndex("param_value"));
		View editor;
		// Only the exact type "date" gets the picker; any other type, null included, gets the text
		// field.
		if ("date".equals(cursor.getString(cursor.getColumnIndex("param_type")))) {
			DatePicker picker = (DatePicker) inflater.inflate(R.layout.param_date, null);
			Calendar calendar = Calendar.getInstance();
			try {
				calendar.setTime(format.parse(value));
			} catch (ParseException e) {
				// A value not in the format opens the picker on today.
			}
			// Calendar months count from 0, as DatePicker's do, so the month passes through
			// unchanged.
			picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			editor = picker;
		} else {
			EditText field = (EditText) inflater.inflate(R.layout.param_text, null);
			field.setText(value);
			editor = field;
		}
		// The title comes from the column named by the R.string.param_name_column resource, and
		// the adapter's row id, narrowed to int, becomes the param id.
		new AlertDialog.Builder(activity)
				.setTitle(cursor.getString(cursor.getColumnIndex(resources.getString(R.string.param_name_column))))
				.setView(editor)
				.setPositiveButton(R.string.ok, new ParamValueListener(this, editor, (int) id))
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	/**
	 * Stores the value, reloads the params list and, in two-pane mode, shows the letter again.
	 */
	void saveValue(int paramId, String value) {
		fragment.letterStore.updateParamValue(paramId, value);
		// Restarting loader 1 with the original bundle queries the params again, so the list shows
		// the stored value.
		fragment.getLoaderManager().restartLoader(1, bundle, fragment);
		if (activity.isTwoPane()) {
			fragment.showLetter(letterId);
		}
	}
}
