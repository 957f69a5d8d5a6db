package unnamed;

import com.google.android.gms.ads.AdListener;

/** Shows the enter interstitial once it has loaded. */
public class EnterInterstitialListener extends AdListener {

	final AdManager adManager;

	public EnterInterstitialListener(AdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public void onAdLoaded() {
		adManager.enterInterstitial.show();
	}
}
