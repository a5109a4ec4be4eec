/*
 * Single-pane screen for editing one profile: it hosts a ProfileEditFragment built from the
 * profile_id extra, and its save item collects the form into a Profile and hands it to
 * ProfileSaver with this activity's LetterDatabase. The fragment is created only on a fresh start;
 * after recreation the instance the framework restored is looked up, so editFragment still points
 * at the live form. It also loads a banner ad, sets up an action bar search widget, and reports
 * start and stop to Google Analytics.
 */
package com.jp.easylettersfrenchfree.profile;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.SearchView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.jp.easylettersfrenchfree.EasyLettersApplication;
import com.jp.easylettersfrenchfree.R;
import com.jp.easylettersfrenchfree.data.LetterDatabase;
import com.jp.easylettersfrenchfree.data.Profile;

public class ProfileDetailActivity extends Activity  {

	private LetterDatabase db;
	private ProfileEditFragment editFragment;
	private ProfileSaver saver;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_profile_detail);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		db = new LetterDatabase(getApplicationContext());
		saver = new ProfileSaver();
		
        // A value of "-1" makes the fragment start with an empty form for a new profile; any other
        // value is parsed as an integer id and loaded.
        String profileId = getIntent().getStringExtra("profile_id");
        if( savedInstanceState == null ) {
        	Bundle arguments = new Bundle();
        	arguments.putString("profile_id", profileId);
        	editFragment = new ProfileEditFragment();
        	editFragment.setArguments(arguments);
        	getFragmentManager().beginTransaction().add(R.id.profile_detail_container, editFragment).commit();
        } else {
        	// The fragment was restored by the framework
        	editFragment = (ProfileEditFragment) getFragmentManager().findFragmentById(R.id.profile_detail_container);
        }
        // Look up the AdView as a resource and load a request.
    	AdView adView = (AdView) this.findViewById(R.id.adViewList);
    	AdRequest adRequest = new AdRequest.Builder().build();
    	adView.loadAd(adRequest);
		
	}
	
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		
	   	MenuInflater inflater = getMenuInflater();
	    	inflater.inflate(R.menu.menu_profile_save, menu);
    
	    // Get the SearchView and set the searchable configuration
	    SearchManager searchManager =
	           (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
	    SearchView searchView =
	            (SearchView) menu.findItem(R.id.menu_search).getActionView();
	    // Assumes current activity is the searchable activity
	    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
	    searchView.setIconifiedByDefault(true); // Iconify the widget by default
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_profile_save:
            	// The collected profile carries the loaded profile's id, or -1 when the form
            	// started without one.
            	Profile profile = editFragment.collectProfile();
            	saver.save(profile, ProfileDetailActivity.this, db);
                return true;
            default:
                // Every other item, including Up/Home, returns false without calling super.
                return false;
        }
    }
	
	@Override
	public void onStart() {
		super.onStart();
		((EasyLettersApplication)getApplication()).getTracker();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	
	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

}
