/*
 * Shows three bundled preview images one at a time and steps through them with horizontal swipes.
 * onTouchEvent records the x position on press and compares it on release. currentIndex stays
 * within 0..maxIndex, and past either end a toast is shown instead of a move. The screen also
 * shows the fullscreen ad and a banner at start, and back returns to DynamicAppWall.
 */
package com.velranor.latest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import unnamed.AdManager;

public class Preview extends Activity {

	private int currentIndex = 0;
	/**
	 * Last valid index into previewImages, which holds three entries, so it must equal the array
	 * length minus one.
	 */
	private int maxIndex = 2;
	float lastTouchX;
	ImageView imageView;
	LinearLayout adContainer, adView;
	AdManager adHelper = new AdManager();

	// Preview Images
	public static int[] previewImages = { R.drawable.preview1,
		R.drawable.preview2, R.drawable.preview3 };

	// Preview ImageSwitcher
	ImageSwitcher imageSwitcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		adHelper.init(this);
		
		setContentView(R.layout.previews);

		adHelper.fullscreenAd.showAd();
		adHelper.fullscreenAd.loadAd();
		

		adContainer = (LinearLayout) this.findViewById(R.id.AdMobAd);
		adView = adHelper.createAdMobBanner(this);
		adContainer.addView(adView);
		adHelper.startAds(this);

		Toast.makeText(getApplicationContext(),
				"get More previews To Swipe", Toast.LENGTH_SHORT).show();
		imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
		imageView = (ImageView) findViewById(R.id.imageView1);
		imageView.setBackgroundResource(previewImages[currentIndex]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = event.getX();
			break;
		case MotionEvent.ACTION_UP: {
			float currentX = event.getX();

			// Releasing left of the press counts as a forward swipe. For example, from index 1 it
			// shows preview3 at index 2; at index 2 the toast appears instead.
			if (lastTouchX > currentX) {
				if (currentIndex < maxIndex) {

					imageSwitcher.showNext();
					imageView
					.setBackgroundResource(previewImages[++currentIndex]);
				} else {
					Toast.makeText(getApplicationContext(),
							"No More Images To Swipe", Toast.LENGTH_SHORT)
							.show();
				}

			} else {

				// Any other release counts as a backward swipe, including a tap where the press
				// and release x are equal.
				if (currentIndex > 0) {
					imageSwitcher.showPrevious();
					imageView
					.setBackgroundResource(previewImages[--currentIndex]);
				} else
					Toast.makeText(getApplicationContext(),
							"No More Images To Swipe", Toast.LENGTH_SHORT)
							.show();
			}

			break;
		}
		}

		// Returns false even after handling the event, leaving it unconsumed.
		return false;
	}
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent i = new Intent(getApplicationContext(), DynamicAppWall.class).addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP);

		startActivity(i);
	}

}
