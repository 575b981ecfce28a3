/*
 * Runs the same gallery checks on each of four gallery activities, which the parameter list gives
 * as a class, a gallery number and a drawable-name prefix. Each test first calls open, which
 * starts the activity and records the top-left pixel colour of its 31 drawables. shownIndex then
 * finds the picture on screen by matching the ImageView's pixel against that table, so open must
 * run before shownIndex or pictureId. The tests click next and prev and the save, share,
 * set-wallpaper and exit menu items, then check titles, toasts, saved files, started intents and
 * the banner's layout.
 */
package com.welridor.paper.mache.ideas.p1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Each gallery job, run over the four gallery classes. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryTest {
	/**
	 * "{1}" is the second element of each row, the gallery number, so the runs are named "Gallery
	 * 1" to "Gallery 4".
	 */
	@Parameters(name = "Gallery {1}")
	public static List<Object[]> galleries() {
		// Each row is the activity class, the number used in the title and the saved file name,
		// and the prefix of its drawables "a0" to "a30".
		return Arrays.asList(new Object[][] { { PaperMacheIdeasGallery1.class, 1, "a" },
				{ PaperMacheIdeasGallery2.class, 2, "b" }, { PaperMacheIdeasGallery3.class, 3, "c" },
				{ PaperMacheIdeasGallery4.class, 4, "d" } });
	}

	private final Class<? extends Activity> galleryClass;
	private final int number;
	private final String pictures;
	/**
	 * Set by open and replaced on each call; pictureId and shownIndex read it, so they need open
	 * first.
	 */
	private Activity gallery;
	/** The colour of each of the gallery's 31 pictures, by index. */
	private final int[] colours = new int[31];

	public GalleryTest(Class<? extends Activity> galleryClass, int number, String pictures) {
		this.galleryClass = galleryClass;
		this.number = number;
		this.pictures = pictures;
	}

	private Activity open() {
		gallery = Robolectric.buildActivity(galleryClass).setup().get();
		for (int i = 0; i < colours.length; i++) {
			// Pixel (0,0) serves as each picture's fingerprint; shownIndex relies on these colours
			// being distinct.
			colours[i] = ((BitmapDrawable) gallery.getResources().getDrawable(pictureId(i))).getBitmap().getPixel(0, 0);
		}
		return gallery;
	}

	private int pictureId(int index) {
		// Builds the name from prefix and index, so prefix "b" and index 7 looks up drawable "b7";
		// getIdentifier gives 0 when no such drawable exists.
		return gallery.getResources().getIdentifier(pictures + index, "drawable", gallery.getPackageName());
	}

	/** The index of the gallery picture that the screen shows, found by its colour. */
	private int shownIndex() {
		ImageView image = (ImageView) gallery.findViewById(R.id.img_paper_mache1);
		int shown = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
		int found = -1;
		for (int i = 0; i < colours.length; i++) {
			if (colours[i] == shown) {
				// Fails if two pictures share a colour, because the index on screen would then be
				// ambiguous.
				assertEquals("one picture of that colour", -1, found);
				found = i;
			}
		}
		assertTrue("a picture of this gallery is shown", found >= 0);
		return found;
	}

	private File savedFile(int index) {
		// Gallery 2 at index 5 gives paper_mache/paper_mache_ideas1_2_5.jpg under external
		// storage.
		return new File(Environment.getExternalStorageDirectory(),
				"paper_mache/paper_mache_ideas1_" + number + "_" + index + ".jpg");
	}

	@Test
	public void nextAndPrevStepOnePictureAndWrapAtBothEnds() {
		open();
		int start = shownIndex();
		// 31 clicks come back to the start, so the step from index 30 to 0 is always crossed. The
		// title counts from 1, so index 30 shows "(31/31)".
		for (int i = 1; i <= 31; i++) {
			gallery.findViewById(R.id.btn_next1).performClick();
			assertEquals((start + i) % 31, shownIndex());
			assertEquals("Paper Mache Ideas Gallery " + number + " - (" + ((start + i) % 31 + 1) + "/31)",
					gallery.getTitle());
		}
		for (int i = 1; i <= 31; i++) {
			gallery.findViewById(R.id.btn_prev1).performClick();
			// Adding 31 keeps the left side of % non-negative, since Java's % keeps its sign:
			// start 0 and i 1 give 30, not -1.
			assertEquals((start - i + 31) % 31, shownIndex());
			assertEquals("Paper Mache Ideas Gallery " + number + " - (" + ((start - i + 31) % 31 + 1) + "/31)",
					gallery.getTitle());
		}
	}

	@Test
	public void saveWritesThePictureOnScreenAsJpeg() throws IOException {
		open();
		gallery.findViewById(R.id.btn_next1).performClick();
		int index = shownIndex();
		shadowOf(gallery).clickMenuItem(R.id.menu_save);
		File file = savedFile(index);
		assertEquals("Saved to " + file.getPath(), ShadowToast.getTextOfLatestToast());
		// 0xFF 0xD8 is the JPEG start-of-image marker.
		byte[] head = new byte[2];
		try (FileInputStream in = new FileInputStream(file)) {
			assertEquals(2, in.read(head));
		}
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, head);
		int saved = BitmapFactory.decodeFile(file.getPath()).getPixel(0, 0);
		int shown = colours[index];
		// JPEG is lossy, so each channel only has to be within 7 of the drawable's colour.
		assertTrue(Math.abs(Color.red(saved) - Color.red(shown)) < 8
				&& Math.abs(Color.green(saved) - Color.green(shown)) < 8
				&& Math.abs(Color.blue(saved) - Color.blue(shown)) < 8);
	}

	@Test
	public void saveShowsTheErrorWhereTheFolderCannotBeMade() throws IOException {
		// A plain file where the folder should be stops the folder from being made, so the save
		// must fail and its FileNotFoundException text is expected in the toast.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "paper_mache").createNewFile());
		open();
		shadowOf(gallery).clickMenuItem(R.id.menu_save);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io.FileNotFoundException"));
	}

	@Test
	public void shareSendsTheSavedJpeg() {
		open();
		int index = shownIndex();
		shadowOf(gallery).clickMenuItem(R.id.menu_share);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(savedFile(index)), send.getParcelableExtra(Intent.EXTRA_STREAM));
		// Sharing writes the same file that save would, at the path given in EXTRA_STREAM.
		assertTrue(savedFile(index).isFile());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Paper Mache Ideas:"));
	}

	@Test
	public void setWallpaperSetsThePictureOnScreen() {
		open();
		gallery.findViewById(R.id.btn_prev1).performClick();
		int index = shownIndex();
		shadowOf(gallery).clickMenuItem(R.id.menu_set);
		// Checks that the wallpaper was set from the drawable resource of the picture on screen.
		assertTrue(WallpaperManager.getInstance(gallery).hasResourceWallpaper(pictureId(index)));
		assertEquals("Set wallpaper successfully", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Each call starts a fresh activity through open, replacing gallery, so the loop below tries
	 * every item on an activity that is not yet finishing.
	 */
	private AlertDialog openExitDialog() {
		shadowOf(open()).clickMenuItem(R.id.menu_exit);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void exitDialogOpensStoreLinksOrFinishesAndBackOnlyDismisses() {
		AlertDialog dialog = openExitDialog();
		assertArrayEquals(new CharSequence[] { "More Apps", "Rate This App.", "Exit" }, shadowOf(dialog).getItems());
		// Back only dismisses the dialog; the activity must keep running.
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());
		assertFalse(gallery.isFinishing());

		// Items 0 and 1 open store pages with hosts "search" and "details". Item 2, Exit, starts
		// nothing. Every item finishes the activity.
		String[] storePages = { "search", "details", null };
		for (int item = 0; item < storePages.length; item++) {
			shadowOf(openExitDialog()).clickOnItem(item);
			assertTrue(gallery.isFinishing());
			Intent store = shadowOf(gallery).getNextStartedActivity();
			if (storePages[item] == null) {
				assertNull(store);
			} else {
				assertEquals(Intent.ACTION_VIEW, store.getAction());
				assertEquals("market", store.getData().getScheme());
				assertEquals(storePages[item], store.getData().getHost());
			}
		}
	}

	@Test
	public void bannerSitsInItsLayoutAndPadsTheButtonsOnceItArrives() {
		open();
		LinearLayout ads = (LinearLayout) gallery.findViewById(R.id.layout_ads1);
		assertEquals(1, ads.getChildCount());
		AdView banner = (AdView) ads.getChildAt(0);
		// Idling the main looper runs the AdView stub's posted onReceiveAd. The pre-draw dispatch
		// then runs any listener waiting for layout, after which the button bar's bottom padding
		// must equal the banner's height.
		shadowOf(Looper.getMainLooper()).idle();
		gallery.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
		assertTrue(banner.getHeight() > 0);
		assertEquals(banner.getHeight(), gallery.findViewById(R.id.layout_btn1).getPaddingBottom());
	}
}
