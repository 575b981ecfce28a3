/*
 * Holds launch helpers that MainMenuTest shares, plus one run that prints the first screen. launch
 * resolves the package's launch intent to a class by name and builds it with setup, which takes
 * the activity to resumed so its list rows exist; rows then reads them.
 */
package com.welridor.paper.mache.ideas.p1;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here, as a launcher does, and prints what the screen
 * shows. It is no test: surefire's default run leaves it out, and the README runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/** Starts the activity that the package's launch intent names, with its list laid out. */
	static Activity launch() throws ClassNotFoundException {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Throws ClassNotFoundException if the component's class can't be loaded, and
		// ClassCastException if that class is not an Activity.
		Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, launch).setup().get();
	}

	/** The text of each row that the main menu shows. */
	static String[] rows(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.lv_gallery);
		// getChildCount counts only the rows laid out, not all adapter items, so rows off screen
		// would not appear.
		String[] rows = new String[list.getChildCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = ((TextView) list.getChildAt(i).findViewById(R.id.txt_menu_item)).getText().toString();
		}
		return rows;
	}

	@Test
	public void start() throws ClassNotFoundException {
		Activity activity = launch();
		System.out.println("Screen: " + activity.getTitle());
		for (String row : rows(activity)) {
			System.out.println("  " + row);
		}
	}
}
