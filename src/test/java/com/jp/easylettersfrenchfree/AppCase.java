/*
 * Shared setup for the Robolectric tests. Every test runs AsyncTask work on the calling thread.
 * The helpers start activities, build intents, and read the next started activity and the HTML
 * shown in a letter.
 */
package com.jp.easylettersfrenchfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.jp.easylettersfrenchfree.data.LetterDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Base of the Robolectric tests: loaders run inline, so a screen shows its rows once started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	@Before
	public void runLoadersInline() {
		// Runs each AsyncTask body right away on the calling thread, which includes the loaders'
		// background queries.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// setup() runs the activity through resume; idling then delivers the results posted to the
		// main looper.
		idle();
		return activity;
	}

	/** An intent for the given activity with string extras given as key, value pairs. */
	protected static Intent intent(Class<?> type, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		// Extras come in key, value pairs; an odd count throws on the last key.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static LetterDatabase database() {
		return new LetterDatabase(RuntimeEnvironment.getApplication());
	}

	protected static String shownHtml(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.letter_content)).getLastLoadData().data;
	}
}
