/*
 * Replaces placeholders in a letter's text with profile fields and param values, and wraps search
 * terms in <mark> tags. Each step is a plain string or regex replacement that returns a new
 * string, and text() turns null values into empty text.
 */
package com.jp.easylettersfrenchfree.letter;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.jp.easylettersfrenchfree.data.Param;
import com.jp.easylettersfrenchfree.data.Profile;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Fills a letter's placeholders. A profile field stands as {sender_FIELD} or {recipient_FIELD},
 * FIELD being one of profile_name, first_name, last_name, gender, address, city, state, zip,
 * phone and email; a param stands as {CODE}, its code.
 */
public class LetterTemplateFiller {

	/**
	 * The arguments are those of its callers; the filling reads none of them.
	 */
	public LetterTemplateFiller(AssetManager assets, SharedPreferences preferences, Resources resources) {
	}

	/**
	 * With no profile the content comes back unchanged. A field that is not set reads as empty.
	 */
	public String fillContact(String content, Profile profile, boolean isSender) {
		if (profile == null) {
			return content;
		}
		String prefix = isSender ? "{sender_" : "{recipient_";
		// Each field is replaced everywhere it occurs; an unknown placeholder such as {sender_fax}
		// is left as written.
		return content.replace(prefix + "profile_name}", text(profile.getProfileName()))
				.replace(prefix + "first_name}", text(profile.getFirstName()))
				.replace(prefix + "last_name}", text(profile.getLastName()))
				.replace(prefix + "gender}", text(profile.getGender()))
				.replace(prefix + "address}", text(profile.getAddress()))
				.replace(prefix + "city}", text(profile.getCity()))
				.replace(prefix + "state}", text(profile.getState()))
				.replace(prefix + "zip}", text(profile.getZip()))
				.replace(prefix + "phone}", text(profile.getPhone()))
				.replace(prefix + "email}", text(profile.getEmail()));
	}

	public String fillMergeFields(String content, List params) {
		// Each item must be a Param, or the cast throws ClassCastException; a param with code city
		// and value Lyon turns every {city} into Lyon, in list order.
		for (Object item : params) {
			Param param = (Param) item;
			content = content.replace("{" + param.getCode() + "}", text(param.getValue()));
		}
		return content;
	}

	/**
	 * Marks every term of the query, split on spaces as LetterDatabase.searchLetters splits it,
	 * whatever its case. Only text outside HTML tags is marked, so a tag such as <br> stays whole.
	 */
	public String highlightSearch(String content, String query) {
		if (query == null) {
			return content;
		}
		// Terms are split on single spaces, so "lettre  bail" gives "lettre", "" and "bail", and
		// the empty one is skipped.
		for (String term : query.trim().split(" ")) {
			if (!term.isEmpty()) {
				// A match followed by a '>' with no '<' before it lies inside a tag.
				Pattern pattern = Pattern.compile(Pattern.quote(term) + "(?![^<]*>)",
						Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
				// $0 puts back the matched text as written, keeping its case; a later term such as
				// "mark" does not match inside <mark> tags added earlier, because those tags end
				// in '>'.
				content = pattern.matcher(content).replaceAll("<mark>$0</mark>");
			}
		}
		return content;
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}
}
