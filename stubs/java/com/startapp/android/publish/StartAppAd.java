// Stand-in for the StartApp ad SDK, which no registry here serves: a fullscreen ad that loads and
// shows nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
	public StartAppAd(Context context) {
	}

	public void loadAd() {
	}

	public void showAd() {
	}
}
