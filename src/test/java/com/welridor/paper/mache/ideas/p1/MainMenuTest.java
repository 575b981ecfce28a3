/*
 * Starts the app through StartApp, as a launcher would, and checks the main menu activity: its
 * five list rows and where each row leads. Rows 0 to 3 must start the four gallery activities in
 * order, and row 4 a store search.
 */
package com.welridor.paper.mache.ideas.p1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private Activity activity;
	private ListView list;

	private void launch() throws ClassNotFoundException {
		activity = StartApp.launch();
		list = (ListView) activity.findViewById(R.id.lv_gallery);
	}

	@Test
	public void launchOpensMainMenuWithItsFiveRows() throws ClassNotFoundException {
		launch();
		assertEquals(PaperMacheIdeas.class, activity.getClass());
		assertArrayEquals(new String[] { "Gallery 1", "Gallery 2", "Gallery 3", "Gallery 4", "More Apps" },
				StartApp.rows(activity));
	}

	@Test
	public void rowsOpenTheGalleriesThenTheStoreSearch() throws ClassNotFoundException {
		launch();
		Class<?>[] galleries = { PaperMacheIdeasGallery1.class, PaperMacheIdeasGallery2.class,
				PaperMacheIdeasGallery3.class, PaperMacheIdeasGallery4.class };
		for (int i = 0; i < galleries.length; i++) {
			// Clicks the laid-out child view at each position. getNextStartedActivity takes
			// intents in order, so each check sees only the intent from its own click.
			list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
			assertEquals(galleries[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		list.performItemClick(list.getChildAt(4), 4, list.getItemIdAtPosition(4));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://search?q=pub:ExampleApps"), store.getData());
	}
}
