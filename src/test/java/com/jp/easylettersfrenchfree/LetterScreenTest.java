/*
 * Checks the letter screen for letter 1 sent from profile 1 to profile 2: the filled HTML, where
 * Up leads, the favorite star, the action bar on scroll, and each menu action on the filled plain
 * text, including a download that fails. Expected strings come from the app's initial letters and
 * profiles.
 */
package com.jp.easylettersfrenchfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jp.easylettersfrenchfree.categories.LettersListDetailActivity;
import com.jp.easylettersfrenchfree.print.PrintDialogActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class LetterScreenTest extends AppCase {

	/** Letter 1, "Change of address", sent by profile 1 (Jean Dupont) to profile 2 (Marie Martin). */
	private static LetterActivity openFilledLetter() {
		return start(LetterActivity.class, intent(LetterActivity.class, LetterFragment.ARG_LETTER_ID, "1",
				LetterFragment.ARG_SENDER_ID, "1", LetterFragment.ARG_RECIPIENT_ID, "2", LetterFragment.ARG_ID, "1"));
	}

	@Test
	public void letterShowsFilledInWithItsDetails() {
		LetterActivity activity = openFilledLetter();
		assertEquals("Change of address", ((TextView) activity.findViewById(R.id.letter_name)).getText().toString());
		assertEquals("Administration", ((TextView) activity.findViewById(R.id.letter_categ)).getText().toString());
		String html = shownHtml(activity);
		// The page marks line breaks with <br>, while the plain-text actions below use \n.
		assertTrue(html.startsWith("Jean Dupont<br>12 rue de la Paix<br>75002 Paris<br>"));
		assertTrue(html.contains("Marie Martin<br>5 avenue Victor Hugo<br>69002 Lyon"));
		assertTrue(html.contains("à compter du 2027/01/15, ma nouvelle adresse sera la suivante : 10 rue des Lilas"));
		// No placeholder is left, and with no search query nothing is marked.
		assertFalse(html.contains("{"));
		assertFalse(html.contains("<mark>"));
		WebView content = activity.findViewById(R.id.letter_content);
		// No text size is stored in this test, so 16 is the size the screen starts with.
		assertEquals(16, content.getSettings().getDefaultFontSize());

		// Up from a letter of type "e" goes back to its params screen.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		Intent up = next(activity);
		assertEquals(ParamsActivity.class.getName(), up.getComponent().getClassName());
		assertEquals("1", up.getStringExtra(LetterFragment.ARG_LETTER_ID));
	}

	@Test
	public void letterOfTypeNIsShownAsItIsAndUpGoesToItsCategory() {
		LetterActivity activity = start(LetterActivity.class, intent(LetterActivity.class,
				LetterFragment.ARG_LETTER_ID, "2", LetterFragment.ARG_SENDER_ID, "0",
				LetterFragment.ARG_RECIPIENT_ID, "0", LetterFragment.ARG_ID, "1"));
		assertTrue(shownHtml(activity).startsWith("Nom Prénom<br>Adresse<br>"));
		shadowOf(activity).clickMenuItem(android.R.id.home);
		Intent up = next(activity);
		assertEquals(LettersListDetailActivity.class.getName(), up.getComponent().getClassName());
		// Up from this letter goes to its category's list, keeping category id "1".
		assertEquals("1", up.getStringExtra(LetterFragment.ARG_ID));
	}

	@Test
	public void starAddsAndRemovesTheFavorite() {
		LetterActivity activity = openFilledLetter();
		CheckBox star = activity.findViewById(R.id.btn_star);
		assertFalse(star.isChecked());
		star.performClick();
		assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
		assertEquals(1, database().countFavorites());
		// A second screen of the same letter reads the favorite back from the database and starts
		// checked.
		assertTrue(((CheckBox) openFilledLetter().findViewById(R.id.btn_star)).isChecked());
		star.performClick();
		assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
		assertEquals(0, database().countFavorites());
	}

	@Test
	public void scrollingDownHidesTheActionBarAndTheTopShowsIt() {
		LetterActivity activity = openFilledLetter();
		WebView content = activity.findViewById(R.id.letter_content);
		// A 10000-pixel content gives the ScrollView room to scroll 2000 pixels down.
		content.getLayoutParams().height = 10000;
		content.requestLayout();
		idle();
		ScrollView parent = activity.findViewById(R.id.parent);
		parent.scrollTo(0, 2000);
		// dispatchOnScrollChanged is not public, so it is called by reflection to make the scroll
		// listeners run.
		ReflectionHelpers.callInstanceMethod(parent.getViewTreeObserver(), "dispatchOnScrollChanged");
		assertFalse(activity.getActionBar().isShowing());
		idle();
		parent.scrollTo(0, 0);
		ReflectionHelpers.callInstanceMethod(parent.getViewTreeObserver(), "dispatchOnScrollChanged");
		// Idling runs any work the scroll handling posted before the check.
		idle();
		assertTrue(activity.getActionBar().isShowing());
	}

	@Test
	public void menuActionsWorkOnTheFilledText() throws Exception {
		LetterActivity activity = openFilledLetter();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

		shadowOf(activity).clickMenuItem(R.id.menu_copy_clipboard);
		// The email, share and download results must equal this clipboard text, since all of them
		// use the same filled text.
		String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
		assertTrue(text.startsWith("Jean Dupont\n12 rue de la Paix\n75002 Paris\n"));
		assertTrue(text.contains("Marie Martin\n") && text.contains("du 2027/01/15"));
		// The plain text holds no HTML breaks, no escaped \n pairs and no unfilled placeholders.
		assertFalse(text.contains("<br>") || text.contains("\\n") || text.contains("{"));
		assertEquals("Letter copied to the clipboard", ShadowToast.getTextOfLatestToast());

		shadowOf(activity).clickMenuItem(R.id.menu_email);
		// Email and share open choosers, and the real intent sits in EXTRA_INTENT.
		Intent email = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("Change of address", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(text, email.getStringExtra(Intent.EXTRA_TEXT));
		// The recipient's stored email fills the To field.
		assertEquals("marie.martin@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		shadowOf(activity).clickMenuItem(R.id.menu_share);
		Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(activity).clickMenuItem(R.id.menu_download);
		// getExternalFilesDir("Download") is the same folder as DIRECTORY_DOWNLOADS, and the file
		// takes the letter's file name.
		File file = new File(activity.getExternalFilesDir("Download"), "change_of_address.txt");
		assertEquals(text, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		assertEquals("Letter saved to " + file.getPath(), ShadowToast.getTextOfLatestToast());

		shadowOf(activity).clickMenuItem(R.id.menu_print);
		Intent print = next(activity);
		assertEquals(PrintDialogActivity.class.getName(), print.getComponent().getClassName());
		PrintDialogActivity dialog = start(PrintDialogActivity.class, print);
		WebView page = dialog.findViewById(R.id.webview);
		assertTrue(page.getSettings().getJavaScriptEnabled());
		// The print page loads over https with JavaScript on.
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://"));
		shadowOf(dialog).clickMenuItem(android.R.id.home);
		Intent up = next(dialog);
		// Up from the print screen reaches the params screen with both ids passed by
		// LetterActions.print.
		assertEquals(ParamsActivity.class.getName(), up.getComponent().getClassName());
		assertEquals("1", up.getStringExtra(LetterFragment.ARG_LETTER_ID));
		assertEquals("1", up.getStringExtra(LetterFragment.ARG_ID));
	}

	@Test
	public void downloadThatCannotWriteSaysSo() {
		LetterActivity activity = openFilledLetter();
		File folder = activity.getExternalFilesDir("Download");
		// A folder with the file's name makes opening the file for writing fail, so the failure
		// toast shows.
		assertTrue(new File(folder, "change_of_address.txt").mkdir());
		shadowOf(activity).clickMenuItem(R.id.menu_download);
		assertEquals("The letter could not be saved", ShadowToast.getTextOfLatestToast());
	}
}
