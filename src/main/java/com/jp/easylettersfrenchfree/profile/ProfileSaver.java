/*
 * Validates and stores a profile, showing a toast for each outcome: an empty name is refused, a
 * name LetterDatabase reports as already used is refused, and otherwise the profile is saved.
 */
package com.jp.easylettersfrenchfree.profile;

import android.content.Context;
import android.widget.Toast;

import com.jp.easylettersfrenchfree.R;
import com.jp.easylettersfrenchfree.data.LetterDatabase;
import com.jp.easylettersfrenchfree.data.Profile;

public class ProfileSaver {
	public void save(Profile profile, Context context, LetterDatabase db) {
		if (profile.getProfileName().equals("")) {
    		Toast.makeText(context, R.string.profile_message_name, Toast.LENGTH_SHORT).show();
    	} else if (db.hasSameNameProfile(profile)){
    		Toast.makeText(context, R.string.profile_message_existing_profile, Toast.LENGTH_SHORT).show();
    	} else {
    		db.saveProfile(profile);
    		Toast.makeText(context, R.string.profile_saved, Toast.LENGTH_SHORT).show();
    	}
	}
}
