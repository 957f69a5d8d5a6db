package unnamed;

import com.google.android.gms.ads.AdListener;

/** Shows the input interstitial once it has loaded. */
public class InputInterstitialListener extends AdListener {

	final AdManager adManager;

	public InputInterstitialListener(AdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public void onAdLoaded() {
		adManager.inputInterstitial.show();
	}
}
