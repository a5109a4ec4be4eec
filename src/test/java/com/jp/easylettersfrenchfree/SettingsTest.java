/*
 * Tests the preference screen: the text size and long-click copy options start at their defaults,
 * and once changed they are applied to the next letter that is opened.
 */
package com.jp.easylettersfrenchfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;
import android.webkit.WebView;

import com.jp.easylettersfrenchfree.prefs.PreferenceActivity;

import org.junit.Test;

public class SettingsTest extends AppCase {

	private static LetterActivity openLetter() {
		return start(LetterActivity.class, intent(LetterActivity.class, LetterFragment.ARG_LETTER_ID, "1",
				LetterFragment.ARG_SENDER_ID, "1", LetterFragment.ARG_RECIPIENT_ID, "2"));
	}

	/**
	 * Opens a new letter each time, so it reads the current preferences. The clipboard is cleared
	 * first, so hasPrimaryClip shows only what this long click did.
	 */
	private static boolean longClickCopies() {
		LetterActivity letter = openLetter();
		ClipboardManager clipboard = (ClipboardManager) letter.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.clearPrimaryClip();
		// Robolectric's WebView hands a long click to no listener, so the one set on it is called.
		View content = letter.findViewById(R.id.letter_content);
		shadowOf(content).getOnLongClickListener().onLongClick(content);
		return clipboard.hasPrimaryClip();
	}

	@Test
	public void settingsSetTheTextSizeAndCopyOnLongClick() {
		PreferenceActivity settings = start(PreferenceActivity.class, intent(PreferenceActivity.class));
		ListPreference textSize = (ListPreference) settings.findPreference("param_textsize");
		CheckBoxPreference longClickCopy = (CheckBoxPreference) settings.findPreference("long_click_copy");
		// Defaults: text size "16", and long-click copy switched on.
		assertEquals("16", textSize.getValue());
		assertTrue(longClickCopy.isChecked());
		assertTrue(longClickCopies());

		// Values set on the preference objects are seen by the next letter, which then uses a 24
		// default font size and no longer copies.
		textSize.setValue("24");
		longClickCopy.setChecked(false);
		WebView content = openLetter().findViewById(R.id.letter_content);
		assertEquals(24, content.getSettings().getDefaultFontSize());
		assertFalse(longClickCopies());

		longClickCopy.setChecked(true);
		assertTrue(longClickCopies());
	}
}
