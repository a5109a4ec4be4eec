package com.jp.easylettersfrenchfree.profile;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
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

/**
 * Lists profiles. When the layout has profile_detail_container, profiles are edited in place
 * (two-pane). Otherwise ProfileDetailActivity is opened.
 */
public class ProfileListActivity extends Activity implements ProfileSelectListener {

	/**
	 * Whether or not the activity is in two-pane mode.
	 */
	private boolean twoPane;
	private LetterDatabase db;
	private ProfileSaver saver;

	@Override 
	public void onProfileSelected(String id) {
        if (twoPane) {
            // In two-pane mode, show the detail view in this activity by
            // replacing the detail fragment using a
            // fragment transaction.
            Bundle arguments = new Bundle();
            arguments.putString("profile_id", id);
            ProfileEditFragment fragment = new ProfileEditFragment();
            fragment.setArguments(arguments);
            // replace, not add, so the container holds at most one edit fragment.
            getFragmentManager().beginTransaction().replace(R.id.profile_detail_container, fragment).commit();

        } else {
            // In single-pane mode, simply start the detail activity
            // for the selected item ID.
            Intent detailIntent = new Intent(this, ProfileDetailActivity.class);
            detailIntent.putExtra("profile_id", id);
            startActivity(detailIntent);
            // Set right after startActivity so that it animates this transition.
            overridePendingTransition(R.anim.open_next, R.anim.close_main);
        }
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.profile_layout);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
        // The pane mode comes only from the inflated layout. twoPane stays false when the
        // container is absent.
        if (findViewById(R.id.profile_detail_container) != null) {
            // If the detail container view is present, the
            // activity is in two-pane mode.
            twoPane = true;
        }
        
		// db and saver are used only by the save action below.
		db = new LetterDatabase(this);
		saver = new ProfileSaver();
		
        // Look up the AdView as a resource and load a request.
    	AdView adView = (AdView) this.findViewById(R.id.adViewList);
    	AdRequest adRequest = new AdRequest.Builder().build();
    	adView.loadAd(adRequest);
	}
	
	
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		
		MenuInflater inflater = getMenuInflater();
        // Each branch inflates a different menu. Both menus must contain menu_search, which is
        // read below.
        if (twoPane) {
        	inflater.inflate(R.menu.menu_profile, menu);
        } else {
        	inflater.inflate(R.menu.menu_profile_add, menu);
        }
        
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
            case R.id.menu_profile_add:
            	
            	if (twoPane) {
                    // In two-pane mode, show the detail view in this activity by
                    // replacing the detail fragment using a
                    // fragment transaction.
                    Bundle arguments = new Bundle();
                    // "-1" marks a new profile. ProfileEditFragment then loads nothing, and
                    // collectProfile returns id -1.
                    arguments.putString("profile_id", "-1");
                    ProfileEditFragment fragment = new ProfileEditFragment();
                    fragment.setArguments(arguments);
                    getFragmentManager().beginTransaction().replace(R.id.profile_detail_container, fragment).commit();

                } else {
                    // In single-pane mode, simply start the detail activity
                    // for a new profile.
                    Intent detailIntent = new Intent(this, ProfileDetailActivity.class);
                    detailIntent.putExtra("profile_id", "-1");
                    startActivity(detailIntent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_main);
                }
                return true;
         	case R.id.menu_profile_save:
            	// Save acts only when an edit fragment is in the container. Without one, nothing
            	// is saved and the item is still consumed.
            	final ProfileEditFragment editFragment = ((ProfileEditFragment) getFragmentManager().findFragmentById(R.id.profile_detail_container));
            	if (editFragment != null) {
	            	Profile profile = editFragment.collectProfile();
	            	saver.save(profile, this, db);
	            	final ProfileListFragment listFragment = ((ProfileListFragment) getFragmentManager().findFragmentById(R.id.item_list));
	            	// Loader id -1 must match initLoader in ProfileListFragment. The list reloads
	            	// even when the save was rejected.
	            	listFragment.getLoaderManager().restartLoader(-1, null, listFragment);
            	}
            	return true;
            default:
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
