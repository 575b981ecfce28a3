/*
 * Shows one of 31 bundled drawables in an image view, starting at a random index, and lets the
 * user step forward or back through them with wraparound. Each step updates the shared state that
 * the menu actions read: the index into imgArray, the bitmap taken from the image view and the
 * JPEG file name built from the index. Save compresses that bitmap into a folder on external
 * storage, share runs the same save and then sends the written file, and set wallpaper passes the
 * resource ID to the wallpaper manager. An ad banner is loaded at creation, and when an ad arrives
 * the button row is padded by the banner's height.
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

/*
 * The PaperMacheIdeasGallery4 displays built-in paper mache images.
 * The user can navigate between images, save images to the sd card, set a wallpaper and share it.
 * */
public class PaperMacheIdeasGallery4 extends Activity {
	
	private AdView adView;
	private ImageView imgGal;
	private Button btnNext;
	private Button btnPrev;
	/**
	 * Bitmap of the image on screen, replaced after each image change and compressed by
	 * saveToSDCard, so saving and sharing write what the user sees.
	 */
	private Bitmap bm;
	
	private String extStorageDirectory;// sd card directory for saving images
	private String curName = ""; //current file name
	/**
	 * Resource IDs held as decimal strings, parsed back with Integer.parseInt at each use; the
	 * array length of 31 sets the range of both counters.
	 */
	private String[] imgArray={String.valueOf(R.drawable.d0),
			String.valueOf(R.drawable.d1),
			String.valueOf(R.drawable.d2),
			String.valueOf(R.drawable.d3),
			String.valueOf(R.drawable.d4),
			String.valueOf(R.drawable.d5),
			String.valueOf(R.drawable.d6),
			String.valueOf(R.drawable.d7),
			String.valueOf(R.drawable.d8),
			String.valueOf(R.drawable.d9),
			
			String.valueOf(R.drawable.d10),
			String.valueOf(R.drawable.d11),
			String.valueOf(R.drawable.d12),
			String.valueOf(R.drawable.d13),
			String.valueOf(R.drawable.d14),
			String.valueOf(R.drawable.d15),
			String.valueOf(R.drawable.d16),
			String.valueOf(R.drawable.d17),
			String.valueOf(R.drawable.d18),
			String.valueOf(R.drawable.d19),
			
			String.valueOf(R.drawable.d20),
			String.valueOf(R.drawable.d21),
			String.valueOf(R.drawable.d22),
			String.valueOf(R.drawable.d23),
			String.valueOf(R.drawable.d24),
			String.valueOf(R.drawable.d25),	
			String.valueOf(R.drawable.d26),
			String.valueOf(R.drawable.d27),
			String.valueOf(R.drawable.d28),
			String.valueOf(R.drawable.d29),														
			String.valueOf(R.drawable.d30)
	};
	
