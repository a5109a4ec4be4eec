/*
 * Renders one letter. onCreate creates the database, preferences, template filler and
 * LetterActions. onCreateView reads ids from the fragment arguments and loads the letter, its
 * category, parameter rows and both profiles. It then fills the header (initial badges, icons,
 * names, favorite star) and builds the HTML that goes into a WebView. The package-visible fields
 * are read by FavoriteClickListener and LetterLongClickListener, so they must be filled before
 * those listeners fire. As a scroll listener, the fragment hides the action bar once the page
 * scrolls past a threshold and shows it again at the top.
 */
package com.jp.easylettersfrenchfree;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jp.easylettersfrenchfree.data.Category;
import com.jp.easylettersfrenchfree.data.Letter;
import com.jp.easylettersfrenchfree.data.LetterDatabase;
import com.jp.easylettersfrenchfree.data.Profile;
import com.jp.easylettersfrenchfree.letter.LetterTemplateFiller;
import com.jp.easylettersfrenchfree.utils.CategoryDrawables;
import com.jp.easylettersfrenchfree.utils.RoundedLetterView;

import java.util.List;

/**
 * A fragment showing a single letter. This fragment is either contained in a
 * {@link ParamsActivity} in two-pane mode or a {@link LetterActivity}.
 */
public class LetterFragment extends Fragment implements
		ViewTreeObserver.OnScrollChangedListener {
	/**
	 * Keys shared with LetterActivity and ParamsActivity for both fragment arguments and intent
	 * extras; every value is a string, and ids are decimal numbers.
	 */
	public static final String ARG_ID = "arg_id";
	public static final String ARG_SENDER_ID = "sender_id";
	public static final String ARG_RECIPIENT_ID = "recipient_id";
	public static final String ARG_SEARCH = "query";
	public static final String ARG_LETTER_ID = "letter_id";
	private String letterId;
	Letter letter;
	Profile sender;
	Profile recipient;
	List letterParts;
	LetterDatabase letterStore;

	// Needed to show/hide action-bar
	private float scrollThreshold;
	private ActionBar actionBar;
	SharedPreferences preferences;

	private View rootView;
	LetterActions letterActions;

	private String searchQuery;
	private LetterTemplateFiller letterTemplateFiller;

	/**
	 * Builds the page in a fixed order. First, each literal backslash-n pair becomes <br>, so
	 * stored "a\nb" becomes "a<br>b". Next come the sender fields, then the recipient fields, then
	 * the merge fields from letterParts. Search highlighting runs last, on the fully filled text.
	 */
	private void loadContent(View rootView) {
		// Load WebView and show content

		String content = letter.getContent().replace("\\n", "<br>");

		// The same filler serves both profiles: true is passed with the sender and false with the
		// recipient; a profile stays null when no id was given.
		content = letterTemplateFiller.fillContact(content, sender, true);
		content = letterTemplateFiller.fillContact(content, recipient, false);
		content = letterTemplateFiller.fillMergeFields(content, letterParts);
		content = letterTemplateFiller.highlightSearch(content, searchQuery);

		WebView letterContent = (WebView) rootView
				.findViewById(R.id.letter_content);
		letterContent.setOnLongClickListener(new LetterLongClickListener(this));
		// The charset goes in the MIME type, and the encoding argument is null, so the HTML is not
		// read as base64.
		letterContent.loadData(content, "text/html; charset=UTF-8", null);

		// The text size is stored as a string preference and parsed here; a non-numeric value
		// makes Integer.parseInt throw.
		String textSize = preferences.getString("param_textsize",
				getString(R.string.textsize_default));
		WebSettings webSetting = letterContent.getSettings();
		webSetting.setDefaultFontSize(Integer.parseInt(textSize));
		// Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
		letterContent.getSettings().setBuiltInZoomControls(true);
		letterContent.getSettings().setDisplayZoomControls(false);
	}

	/**
	 * The framework re-creates fragments through this public no-argument constructor, so all
	 * inputs arrive through setArguments.
	 */
	public LetterFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Resources resources = getResources();
		AssetManager assets = getActivity().getAssets();

		// Created in onCreate, before onCreateView, so the store and helpers exist when views and
		// listeners first use them.
		letterStore = new LetterDatabase(getActivity().getApplicationContext());
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

		letterTemplateFiller = new LetterTemplateFiller(assets, preferences,
				resources);
		letterActions = new LetterActions(assets, preferences, resources);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.letter_main, container, false);
		actionBar = getActivity().getActionBar();
		// 48 dp in pixels: at density 2.0 the action bar hides after 96 px of scrolling.
		scrollThreshold = 48 * getResources().getDisplayMetrics().density;
		// onScrollChanged casts the view with id parent to ScrollView, so that view must be a
		// ScrollView.
		rootView.findViewById(R.id.parent).getViewTreeObserver().addOnScrollChangedListener(this);

		letterId = getArguments().getString(LetterFragment.ARG_LETTER_ID);

		// The header, category and favorite star are filled only when a letter id was passed.
		if (letterId != null) {
			letter = letterStore.getLetter(Integer.valueOf(letterId));

			// BIG ROUNDED NAME
			RoundedLetterView roundedIcon = (RoundedLetterView) rootView.findViewById(R.id.rlv_name_view);
			// The badge shows the first character of the name in upper case; the name must be
			// non-empty, because substring(0, 1) throws otherwise.
			String letterCur = letter.getName().substring(0, 1).toUpperCase();
			roundedIcon.setTitleText(letterCur);

			// BIG SYMBOL
			final Drawable imgLetterDrawable = CategoryDrawables
					.getLetterDrawable(getResources());

			ImageView imgLetter = (ImageView) rootView
					.findViewById(R.id.img_letter_open);
			imgLetter.setImageDrawable(imgLetterDrawable);

			TextView letterView = (TextView) rootView
					.findViewById(R.id.letter_name);
			letterView.setText(letter.getName());

			letterParts = letterStore.getParams(Integer.valueOf(letterId));
			Category category = letterStore.getCategory(letter.getCatId());

			TextView categ = (TextView) rootView.findViewById(R.id.letter_categ);
			categ.setText(category.getName());

			// CATEGORY SYMBOL
			final Drawable imgCategDrawable = CategoryDrawables.getCategoryDrawable(
					letter.getCatId(), getResources());
			ImageView imgCateg = (ImageView) rootView
					.findViewById(R.id.img_categ);
			imgCateg.setImageDrawable(imgCategDrawable);

			// ROUNDED CATEGORY
			RoundedLetterView roundedCateg = (RoundedLetterView) rootView.findViewById(R.id.rlv_categ_view);
			String letterCurCat = category.getName().substring(0, 1).toUpperCase();
			roundedCateg.setTitleText(letterCurCat);

			// FAVORITE
			CheckBox star = (CheckBox) rootView.findViewById(R.id.btn_star);
			// The star is only ever checked here, when the id is among the stored favorites;
			// otherwise it keeps the state the layout gives it.
			if (letterStore.getFavoriteIds().contains(letter.getId())) {
				star.setChecked(true);
			}

			// FAVORITES SYMBOL
			star.setOnClickListener(new FavoriteClickListener(this, star));
		}

		String senderId = getArguments().getString(LetterFragment.ARG_SENDER_ID);
		if (senderId != null) {
			// Profile ids are parsed the same way as the letter id; without one, the profile stays
			// null.
			sender = letterStore.getProfile((Integer.valueOf(senderId)));
		}
		String recipientId = getArguments().getString(LetterFragment.ARG_RECIPIENT_ID);
		if (recipientId != null) {
			recipient = letterStore.getProfile((Integer.valueOf(recipientId)));
		}
		// Read before loadContent, which needs it for highlighting.
		searchQuery = getArguments().getString(LetterFragment.ARG_SEARCH);

		// Runs last because it needs letter, letterParts, sender, recipient and searchQuery, all
		// set above.
		loadContent(rootView);

		return rootView;
	}

	@Override
	public void onScrollChanged() {
		final View observedScrollView = rootView.findViewById(R.id.parent);
		final float scrollViewY = ((ScrollView) observedScrollView)
				.getScrollY();
		// The bar hides once scrollY reaches the threshold and shows again only at exactly 0, so
		// in between it keeps its state. With a 96 px threshold: at 100 it hides, at 40 it stays
		// hidden, at 0 it shows.
		if (scrollViewY >= scrollThreshold && actionBar.isShowing()) {
			actionBar.hide();
		} else if (scrollViewY == 0f && !actionBar.isShowing()) {
			actionBar.show();
		}
	}

}
