/*
 * Shows one of 31 bundled images at a time, starting at a random one, with next and previous
 * buttons that wrap around both ends. Each move updates four pieces of shared state together: the
 * array index, the 1-based number in the title, the cached bitmap and the file name derived from
 * the index. The menu actions read that state. Save writes the cached bitmap as a JPEG under
 * external storage, share saves first and then sends that file, set-wallpaper uses the resource
 * id, and exit opens a choice dialog. An ad banner is placed in a layout, and once an ad arrives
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

public class PaperMacheIdeasGallery1 extends Activity
{
	private ImageView imgGal;
	private Button btnNext,btnPrev;
	// drawable resource ids, stored as strings
	private String[] imgArray={
	String.valueOf(R.drawable.a0),
	String.valueOf(R.drawable.a1),
	String.valueOf(R.drawable.a2),
	String.valueOf(R.drawable.a3),
	String.valueOf(R.drawable.a4),
	String.valueOf(R.drawable.a5),
	String.valueOf(R.drawable.a6),
	String.valueOf(R.drawable.a7),
	String.valueOf(R.drawable.a8),
	String.valueOf(R.drawable.a9),
	String.valueOf(R.drawable.a10),
	String.valueOf(R.drawable.a11),
	String.valueOf(R.drawable.a12),
	String.valueOf(R.drawable.a13),
	String.valueOf(R.drawable.a14),
	String.valueOf(R.drawable.a15),
	String.valueOf(R.drawable.a16),
	String.valueOf(R.drawable.a17),
	String.valueOf(R.drawable.a18),
	String.valueOf(R.drawable.a19),
	String.valueOf(R.drawable.a20),
	String.valueOf(R.drawable.a21),
	String.valueOf(R.drawable.a22),
	String.valueOf(R.drawable.a23),
	String.valueOf(R.drawable.a24),
	String.valueOf(R.drawable.a25),
	String.valueOf(R.drawable.a26),
	String.valueOf(R.drawable.a27),
	String.valueOf(R.drawable.a28),
	String.valueOf(R.drawable.a29),
	String.valueOf(R.drawable.a30)
	};
	/**
	 * intCounter is the index into imgArray. intCount is the 1-based number shown in the title; it
	 * starts at the random start index plus one, and the two wrap together.
	 */
	private int intCounter=0,intCount=1;
	/**
	 * Holds the bitmap of the image on screen. It is refreshed after every setImageResource so
	 * that saving writes the visible picture.
	 */
	private Bitmap bm;
	private String extStorageDirectory;
	/**
	 * Built from the zero-based index. For example, index 5 gives "paper_mache_ideas1_1_5.jpg",
	 * while the title number for that image is 6.
	 */
	private String curName="";
	private AdView adView;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paper_mache_gallery);
		
		imgGal=(ImageView)findViewById(R.id.img_paper_mache1);
		btnNext=(Button)findViewById(R.id.btn_next1);
		btnPrev=(Button)findViewById(R.id.btn_prev1);
		
		Random ran=new Random();
		// nextInt(31) returns 0 to 30, so any image can come first. intCount is set one higher so
		// the two counters stay in step.
		intCounter=ran.nextInt(imgArray.length);
		intCount=intCounter+1;
		// Array entries are resource ids written as decimal text. parseInt turns them back into
		// the int that setImageResource takes.
		imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
		
		// The folder is only named here. saveToSDCard creates it when needed.
		extStorageDirectory = Environment.getExternalStorageDirectory().toString()+"/paper_mache";
		
		// Caching the bitmap now lets the save and share menu items work before any button is
		// pressed.
		bm=((BitmapDrawable)imgGal.getDrawable()).getBitmap();
		
		curName="paper_mache_ideas1_1_"+intCounter+".jpg";
		
		adView=new AdView(this,AdSize.BANNER,"YOUR_AD_UNIT_ID");
		final LinearLayout layout=(LinearLayout)findViewById(R.id.layout_ads1);
		final LinearLayout layoutButton=(LinearLayout)findViewById(R.id.layout_btn1);
		layout.addView(adView);
		AdRequest adRequest=new AdRequest();
		adView.loadAd(adRequest);
		// The listener is attached after loadAd is called. Only onReceiveAd does any work; the
		// other callbacks are empty.
		adView.setAdListener(new AdListener(){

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
				ViewTreeObserver obs=adView.getViewTreeObserver();
				obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){

					@Override
					public boolean onPreDraw() {
						// Bottom padding equal to the banner height keeps the buttons clear of it.
						// The listener runs once per ad; returning true lets the frame draw.
						layoutButton.setPadding(0, 0, 0, adView.getHeight());
						// The listener removes itself, so the padding is set on the first frame
						// after each received ad and not on every redraw.
						adView.getViewTreeObserver().removeOnPreDrawListener(this);
						return true;
					}
					
				});
			}
			
		});
		
		btnNext.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Next wraps both counters together. For example, index 30 with count 31 becomes
				// index 0 with count 1.
				if(intCounter<(imgArray.length-1)){
					intCounter++;
				}else{
					intCounter=0;
				}
				
				if(intCount<imgArray.length){
					intCount++;
				}else{
					intCount=1;
				}

				// The 31 shown as the total is the number of entries in imgArray.
				setTitle("Paper Mache Ideas Gallery 1 - ("+intCount+"/31)");
				
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				
				// The bitmap and file name are refreshed after the image changes, so save, share
				// and wallpaper act on what is shown.
				bm=((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				
				curName="paper_mache_ideas1_1_"+intCounter+".jpg";
			}
			
		});
		
		btnPrev.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Previous wraps the other way. For example, index 0 with count 1 becomes index 30
				// with count 31.
				if(intCounter<=0){
					intCounter=imgArray.length-1;
				}else{
					intCounter--;
				}
				
				if(intCount<=1){
					intCount=imgArray.length;
				}else{
					intCount--;
				}
				
				setTitle("Paper Mache Ideas Gallery 1 - ("+intCount+"/31)");
				
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				
				bm=((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				
				curName="paper_mache_ideas1_1_"+intCounter+".jpg";
			}
			
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.paper_mache_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
		case R.id.menu_save:
			saveToSDCard(extStorageDirectory,curName);
			break;
		case R.id.menu_share:
			doShare(extStorageDirectory,curName);
			break;
		case R.id.menu_set:
			// The wallpaper comes from the raw resource id of the current index, not from the
			// cached bitmap.
			setWallpaper(Integer.parseInt(imgArray[intCounter]));
			break;
		case R.id.menu_exit:
			doExit();
			break;
		}
		
		// Returning true marks the item as handled, including ids that no case matches.
		return true;
	}
	
	/**
	 * mkdirs creates the folder and any missing parents. FileOutputStream replaces an existing
	 * file of the same name. Failures are shown as a toast and not rethrown; the result tells
	 * whether the file was written.
	 */
	private boolean saveToSDCard(String strPath, String strFileName){
		File myDir = new File(strPath);
		// The result of mkdirs is ignored. If the folder cannot be made, the FileOutputStream
		// below throws FileNotFoundException, which is caught and shown as a toast.
		myDir.mkdirs();
		File file = new File(myDir, strFileName);
		try(OutputStream outStream=new FileOutputStream(file)){
			// Writes the cached bitmap as a JPEG at quality 100. try-with-resources also closes
			// the stream if compress or flush throws.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.flush();
			outStream.close();
			// The message is built from the fields. Both callers pass those same fields as the
			// arguments.
			Toast.makeText(this, "Saved to "+extStorageDirectory+"/"+curName, Toast.LENGTH_LONG).show();
			return true;
		}catch(FileNotFoundException e){
			e.printStackTrace();
			Toast.makeText(PaperMacheIdeasGallery1.this,  e.toString(),Toast.LENGTH_LONG).show();
		}catch(IOException e){
			e.printStackTrace();
			Toast.makeText(PaperMacheIdeasGallery1.this,  e.toString(),Toast.LENGTH_LONG).show();
		}
		return false;
	}

	private void setWallpaper(int resID){
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
		try {
			myWallpaperManager.setResource(resID);
		    Toast.makeText(PaperMacheIdeasGallery1.this, "Set wallpaper successfully",Toast.LENGTH_LONG).show();
		} catch (IOException e) {
		    e.printStackTrace();
		    Toast.makeText(PaperMacheIdeasGallery1.this,  e.toString(),Toast.LENGTH_LONG).show();
		}
	}
	
	private void doShare(String strPath, String strFileName){
		try{
			// Saving first makes the file URI point at the current image. saveToSDCard reports its
			// own errors, so the chooser opens only if saving worked.
			if(!saveToSDCard(strPath, strFileName)){
				return;
			}
			Intent share=new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			share.putExtra(Intent.EXTRA_TEXT, "Paper Mache Ideas:get more paper mache ideas pictures at: https://play.google.com/store/apps/details?id=com.exampleapps.paper.mache.ideas.p1");
			// The stream URI is built from the same path and name that were just saved, so it
			// points at the file written a moment earlier.
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+strPath+"/"+strFileName));
			startActivity(Intent.createChooser(share, "Share Paper Mache Ideas"));
		}catch(Exception e){
			    e.printStackTrace();
			    Toast.makeText(PaperMacheIdeasGallery1.this,  e.toString(),Toast.LENGTH_LONG).show();
		}
	}
	
	private void doExit(){
		// The order of these entries fixes the indices that the switch below receives: 0 is more
		// apps, 1 is rate, 2 is exit.
		final CharSequence[] items={"More Apps","Rate This App.","Exit"};
		AlertDialog.Builder exitBuilder=new AlertDialog.Builder(PaperMacheIdeasGallery1.this);
		exitBuilder.setTitle("Exit");
		// Being cancelable lets the back key close the dialog without finishing the activity.
		exitBuilder.setCancelable(true);
		exitBuilder.setItems(items, new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int item) {
				switch(item){
				case 0:
					Intent intentMore=new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:ExampleApps"));
					startActivity(intentMore);
					// The gallery finishes right after launching the market view, so returning
					// does not come back to it.
					finish();
					break;
				case 1:
					Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.exampleapps.paper.mache.ideas.p1"));
					startActivity(intent);
					finish();
					break;
				case 2:
					finish();
					break;
				// Three items only ever yield indices 0 to 2. The default case finishes the
				// activity like exit does.
				default:
					finish();
				}
			}
			
		});
		exitBuilder.show();
	}
	
}
