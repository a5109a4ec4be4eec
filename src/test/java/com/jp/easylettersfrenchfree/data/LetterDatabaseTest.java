/*
 * Tests LetterDatabase on a fresh database: the shipped letters, categories, params and sample
 * profiles, the search rules, favorites, saving profiles and an upgrade. Queries go through raw
 * SQL built from the database's own query strings, and the names() helper reads one column and
 * closes each cursor.
 */
package com.jp.easylettersfrenchfree.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.jp.easylettersfrenchfree.AppCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LetterDatabaseTest extends AppCase {

	/**
	 * JUnit makes a new instance for each test, so each test gets this field anew.
	 */
	private final LetterDatabase db = database();

	/**
	 * Reads every row of the column in order and closes the cursor, so a cursor passed in cannot
	 * be reused.
	 */
	private static List<String> names(Cursor cursor, String column) {
		List<String> names = new ArrayList<>();
		while (cursor.moveToNext()) {
			names.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
		}
		cursor.close();
		return names;
	}

	private Cursor query(String sql, String... args) {
		// The args are bound to the ? placeholders in the SQL, in order.
		return db.getReadableDatabase().rawQuery(sql, args);
	}

	@Test
	public void freshDatabaseHoldsTheShippedDataAndSampleProfiles() {
		assertEquals(6, db.countLetters());
		assertEquals(List.of("Administration", "Housing", "Work"), names(query(db.getAllCategoriesQuery()), "name"));
		assertEquals(List.of("Noise complaint", "Notice to leave a rented flat"),
				names(query(db.getCategoryLettersQuery(), "3"), "name"));
		assertEquals(List.of("Me", "Landlord", "Employer"), names(query(db.getAllProfilesQuery()), "profile_name"));

		Letter letter = db.getLetter(4);
		assertEquals("Leave request", letter.getName());
		assertEquals("leave_request.txt", letter.getFileName());
		assertEquals(2, letter.getCatId());
		assertEquals("e", letter.getType());
		Category category = db.getCategory(2);
		assertEquals("Work", category.getName());
		assertEquals(2, category.getCount());

		List<Param> params = db.getParams(4);
		assertEquals("First day of leave", params.get(0).getName());
		assertEquals("start_date", params.get(0).getCode());
		assertEquals("date", params.get(1).getType());
		// A letter without params gives an empty list, not null.
		assertTrue(db.getParams(2).isEmpty());
		// No profile has id 0, so null comes back.
		assertNull(db.getProfile(0));
	}

	@Test
	public void searchNeedsEveryTermInTheNameOrEveryTermInTheContent() {
		assertEquals(List.of("Notice to leave a rented flat"), names(db.searchLetters("RENTED Leave"), "suggest_text_1"));
		// One term in the name and the other only in the content match neither group.
		assertEquals(List.of(), names(db.searchLetters("resignation démissionner"), "suggest_text_1"));
		// Terms found in the content, in any letter case.
		assertEquals(List.of("Change of address"), names(db.searchLetters("MADAME changement"), "suggest_text_1"));
		Cursor match = db.searchLetters("complaint");
		match.moveToFirst();
		// The letter id goes in the suggestion's intent data and the query in its extra data.
		assertEquals("6", match.getString(match.getColumnIndex("suggest_intent_data")));
		assertEquals("complaint", match.getString(match.getColumnIndex("suggest_intent_extra_data")));
	}

	@Test
	public void favoritesListIsEmptyWithNoneAndHoldsEachFavoriteOnce() {
		assertEquals(List.of(), names(query(db.getFavoritesLettersQuery()), "name"));
		db.addFavorite(6);
		db.addFavorite(1);
		// Adding 6 again keeps a single row, so the count stays 2.
		db.addFavorite(6);
		// Listed as letter 1 then 6, not in the order they were added.
		assertEquals(List.of("Change of address", "Noise complaint"), names(query(db.getFavoritesLettersQuery()), "name"));
		assertEquals(2, db.countFavorites());
		db.removeFavorite(6);
		assertEquals(List.of(1), db.getFavoriteIds());
	}

	@Test
	public void saveProfileInsertsANewOneAndUpdatesAStoredOne() {
		Profile profile = db.getProfile(3);
		// A profile is not its own duplicate; once its id is -1, as for a new one, the same name
		// counts as taken.
		assertFalse(db.hasSameNameProfile(profile));
		profile.setId(-1);
		assertTrue(db.hasSameNameProfile(profile));
		profile.setProfileName("Other employer");
		// Inserting returns the new id (4); updating below returns 1.
		assertEquals(4, db.saveProfile(profile));

		profile = db.getProfile(4);
		profile.setCity("Angers");
		assertEquals(1, db.saveProfile(profile));
		assertEquals("Angers", db.getProfile(4).getCity());
		assertEquals(4, names(query(db.getAllProfilesQuery()), "_id").size());
	}

	@Test
	public void upgradeRebuildsTheLettersAndKeepsProfilesAndFavorites() {
		db.addFavorite(2);
		db.updateParamValue(1, "changed");
		Profile profile = db.getProfile(1);
		profile.setCity("Lille");
		db.saveProfile(profile);
		// Going from 4 to 5 sets param values back to the shipped ones, while favorites and
		// profile edits are kept.
		db.onUpgrade(db.getWritableDatabase(), 4, 5);
		assertEquals("10 rue des Lilas, 75011 Paris", db.getParams(1).get(0).getValue());
		assertEquals(6, db.countLetters());
		assertEquals(List.of(2), db.getFavoriteIds());
		assertEquals("Lille", db.getProfile(1).getCity());
	}
}
