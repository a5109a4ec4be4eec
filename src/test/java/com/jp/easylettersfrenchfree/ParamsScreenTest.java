/*
 * Robolectric tests of ParamsActivity for letter 1: spinners choose the sender and recipient
 * profiles, clicking a param row opens a dialog that edits its value, and the letter then shows
 * the chosen profiles and the new values. The first test opens the letter through button_letter
 * and checks both the stored params and the letter's HTML. The second runs with the large
 * qualifier, where the letter sits beside the params and must follow each change, including after
 * the activity is recreated. Each helper that changes state calls idle() before returning, and the
 * assertions that follow rely on that.
 */
package com.jp.easylettersfrenchfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.jp.easylettersfrenchfree.data.Param;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ParamsScreenTest extends AppCase {

	private static ParamsActivity openParams() {
		// Both ids go in as strings, and the letter intent later carries its profile ids as
		// strings too.
		return start(ParamsActivity.class, intent(ParamsActivity.class, LetterFragment.ARG_LETTER_ID, "1",
				LetterFragment.ARG_ID, "1"));
	}

	private static void choose(ParamsActivity activity, int spinner, int position) {
		((Spinner) activity.findViewById(spinner)).setSelection(position);
		// A spinner reports a selection through its listener after the click, so idle() runs
		// before anything reads the chosen profile.
		idle();
	}

	/** Clicks the param at the position and returns its editor dialog. */
	private static AlertDialog edit(ParamsActivity activity, int position) {
		ListView params = activity.findViewById(R.id.params_list);
		shadowOf(params).performItemClick(position);
		// getLatestDialog gives whichever dialog was shown last, so this is only the editor if the
		// item click opened a dialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void ok(AlertDialog dialog) {
		// Only the positive button saves; the cancelled edit below uses the negative one.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void paramsAreEditedAndTheLetterShowsThemWithTheChosenProfiles() {
		ParamsActivity activity = openParams();
		assertEquals("Change of address", activity.getTitle().toString());
		// Three sample profiles are shipped, and list position p maps to profile id p + 1, so
		// sender position 2 gives id "3" and recipient position 1 gives "2".
		assertEquals(3, ((Spinner) activity.findViewById(R.id.spinner_sender)).getCount());
		choose(activity, R.id.spinner_sender, 2);
		choose(activity, R.id.spinner_recipient, 1);

		AlertDialog text = edit(activity, 0);
		EditText field = text.findViewById(R.id.param_value);
		assertEquals("10 rue des Lilas, 75011 Paris", field.getText().toString());
		// The value is typed with spaces around it, and the stored value asserted below has them
		// trimmed.
		field.setText(" 4 allée des Roses ");
		ok(text);
		AlertDialog date = edit(activity, 1);
		DatePicker picker = date.findViewById(R.id.param_date);
		assertEquals(2027, picker.getYear());
		// DatePicker months run from 0, so 0 here is January.
		assertEquals(0, picker.getMonth());
		assertEquals(15, picker.getDayOfMonth());
		// Month index 4 is May, so the stored date reads 2027/05/09.
		picker.updateDate(2027, 4, 9);
		ok(date);
		AlertDialog cancelled = edit(activity, 0);
		((EditText) cancelled.findViewById(R.id.param_value)).setText("ignored");
		// The negative button drops the typed text, so param 0 keeps the value saved by the first
		// dialog.
		cancelled.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		// Stored params come back in the same order as the list rows, so index 0 is the address
		// and 1 the date.
		List<Param> stored = database().getParams(1);
		assertEquals("4 allée des Roses", stored.get(0).getValue());
		assertEquals("2027/05/09", stored.get(1).getValue());

		activity.findViewById(R.id.button_letter).performClick();
		Intent shown = next(activity);
		assertEquals(LetterActivity.class.getName(), shown.getComponent().getClassName());
		assertEquals("3", shown.getStringExtra(LetterFragment.ARG_SENDER_ID));
		assertEquals("2", shown.getStringExtra(LetterFragment.ARG_RECIPIENT_ID));
		String html = shownHtml(start(LetterActivity.class, shown));
		// The HTML opens with the sender block, lines joined by <br>.
		assertTrue(html.startsWith("Paul Durand<br>8 boulevard Gambetta<br>"));
		assertTrue(html.contains("Marie Martin<br>"));
		assertTrue(html.contains("à compter du 2027/05/09, ma nouvelle adresse sera la suivante : 4 allée des Roses."));
	}

	@Test
	@Config(qualifiers = "large")
	public void twoPaneShowsTheLetterBesideAndFollowsEachChange() {
		// The controller is kept so that recreate() can later rebuild the same activity.
		ActivityController<ParamsActivity> screen = Robolectric.buildActivity(ParamsActivity.class,
				intent(ParamsActivity.class, LetterFragment.ARG_LETTER_ID, "1", LetterFragment.ARG_ID, "1")).setup();
		idle();
		ParamsActivity activity = screen.get();
		// In two-pane the letter is already beside the params, so the button that opens it is
		// hidden.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.button_letter).getVisibility());
		choose(activity, R.id.spinner_recipient, 2);
		assertTrue(shownHtml(activity).contains("Paul Durand<br>8 boulevard Gambetta"));

		AlertDialog text = edit(activity, 0);
		((EditText) text.findViewById(R.id.param_value)).setText("5 quai Voltaire");
		ok(text);
		// The letter pane is refreshed by the dialog's OK, with no button press.
		assertTrue(shownHtml(activity).contains("suivante : 5 quai Voltaire."));

		shadowOf(activity).clickMenuItem(R.id.menu_copy_clipboard);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
		// The copied text uses line breaks where the HTML has <br>, and it starts with the sender
		// still on the first spinner entry.
		assertTrue(copied.startsWith("Jean Dupont\n"));
		assertTrue(copied.contains("Paul Durand\n8 boulevard Gambetta") && copied.contains("5 quai Voltaire."));

		// Once rotated, the menu's actions take the profiles chosen on the restored params.
		activity = screen.recreate().get();
		// After recreate() the restored spinners must settle before a new choice is made.
		idle();
		choose(activity, R.id.spinner_recipient, 2);
		shadowOf(activity).clickMenuItem(R.id.menu_copy_clipboard);
		copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
		assertTrue(copied.startsWith("Jean Dupont\n") && copied.contains("Paul Durand\n8 boulevard Gambetta"));
	}
}
