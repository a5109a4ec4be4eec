/*
 * Form fragment for one profile's fields. onCreate reads the profile_id argument and, unless it is
 * "-1", loads that profile from LetterDatabase; onCreateView binds the form widgets and fills them
 * from the loaded profile. collectProfile, called by the hosting activity's save action, reads the
 * widgets back into a new Profile, so it must run only after onCreateView has bound them.
 */
package com.jp.easylettersfrenchfree.profile;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jp.easylettersfrenchfree.R;
import com.jp.easylettersfrenchfree.data.LetterDatabase;
import com.jp.easylettersfrenchfree.data.Profile;

public class ProfileEditFragment extends Fragment {

	private Profile profile;
	private LetterDatabase db;

	private EditText nameField;
	private EditText firstNameField;
	private EditText lastNameField;
	private RadioGroup sexGroup;
	private RadioButton maleButton;
	private RadioButton femaleButton;
	private EditText addressField;
	private EditText cityField;
	private EditText zipField;
	private EditText stateField;
	private EditText phoneField;
	private EditText emailField;
	
	
	/**
	 * Every text value is trimmed, so a name of only spaces becomes empty and ProfileSaver then
	 * refuses it.
	 */
	public Profile collectProfile() {
		Profile p = new Profile();
		if (profile != null) {
			p.setId(profile.getId());
		} else {
			p.setId(-1);
		}
    	
		p.setProfileName(nameField.getText().toString().trim());
    	p.setFirstName(firstNameField.getText().toString().trim());
    	p.setLastName(lastNameField.getText().toString().trim());
    	// getCheckedRadioButtonId gives -1 when nothing is checked, which fails the male
    	// comparison, so an unselected group is stored as F.
    	int selectedId = sexGroup.getCheckedRadioButtonId();
    
        // compare the checked radiobutton id with the male button
    	if (maleButton.getId() == selectedId) {
    		p.setGender("M");
    	} else {
    		p.setGender("F");
    	}
    	p.setAddress(addressField.getText().toString().trim());
    	p.setCity(cityField.getText().toString().trim());
    	p.setState(stateField.getText().toString().trim());
    	p.setZip(zipField.getText().toString().trim());
    	p.setPhone(phoneField.getText().toString().trim());
    	p.setEmail(emailField.getText().toString().trim());
    	return p;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// database handler
		db = new LetterDatabase(getActivity().getApplicationContext());
		// profile stays null when the key is missing or equals "-1"; Integer.parseInt throws
		// NumberFormatException for any other non-numeric id.
		if (getArguments().containsKey("profile_id")) {
			String id = getArguments().getString("profile_id");
			if (!"-1".equals(id)) {
				profile = db.getProfile(Integer.parseInt(id));
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_profile_detail, container, false);
		
		nameField = (EditText)rootView.findViewById(R.id.profile_name);
		firstNameField = (EditText)rootView.findViewById(R.id.first_name);
		lastNameField = (EditText)rootView.findViewById(R.id.last_name);
        sexGroup = (RadioGroup)rootView.findViewById(R.id.radio_sex);
        maleButton = (RadioButton)rootView.findViewById(R.id.radio_male);
        femaleButton = (RadioButton)rootView.findViewById(R.id.radio_female);
    	addressField = (EditText)rootView.findViewById(R.id.address);
    	cityField = (EditText)rootView.findViewById(R.id.city);
    	stateField = (EditText)rootView.findViewById(R.id.state);
    	zipField = (EditText)rootView.findViewById(R.id.zip);
    	phoneField = (EditText)rootView.findViewById(R.id.phone);
    	emailField  = (EditText)rootView.findViewById(R.id.email);
        
    	// Fields are filled only when a profile was loaded; otherwise they keep the inflated
    	// layout's initial values.
    	if (profile != null ) {
    		nameField.setText(profile.getProfileName());
    		firstNameField.setText(profile.getFirstName());
    		lastNameField.setText(profile.getLastName());
    	
    		// Only F checks a button here; for any other gender the group is left as the layout
    		// set it.
    		if ("F".equals(profile.getGender())) {
    			femaleButton.setChecked(true);
    		}
        
    		addressField.setText(profile.getAddress());
    		cityField.setText(profile.getCity());
    		stateField.setText(profile.getState());
    		zipField.setText(profile.getZip());
    		phoneField.setText(profile.getPhone());
    		emailField.setText(profile.getEmail());
    	}
    	
		return rootView;
	}
	
}
