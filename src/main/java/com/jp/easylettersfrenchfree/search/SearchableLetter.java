/*
 * Runs the search. On an ACTION_SEARCH intent it queries LetterDatabase.searchLetters with the
 * typed query and lists the names from the result. A click reads the letter id from the same
 * cursor row and starts LetterActivity with that id and the query.
 */
package com.jp.easylettersfrenchfree.search;

import android.app.ListActivity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.jp.easylettersfrenchfree.LetterActivity;
import com.jp.easylettersfrenchfree.LetterFragment;
import com.jp.easylettersfrenchfree.data.LetterDatabase;

/**
 * The searchable activity: lists the letters that match the query by name; a pick opens the
 * letter with the query, so its terms show highlighted and its Up comes back here.
 */
public class SearchableLetter extends ListActivity {

	private String query;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any other intent leaves the list without an adapter and query null.
		if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
			query = getIntent().getStringExtra(SearchManager.QUERY);
			Cursor cursor = new LetterDatabase(getApplicationContext()).searchLetters(query);
			setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
					new String[] { SearchManager.SUGGEST_COLUMN_TEXT_1 }, new int[] { android.R.id.text1 }, 0));
		}
	}

	@Override
	protected void onListItemClick(ListView listView, View view, int position, long id) {
		Cursor cursor = (Cursor) getListAdapter().getItem(position);
		Intent intent = new Intent(this, LetterActivity.class);
		intent.putExtra(LetterFragment.ARG_LETTER_ID,
				cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA)));
		intent.putExtra(LetterFragment.ARG_SEARCH, query);
		startActivity(intent);
	}
}
