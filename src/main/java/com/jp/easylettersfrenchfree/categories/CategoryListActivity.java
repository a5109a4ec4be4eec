/*
 * Hosts the category list and sends each selection either into an in-window letter list or to a
 * separate activity. Two-pane mode is chosen in onCreate by whether the layout holds the detail
 * container. In that mode onCategorySelected and goToFavorites replace the fragment in that
 * container; otherwise they start LettersListDetailActivity with the id under "arg_id". As a
 * CategoryListener it also receives letter clicks from the in-window list and forwards the last
 * picked category id with them. The favorites counter and star icon are refreshed from
 * LetterDatabase on create and on every resume.
 */
package com.jp.easylettersfrenchfree.categories;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.jp.easylettersfrenchfree.EasyLettersApplication;
import com.jp.easylettersfrenchfree.LetterActivity;
import com.jp.easylettersfrenchfree.ParamsActivity;
import com.jp.easylettersfrenchfree.R;
import com.jp.easylettersfrenchfree.data.LetterDatabase;
import com.jp.easylettersfrenchfree.prefs.PreferenceActivity;
import com.jp.easylettersfrenchfree.profile.ProfileListActivity;
import com.jp.easylettersfrenchfree.rating.AppRater;
import com.jp.easylettersfrenchfree.utils.CategoryDrawables;

public class CategoryListActivity extends Activity implements CategoryCallbacks, CategoryListener {

	/**
	 * Set true in onCreate when the two-pane container exists and never reset, so it reflects the
	 * layout loaded by this instance.
	 */
	private boolean twoPane;
	/**
	 * Id from the last onCategorySelected call, forwarded by onLetterSelected; it stays null until
	 * a category is picked, and goToFavorites leaves it unchanged.
	 */
	private String categoryId;
	private TextView favoritesCountView;
	private LetterDatabase database;
	private Button favoritesButton;

