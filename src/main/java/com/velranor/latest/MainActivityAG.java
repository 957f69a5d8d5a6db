/*
 * Serves as the main menu: a banner plus buttons for scan history, manual input, barcode scan and
 * QR scan. Both scan buttons start ZAGBarScannerActivity for a result under ZAG_SCANNER, and the
 * QR button adds a SCAN_MODES extra. onActivityResult turns a successful scan into a
 * ResultActivity launch carrying the scan text and type. The input button starts an interstitial
 * load on adHelper before opening Inputmyself, and back goes to DynamicAppWall.
 */
package com.velranor.latest;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.AdManager;
import unnamed.InputInterstitialListener;

public class MainActivityAG extends Activity {

	/**
	 * Request code 0 for scanner launches; onActivityResult also handles code 1 the same way.
	 */
	private static final int ZAG_SCANNER = 0;
	LinearLayout adContainer, adView;
	private AlphaAnimation clickAnimation;
	AdManager adHelper = new AdManager();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adHelper.init(this);

		setContentView(R.layout.main);

		adContainer = (LinearLayout) this.findViewById(R.id.AdMobAd);
		adView = adHelper.createAdMobBanner(this);
		adContainer.addView(adView);

		adHelper.startFullscreenAds(this);

		clickAnimation = new AlphaAnimation(1.0f, 0.2f);

		findViewById(R.id.history_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.startAnimation(clickAnimation);
						Intent i = new Intent(getApplicationContext(),
								HistoryActivity.class).addFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
												Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);
					}
				});

		findViewById(R.id.input_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Replaces the shared fade with a new one but does not start it on this
						// click.
						clickAnimation = new AlphaAnimation(1.0f, 0.2f);
						adHelper.inputInterstitial = new InterstitialAd(MainActivityAG.this);
						adHelper.inputInterstitial.setAdUnitId(adHelper.inputInterstitialId);
						AdRequest adRequest = new AdRequest.Builder().build();
						// Follows the same pattern as the start screen's enter button: a new
						// interstitial is loaded on adHelper, and the next screen opens without
						// waiting.
						adHelper.inputInterstitial.loadAd(adRequest);
						adHelper.inputInterstitial.setAdListener(new InputInterstitialListener(adHelper));
						Intent i = new Intent(getApplicationContext(),
								Inputmyself.class).addFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
												Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(i);

					}
				});

		// Scan Button
		findViewById(R.id.scan_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						clickAnimation = new AlphaAnimation(1.0f, 0.2f);
						// hasCamera gates both scan buttons. Without a camera only a short toast
						// is shown.
						if (hasCamera()) {
							Intent intent = new Intent(MainActivityAG.this,
									ZAGBarScannerActivity.class);
							startActivityForResult(intent, ZAG_SCANNER);
						} else
							Toast.makeText(MainActivityAG.this,
									"Rear Facing Camera Unavailable",
									Toast.LENGTH_SHORT).show();
					}
				});

		findViewById(R.id.qrscan_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						clickAnimation = new AlphaAnimation(1.0f, 0.2f);
						if (hasCamera()) {
							Intent intent = new Intent(MainActivityAG.this,
									ZAGBarScannerActivity.class);
							// 64 selects the QR code scan mode
							intent.putExtra("SCAN_MODES", new int[] { 64 });
							startActivityForResult(intent, ZAG_SCANNER);
						} else
							Toast.makeText(MainActivityAG.this,
									"Rear Facing Camera Unavailable",
									Toast.LENGTH_SHORT).show();
					}
				});

	}

	// determining the existence of a rear facing camera
	public final boolean hasCamera() {
		// FEATURE_CAMERA reports a camera facing away from the screen, so a device with only a
		// front camera takes the toast path.
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA))
			return true;
		else
			return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case ZAG_SCANNER:
		case 1: {
			// On success, the scanner's SCAN_RESULT text and SCAN_RESULT_TYPE int (0 if absent) go
			// to ResultActivity as DATAID and DATATYPE.
			if (resultCode == RESULT_OK) {
				Intent rintent = new Intent(getApplicationContext(), ResultActivity.class);
				rintent.putExtra("DATAID", data.getStringExtra("SCAN_RESULT"));
				rintent.putExtra("DATATYPE", data.getIntExtra(
						"SCAN_RESULT_TYPE", 0));

				startActivity(rintent);
				// The fade transition applies to the startActivity just before it.
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			} else if (resultCode == RESULT_CANCELED) {
				// A canceled result may arrive with no intent, hence the null check. An error is
				// toasted only when its text is non-empty.
				if (data != null) {
					String error = data.getStringExtra("ERROR_INFO");
					if (!TextUtils.isEmpty(error))
						Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Back finishes the menu and reopens the start screen, closing the cycle that the start
		// screen's enter button began.
		Intent i = new Intent(getApplicationContext(), DynamicAppWall.class).addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		startActivity(i);
	}

}
