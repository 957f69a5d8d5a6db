/*
 * Shows an ad banner and a text field; Search sends the typed text as a web search, and back
 * returns to MainActivityAG.
 */
package com.velranor.latest;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.AdManager;

public class Inputmyself extends Activity {
	EditText searchInput;
	String query;
	LinearLayout adContainer, adView;
	AdManager adHelper = new AdManager();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adHelper.init(this);

		setContentView(R.layout.inputmyself);
		
		adContainer = (LinearLayout) this.findViewById(R.id.AdMobAd);
		adView = adHelper.createAdMobBanner(this);
		adContainer.addView(adView);
		adHelper.startAds(this);

		

		searchInput = (EditText) findViewById(R.id.searchnumber);

	}

	/**
	 * Takes the field text as it is, empty text included, and passes it under SearchManager.QUERY
	 * to whatever app handles ACTION_WEB_SEARCH.
	 */
	public void Search(View v) {
		query = searchInput.getText().toString();
		Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
		intent.putExtra(SearchManager.QUERY, query);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent i = new Intent(getApplicationContext(), MainActivityAG.class)
		.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
				Intent.FLAG_ACTIVITY_SINGLE_TOP);

		startActivity(i);
	}

}
