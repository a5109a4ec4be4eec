/*
 * Single-pane screen that shows one category's letters, or the favorites for id "0", under a
 * header with a title, a first-letter badge, an image and a letter count. The id arrives as the
 * "arg_id" extra. It is passed to a LetterListFragment added on first creation and forwarded to
 * ParamsActivity or LetterActivity when a letter is clicked. Header data comes from
 * LetterDatabase: countFavorites for "0", otherwise the name and count of the matching Category
 * record.
 */
package com.jp.easylettersfrenchfree.categories;

import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.jp.easylettersfrenchfree.EasyLettersApplication;
import com.jp.easylettersfrenchfree.LetterActivity;
import com.jp.easylettersfrenchfree.ParamsActivity;
import com.jp.easylettersfrenchfree.R;
import com.jp.easylettersfrenchfree.data.Category;
import com.jp.easylettersfrenchfree.data.LetterDatabase;
import com.jp.easylettersfrenchfree.profile.ProfileListActivity;
import com.jp.easylettersfrenchfree.utils.CategoryDrawables;
import com.jp.easylettersfrenchfree.utils.RoundedLetterView;

public class LettersListDetailActivity extends Activity implements CategoryListener {

	/**
	 * Taken from the "arg_id" extra; when it is null the header setup in onCreate is skipped.
	 */
	private String categoryId;
	private TextView lettersCountView;
	private LetterDatabase database;

	// Updates the letters count in category
	public void setLettersCount(int count) {
		lettersCountView.setText(String.valueOf(count));
	}

	@Override
	public void onLetterSelected(String id) {
		// Unlike the list screen, this one also passes the category id to ParamsActivity for
		// letters of type "e".
		if ("e".equals(database.getLetter(Integer.valueOf(id)).getType())) {
			final Intent detailIntent = new Intent(this, ParamsActivity.class);
			detailIntent.putExtra("letter_id", id);
			detailIntent.putExtra("arg_id", categoryId);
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

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the reverse of the opening animation after the default back handling finishes the
		// activity.
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_letters_detail);
		database = new LetterDatabase(this);

		final AdView adView = (AdView) this.findViewById(R.id.adViewList);
		// The layout must contain adViewList, because this screen loads the ad without a null
		// check.
		adView.loadAd(new AdRequest.Builder().build());

		final ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		categoryId = getIntent().getStringExtra("arg_id");

		// On recreation the FragmentManager restores the existing fragment, so adding it again
		// would stack a second list.
		if (savedInstanceState == null) {
			final Bundle arguments = new Bundle();
			arguments.putString("arg_id", categoryId);
			final LetterListFragment fragment = new LetterListFragment();
			fragment.setArguments(arguments);
			getFragmentManager().beginTransaction().add(R.id.categ_detail_container, fragment).commit();
		}
		if (categoryId != null) {
			final TextView categTitle = (TextView) this.findViewById(R.id.letter_categ);
			lettersCountView = (TextView) this.findViewById(R.id.letters_count);
			Drawable img = CategoryDrawables.getIconDrawable(getResources());

			lettersCountView.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);

			// Loads category description

			final RoundedLetterView rlv = (RoundedLetterView) this.findViewById(R.id.rlv_categ_view);

			int count;
			// Example: id "0" takes the count from countFavorites and the title from the favorites
			// string; an id such as "5" loads category 5 for both.
			if ("0".equals(categoryId)) {
				count = database.countFavorites();
				categTitle.setText(getString(R.string.favorites));
			} else {
				final Category category = database.getCategory(Integer.valueOf(categoryId));
				count = category.getCount();
				categTitle.setText(category.getName());
			}
			// The badge is the title's first character upper-cased; an empty title would make
			// substring throw StringIndexOutOfBoundsException.
			final String name = categTitle.getText().toString().substring(0, 1).toUpperCase();
			rlv.setTitleText(name);

			// Favorites pass 0 here, so the drawable lookup receives every id, including the
			// favorites one.
			img = CategoryDrawables.getCategoryDrawable(Integer.parseInt(categoryId), getResources());
			final ImageView iv = (ImageView) this.findViewById(R.id.img_categ);
			iv.setImageDrawable(img);

			setLettersCount(count);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		// inflate the menu
		inflater.inflate(R.menu.menu_search, menu);

		// Associate searchable configuration with the SearchView
		final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		final SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		// The search field is shown expanded here, unlike the collapsed icon on the category list.
		searchView.setIconifiedByDefault(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case R.id.menu_profile:
			final Intent listIntent = new Intent(this, ProfileListActivity.class);
			startActivity(listIntent);
			result = true;
			break;
		case android.R.id.home:
			// Routing Up through onBackPressed gives it the same finish and close animation as the
			// back key.
			onBackPressed();
			result = true;
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Get tracker.
		final EasyLettersApplication application = (EasyLettersApplication) getApplication();
		application.getTracker();
		// Paired with reportActivityStop in onStop so analytics records this screen's visible
		// span.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);

	}

}
