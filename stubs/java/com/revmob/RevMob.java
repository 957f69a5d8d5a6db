// Stand-in for the RevMob ad SDK, which no registry here serves: its banner is an empty view and
// its fullscreen ad shows nothing.
package com.revmob;

import android.app.Activity;
import android.view.View;

public class RevMob {
	public static RevMob start(Activity activity) {
		return new RevMob();
	}

	public View createBanner(Activity activity) {
		return new View(activity);
	}

	public void showFullscreen(Activity activity) {
	}
}
