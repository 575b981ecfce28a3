// Stand-in for the ad SDK (com.google.ads), which no registry here serves: a plain banner area of the
// AdSize's size that shows no ad; loadAd answers later on the main thread, as a served ad arrives.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View implements Ad {
	private final AdSize adSize;
	private AdListener adListener;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Ignores the request, and the constructor ignores the ad unit id. This stub always reports
	 * onReceiveAd and never onFailedToReceiveAd, unlike a served banner, which can fail.
	 */
	public void loadAd(AdRequest adRequest) {
		post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onReceiveAd(AdView.this);
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize(Math.round(adSize.width * density), widthMeasureSpec),
				resolveSize(Math.round(adSize.height * density), heightMeasureSpec));
	}
}