	/**
	 * The positive button goes to GetProDialogListener, which opens a market page; the negative
	 * listener does nothing, so that button only closes the dialog through AlertDialog's own
	 * dismissal.
	 */
	private void showAboutDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.menu_about);
		final String firstMessage = this.getString(R.string.about_dialog, getString(R.string.app_name));
		builder.setMessage(firstMessage).setPositiveButton(R.string.ok, new GetProDialogListener(this)).setNegativeButton(R.string.cancel, new DialogCancelListener(this));

		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Queries the database on every call rather than caching, so the shown number matches storage;
	 * a count above zero gets the filled star and zero gets the empty one.
	 */
	public void updateFavoritesCount() {
		final int count = database.countFavorites();
		favoritesCountView.setText(String.valueOf(count));
		if (count > 0) {
			final Drawable buttonDrawable = getResources().getDrawable(android.R.drawable.star_big_on);
			favoritesButton.setCompoundDrawablesWithIntrinsicBounds(buttonDrawable, null, null, null);

		} else {
			final Drawable buttonDrawable = getResources().getDrawable(android.R.drawable.star_big_off);
			favoritesButton.setCompoundDrawablesWithIntrinsicBounds(buttonDrawable, null, null, null);
		}
	}

	@Override
	public void onCategorySelected(String id) {
		categoryId = id;
		// In two-pane mode the detail area is swapped in place, with the id passed as the "arg_id"
		// argument that LetterListFragment reads in its onCreate.
		if (twoPane) {
			final Bundle arguments = new Bundle();
			arguments.putString("arg_id", id);
			final LetterListFragment fragment = new LetterListFragment();
			fragment.setArguments(arguments);
			getFragmentManager().beginTransaction().replace(R.id.categ_detail_container, fragment).commit();

		} else {
			// Single-pane mode opens a separate screen instead, with the id as the "arg_id" extra.
			final Intent detailIntent = new Intent(this, LettersListDetailActivity.class);
			detailIntent.putExtra("arg_id", id);
			startActivity(detailIntent);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
		}

	}

	@Override
	public void onLetterSelected(String id) {

		// Letters of type "e" go to ParamsActivity with only their id; any other type opens
		// LetterActivity directly with sender and recipient ids "0" and the current category id.
		if ("e".equals(database.getLetter(Integer.valueOf(id)).getType())) {
			final Intent detailIntent = new Intent(this, ParamsActivity.class);
			detailIntent.putExtra("letter_id", id);
			startActivity(detailIntent);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
		} else {
			final Intent detailIntent = new Intent(this, LetterActivity.class);
			detailIntent.putExtra("letter_id", id);
			detailIntent.putExtra("sender_id", "0");
			detailIntent.putExtra("recipient_id", "0");
			detailIntent.putExtra("arg_id", categoryId);
			startActivity(detailIntent);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
		}
	}

	public void goToFavorites(View v) {
		// With no favorites only a short toast appears and no list is opened.
		if (database.countFavorites() == 0) {
			final Toast toast = Toast.makeText(this, R.string.no_favorite, Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		if (twoPane) {
			final Bundle arguments = new Bundle();
			// Id "0" makes LetterListFragment start loader 0, which runs the favorites query
			// instead of a category query.
			arguments.putString("arg_id", "0");
			final LetterListFragment fragment = new LetterListFragment();
			fragment.setArguments(arguments);
			getFragmentManager().beginTransaction().replace(R.id.categ_detail_container, fragment).commit();

		} else {
			final Intent detailIntent = new Intent(this, LettersListDetailActivity.class);
			detailIntent.putExtra("arg_id", "0");
			startActivity(detailIntent);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_layout);
		getActionBar().setSplitBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.blue)));

		favoritesButton = (Button) findViewById(R.id.btn_favorites);
		favoritesCountView = (TextView) findViewById(R.id.text_fav_count);
		Drawable img = CategoryDrawables.getIconDrawable(getResources());
		favoritesCountView.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);

		// Only the two-pane layout contains this container, so its presence alone selects the
		// mode.
		if (findViewById(R.id.categ_detail_container) != null) {
			twoPane = true;
		}
		// Runs on every onCreate, including recreation, so each one counts as a launch for the
		// rating prompt.
		AppRater.showIfDue(this);
		// Must be created before the letters count below and before updateFavoritesCount at the
		// end of onCreate.
		database = new LetterDatabase(getApplicationContext());

		final TextView lettersCountView = (TextView) findViewById(R.id.letters_count);
		lettersCountView.setText(String.valueOf(database.countLetters()));
		img = CategoryDrawables.getIconDrawable(getResources());
		lettersCountView.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);

		// Some layouts may lack the ad view, so a missing one is skipped.
		final AdView adView = (AdView) findViewById(R.id.adViewList);
		if (adView != null) {
			adView.loadAd(new AdRequest.Builder().build());
		}

		final Button getProButton = (Button) findViewById(R.id.get_pro_btn);
		getProButton.setText(getString(R.string.get_pro, getString(R.string.app_name)));
		getProButton.setOnClickListener(new GetProListener(this));

		// Needs database, favoritesButton and favoritesCountView, which are all assigned above.
		updateFavoritesCount();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		// inflate the menu
		inflater.inflate(R.menu.menu, menu);
		// Associate searchable configuration with the SearchView
		final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		final SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		// The search field starts collapsed to its icon here, whereas the detail screen shows it
		// expanded.
		searchView.setIconifiedByDefault(true);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays false for unhandled ids so the framework's normal menu handling continues.
		boolean result = false;
		switch (item.getItemId()) {
		case R.id.menu_profile:
			final Intent listIntent = new Intent(this, ProfileListActivity.class);
			startActivity(listIntent);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
			result = true;
			break;
		case R.id.menu_settings:
			final Intent i = new Intent(this, PreferenceActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
			result = true;
			break;
		case R.id.menu_feedback:
			final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
			// The subject text is URI-encoded so spaces and symbols in the localized string
			// survive inside the mailto query.
			emailIntent.setData(Uri.parse("mailto:contact@app.example?subject=" + Uri.encode(this.getString(R.string.feedback_subject, this.getString(R.string.app_name)))));
			startActivity(Intent.createChooser(emailIntent, getApplicationContext().getString(R.string.send_feedback)));
			result = true;
			break;
		case R.id.menu_about:
			showAboutDialog();
			result = true;
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counts again on every return to this screen, so favorites changed in activities started
		// from here appear without recreating the activity.
		updateFavoritesCount();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Get tracker.
		final EasyLettersApplication application = (EasyLettersApplication) getApplication();
		application.getTracker();
		// Paired with reportActivityStop in onStop so analytics sees this screen's visible span.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

}
