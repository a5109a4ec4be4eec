package com.jp.easylettersfrenchfree;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.SearchView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.jp.easylettersfrenchfree.data.Letter;
import com.jp.easylettersfrenchfree.data.LetterDatabase;
import com.jp.easylettersfrenchfree.data.Profile;
import com.jp.easylettersfrenchfree.categories.LettersListDetailActivity;

import java.util.List;

/**
 * Screen for choosing the sender, recipient and parameters of one letter. In two-pane layouts the
 * rendered letter is shown in the details container beside them.
 */
public class ParamsActivity extends Activity {

	private boolean mTwoPane;
	private LetterDatabase letterStore;
	private Letter letter;
	private List letterParts;
	private String argId;
	private String searchQuery;
	private ParamsFragment paramsFragment;

	private LetterActions letterActions;

	/**
	 * Shows the given letter, in the detail pane in two-pane mode or in a
	 * new {@link LetterActivity} otherwise.
	 * 
	 * @param letterId
	 * @param senderId
	 * @param recipientId
	 */

	public void showLetter(String letterId, String senderId, String recipientId) {
		// Each call replaces the details fragment, so the preview is rebuilt with the current
		// sender and recipient.
		if (mTwoPane) {
			Bundle arguments = new Bundle();
			arguments.putString(LetterFragment.ARG_ID, argId);
			arguments.putString(LetterFragment.ARG_LETTER_ID, letterId);
			arguments.putString(LetterFragment.ARG_SENDER_ID, senderId);
			arguments.putString(LetterFragment.ARG_RECIPIENT_ID, recipientId);
			LetterFragment fragment = new LetterFragment();
			fragment.setArguments(arguments);
			getFragmentManager().beginTransaction()
					.replace(R.id.details, fragment).commit();
		} else {
			// In single-pane mode, simply start the detail activity
			// for the selected item ID.
			Intent detailIntent = new Intent(this, LetterActivity.class);
			// Single pane hands the same ids to LetterActivity as extras instead of fragment
			// arguments.
			detailIntent.putExtra(LetterFragment.ARG_LETTER_ID, letterId);
			detailIntent.putExtra(LetterFragment.ARG_SENDER_ID, senderId);
			detailIntent.putExtra(LetterFragment.ARG_RECIPIENT_ID, recipientId);
			detailIntent.putExtra(LetterFragment.ARG_ID, argId);
			startActivity(detailIntent);
		}
	}

	public boolean isTwoPane() {
		return mTwoPane;
	}

	// [ON CREATE]
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_layout);

		AdView mAdView = (AdView) findViewById(R.id.adViewList);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		argId = getIntent().getStringExtra(LetterFragment.ARG_ID);
		String letterId = getIntent().getStringExtra(
				LetterFragment.ARG_LETTER_ID);

		Resources resources = getResources();
		AssetManager assets = getAssets();
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		letterActions = new LetterActions(assets, preferences, resources);

		letterStore = new LetterDatabase(getApplicationContext());
		// The letter id extra is required here: Integer.valueOf throws NumberFormatException when
		// it is missing or not numeric.
		letter = letterStore.getLetter(Integer.valueOf(letterId));
		letterParts = letterStore.getParams(Integer.valueOf(letterId));

		setTitle(letter.getName());

		// mTwoPane is set before the fragment is added, because ParamsFragment reads isTwoPane()
		// while building its view.
		if (findViewById(R.id.details) != null) {
			// The detail container view is only present in the
			// two-pane layouts. If this view is present, then the
			// activity should be in two-pane mode.
			mTwoPane = true;

		}

		// savedInstanceState is non-null when there is fragment state
		// saved from previous configurations of this activity
		// (e.g. when rotating the screen from portrait to landscape).
		// In this case, the fragment will automatically be re-added
		// to its container so we don't need to manually add it.
		if (savedInstanceState == null) {
			// Create the params fragment and add it to the activity
			// using a fragment transaction.
			Bundle arguments = new Bundle();
			arguments.putString(LetterFragment.ARG_ID, argId);
			arguments.putString(LetterFragment.ARG_LETTER_ID, letterId);
			arguments.putString(LetterFragment.ARG_SEARCH, searchQuery);
			paramsFragment = new ParamsFragment();
			paramsFragment.setArguments(arguments);
			getFragmentManager().beginTransaction()
					.add(R.id.titles, paramsFragment).commit();
		} else {
			// The fragment was restored by the framework
			paramsFragment = (ParamsFragment) getFragmentManager().findFragmentById(R.id.titles);
		}
	}

	// [/ON CREATE]

	// [ON MENUS]
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();

		// Inflate the menu items for use in the action bar
		if (mTwoPane) {
			// In two-pane mode the letter is visible, so the full letter menu is offered; single
			// pane offers search only.
			inflater.inflate(R.menu.menu_letter, menu);
		} else {
			inflater.inflate(R.menu.menu_search, menu);
		}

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

		// Profiles stay null unless a profile id above zero is stored.
		Profile sender = null;
		Profile recipient = null;

		if (paramsFragment != null) {
			int senderId = paramsFragment.getSenderId();
			int recipientId = paramsFragment.getRecipientId();

			// The home action needs no profiles, so the lookup is skipped for it.
			if (senderId > 0 && item.getItemId() != android.R.id.home) {
				sender = letterStore.getProfile(senderId);
			}

			if (recipientId > 0 && item.getItemId() != android.R.id.home) {
				recipient = letterStore.getProfile(recipientId);
			}

			// Parameters are re-read on every action, so values changed since onCreate are used.
			letterParts = letterStore.getParams(letter.getId());
		}

		boolean result = false;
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
			letterActions.copyToClipboard(this, letter, letterParts, sender, recipient);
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
			// Up always returns to the category list, carrying ARG_ID to reopen it.
			Intent upIntent = new Intent(this, LettersListDetailActivity.class);
			upIntent.putExtra(LetterFragment.ARG_ID, argId);
			NavUtils.navigateUpTo(this, upIntent);
			result = true;
			break;
		default:
			result = false;
		}
		return result;
	}

	// [/ON MENUS]

	// [GOOGLE ANALYTICS]
	@Override
	public void onStart() {
		super.onStart();
		EasyLettersApplication application = (EasyLettersApplication) getApplication();
		// Requesting the tracker makes the application create it before the activity start is
		// reported.
		application.getTracker();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stop the analytics tracking
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	// [/GOOGLE ANALYTICS]
}
