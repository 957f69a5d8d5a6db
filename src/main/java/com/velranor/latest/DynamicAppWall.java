/*
 * Shows the start screen: an ad banner, an app wall loaded from the web when online or a bundled
 * image when offline, and three buttons. Two buttons open store pages in an external viewer. The
 * enter button starts loading an interstitial on this screen's AdManager and then opens
 * MainActivityAG. Back finishes this screen and opens Exit, whose own back leads here again.
 */
package com.velranor.latest;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.AdManager;
import unnamed.EnterInterstitialListener;
import unnamed.SessionManager;
import unnamed.AppWallContent;

public class DynamicAppWall extends Activity {

	WebView webView;
	private AlphaAnimation clickAnimation;
	LinearLayout adContainer, adView;
	AdManager adHelper = new AdManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// init is called on adHelper before any banner or ad call made on it below.
		adHelper.init(this);

		setContentView(R.layout.activity_dynamic_app_wall);

		adContainer = (LinearLayout) this.findViewById(R.id.AdMobAd);
		adView = adHelper.createAdMobBanner(this);
		adContainer.addView(adView);
		adHelper.startAds(this);

		webView = (WebView) findViewById(R.id.webView);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		SessionManager sessionManager = SessionManager.getInstance(this);
		
		// The online check picks the content. Online, the task fetches the page for the
		// "htmlstartappwall" key into webView. Offline, the web area and its header row are hidden
		// and the list area shows a bundled image instead.
		if (sessionManager.isOnline()) {

			new AppWallContent.HtmlLoadTask(webView).execute(AppWallContent.getUrl("htmlstartappwall"));

		}
		else {
			linearLayout.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			LinearLayout recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerView_layout);
			recyclerViewLayout.setBackgroundResource(R.drawable.preview3);
		}


		// One fade from full opacity to 20% is shared by all three buttons.
		clickAnimation = new AlphaAnimation(1.0f, 0.2f);

		findViewById(R.id.action_bar_rateme)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(clickAnimation);
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri
						.parse("https://play.google.com/store/apps/details?id=com.velranor.latest"));
				startActivity(i);
			}
		});

		findViewById(R.id.action_bar_moreapps)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(clickAnimation);
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
				startActivity(i);
			}
		});

		findViewById(R.id.Enter_button).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						v.startAnimation(clickAnimation);
						// Each click builds a new interstitial that replaces any earlier one on
						// adHelper, and the listener is handed adHelper. MainActivityAG is started
						// right after loadAd, without waiting for the load to finish.
						adHelper.enterInterstitial = new InterstitialAd(DynamicAppWall.this);
						adHelper.enterInterstitial.setAdUnitId(adHelper.enterInterstitialId);
						AdRequest adRequest = new AdRequest.Builder().build();
						adHelper.enterInterstitial.loadAd(adRequest);
						adHelper.enterInterstitial.setAdListener(new EnterInterstitialListener(adHelper));
						// CLEAR_TOP with SINGLE_TOP reuses a MainActivityAG already in the task
						// instead of stacking a new copy, and closes any screens above it.
						Intent i = new Intent(getApplicationContext(),
								MainActivityAG.class).addFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
												Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);
					}
				});

	}

	@Override
	public void onBackPressed() {
		// super finishes this activity first, and Exit is then started on top of whatever remains.
		super.onBackPressed();

		Intent i = new Intent(getApplicationContext(), Exit.class).addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}

}
