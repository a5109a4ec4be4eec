/*
 * Robolectric tests of the profile screens: adding, editing and validating profiles through the
 * detail form, deleting checked rows through the list's action mode and a confirmation, and the
 * two-pane layout where the form sits beside the list. Helpers find the list in its fragment, read
 * row names and type into whichever profile_detail_container is showing, so the same typing works
 * in both layouts. Profile ids follow list positions, so the row at position p is profile p + 1.
 */
package com.jp.easylettersfrenchfree.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ActionMode;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jp.easylettersfrenchfree.AppCase;
import com.jp.easylettersfrenchfree.R;
import com.jp.easylettersfrenchfree.data.Profile;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ProfilesTest extends AppCase {

	private static ListView list(ProfileListActivity activity) {
		// The list belongs to the fragment held in R.id.item_list.
		return ((ProfileListFragment) activity.getFragmentManager().findFragmentById(R.id.item_list)).getListView();
	}

	private static String name(ListView list, int position) {
		// Reads a laid-out child, so the position must be on screen.
		return ((TextView) list.getChildAt(position).findViewById(R.id.profile_name)).getText().toString();
	}

	private static void type(android.app.Activity activity, int field, String text) {
		// The form is found through its container, so this works in both the detail activity and
		// the two-pane list.
		View form = activity.findViewById(R.id.profile_detail_container);
		((EditText) form.findViewById(field)).setText(text);
	}

	/** Clicks delete in the action mode that checking the rows started. */
	private static void delete(ListView list) {
		// These AbsListView fields are only set while a checked row keeps the action mode open, so
		// at least one row must be checked first.
		ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
		AbsListView.MultiChoiceModeListener callback = ReflectionHelpers.getField(list, "mMultiChoiceModeCallback");
		callback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.item_delete));
	}

	@Test
	public void profilesAreAddedEditedAndRefused() {
		ProfileListActivity activity = start(ProfileListActivity.class, new Intent());
		ListView list = list(activity);
		assertEquals(3, list.getChildCount());
		assertEquals("Me", name(list, 0));

		shadowOf(activity).clickMenuItem(R.id.menu_profile_add);
		Intent add = next(activity);
		// Adding passes "-1" as the id, which marks a new profile.
		assertEquals("-1", add.getStringExtra("profile_id"));
		ProfileDetailActivity detail = start(ProfileDetailActivity.class, add);
		shadowOf(detail).clickMenuItem(R.id.menu_profile_save);
		// Saving checks an empty name first, then a name already in use.
		assertEquals("Please enter a profile name", ShadowToast.getTextOfLatestToast());
		type(detail, R.id.profile_name, "Landlord");
		shadowOf(detail).clickMenuItem(R.id.menu_profile_save);
		assertEquals("A profile with this name already exists", ShadowToast.getTextOfLatestToast());
		type(detail, R.id.profile_name, "Bank");
		type(detail, R.id.city, "Brest");
		shadowOf(detail).clickMenuItem(R.id.menu_profile_save);
		assertEquals("Profile saved", ShadowToast.getTextOfLatestToast());
		Profile bank = database().getProfile(4);
		assertEquals("Bank", bank.getProfileName());
		// Gender is "M" when it is left untouched.
		assertEquals("M", bank.getGender());

		shadowOf(list).performItemClick(1);
		Intent open = next(activity);
		// Row position 1 opens profile "2".
		assertEquals("2", open.getStringExtra("profile_id"));
		detail = start(ProfileDetailActivity.class, open);
		assertEquals("Lyon", ((EditText) detail.findViewById(R.id.city)).getText().toString());
		type(detail, R.id.city, "Marseille");
		shadowOf(detail).clickMenuItem(R.id.menu_profile_save);
		assertEquals("Marseille", database().getProfile(2).getCity());
		// Saving an edit keeps the fields that were not changed.
		assertEquals("F", database().getProfile(2).getGender());
		assertEquals(4, list(start(ProfileListActivity.class, new Intent())).getChildCount());
	}

	@Test
	public void selectedProfilesAreDeletedOnceConfirmedButNeverAll() {
		ProfileListActivity activity = start(ProfileListActivity.class, new Intent());
		ListView list = list(activity);
		list.setItemChecked(0, true);
		list.setItemChecked(1, true);
		list.setItemChecked(2, true);
		delete(list);
		// Deleting every profile is refused before any confirmation.
		assertEquals("At least one profile must remain", ShadowToast.getTextOfLatestToast());

		list.setItemChecked(2, false);
		delete(list);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// With the third row unchecked, the first two are deleted once confirmed, which leaves
		// Employer.
		assertEquals(1, list.getChildCount());
		assertEquals("Employer", name(list, 0));
	}

	@Test
	public void leavingTheSelectionForgetsItsRows() {
		ProfileListActivity activity = start(ProfileListActivity.class, new Intent());
		ListView list = list(activity);
		list.setItemChecked(0, true);
		((ActionMode) ReflectionHelpers.getField(list, "mChoiceActionMode")).finish();
		// Ending the action mode forgets row 0, so only row 1 is deleted and Me stays first.
		list.setItemChecked(1, true);
		delete(list);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(2, list.getChildCount());
		assertEquals("Me", name(list, 0));
	}

	@Test
	@Config(qualifiers = "large")
	public void twoPaneEditsBesideTheList() {
		ProfileListActivity activity = start(ProfileListActivity.class, new Intent());
		shadowOf(activity).clickMenuItem(R.id.menu_profile_add);
		idle();
		// In two-pane, adding opens the form inside the list screen and starts no activity.
		assertEquals(null, next(activity));
		type(activity, R.id.profile_name, "Notary");
		shadowOf(activity).clickMenuItem(R.id.menu_profile_save);
		idle();
		ListView list = list(activity);
		assertEquals(4, list.getChildCount());
		// The new profile is added as the fourth row.
		assertEquals("Notary", name(list, 3));

		shadowOf(list).performItemClick(0);
		idle();
		type(activity, R.id.phone, "06 00 00 00 00");
		shadowOf(activity).clickMenuItem(R.id.menu_profile_save);
		assertEquals("06 00 00 00 00", database().getProfile(1).getPhone());
		// Saving profile 1 updates it, so the list still counts 4.
		assertEquals(4, list.getCount());
	}
}
