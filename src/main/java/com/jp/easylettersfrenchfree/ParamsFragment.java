/*
 * Lets the user choose a sender and a recipient and browse one letter's parameters before viewing
 * the letter. Three loaders feed three cursor adapters, keyed by loader id. Id -1 feeds the sender
 * spinner and id 0 the recipient spinner, both from the full profile query. Id 1 feeds the
 * parameter list, filtered by the letter id passed in a bundle. senderId and recipientId start at
 * 0; ParamsActivity reads them through the getters and loads a profile only for ids above 0, and
 * showLetter forwards them to the activity as decimal strings.
 */
package com.jp.easylettersfrenchfree;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import com.jp.easylettersfrenchfree.loader.CursorQueryLoader;
import com.jp.easylettersfrenchfree.data.LetterDatabase;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ParamsFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * One adapter per loader id; each starts with a null cursor and receives its data in
	 * swapCursor.
	 */
	private SimpleCursorAdapter senderAdapter;
	private SimpleCursorAdapter recipientAdapter;
	private SimpleCursorAdapter paramsAdapter;

	LetterDatabase letterStore;
	private String argId;
	/**
	 * Package-visible so the selection listeners built with this fragment can reach them; 0 means
	 * no profile chosen.
	 */
	int senderId;
	int recipientId;

	public int getSenderId() {
		return senderId;
	}

	public int getRecipientId() {
		return recipientId;
	}

	/**
	 * Shows the letter with the chosen sender and recipient.
	 */
	void showLetter(String letterId) {
		((ParamsActivity) getActivity()).showLetter(letterId, String.valueOf(senderId),
				String.valueOf(recipientId));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Date pattern handed to ParamClickListener; Locale.US keeps the formatted digits the same
		// whatever the device locale.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);

		View view = inflater.inflate(R.layout.params_main, container, false);
		final ParamsActivity activity = (ParamsActivity) getActivity();

		argId = getArguments().getString(LetterFragment.ARG_ID);
		final String letterId = getArguments().getString(
				LetterFragment.ARG_LETTER_ID);
		// This bundle carries the letter id both to loader 1 and to ParamClickListener.
		Bundle bundleParams = new Bundle();
		bundleParams.putString(LetterFragment.ARG_LETTER_ID, letterId);

		Resources resources = getResources();

		// Must be set before initLoader below, which calls onCreateLoader right away when no
		// loader with that id exists yet, and onCreateLoader uses letterStore.
		letterStore = new LetterDatabase(getActivity());

		//
		// Init loaders and create adapters
		//

		getLoaderManager().initLoader(-1, null, this);
		// Loaders -1 and 0 run the same profile query, so each spinner gets its own cursor.
		getLoaderManager().initLoader(0, null, this);
		getLoaderManager().initLoader(1, bundleParams, this);

		// Binds column profile_name to text1; CursorAdapter also needs an _id column in the
		// cursor.
		senderAdapter = new SimpleCursorAdapter(getActivity(),
				android.R.layout.simple_spinner_item, null,
				new String[] { "profile_name" }, new int[] { android.R.id.text1 }, 0);
		recipientAdapter = new SimpleCursorAdapter(getActivity(),
				android.R.layout.simple_spinner_item, null,
				new String[] { "profile_name" }, new int[] { android.R.id.text1 }, 0);

		//
		// Sender
		//
		Spinner senderSpinner = (Spinner) view.findViewById(R.id.spinner_sender);
		senderSpinner.setOnItemSelectedListener(new SenderSelectedListener(
				this, activity, letterId));

		// Sender data binding

		senderAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		senderSpinner.setAdapter(senderAdapter);

		//
		// Recipient
		//
		Spinner recipientSpinner = (Spinner) view
				.findViewById(R.id.spinner_recipient);
		recipientSpinner
				.setOnItemSelectedListener(new RecipientSelectedListener(this,
						activity, letterId));

		// Recipient data binding
		recipientAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		recipientSpinner.setAdapter(recipientAdapter);

		//
		// Params
		//
		ListView paramsList = (ListView) view.findViewById(R.id.params_list);
		// The displayed column name comes from a string resource, so it must name a column
		// returned by getParamsLetterQuery.
		paramsAdapter = new SimpleCursorAdapter(getActivity(),
				R.layout.param_row, null,
				new String[] { resources.getString(R.string.param_name_column) },
				new int[] { R.id.param_name }, 0);
		// Params data binding
		paramsList.setAdapter(paramsAdapter);

		// Params OnClick
		paramsList.setOnItemClickListener(new ParamClickListener(this,
				resources, inflater, format, bundleParams, activity, letterId));

		Button btnLetter = (Button) view.findViewById(R.id.button_letter);

		// Button data binding
		btnLetter.setOnClickListener(new ShowLetterClickListener(this, letterId));

		// The letter is shown beside the params in two-pane mode
		if (activity.isTwoPane()) {
			// INVISIBLE still reserves the button's space in the layout, unlike GONE.
			btnLetter.setVisibility(View.INVISIBLE);
		}

		return view;
	}

	// [LOADER CALLBACKS]
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		CursorQueryLoader cursorLoader = null;

		// Any id other than -1, 0 or 1 falls through every branch and returns null.
		if (id == -1) {
			cursorLoader = new CursorQueryLoader(
					getActivity().getApplicationContext(), letterStore,
					letterStore.getAllProfilesQuery(), null);
		}
		if (id == 0) {
			cursorLoader = new CursorQueryLoader(getActivity()
					.getApplicationContext(), letterStore, letterStore
					.getAllProfilesQuery(), null);
		}
		if (id == 1) {
			String letterId = args.getString(LetterFragment.ARG_LETTER_ID);
			// The letter id string fills the parameter query's selection placeholder.
			String[] selectionArgs = { letterId };
			cursorLoader = new CursorQueryLoader(getActivity()
					.getApplicationContext(), letterStore,
					letterStore.getParamsLetterQuery(), selectionArgs);
		}
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		swapCursor(loader, data);
	}

	public void swapCursor(Loader<Cursor> loader, Cursor cursor) {

		// Routes the cursor by loader id, as in onCreateLoader; changeCursor also closes the
		// cursor the adapter held before.
		int id = loader.getId();

		if (id == -1) {
			senderAdapter.changeCursor(cursor);
		}
		if (id == 0) {
			recipientAdapter.changeCursor(cursor);
		}
		if (id == 1) {
			paramsAdapter.changeCursor(cursor);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		int id = loader.getId();
		// Detaches the reset loader's cursor from its adapter, so the list or spinner stops
		// reading it.
		if (id == -1) {
			senderAdapter.changeCursor(null);
		}
		if (id == 0) {
			recipientAdapter.changeCursor(null);
		}
		if (id == 1) {
			paramsAdapter.changeCursor(null);
		}
	}
	// [/LOADER CALLBACKS]
}
