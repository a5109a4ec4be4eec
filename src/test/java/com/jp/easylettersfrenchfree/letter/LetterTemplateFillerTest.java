/*
 * Tests LetterTemplateFiller's string work: filling a profile into the sender or recipient fields,
 * filling params by code, and marking search terms in the HTML.
 */
package com.jp.easylettersfrenchfree.letter;

import static org.junit.Assert.assertEquals;

import com.jp.easylettersfrenchfree.data.Param;
import com.jp.easylettersfrenchfree.data.Profile;

import org.junit.Test;

import java.util.List;

public class LetterTemplateFillerTest {

	/**
	 * The three tested methods need none of the constructor arguments, which are null here.
	 */
	private final LetterTemplateFiller filler = new LetterTemplateFiller(null, null, null);

	@Test
	public void contactFillsOnlyItsOwnRoleAndLeavesContentWithoutProfile() {
		Profile profile = new Profile();
		profile.setFirstName("Anne");
		profile.setCity("Tours");
		profile.setGender("F");
		String content = "{sender_first_name} {sender_last_name} {sender_gender}, {sender_city} {sender_email} / {recipient_first_name}";
		// With true, only sender_ fields are filled; fields the profile lacks become empty, hence
		// the two spaces after Anne.
		assertEquals("Anne  F, Tours  / {recipient_first_name}", filler.fillContact(content, profile, true));
		assertEquals("{sender_first_name} {sender_last_name} {sender_gender}, {sender_city} {sender_email} / Anne",
				filler.fillContact(content, profile, false));
		// A null profile leaves the content unchanged.
		assertEquals(content, filler.fillContact(content, null, true));
	}

	@Test
	public void mergeFieldsTakeEachParamValueByCode() {
		Param date = new Param();
		date.setCode("end_date");
		date.setValue("2027/02/26");
		Param job = new Param();
		job.setCode("job_title");
		job.setValue("comptable");
		// Fields that match no param code, such as {other}, stay as they are.
		assertEquals("comptable jusqu'au 2027/02/26 ({other})",
				filler.fillMergeFields("{job_title} jusqu'au {end_date} ({other})", List.of(date, job)));
	}

	@Test
	public void searchMarksEveryTermInTheTextAndNeverInsideATag() {
		String content = "Préavis<br>de départ: BR et br, Départ.";
		// Terms are trimmed and split on runs of spaces and match in any letter case, accents
		// included. The br inside the <br> tag is left alone while each br in the text is marked.
		assertEquals("Préavis<br>de <mark>départ</mark>: <mark>BR</mark> et <mark>br</mark>, <mark>Départ</mark>.",
				filler.highlightSearch(content, " DÉPART  br "));
		assertEquals(content, filler.highlightSearch(content, null));
		// A null or blank query leaves the content unchanged.
		assertEquals(content, filler.highlightSearch(content, "   "));
	}
}
