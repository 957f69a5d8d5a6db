/*
 * Runs the exit screen: an optional rate-me dialog, an app wall loaded from the web (or a bundled
 * image offline), an ad banner, and buttons for previews, rating and leaving. Whether the dialog
 * shows is kept in default shared preferences under "RATEME". The flag is read once in onCreate
 * and set to false only by the dialog's YES button. Back returns to DynamicAppWall, while the exit
 * button just finishes.
 */
package com.velranor.latest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;

import unnamed.AdManager;
import unnamed.SessionManager;
import unnamed.AppWallContent;

public class Exit extends Activity {
	/**
	 * Starts as true, and onCreate overwrites it from preferences.
	 */
	boolean rateMeEnabled = true;
	LinearLayout adContainer, adView;
	SharedPreferences preferences;
	WebView webView;
	private AlphaAnimation clickAnimation;
	AdManager adHelper = new AdManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adHelper.init(this);

		setContentView(R.layout.exit);

		clickAnimation = new AlphaAnimation(1.0f, 0.2f);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing key reads as true, so the dialog appears on every visit until YES stores
		// false.
		rateMeEnabled = preferences.getBoolean("RATEME", true);

		if (rateMeEnabled) {

			final Dialog dialog = new Dialog(this);
			// requestFeature has to run before setContentView, or the window rejects it.
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialogbox);
			dialog.findViewById(R.id.NO_button).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// NO only dismisses the dialog and leaves the flag as it is, so the
							// dialog returns on the next visit.
							dialog.dismiss();
						}
					});

			dialog.findViewById(R.id.YES_button).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean("RATEME", false);
							// commit writes synchronously, so false is stored before the store
							// page opens.
							editor.commit();
							Intent i = new Intent(Intent.ACTION_VIEW,
									Uri
									.parse("https://play.google.com/store/apps/details?id=com.velranor.latest"));
							startActivity(i);

							dialog.dismiss();
						}
					});
			// The dialog is not cancelable: back or a tap outside can't close it, only NO or YES.
			dialog.setCancelable(false);
			dialog.show();
		}
		webView = (WebView) findViewById(R.id.webView);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		SessionManager sessionManager = SessionManager.getInstance(this);

		if (sessionManager.isOnline()) {

			// Uses the same wall loader as the start screen, with the "htmlexitappwall" key.
			// Offline, the web area is hidden and the bundled image is shown.
			new AppWallContent.HtmlLoadTask(webView).execute(AppWallContent.getUrl("htmlexitappwall"));

		} else {
			linearLayout.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			LinearLayout recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerView_layout);
			recyclerViewLayout.setBackgroundResource(R.drawable.preview3);
		}
		adContainer = (LinearLayout) this.findViewById(R.id.AdMobAd);
		adView = adHelper.createAdMobBanner(this);
		adContainer.addView(adView);

		adHelper.startAds(this);


		findViewById(R.id.preview).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.startAnimation(clickAnimation);
						Intent i = new Intent(getApplicationContext(),
								Preview.class).addFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
												Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);
					}
				});

		findViewById(R.id.rateme).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.startAnimation(clickAnimation);
						Intent intent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=com.velranor.latest"));
						startActivity(intent);
						// Unlike the dialog's YES, this button leaves the RATEME flag untouched.
						// It also finishes this screen after opening the store page.
						finish();
					}
				});

		findViewById(R.id.exit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.startAnimation(clickAnimation);
						// Finishes without starting another screen, unlike back.
						Exit.this.finish();
					}
				});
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
