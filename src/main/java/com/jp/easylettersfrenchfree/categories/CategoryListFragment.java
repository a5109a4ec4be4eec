/*
 * Shows all categories in a single-choice list fed by a cursor loader and reports the clicked row
 * id to the host activity. Loader -1 runs the all-categories query on the fragment's own
 * LetterDatabase; each loaded cursor is swapped into the adapter, and a reset clears it. The host
 * must implement CategoryCallbacks, and between detach and the next attach a shared no-op
 * implementation receives clicks. A checked row position is saved in the state bundle and
 * re-checked when the view is recreated.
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
import android.widget.SimpleCursorAdapter;

import com.jp.easylettersfrenchfree.R;
import com.jp.easylettersfrenchfree.data.LetterDatabase;
import com.jp.easylettersfrenchfree.loader.CursorQueryLoader;
import com.jp.easylettersfrenchfree.utils.CategoryCursorAdapter;

public class CategoryListFragment extends ListFragment implements LoaderManager.LoaderCallbacks {
	private LetterDatabase database;
	/**
	 * Static and shared by all instances so callbacks is never null while no activity is attached.
	 */
	private static CategoryCallbacks dummyCallbacks = new NoOpCategoryCallbacks();
	private CategoryCallbacks callbacks = dummyCallbacks;
	/**
	 * INVALID_POSITION means no row is checked; only the restore in onViewCreated changes it.
	 */
	private int activatedPosition = ListView.INVALID_POSITION;
	private SimpleCursorAdapter adapter;

	/**
	 * INVALID_POSITION unchecks the previously stored row, and any other value checks the given
	 * row; the field is written last so the uncheck still sees the old position.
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
		// changeCursor closes the previous cursor, so old query results are released on each
		// reload.
		adapter.changeCursor(data);
	}

	public void setActivateOnItemClick(boolean activateOnItemClick) {
		getListView().setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Starts with a null cursor until the loader delivers; the two column names map in order
		// to the name and count views of each row.
		adapter = new CategoryCursorAdapter(getActivity(), R.layout.categ_row, null, new String[] { getString(R.string.categ_name_column), "categ_count" }, new int[] { R.id.categ_name, R.id.categ_count }, 0);
		setListAdapter(adapter);
		setActivateOnItemClick(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Fails fast on attach, so a host without CategoryCallbacks crashes immediately instead of
		// on the first click.
		if (!(activity instanceof CategoryCallbacks)) {
			throw new IllegalStateException("Activity must implement fragment's callbacks.");
		}

		callbacks = (CategoryCallbacks) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		database = new LetterDatabase(getActivity().getApplicationContext());

		// -1 is the only id onCreateLoader handles; initLoader reuses an existing loader with this
		// id instead of querying again after recreation.
		getLoaderManager().initLoader(-1, null, this);
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		if (id == -1) {
			return new CursorQueryLoader(getActivity().getApplicationContext(), database, database.getAllCategoriesQuery(), null);
		}
		// Any other id gets no loader.
		return null;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the reference to the departing activity so clicks after detach go to the no-op
		// implementation.
		callbacks = dummyCallbacks;
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);

		// Sends the row id from the cursor rather than the list position, converted to a string.
		callbacks.onCategorySelected(String.valueOf(id));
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
		// Saves only a real position, so the restore in onViewCreated is skipped when nothing was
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
