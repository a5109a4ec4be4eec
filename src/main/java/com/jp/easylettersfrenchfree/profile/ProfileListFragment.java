package com.jp.easylettersfrenchfree.profile;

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

/**
 * A list fragment representing a list of profiles. List items can be given an
 * 'activated' state to indicate which profile is currently being viewed in a
 * {@link ProfileEditFragment}.
 * <p>
 * Activities containing this fragment MUST implement the {@link ProfileSelectListener}
 * interface.
 */
public class ProfileListFragment extends ListFragment implements LoaderManager.LoaderCallbacks 
{

	/**
	 * A dummy implementation of the {@link ProfileSelectListener} interface that does
	 * nothing. Used only when this fragment is not attached to an activity.
	 */
	private static ProfileSelectListener NO_OP_LISTENER = new NoOpProfileSelectListener();
	LetterDatabase db;
	ProfileCursorAdapter adapter;
	
	/**
	 * The fragment's current callback object, which is notified of list item
	 * clicks.
	 */
	private ProfileSelectListener listener = NO_OP_LISTENER;

	/**
	 * The current activated item position.
	 */
	private int activatedPosition = ListView.INVALID_POSITION;
	
	/**
	 * INVALID_POSITION unchecks the row recorded before. Any other position checks that row, and
	 * the position is then recorded.
	 */
	private void setActivatedPosition(int position) {
		if (position == ListView.INVALID_POSITION) {
			getListView().setItemChecked(activatedPosition, false);
		} else {
			getListView().setItemChecked(position, true);
		}

		activatedPosition = position;
	}
	
	/**
	 * changeCursor closes the previous cursor.
	 */
	public void swapCursor(Loader loader, Cursor newCursor) {
		adapter.changeCursor(newCursor);
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts with no cursor until the loader delivers one. The "profile_name" column fills
        // R.id.profile_name in each row.
        adapter = new ProfileCursorAdapter(ProfileListFragment.this, 
        		getActivity(),
                R.layout.profile_row, 
                null,                            
                new String[] {"profile_name"},                       
                new int[] {R.id.profile_name}, 0);                  
        setListAdapter(adapter);

        // In modal multi-choice mode, checking a row starts the action mode handled by
        // ProfileMultiChoiceListener.
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        getListView().setMultiChoiceModeListener(new ProfileMultiChoiceListener(ProfileListFragment.this));
        getListView().setOnItemLongClickListener(new ProfileItemLongClickListener(ProfileListFragment.this));
    }
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Activities containing this fragment must implement its callbacks.
		if (!(activity instanceof ProfileSelectListener)) {
			throw new IllegalStateException("Activity must implement fragment's callbacks.");
		}

		listener = (ProfileSelectListener) activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// database handler
		db = new LetterDatabase(getActivity().getApplicationContext());
		
		// db is assigned first because onCreateLoader reads it. Id -1 is shared with the
		// restartLoader calls in ProfileListActivity and ConfirmDeleteListener.
		getLoaderManager().initLoader(-1, null, this);
	}
	
	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// Any other loader id gets no loader.
		if( id == -1) {
			return new CursorQueryLoader(getActivity().getApplicationContext(), db, db.getAllProfilesQuery(), null); 
		}
		return null;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();

		// Reset so that clicks after detaching never reach the old activity.
		listener = NO_OP_LISTENER;
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);

		// The row id is passed as text. ProfileEditFragment parses it back with Integer.parseInt.
		listener.onProfileSelected(String.valueOf(id));
	}
	
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		swapCursor(loader, (Cursor) data);
	}
	
	@Override
	public void onLoaderReset(Loader loader) {
		// Drops the cursor the loader is releasing.
		adapter.changeCursor(null);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored only for a real position. onViewCreated restores it when the key is present.
		if (activatedPosition != ListView.INVALID_POSITION) {
			outState.putInt("activated_position", activatedPosition);
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (savedInstanceState != null && savedInstanceState.containsKey("activated_position")) {
			setActivatedPosition(savedInstanceState.getInt("activated_position"));
		}
	}
}
