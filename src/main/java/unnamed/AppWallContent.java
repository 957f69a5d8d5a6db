package unnamed;

import android.os.AsyncTask;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** The app wall pages, fetched from the app wall server and shown in a WebView. */
public class AppWallContent {

	/** Where the app wall server is; the system property appwall.url points it elsewhere. */
	public static final String BASE_URL = "http://localhost:8080/";

	/** The address of the named app wall page. */
	public static String getUrl(String page) {
		return System.getProperty("appwall.url", BASE_URL) + page + ".html";
	}

	/**
	 * Downloads a page's HTML in the background, then puts it into the WebView. When the download
	 * fails the WebView stays empty.
	 */
	public static class HtmlLoadTask extends AsyncTask<String, Void, String> {

		private final WebView webView;
		private String url;

		public HtmlLoadTask(WebView webView) {
			this.webView = webView;
		}

		@Override
		protected String doInBackground(String... urls) {
			url = urls[0];
			ByteArrayOutputStream html = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			try (InputStream in = new URL(url).openStream()) {
				for (int n; (n = in.read(buffer)) > 0;)
					html.write(buffer, 0, n);
				return html.toString("UTF-8");
			} catch (IOException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String html) {
			if (html != null)
				webView.loadDataWithBaseURL(url, html, "text/html", "UTF-8", null);
		}
	}
}
