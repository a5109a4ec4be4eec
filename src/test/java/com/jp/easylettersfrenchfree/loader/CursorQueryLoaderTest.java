/*
 * Tests CursorQueryLoader: it runs its query, hands the cursor to its listener, closes a cursor
 * once a newer one replaces it, and closes the last one on reset.
 */
package com.jp.easylettersfrenchfree.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.jp.easylettersfrenchfree.AppCase;
import com.jp.easylettersfrenchfree.data.LetterDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class CursorQueryLoaderTest extends AppCase {

	@Test
	public void loaderDeliversItsCursorAndClosesTheOneItReplaces() {
		LetterDatabase db = database();
		CursorQueryLoader loader = new CursorQueryLoader(RuntimeEnvironment.getApplication(), db,
				db.getCategoryLettersQuery(), new String[] { "1" });
		List<Cursor> delivered = new ArrayList<>();
		loader.registerListener(0, (l, cursor) -> delivered.add(cursor));
		loader.startLoading();
		idle();
		assertEquals(2, delivered.get(0).getCount());

		loader.forceLoad();
		idle();
		// forceLoad delivers a second cursor and closes the first.
		assertEquals(2, delivered.size());
		assertTrue(delivered.get(0).isClosed());
		assertFalse(delivered.get(1).isClosed());

		loader.stopLoading();
		loader.reset();
		// reset closes the cursor that was delivered last.
		assertTrue(delivered.get(1).isClosed());
	}
}
