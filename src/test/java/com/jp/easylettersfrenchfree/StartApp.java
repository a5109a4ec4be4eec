/*
 * Launches the app's home screen under Robolectric from a JUnit method and prints its title, each
 * category with its letter count, and the totals.
 */
package com.jp.easylettersfrenchfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/**
 * Starts the app under Robolectric, its host here: finds the MAIN/LAUNCHER activity through the
 * manifest, launches it, lets its loaders deliver and prints what the home screen shows.
 * Run it with the README's start command; it is no test of the suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0);
		// The first resolved launcher activity is used, so a manifest with none fails here with an
		// index error.
		Class<? extends Activity> main = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		// AsyncTasks then run inline on the calling thread, so loader work is done before the
		// looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity home = Robolectric.buildActivity(main, launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println(home.getTitle() + " (" + main.getName() + ")");
		ListView categories = home.findViewById(android.R.id.list);
		// getChildCount counts only the rows laid out, so categories beyond the screen are not
		// printed.
		for (int i = 0; i < categories.getChildCount(); i++) {
			TextView name = categories.getChildAt(i).findViewById(R.id.categ_name);
			TextView count = categories.getChildAt(i).findViewById(R.id.categ_count);
			System.out.println("  " + name.getText() + ": " + count.getText() + " letters");
		}
		System.out.println("Letters: " + ((TextView) home.findViewById(R.id.letters_count)).getText());
		System.out.println("Favorites: " + ((TextView) home.findViewById(R.id.text_fav_count)).getText());
	}
}
