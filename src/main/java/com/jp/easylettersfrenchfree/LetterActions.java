/*
 * Turns a stored letter into plain text and hands it to the clipboard, an email or share chooser,
 * a file in the app's external Downloads folder, or the print screen. Every text action goes
 * through getText, which restores real line breaks and then fills the sender's placeholders, the
 * recipient's and last the params' codes. All of them use the one LetterTemplateFiller built in
 * the constructor. Printing passes only ids, so the print screen builds its own page. Each action
 * needs a live Activity for its system services, toasts and startActivity.
 */
package com.jp.easylettersfrenchfree;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.jp.easylettersfrenchfree.data.Letter;
import com.jp.easylettersfrenchfree.data.Profile;
import com.jp.easylettersfrenchfree.letter.LetterTemplateFiller;
import com.jp.easylettersfrenchfree.print.PrintDialogActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * The actions of a letter's menu. Each works on the letter's text filled in with the given
 * sender, recipient and params, as plain text.
 */
public class LetterActions {

	/**
	 * Built once per LetterActions from the same assets, preferences and resources, and shared by
	 * every action.
	 */
	private final LetterTemplateFiller letterTemplateFiller;

	public LetterActions(AssetManager assets, SharedPreferences preferences, Resources resources) {
		letterTemplateFiller = new LetterTemplateFiller(assets, preferences, resources);
	}

	private String getText(Letter letter, List params, Profile sender, Profile recipient) {
		// The content holds the two characters backslash and n where a line breaks.
		String text = letter.getContent().replace("\\n", "\n");
		// Param codes are filled last, over text that already holds the profile values, so a
		// profile value that contains a {CODE} placeholder is filled too.
		text = letterTemplateFiller.fillContact(text, sender, true);
		text = letterTemplateFiller.fillContact(text, recipient, false);
		return letterTemplateFiller.fillMergeFields(text, params);
	}

	public void copyToClipboard(Activity activity, Letter letter, List params, Profile sender, Profile recipient) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip's label is the letter's name, and its text is the same string that email, share
		// and download send.
		clipboard.setPrimaryClip(ClipData.newPlainText(letter.getName(), getText(letter, params, sender, recipient)));
		Toast.makeText(activity, R.string.letter_copied, Toast.LENGTH_SHORT).show();
	}

	public void email(Activity activity, Letter letter, List params, Profile sender, Profile recipient) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type narrows the chooser to apps that handle email.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, letter.getName());
		intent.putExtra(Intent.EXTRA_TEXT, getText(letter, params, sender, recipient));
		// The To field is set only when a recipient with a non-empty email is given; otherwise it
		// is left out.
		if (recipient != null && !TextUtils.isEmpty(recipient.getEmail())) {
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { recipient.getEmail() });
		}
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.menu_email)));
	}

	public void share(Activity activity, Letter letter, List params, Profile sender, Profile recipient) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, getText(letter, params, sender, recipient));
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.menu_share)));
	}

	/**
	 * Writes the text to the letter's file name in the app's Downloads folder on external storage.
	 */
	public void download(Activity activity, Letter letter, List params, Profile sender, Profile recipient) {
		File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), letter.getFileName());
		// FileOutputStream replaces any file of the same name, and try-with-resources closes the
		// writer even when write fails.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			writer.write(getText(letter, params, sender, recipient));
		} catch (IOException e) {
			// Opening or writing failed, for example when a folder already has the file's name, so
			// the success toast is skipped.
			Toast.makeText(activity, R.string.letter_download_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(activity, activity.getString(R.string.letter_downloaded, file.getPath()), Toast.LENGTH_LONG).show();
	}

	/**
	 * Opens the print dialog with the ids that its Up hands back to the params screen.
	 */
	public void print(Activity activity, Letter letter, List params, Profile sender, Profile recipient) {
		Intent intent = new Intent(activity, PrintDialogActivity.class);
		// The id goes as a string extra: letter 1 reaches the print screen as "1".
		intent.putExtra(LetterFragment.ARG_LETTER_ID, String.valueOf(letter.getId()));
		// Copies this screen's ARG_ID extra through, so it is null when the current intent has
		// none.
		intent.putExtra(LetterFragment.ARG_ID, activity.getIntent().getStringExtra(LetterFragment.ARG_ID));
		activity.startActivity(intent);
	}
}
