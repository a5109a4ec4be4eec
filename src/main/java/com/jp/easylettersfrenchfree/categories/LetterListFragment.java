/*
 * Lists the letters of one category, or the favorites when the id is "0", and forwards the clicked
 * letter's id to the host's CategoryListener. onCreate reads "arg_id" from the arguments, starts
 * loader 0 (the favorites query) or loader -1 (the category query with the id as its selection
 * argument), and then builds the adapter. Loaded cursors are swapped into the adapter and cleared
 * on reset. The host must implement CategoryListener; a shared NullCategoryListener instance is
 * the initial target.
 */
package com.jp.easylettersfrenchfree.categories;

import android.app.Activity;
import android.app.ListFragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.jp.easylettersfrenchfree.R;
import com.jp.easylettersfrenchfree.data.LetterDatabase;
import com.jp.easylettersfrenchfree.loader.CursorQueryLoader;
import com.jp.easylettersfrenchfree.utils.CursorAdapterBase;

public class LetterListFragment extends ListFragment implements LoaderManager.LoaderCallbacks {
	private static CategoryListener dummyCallbacks = new NullCategoryListener();
	private CategoryListener callbacks = dummyCallbacks;
	private int activatedPosition = ListView.INVALID_POSITION;
	private CursorAdapterBase adapter;
	LetterDatabase database;
	String categoryId;

	/**
	 * INVALID_POSITION unchecks the stored row and any other value checks the given row; the field
	 * is updated last so the old position is still known.
	 */
	private void setActivatedPosition(int position) {
		if (position == ListView.INVALID_POSITION) {
			getListView().setItemChecked(activatedPosition, false);
		} else {
			getListView().setItemChecked(position, true);
		}

		activatedPosition = position;
	}

	public void swapCursor(Loader loader, Cursor data) {
		adapter.changeCursor(data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (!(activity instanceof CategoryListener)) {
			throw new IllegalStateException("Activity must implement fragment's callbacks.");
		}

		callbacks = (CategoryListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		database = new LetterDatabase(getActivity().getApplicationContext());
		// The arguments must be set before onCreate; without "arg_id" no loader starts and the
		// list stays empty.
		if (getArguments().containsKey("arg_id")) {
			categoryId = getArguments().getString("arg_id");

			final Bundle letterArgs = new Bundle();
			letterArgs.putString("arg_id", categoryId);
			// "0" selects favorites; any other value is treated as a category id.
			if ("0".equals(categoryId)) {
				getLoaderManager().initLoader(0, letterArgs, this);
			} else {
				getLoaderManager().initLoader(-1, letterArgs, this);
			}
		}

		// The adapter also receives this fragment, and it maps the single name column to the row's
		// name view.
		adapter = new LetterCursorAdapter(this, getActivity(), R.layout.letter_row, null, new String[] { getString(R.string.letter_name_column) }, new int[] { R.id.letter_name }, 0);
		setListAdapter(adapter);
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// Stays null for ids other than -1 and 0, so no loader is created for them.
		CursorQueryLoader cursorLoader = null;
		if (id == -1) {
			// args is the bundle built in onCreate, so the selection argument is the category id
			// as a string.
			final String[] selectionArgs = { args.getString("arg_id") };
			cursorLoader = new CursorQueryLoader(getActivity().getApplicationContext(), database, database.getCategoryLettersQuery(), selectionArgs);
		}
		if (id == 0) {
			cursorLoader = new CursorQueryLoader(getActivity().getApplicationContext(), database, database.getFavoritesLettersQuery(), null);
		}
		return cursorLoader;
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);

		// The cursor row id goes to the host as a string, and the host parses it back with
		// Integer.valueOf.
		callbacks.onLetterSelected(String.valueOf(id));
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		swapCursor(loader, (Cursor) data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		adapter.changeCursor(null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a real position is saved, so onViewCreated restores nothing when no row was
		// checked.
		if (activatedPosition != ListView.INVALID_POSITION) {
			outState.putInt("activated_position", activatedPosition);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if ((savedInstanceState != null) && savedInstanceState.containsKey("activated_position")) {
			setActivatedPosition(savedInstanceState.getInt("activated_position"));
		}
	}
}
