package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** One shared instance that tells whether the device is online. */
public class SessionManager {

	private static SessionManager instance;
	private Context context;

	public static synchronized SessionManager getInstance(Context context) {
		if (instance == null)
			instance = new SessionManager();
		instance.context = context.getApplicationContext();
		return instance;
	}

	/** True when the device has a connected network. */
	public boolean isOnline() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
