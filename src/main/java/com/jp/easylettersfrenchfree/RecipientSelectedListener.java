/*
 * Reuses the sender listener's pick handling, so a pick still redraws the letter in two-pane mode,
 * but it writes the recipient id.
 */
package com.jp.easylettersfrenchfree;

/**
 * The sender's listener, storing the recipient instead.
 */
class RecipientSelectedListener extends SenderSelectedListener {

	RecipientSelectedListener(ParamsFragment fragment, ParamsActivity activity, String letterId) {
		super(fragment, activity, letterId);
	}

	@Override
	void store(int profileId) {
		fragment.recipientId = profileId;
	}
}
