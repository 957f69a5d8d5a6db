package unnamed;

import com.google.android.gms.ads.AdListener;

/** Shows the enter interstitial once it has loaded. */
public class AdManager$1 extends AdListener {

	final AdManager adManager;

	public AdManager$1(AdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public void onAdLoaded() {
		adManager.enterInterstitial.show();
	}
}
