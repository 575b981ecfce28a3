/*
 * Shows a gallery of 31 drawable images, one at a time, starting at a random position, with Next
 * and Prev buttons that step through them and wrap around at either end. Each step updates the
 * shared index, title counter, cached bitmap and file name together. The options menu then reads
 * that shared state: it sets the shown image as wallpaper, saves it as a JPEG under external
 * storage, shares the saved file, or opens an exit dialog. An ad banner is loaded under the
 * buttons, and the button row is padded by the banner's height once an ad arrives.
 */
package com.welridor.paper.mache.ideas.p1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class PaperMacheIdeasGallery2 extends Activity {

	private ImageView imgGal;
	private Button btnNext, btnPrev;
	/**
	 * Bitmap of the image now shown; it is reloaded after every image change so that saving writes
	 * the picture on screen.
	 */
	private Bitmap bm;
	/**
	 * Folder for saved images: the external storage root plus "/paper_mache". It is set once in
	 * onCreate and used for both saving and sharing.
	 */
	private String extStorageDirectory;
	private AdView adView;

	// drawable resource ids of the gallery images
	private String[] imgArray = {
			String.valueOf(R.drawable.b0), String.valueOf(R.drawable.b1),
			String.valueOf(R.drawable.b2), String.valueOf(R.drawable.b3),
			String.valueOf(R.drawable.b4), String.valueOf(R.drawable.b5),
			String.valueOf(R.drawable.b6), String.valueOf(R.drawable.b7),
			String.valueOf(R.drawable.b8), String.valueOf(R.drawable.b9),
			String.valueOf(R.drawable.b10), String.valueOf(R.drawable.b11),
			String.valueOf(R.drawable.b12), String.valueOf(R.drawable.b13),
			String.valueOf(R.drawable.b14), String.valueOf(R.drawable.b15),
			String.valueOf(R.drawable.b16), String.valueOf(R.drawable.b17),
			String.valueOf(R.drawable.b18), String.valueOf(R.drawable.b19),
			String.valueOf(R.drawable.b20), String.valueOf(R.drawable.b21),
			String.valueOf(R.drawable.b22), String.valueOf(R.drawable.b23),
			String.valueOf(R.drawable.b24), String.valueOf(R.drawable.b25),
			String.valueOf(R.drawable.b26), String.valueOf(R.drawable.b27),
			String.valueOf(R.drawable.b28), String.valueOf(R.drawable.b29),
			String.valueOf(R.drawable.b30) };

	/**
	 * Zero-based index into imgArray, always within 0..30 once onCreate has run.
	 */
	private int intCounter = 0;
	/**
	 * One-based position shown in the title, the array index plus one; e.g. start at index 5, one
	 * Next gives index 6 and count 7.
	 */
	private int intCount = 1;
	/**
	 * File name for the shown image, rebuilt from intCounter on every change.
	 */
	private String curName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paper_mache_gallery);

		imgGal = (ImageView) findViewById(R.id.img_paper_mache1);
		btnNext = (Button) findViewById(R.id.btn_next1);
		btnPrev = (Button) findViewById(R.id.btn_prev1);

		Random ran = new Random();
		// nextInt(31) returns 0..30, so any image can be the first one shown.
		intCounter = ran.nextInt(imgArray.length);
		intCount = intCounter + 1;

		// The ids are stored as strings, so each use parses them back to int.
		imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));

		extStorageDirectory = Environment.getExternalStorageDirectory()
				.toString() + "/paper_mache";
		// The cast needs the drawable to be a BitmapDrawable; any other drawable type would throw
		// ClassCastException here.
		bm = ((BitmapDrawable) imgGal.getDrawable()).getBitmap();

		// Uses the zero-based index, unlike the title. For example, index 5 gives
		// paper_mache_ideas1_2_5.jpg, while the title shows 6/31.
		curName = "paper_mache_ideas1_2_" + intCounter + ".jpg";

		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		final LinearLayout layout = (LinearLayout) findViewById(R.id.layout_ads1);
		final LinearLayout layoutButton = (LinearLayout) findViewById(R.id.layout_btn1);
		// The banner is placed in the ad layout before the request, so the received ad has a
		// parent to size against.
		layout.addView(adView);
		AdRequest adRequest = new AdRequest();

		adView.loadAd(adRequest);

		adView.setAdListener(new AdListener() {
			@Override
			public void onDismissScreen(Ad ad) {

			}

			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {

			}

			@Override
			public void onLeaveApplication(Ad ad) {

			}

			@Override
			public void onPresentScreen(Ad ad) {

			}

			@Override
			public void onReceiveAd(Ad ad) {
				// keep the buttons above the banner once it has a height
				ViewTreeObserver obs = adView.getViewTreeObserver();
				obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						// Runs once per ad, before the next draw; returning true lets the frame
						// draw.
						layoutButton.setPadding(0, 0, 0, adView.getHeight());
						adView.getViewTreeObserver().removeOnPreDrawListener(this);
						return true;
					}
				});
			}

		});

		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Advances the index and wraps from the last entry to the first. For example,
				// index 30 becomes 0, and in the same click the count goes from 31 to 1.
				if (intCounter < (imgArray.length - 1))
					intCounter++;
				else
					intCounter = 0;

				// Wraps within 1..length, in step with intCounter.
				if (intCount < imgArray.length)
					intCount++;
				else
					intCount = 1;

				// The literal 31 equals the number of entries in imgArray.
				PaperMacheIdeasGallery2.this
						.setTitle("Paper Mache Ideas Gallery 2 - (" + intCount
								+ "/31)");

				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));

				// Refreshes the cached bitmap so that a later save or share writes this image and
				// not the previous one.
				bm = ((BitmapDrawable) imgGal.getDrawable()).getBitmap();

				curName = "paper_mache_ideas1_2_" + intCounter + ".jpg";

			}
		});

		btnPrev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Steps back with wraparound. For example, index 0 becomes 30 and the count goes
				// from 1 to 31.
				if (intCounter <= 0)
					intCounter = imgArray.length - 1;
				else
					intCounter--;

				if (intCount <= 1)
					intCount = imgArray.length;
				else
					intCount--;

				PaperMacheIdeasGallery2.this
						.setTitle("Paper Mache Ideas Gallery 2 - (" + intCount
								+ "/31)");

				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));

				bm = ((BitmapDrawable) imgGal.getDrawable()).getBitmap();

				curName = "paper_mache_ideas1_2_" + intCounter + ".jpg";

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.paper_mache_menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Every path returns true, including ids that no case matches.
		switch (item.getItemId()) {
		case R.id.menu_set:
			// The wallpaper comes from the drawable resource id, not from the cached bitmap.
			setWallpaper(Integer.parseInt(imgArray[intCounter]));
			break;
		case R.id.menu_share:
			doShare(extStorageDirectory, curName);
			break;
		case R.id.menu_save:
			saveToSDCard(extStorageDirectory, curName);
			break;
		case R.id.menu_exit:
			doExit();

			break;
		}

		return true;
	}

	private boolean saveToSDCard(String strPath, String strFileName) {
		File myDir = new File(strPath);
		// The return value is ignored. If the folder cannot be made, opening the stream below
		// throws FileNotFoundException, which is caught.
		myDir.mkdirs();

		File file = new File(myDir, strFileName);

		// Try-with-resources closes the stream on every path. FileOutputStream replaces any
		// existing file with the same name.
		try (OutputStream stream = new FileOutputStream(file)) {
			// Quality 100 is the highest JPEG setting.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);

			stream.flush();
			stream.close();

			// The message is built from the fields, which are the same values that both callers
			// pass as arguments.
			Toast.makeText(this,
					"Saved to " + extStorageDirectory + "/" + curName,
					Toast.LENGTH_LONG).show();
			return true;
		} catch (FileNotFoundException exc) {
			exc.printStackTrace();
			Toast.makeText(this, exc.toString(), Toast.LENGTH_LONG).show();
		} catch (IOException exc) {
			exc.printStackTrace();
			Toast.makeText(this, exc.toString(), Toast.LENGTH_LONG).show();
		}
		// Reached only after an exception, once its toast has been shown.
		return false;
	}

	private void setWallpaper(int resID) {
		WallpaperManager myWallpaperManager = WallpaperManager
				.getInstance(getApplicationContext());

		try {
			// IOException from the wallpaper service is reported as a toast, and the activity
			// stays open.
			myWallpaperManager.setResource(resID);

			Toast.makeText(this, "Set wallpaper successfully",
					Toast.LENGTH_LONG).show();
		} catch (IOException exc) {
			exc.printStackTrace();

			Toast.makeText(this, exc.toString(), Toast.LENGTH_LONG).show();
		}
	}

	private void doShare(String strPath, String strFileName) {
		try {
			// Writes the file first so the file URI below names the current image; a failed
			// save has shown its error, and nothing is shared.
			if (!saveToSDCard(strPath, strFileName))
				return;

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
			shareIntent
					.putExtra(
							android.content.Intent.EXTRA_TEXT,
							"Paper Mache Ideas:get more paper mache ideas pictures at: https://play.google.com/store/apps/details?id=com.example.paper.mache.ideas.p1");
			// This path is the same one that saveToSDCard built with new File(myDir, name), so the
			// stream points at the file just written.
			shareIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.parse("file://" + strPath + "/" + strFileName));
			startActivity(Intent.createChooser(shareIntent,
					"Share Paper Mache Ideas"));
		} catch (Exception exc) {
			// Any exception from building or starting the chooser becomes a toast instead of
			// escaping the menu handler.
			exc.printStackTrace();

			Toast.makeText(this, exc.toString(), Toast.LENGTH_LONG).show();
		}
	}

	private void doExit() {
		// The positions 0, 1 and 2 of these items are the cases in the switch below.
		final CharSequence[] items = { "More Apps", "Rate This App.", "Exit" };

		AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this);
		exitBuilder.setTitle("Exit");
		// Cancelable, so Back closes the dialog and leaves the gallery open.
		exitBuilder.setCancelable(true);
		exitBuilder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:

					Intent intentMore = new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://search?q=pub:ExampleStudio"));
					// The view intent starts first, then finish closes this activity.
					startActivity(intentMore);
					finish();
					break;
				case 1:
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.example.paper.mache.ideas.p1"));
					startActivity(intent);

					finish();
					break;
				case 2:
					finish();
					break;
				default:
					// Any other position also closes the activity.
					finish();
				}
			}
		});
		AlertDialog alertExit = exitBuilder.create();
		alertExit.show();

	}
}
