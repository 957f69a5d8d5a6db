/*
 * Drives the entry app wall, exit, preview and typed search screens under Robolectric and checks
 * which screen, store page or search each button and gesture starts. Tests that need wall pages
 * first call serveAppWall, which serves the pages from a local file server and points
 * AppWallContent.getUrl at it through the appwall.url system property; stopAppWall undoes both
 * after every test. Started activities pile up in the activity shadow's queue, so each opened or
 * opensStore call takes the oldest one, and their order must match the order of the clicks.
 */
package com.velranor.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.SimpleFileServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app wall, exit, preview and typed search screens. */
@RunWith(RobolectricTestRunner.class)
public class AppWallTest {

	/**
	 * The store address that the rate buttons on the entry and exit screens are expected to open.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=com.velranor.latest";
	/**
	 * Null in tests that never call serveAppWall, which stopAppWall checks for.
	 */
	HttpServer appWall;

	/** Serves the app wall stand-in's pages on this machine and points the app at them. */
	void serveAppWall() {
		// Port 0 lets the system pick a free port, and the loopback address keeps the server on
		// this machine; files are read from the stubs/appwall folder under the working directory.
		appWall = SimpleFileServer.createFileServer(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), 0),
				Path.of("stubs/appwall").toAbsolutePath(), SimpleFileServer.OutputLevel.NONE);
		appWall.start();
		// AppWallContent.getUrl appends the page name and ".html" to this value, so it has to end
		// with a slash.
		System.setProperty("appwall.url", "http://" + appWall.getAddress().getHostString() + ":"
				+ appWall.getAddress().getPort() + "/");
	}

	@After
	public void stopAppWall() {
		// Clearing the property sends later tests back to AppWallContent.BASE_URL.
		System.clearProperty("appwall.url");
		if (appWall != null)
			appWall.stop(0);
	}

	/** Waits for the wall page's download, then returns the HTML the WebView got. */
	static String wallPage(Activity activity) throws InterruptedException {
		WebView webView = activity.findViewById(R.id.webView);
		// HtmlLoadTask downloads on a background thread and hands the HTML to the main looper, so
		// the loop sleeps and then idles that looper, trying up to 100 times at 50 ms each, about
		// five seconds in all.
		for (int i = 0; i < 100 && shadowOf(webView).getLastLoadDataWithBaseURL() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// When the download failed or took too long, HtmlLoadTask never loads the WebView, the
		// value stays null and this line throws, which fails the test.
		return shadowOf(webView).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Takes the oldest started activity and checks that it targets the given screen's class; a
	 * null intent throws here.
	 */
	static Intent opened(Activity activity, Class<?> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Takes the oldest started activity and checks that it is a view intent for exactly this
	 * address.
	 */
	static void opensStore(Activity activity, String url) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	@Test
	public void launcherShowsEntryWallAndBanner() throws Exception {
		serveAppWall();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.velranor.latest");
		// The package's launch intent has to point at the entry wall.
		assertEquals(DynamicAppWall.class.getName(), launch.getComponent().getClassName());
		DynamicAppWall wall = Robolectric.buildActivity(DynamicAppWall.class, launch).setup().get();
		assertTrue(wallPage(wall).contains("More apps"));
		// A single child shows that the banner layout from AdManager.createAdMobBanner was added
		// to the container exactly once.
		assertEquals(1, ((ViewGroup) wall.findViewById(R.id.AdMobAd)).getChildCount());
	}

	@Test
	public void offlineWallsHideAndShowPreview() {
		// With no active network SessionManager.isOnline returns false, so both screens take their
		// offline branch.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		for (Class<? extends Activity> screen : new Class[] { DynamicAppWall.class, Exit.class }) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			assertEquals(View.GONE, activity.findViewById(R.id.webView).getVisibility());
			assertEquals(View.GONE, activity.findViewById(R.id.linearLayout1).getVisibility());
			// Offline, both screens show the preview3 image as the background of this layout.
			assertEquals(R.drawable.preview3, shadowOf(activity.findViewById(
					R.id.recyclerView_layout).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void entryWallButtons() {
		DynamicAppWall wall = Robolectric.buildActivity(DynamicAppWall.class).setup().get();
		wall.findViewById(R.id.action_bar_rateme).performClick();
		opensStore(wall, STORE);
		wall.findViewById(R.id.action_bar_moreapps).performClick();
		opensStore(wall, "https://play.google.com/store/apps/developer?id=Sample+Developer");
		wall.findViewById(R.id.Enter_button).performClick();
		// The Enter button opens the main screen and also sets up the enter interstitial.
		opened(wall, MainActivityAG.class);
		assertNotNull(wall.adHelper.enterInterstitial);
		wall.onBackPressed();
		opened(wall, Exit.class);
	}

	@Test
	public void exitRateMeDialog() throws Exception {
		serveAppWall();
		Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
		assertTrue(wallPage(exit).contains("Before you go"));
		// The rate-me dialog opens as soon as the exit screen is set up.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.NO_button).performClick();
		assertFalse(dialog.isShowing());
		// Declining closes the dialog and starts nothing.
		assertNull(shadowOf(exit).getNextStartedActivity());

		// A new exit screen shows the dialog again, so declining did not turn it off.
		exit = Robolectric.buildActivity(Exit.class).setup().get();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.YES_button).performClick();
		assertFalse(dialog.isShowing());
		opensStore(exit, STORE);
		// The default of true means this passes only when the YES button stored false under
		// RATEME.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(exit).getBoolean("RATEME", true));

		// Resetting the dialog shadow leaves the latest dialog null unless the next exit screen
		// opens one, which shows that a stored false turns the dialog off.
		ShadowDialog.reset();
		Robolectric.buildActivity(Exit.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void exitButtons() {
		Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
		exit.findViewById(R.id.preview).performClick();
		opened(exit, Preview.class);
		exit.findViewById(R.id.rateme).performClick();
		opensStore(exit, STORE);
		// Rating opens the store and also finishes the exit screen.
		assertTrue(exit.isFinishing());
		exit.onBackPressed();
		opened(exit, DynamicAppWall.class);

		// A fresh exit screen is used so that the exit button is tested on a screen that is not
		// finishing yet.
		exit = Robolectric.buildActivity(Exit.class).setup().get();
		exit.findViewById(R.id.exit).performClick();
		assertTrue(exit.isFinishing());
		assertNull(shadowOf(exit).getNextStartedActivity());
	}

	static void swipe(Preview preview, float downX, float upX) {
		// A down event followed by an up event at the same height; only the x values differ, and
		// downX greater than upX is a right-to-left swipe.
		preview.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, 100, 0));
		preview.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, upX, 100, 0));
	}

	static int shown(Preview preview) {
		// Identifies the image being shown by the resource the image view's background was created
		// from.
		return shadowOf(preview.imageView.getBackground()).getCreatedFromResId();
	}

	@Test
	public void previewSwipesWithinItsImages() {
		Preview preview = Robolectric.buildActivity(Preview.class).setup().get();
		assertEquals(R.drawable.preview1, shown(preview));
		// Two right-to-left swipes go from preview1 to preview3, and a third stays on preview3 and
		// shows the toast.
		swipe(preview, 300, 100);
		swipe(preview, 300, 100);
		assertEquals(R.drawable.preview3, shown(preview));
		swipe(preview, 300, 100);
		assertEquals(R.drawable.preview3, shown(preview));
		assertEquals("No More Images To Swipe", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// Once the toast is reset, a swipe with no horizontal travel and then a left-to-right
		// swipe bring back preview1 without a toast, and a further left-to-right swipe shows the
		// toast.
		swipe(preview, 100, 100);
		swipe(preview, 100, 300);
		assertEquals(R.drawable.preview1, shown(preview));
		assertNull(ShadowToast.getLatestToast());
		swipe(preview, 100, 300);
		assertEquals("No More Images To Swipe", ShadowToast.getTextOfLatestToast());
		preview.onBackPressed();
		opened(preview, DynamicAppWall.class);
	}

	@Test
	public void typedSearch() {
		Inputmyself input = Robolectric.buildActivity(Inputmyself.class).setup().get();
		EditText field = input.findViewById(R.id.searchnumber);
		field.setText("5901234123457");
		((ViewGroup) field.getParent()).getChildAt(2).performClick();
		Intent search = shadowOf(input).getNextStartedActivity();
		assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
		assertEquals("5901234123457", search.getStringExtra(SearchManager.QUERY));
		input.onBackPressed();
		opened(input, MainActivityAG.class);
	}
}
