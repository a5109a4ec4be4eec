/*
 * Tests the letter search screen: an ACTION_SEARCH intent lists the matching letters, a click
 * opens one with the search terms marked, and Up returns to the same search.
 */
package com.jp.easylettersfrenchfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jp.easylettersfrenchfree.search.SearchableLetter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SearchTest extends AppCase {

	/** Starts the search as the search box would. */
	private static SearchableLetter search(String query) {
		// Built as the search box sends it: the SEARCH action, the target class and the query
		// under SearchManager.QUERY.
		Intent intent = new Intent(Intent.ACTION_SEARCH).setClass(RuntimeEnvironment.getApplication(), SearchableLetter.class)
				.putExtra(SearchManager.QUERY, query);
		return start(SearchableLetter.class, intent);
	}

	private static String name(ListAdapter results, int position) {
		// Each result row is a single TextView, built here without a recycled view or a parent.
		return ((TextView) results.getView(position, null, null)).getText().toString();
	}

	@Test
	public void searchListsMatchesAndOpensThemHighlighted() {
		ListAdapter byName = search("Request LEAVE").getListAdapter();
		// Letter case and word order do not matter, but "leave birth" finds nothing because every
		// term must match.
		assertEquals(1, byName.getCount());
		assertEquals("Leave request", name(byName, 0));
		assertEquals(0, search("leave birth").getListAdapter().getCount());

		SearchableLetter results = search("poste démission");
		assertEquals(1, results.getListAdapter().getCount());
		assertEquals("Resignation letter", name(results.getListAdapter(), 0));

		shadowOf(results.getListView()).performItemClick(0);
		Intent opened = shadowOf(results).getNextStartedActivity();
		// The opened letter gets its id as a string extra.
		assertEquals("3", opened.getStringExtra(LetterFragment.ARG_LETTER_ID));
		LetterActivity letter = start(LetterActivity.class, opened);
		String html = shownHtml(letter);
		// Each search term is wrapped in <mark> in the shown HTML.
		assertTrue(html.contains("Objet : <mark>démission</mark>"));
		assertTrue(html.contains("mon <mark>poste</mark> de comptable"));

		shadowOf(letter).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(letter).getNextStartedActivity();
		assertEquals(SearchableLetter.class.getName(), up.getComponent().getClassName());
		assertEquals(Intent.ACTION_SEARCH, up.getAction());
		assertEquals("poste démission", up.getStringExtra(SearchManager.QUERY));
		// Up starts exactly one activity, the search carrying the original query.
		assertEquals(null, shadowOf(letter).getNextStartedActivity());
	}
}
