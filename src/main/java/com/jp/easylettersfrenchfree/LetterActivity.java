/*
 * Shows one letter in its own screen. onCreate reads the letter, sender, recipient, list and
 * search ids from the launching intent and loads the letter, its parameter rows and both profiles
 * from the database. On a fresh start it passes the same ids to a LetterFragment, which loads and
 * renders the letter itself. Menu actions hand the activity's own loaded objects to LetterActions.
 * The up button builds the parent screen's intent from the letter type or the search query.
 * Analytics start and stop reports are tied to onStart and onStop.
 */
package com.jp.easylettersfrenchfree;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.SearchView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.jp.easylettersfrenchfree.data.Letter;
import com.jp.easylettersfrenchfree.data.LetterDatabase;
import com.jp.easylettersfrenchfree.data.Profile;
import com.jp.easylettersfrenchfree.categories.LettersListDetailActivity;
import com.jp.easylettersfrenchfree.search.SearchableLetter;

import java.util.List;

public class LetterActivity extends Activity {

	private LetterDatabase letterStore;
	private Letter letter;
	private String letterId;
	private String senderId;
	private String recipientId;
	/**
	 * Untyped list of the letter's parameter rows from getParams, passed unchanged to every
	 * LetterActions call.
	 */
	private List letterParts;
	private String argId;
	private String searchQuery;
	private Profile sender;
	private Profile recipient;

	private AssetManager assets;
	private LetterActions letterActions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_letter_detail);

		// Colors the split action bar, the bottom bar that holds menu items moved off the top bar.
		ColorDrawable color = new ColorDrawable(getResources().getColor(
				R.color.blue));
		getActionBar().setSplitBackgroundDrawable(color);

		Resources resources = getResources();
		assets = getAssets();
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		letterActions = new LetterActions(assets, preferences, resources);

		letterStore = new LetterDatabase(getApplicationContext());
		letterId = getIntent().getStringExtra(LetterFragment.ARG_LETTER_ID);
		argId = getIntent().getStringExtra(LetterFragment.ARG_ID);
		senderId = getIntent().getStringExtra(LetterFragment.ARG_SENDER_ID);
		recipientId = getIntent().getStringExtra(
				LetterFragment.ARG_RECIPIENT_ID);
		searchQuery = getIntent().getStringExtra(LetterFragment.ARG_SEARCH);

		// Ids arrive as decimal strings, so Integer.valueOf throws NumberFormatException on
		// non-numeric text. A missing extra leaves the matching field null, and that null is what
		// LetterActions later receives.
		if (letterId != null) {
			letter = letterStore.getLetter(Integer.valueOf(letterId));
			letterParts = letterStore.getParams(Integer.valueOf(letterId));
		}
		if (senderId != null) {
			sender = letterStore.getProfile((Integer.valueOf(senderId)));
		}
		if (recipientId != null) {
			recipient = letterStore.getProfile((Integer.valueOf(recipientId)));
		}

		// savedInstanceState is non-null when there is fragment state
		// saved from previous configurations of this activity
		// (e.g. when rotating the screen from portrait to landscape).
		// In this case, the fragment will automatically be re-added
		// to its container so we don't need to manually add it.
		if (savedInstanceState == null) {
			// Create the detail fragment and add it to the activity
			// using a fragment transaction.
			Bundle arguments = new Bundle();
			// Only the id strings are passed; the fragment queries the database again from them
			// rather than reusing the objects loaded above.
			arguments.putString(LetterFragment.ARG_ID, argId);
			arguments.putString(LetterFragment.ARG_LETTER_ID, letterId);
			arguments.putString(LetterFragment.ARG_SENDER_ID, senderId);
			arguments.putString(LetterFragment.ARG_RECIPIENT_ID, recipientId);
			arguments.putString(LetterFragment.ARG_SEARCH, searchQuery);
			LetterFragment fragment = new LetterFragment();
			fragment.setArguments(arguments);
			getFragmentManager().beginTransaction()
					.add(R.id.letter_detail_container, fragment).commit();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_letter, menu);

		// Wires the action-bar search box to this activity's searchable configuration, so a
		// submitted query starts the search through SearchManager.
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu.findItem(R.id.menu_search)
				.getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		searchView.setIconifiedByDefault(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = false;
		// Each action uses the letter, parts and profiles loaded once in onCreate; nothing is
		// reread from the database here.
		switch (item.getItemId()) {
		case R.id.menu_download:
			letterActions.download(this, letter, letterParts, sender, recipient);
			result = true;
			break;
		case R.id.menu_email:
			letterActions.email(this, letter, letterParts, sender, recipient);
			result = true;
			break;
		case R.id.menu_copy_clipboard:
			letterActions.copyToClipboard(this, letter, letterParts, sender,
					recipient);
			result = true;
			break;
		case R.id.menu_print:
			letterActions.print(this, letter, letterParts, sender, recipient);
			result = true;
			break;
		case R.id.menu_share:
			letterActions.share(this, letter, letterParts, sender, recipient);
			result = true;
			break;
		case android.R.id.home:
			Intent upIntent;
			// Letter type "n" returns to LettersListDetailActivity; any other type, including
			// null, returns to ParamsActivity.
			if ("n".equals(letter.getType())) {
				upIntent = new Intent(this, LettersListDetailActivity.class);
			} else {
				upIntent = new Intent(this, ParamsActivity.class);
			}
			// Coming from a search overrides the choice above: the up intent targets the search
			// activity with the query as ACTION_SEARCH.
			if (searchQuery != null) {
				// Coming from a search replaces either choice above, because this assignment runs
				// after it.
				upIntent = new Intent(this, SearchableLetter.class);
				upIntent.putExtra(SearchManager.QUERY, searchQuery);
				upIntent.setAction(Intent.ACTION_SEARCH);
			}
			// ParamsActivity parses ARG_LETTER_ID with Integer.valueOf in its onCreate, so this id
			// has to be present when that is the target.
			upIntent.putExtra(LetterFragment.ARG_ID, argId);
			upIntent.putExtra(LetterFragment.ARG_LETTER_ID, letterId);
			// Finishes this activity and shows the target activity with the extras set above.
			NavUtils.navigateUpTo(this, upIntent);
			result = true;
			break;
		default:
			result = false;
		}
		return result;
	}

	//[GOOGLE ANALYTICS]
	@Override
	  public void onStart() {
	    super.onStart();
	    EasyLettersApplication application = (EasyLettersApplication) getApplication();
	    // Called only for its side effect: it creates the shared tracker if none exists yet,
	    // before activity reporting starts.
	    application.getTracker();
	    // Paired with reportActivityStop in onStop, so the activity is reported only between those
	    // two lifecycle calls.
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	  }
	
	@Override
	  public void onStop() {
	    super.onStop();
	    // Stop the analytics tracking
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	  }
	//[/GOOGLE ANALYTICS]
}
