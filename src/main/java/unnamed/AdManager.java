package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.revmob.RevMob;
import com.startapp.android.publish.StartAppAd;

/**
 * The ad calls each screen shares. The interstitials' listeners are EnterInterstitialListener and
 * InputInterstitialListener.
 */
public class AdManager {

	public static final String bannerId = "ca-app-pub-0000000000000000/0000000001";
	public static final String enterInterstitialId = "ca-app-pub-0000000000000000/0000000002";
	public static final String inputInterstitialId = "ca-app-pub-0000000000000000/0000000003";

	public InterstitialAd enterInterstitial, inputInterstitial;
	public StartAppAd fullscreenAd;

	/** Called first by every screen but the history, so that fullscreenAd is ready. */
	public void init(Activity activity) {
		fullscreenAd = new StartAppAd(activity);
	}

	/** A layout holding a banner that was asked to load, for a screen's AdMobAd container. */
	public LinearLayout createAdMobBanner(Activity activity) {
		AdView banner = new AdView(activity);
		banner.setAdUnitId(bannerId);
		banner.loadAd(new AdRequest.Builder().build());
		LinearLayout layout = new LinearLayout(activity);
		layout.addView(banner);
		return layout;
	}

	/** Loads the fullscreen ad made by init. */
	public void startAds(Activity activity) {
		fullscreenAd.loadAd();
	}

	/** Loads and shows a fullscreen ad of its own, so it works without init. */
	public void startFullscreenAds(Activity activity) {
		StartAppAd ad = new StartAppAd(activity);
		ad.loadAd();
		ad.showAd();
	}

	public LinearLayout createRevMobBanner(Activity activity) {
		LinearLayout layout = new LinearLayout(activity);
		layout.addView(RevMob.start(activity).createBanner(activity));
		return layout;
	}

	public void showRevMobAds(Activity activity) {
		RevMob.start(activity).showFullscreen(activity);
	}
}
