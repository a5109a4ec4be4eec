/*
 * Checks the home screen against the app's initial data: the category list and counts, opening a
 * category's letters in one and two panes, the favorites button, the menu, and when the rating
 * prompt shows. Each test starts activities through AppCase and reads the next started intent
 * instead of following it.
 */
package com.jp.easylettersfrenchfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jp.easylettersfrenchfree.categories.CategoryListActivity;
import com.jp.easylettersfrenchfree.categories.LetterListFragment;
import com.jp.easylettersfrenchfree.categories.LettersListDetailActivity;
import com.jp.easylettersfrenchfree.prefs.PreferenceActivity;
import com.jp.easylettersfrenchfree.profile.ProfileListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeScreenTest extends AppCase {

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String row(ListView list, int position, int id) {
		// getChildAt counts laid-out rows, so position is the row's place on screen, which equals
		// its adapter position while the list is not scrolled.
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	@Test
	public void homeListsCategoriesWithTheirCounts() {
		CategoryListActivity home = start(CategoryListActivity.class, new Intent());
		ListView list = home.findViewById(android.R.id.list);
		// Three categories, Administration first with two letters, six letters in all and no
		// favorites.
		assertEquals(3, list.getChildCount());
		assertEquals("Administration", row(list, 0, R.id.categ_name));
		assertEquals("2", row(list, 0, R.id.categ_count));
		assertEquals("6", text(home, R.id.letters_count));
		assertEquals("0", text(home, R.id.text_fav_count));
		assertEquals("Get Letters in French Pro", text(home, R.id.get_pro_btn));
		assertNotNull(home.findViewById(R.id.adViewList));

		home.findViewById(R.id.get_pro_btn).performClick();
		// The Get Pro button opens the pro app's store page.
		assertEquals("market://details?id=com.jp.easylettersfrenchpro", next(home).getDataString());
	}

	@Test
	public void categoryOpensItsLettersUnderItsHeader() {
		CategoryListActivity home = start(CategoryListActivity.class, new Intent());
		ListView list = home.findViewById(android.R.id.list);
		// The second category, Housing, opens LettersListDetailActivity.
		shadowOf(list).performItemClick(1);
		Intent opened = next(home);
		assertEquals(LettersListDetailActivity.class.getName(), opened.getComponent().getClassName());

		LettersListDetailActivity letters = start(LettersListDetailActivity.class, opened);
		assertEquals("Housing", text(letters, R.id.letter_categ));
		assertEquals("2", text(letters, R.id.letters_count));
		ListView rows = letters.findViewById(android.R.id.list);
		assertEquals("Noise complaint", row(rows, 0, R.id.letter_name));
		assertEquals("Notice to leave a rented flat", row(rows, 1, R.id.letter_name));

		// A letter of type "e" opens the params screen, any other the letter screen.
		shadowOf(rows).performItemClick(1);
		assertEquals(ParamsActivity.class.getName(), next(letters).getComponent().getClassName());
		shadowOf(rows).performItemClick(0);
		Intent letter = next(letters);
		assertEquals(LetterActivity.class.getName(), letter.getComponent().getClassName());
		// A letter opened straight from the list gets sender id "0".
		assertEquals("0", letter.getStringExtra(LetterFragment.ARG_SENDER_ID));
	}

	@Test
	@Config(qualifiers = "large")
	public void twoPaneShowsTheLettersBesideTheCategories() {
		CategoryListActivity home = start(CategoryListActivity.class, new Intent());
		shadowOf((ListView) home.findViewById(android.R.id.list)).performItemClick(2);
		// Idling lets the fragment transaction and its loader finish before the adapter is
		// counted.
		idle();
		LetterListFragment letters = (LetterListFragment) home.getFragmentManager()
				.findFragmentById(R.id.categ_detail_container);
		assertEquals(2, letters.getListAdapter().getCount());
		// In two panes the letters show in the fragment and no activity is started.
		assertEquals(null, next(home));
	}

	@Test
	public void favoritesButtonOpensTheFavoriteLetters() {
		// The controller is kept so the same activity can be paused and resumed after the database
		// changes.
		ActivityController<CategoryListActivity> controller = Robolectric.buildActivity(CategoryListActivity.class).setup();
		CategoryListActivity home = controller.get();
		home.findViewById(R.id.btn_favorites).performClick();
		// With no favorites, the button only shows a toast.
		assertEquals("No favorite letter yet", ShadowToast.getTextOfLatestToast());
		assertEquals(null, next(home));

		database().addFavorite(5);
		database().addFavorite(3);
		// Resuming reloads the favorites count from the database.
		controller.pause().resume();
		assertEquals("2", text(home, R.id.text_fav_count));
		home.findViewById(R.id.btn_favorites).performClick();
		Intent opened = next(home);
		// Favorites open as category id "0".
		assertEquals("0", opened.getStringExtra(LetterFragment.ARG_ID));

		LettersListDetailActivity favorites = start(LettersListDetailActivity.class, opened);
		assertEquals("Favorites", text(favorites, R.id.letter_categ));
		assertEquals("2", text(favorites, R.id.letters_count));
		ListView rows = favorites.findViewById(android.R.id.list);
		assertEquals("Notice to leave a rented flat", row(rows, 0, R.id.letter_name));
		assertEquals("Resignation letter", row(rows, 1, R.id.letter_name));
	}

	@Test
	public void homeMenuOpensProfilesSettingsFeedbackAndAbout() {
		CategoryListActivity home = start(CategoryListActivity.class, new Intent());
		shadowOf(home).clickMenuItem(R.id.menu_profile);
		assertEquals(ProfileListActivity.class.getName(), next(home).getComponent().getClassName());
		shadowOf(home).clickMenuItem(R.id.menu_settings);
		assertEquals(PreferenceActivity.class.getName(), next(home).getComponent().getClassName());
		shadowOf(home).clickMenuItem(R.id.menu_feedback);
		// The feedback action is a chooser whose EXTRA_INTENT wraps the mailto SENDTO intent.
		Intent feedback = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
		assertTrue(feedback.getDataString().startsWith("mailto:"));

		shadowOf(home).clickMenuItem(R.id.menu_about);
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		// The about dialog's positive button also opens the pro app's store page.
		about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.jp.easylettersfrenchpro", next(home).getDataString());
	}

	@Test
	public void ratingPromptShowsOnceDueAndItsButtonsWork() {
		Context app = RuntimeEnvironment.getApplication();
		// With launch_count 5 and date_firstlaunch 1, the first start below shows no prompt and
		// the second start shows it.
		app.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putLong("launch_count", 5)
				.putLong("date_firstlaunch", 1).commit();
		start(CategoryListActivity.class, new Intent());
		assertEquals(null, ShadowDialog.getLatestDialog());

		CategoryListActivity home = start(CategoryListActivity.class, new Intent());
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		prompt.findViewById(R.id.btn_rate_later).performClick();
		// Later closes the prompt, and the next start shows it again.
		assertTrue(!prompt.isShowing());

		home = start(CategoryListActivity.class, new Intent());
		prompt = ShadowDialog.getLatestDialog();
		prompt.findViewById(R.id.btn_rate_yes).performClick();
		// Rate opens this app's store page.
		assertEquals("market://details?id=com.jp.easylettersfrenchfree",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

		// Reset clears the latest dialog, so null below means no prompt appears after Rate.
		ShadowDialog.reset();
		start(CategoryListActivity.class, new Intent());
		assertEquals(null, ShadowDialog.getLatestDialog());

		// Clearing dontshowagain brings the prompt back; after No, it does not show again.
		app.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putBoolean("dontshowagain", false).commit();
		start(CategoryListActivity.class, new Intent());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate_no).performClick();
		ShadowDialog.reset();
		start(CategoryListActivity.class, new Intent());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}
}