	/**
	 * Zero-based index into imgArray of the image on screen, from 0 to imgArray.length-1; it is
	 * also the suffix of curName.
	 */
	private int intCounter=0;
	/**
	 * The 1-based position shown in the title, in the range 1 to imgArray.length. It starts at
	 * intCounter+1 and is stepped with it.
	 */
	private int intCount=1;
 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paper_mache_gallery);
		
		imgGal=(ImageView)findViewById(R.id.img_paper_mache1);
		btnNext=(Button)findViewById(R.id.btn_next1);
		btnPrev=(Button)findViewById(R.id.btn_prev1);
		
		Random ran = new Random();
		// nextInt(31) yields 0 to 30, so the first image is a random valid index, and intCount is
		// derived from it to stay one ahead.
		intCounter = ran.nextInt(imgArray.length); // randomize images
		intCount = intCounter + 1;
		imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
		
		extStorageDirectory=Environment.getExternalStorageDirectory().toString() + "/paper_mache";
		// The drawable is cast to BitmapDrawable to take its bitmap, which saveToSDCard later
		// compresses; the same step repeats after each image change.
		bm=((BitmapDrawable)imgGal.getDrawable()).getBitmap();//bitmap from image view
		// Example: index 7 gives paper_mache_ideas1_4_7.jpg, so each image has a fixed file name
		// and saving it again overwrites the earlier file.
		curName="paper_mache_ideas1_4_"+ intCounter +".jpg";

		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		LinearLayout layout=(LinearLayout)findViewById(R.id.layout_ads1);
		final LinearLayout layoutButton=
		(LinearLayout)findViewById(R.id.layout_btn1);
		layout.addView(adView);
		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener()
		{
		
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
		// keep the buttons above the ad banner
		ViewTreeObserver obs = adView.getViewTreeObserver();
		// This listener runs once per ad, before the next frame, and pads the button row by the
		// banner height. Returning true lets the frame draw.
		obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
		@Override
		public boolean onPreDraw() {
		layoutButton.setPadding(0, 0, 0, adView.getHeight());
		adView.getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
		}
		});
		
		}
		
		});

		
		 btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Wraps forward: from the last index 30 it returns to 0, while intCount goes from
				// 31 to 1 in the same click, so the two stay one apart.
				if(intCounter < imgArray.length-1){
					intCounter++;
				}else{
					intCounter = 0;
				}
				if(intCount < imgArray.length){
					intCount++;
				}else{
					intCount = 1;
				}
				setTitle("Paper Mache Ideas Gallery 4 - ("+ intCount +"/" + (imgArray.length) +")");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				// The bitmap and file name are refreshed after the new image is set, so the menu
				// actions act on the image now shown.
				bm=((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName="paper_mache_ideas1_4_"+ intCounter +".jpg";
			}
		});
		
		
		 btnPrev.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Wraps backward: from index 0 it goes to 30, and intCount goes from 1 to 31.
					if(intCounter > 0){
						intCounter--;
					}else{
						intCounter = imgArray.length-1;
					}
					
					if(intCount > 1){
						intCount--;
					}else{
						intCount = imgArray.length;
					}
					
					setTitle("Paper Mache Ideas Gallery 4 - ("+ intCount +"/" + (imgArray.length) +")");
					imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
					bm=((BitmapDrawable)imgGal.getDrawable()).getBitmap();
					curName="paper_mache_ideas1_4_"+ intCounter+".jpg";
				}
			});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi= getMenuInflater();
		mi.inflate(R.menu.paper_mache_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each branch reads the state left by the last navigation step; returning true for every
		// item, including unmatched IDs, marks the selection as handled.
		switch(item.getItemId()){		
		case R.id.menu_save:
			saveToSDCard(extStorageDirectory,curName);
		    break;
		case R.id.menu_share:
			doShare(extStorageDirectory,curName);
		        break;
		case R.id.menu_set:
			
			// The wallpaper is set from the raw resource rather than from bm, so this action does
			// not depend on the cached bitmap.
			setWallpaper(Integer.parseInt(imgArray[intCounter]));
		        break;
		case R.id.menu_exit:
			doExit();
		break;

		}
		return true;
	}
	
	// the method for saving images to a place which other apps can access
		private boolean saveToSDCard(String strPath,String strFileName){
			// Create the directory on external storage				
			File myDir= new File(strPath);
			// The result of mkdirs is not checked; if the directory cannot be made, opening the
			// stream throws FileNotFoundException, which is caught below.
			myDir.mkdirs();
			File file=new File(myDir,strFileName);
			try(OutputStream outStream=new FileOutputStream(file)){
			// Quality 100 is the highest JPEG setting; the try-with-resources block closes the
			// stream even if compress or flush throws.
			bm.compress(Bitmap.CompressFormat.JPEG,100,outStream);
			outStream.flush();
			outStream.close();
			Toast.makeText(this,"Saved to " + extStorageDirectory + "/" + curName,Toast.LENGTH_LONG).show();
			return true;
			}catch(FileNotFoundException e){
				// handle exception
				e.printStackTrace(); 
				Toast.makeText(this,e.toString(),Toast.LENGTH_LONG).show();
				}catch(IOException f){
				// handle exception
				f.printStackTrace();
				Toast.makeText(this,f.toString(),Toast.LENGTH_LONG).show();
				}
			// Reached only after a caught exception; the false result tells doShare not to send
			// anything.
			return false;
		}
		/**
		 * Takes a raw resource ID; an IOException from the wallpaper manager is shown as a toast,
		 * so the menu action ends without an error.
		 */
		private void setWallpaper(int resID){
			WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
			try {
				myWallpaperManager.setResource(resID);
				Toast.makeText(this, "Set wallpaper successfully",Toast.LENGTH_LONG).show();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this,e.toString(),Toast.LENGTH_LONG).show();
			}
		}
		
		//share pictures
		private void doShare(String strPath,String strFileName){
			try{
				// The image is written first so the file the stream URI points to exists, and
				// nothing is shared if that fails. The URI is built from the same path and name.
				if(!saveToSDCard(strPath,strFileName)){
					return;
				}
				Intent share=new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");
				share.putExtra(Intent.EXTRA_TEXT, "Paper Mache Ideas:get more paper mache ideas pictures at: https://play.google.com/store/apps/details?id=com.welridor.paper.mache.ideas.p1");
				// A file URI built from the same directory and name that were just written, for
				// example the paper_mache folder plus paper_mache_ideas1_4_7.jpg.
				share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + strPath + "/" + strFileName));
				// The chooser lets the user pick the receiving app each time; any exception thrown
				// while building or starting the intent is shown as a toast.
				startActivity(Intent.createChooser(share,"Share Paper Mache Ideas"));
			}catch(Exception e){
				e.printStackTrace();
				Toast.makeText(this,e.toString(),Toast.LENGTH_LONG).show();
			}
		}
		
		private void doExit(){
			// The positions in items match the switch cases below: 0 and 1 open a store page
			// before closing, and 2 only closes.
			final CharSequence[] items={"More Apps","Rate This App.","Exit"};
		    final AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this);
			exitBuilder.setTitle("Exit");
			exitBuilder.setCancelable(true);
			exitBuilder.setItems(items, new DialogInterface.OnClickListener(){
				
				@Override
				public void onClick(DialogInterface dialog, int item) {
					// Every case ends by calling finish, so choosing any entry closes this
					// activity; cancelling the dialog, which setCancelable allows, leaves it open.
					switch(item) {
				    case 0:
				    	Intent intentMore = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:ExamplePublisher"));
				    	startActivity(intentMore);
						finish();
				        break;
				    case 1:
				    	Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.welridor.paper.mache.ideas.p1"));
				    	startActivity(intent);
						finish();
				        break;
				    case 2:
				    	finish();
				        break;
				    default:
				    	finish();
				    }
				}
			});
			
			exitBuilder.show();
			
		}
		
}
