/*
 * Shows a comments web page in a WebView. When the view is created, it checks connectivity. If
 * online, ContentURLAsyncTask downloads the page text off the main thread, and onPostExecute loads
 * it into the WebView with its scale values rewritten. If the download fails, it loads the URL
 * directly. CustomWebChromeClient drives the progress bar and view visibility, and it reads the
 * error flag that CustomWebViewClient sets on load failures.
 */
package com.alletia.smodnews;

import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alletia.smodnews.model.SModNewsConfig;
import com.alletia.smodnews.objects.SNewsFragment;
import com.alletia.smodnews.objects.TextViewCustomFont;
import com.alletia.smodnews.styles.SNewsStyleManager;
import com.alletia.sutils.classes.SNetworkUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class SModNewsNewCommentsDetailFragment extends SNewsFragment {


	public static final int ONACTIVITYRESULT_KEY_OK = 1;

	private View view;
	private WebView webviewContent;
	public SModNewsConfig config;

	private String strUrlComments;
	private boolean toBottom;

	private TextViewCustomFont txtNoResults;
	private ProgressBar pbLoading;

	/**
	 * Set by CustomWebViewClient.onReceivedError and checked by CustomWebChromeClient when
	 * progress reaches 100, to choose between the page and the no-results text.
	 */
	public boolean error = false;

    /**
     * Set in onAttach, which runs before onCreateView, so it is available when initWebview checks
     * connectivity.
     */
    private Context mContext = null;

	public static SModNewsNewCommentsDetailFragment newInstance(
			SModNewsConfig config, String strUrlComments, boolean toBottom) {

		// Arguments are written straight into the new instance's fields; a null URL stays null.
		SModNewsNewCommentsDetailFragment fragment = new SModNewsNewCommentsDetailFragment();
		fragment.config = config;

		if (strUrlComments != null) {
			fragment.strUrlComments = strUrlComments;
		} else {
			fragment.strUrlComments = null;
		}

		fragment.toBottom = toBottom;

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_comments_detail, container,
				false);

		initControls();
		return view;
	}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void initControls() {
		txtNoResults = (TextViewCustomFont) view
				.findViewById(R.id.txtNoResults);

		pbLoading = (ProgressBar) view.findViewById(R.id.pbLoading);

		// Runs before the text styling below, so the offline branch can already show txtNoResults.
		initWebview();

		txtNoResults.setCustomFontByFontName(SNewsStyleManager.Current(getActivity()).getStyle().getStrFontFamily(), getActivity());
		txtNoResults.setTextSize(SNewsStyleManager.Current(getActivity()).getStyle().getFontSize());
		txtNoResults.setTextColor(SNewsStyleManager.Current(getActivity()).getStyle().getFontColor(getActivity()));

		RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.layout_content);
		mainLayout.setBackgroundColor(SNewsStyleManager.Current(getActivity()).getStyle().getBackgroundColor());
	}

	private void initWebview() {

		webviewContent = (WebView) view.findViewById(R.id.webViewContent);

        // Check Internet Connection
        if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {
            // The thread-pool executor lets the download run in parallel instead of waiting behind
            // other AsyncTasks on the default serial executor.
            new ContentURLAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            txtNoResults.setVisibility(View.VISIBLE);
            pbLoading.setVisibility(View.GONE);
            webviewContent.setVisibility(View.GONE);
        }
    }

	// Downloads the comments page; falls back to loading the URL directly if the download fails
	private class ContentURLAsyncTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... voids) {

			String stringUrl = strUrlComments;
			String result = "";

			URL downloadUrl;
			try {
				// Any failure here, including a malformed or null URL or a read error, makes the
				// task return an empty string. onPostExecute then loads the URL directly instead.
				downloadUrl = new URL(stringUrl);
				BufferedReader in = new BufferedReader(
						new InputStreamReader(downloadUrl.openStream()));
				StringBuilder str = new StringBuilder();
				String line;
				while ((line = in.readLine()) != null) {
					// Each line is followed by a newline so line breaks in the downloaded page
					// are kept.
					str.append(line).append('\n');
				}
				result = str.toString();
				in.close();
			} catch (Exception e) {
				return "";
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			// The clients and zoom settings are set before any load. The WebView stays hidden
			// until the chrome client sees progress 100.
			webviewContent.setWebViewClient(new CustomWebViewClient());
			webviewContent.setWebChromeClient(new CustomWebChromeClient());
			webviewContent.getSettings().setJavaScriptEnabled(true);
			webviewContent.getSettings().setLoadWithOverviewMode(true);
			webviewContent.getSettings().setUseWideViewPort(true);
			webviewContent.getSettings().setBuiltInZoomControls(true);
			webviewContent.getSettings().setSupportZoom(true);
			webviewContent.getSettings().setDisplayZoomControls(true);
			webviewContent.getSettings().setDefaultZoom(
					WebSettings.ZoomDensity.FAR);
			webviewContent.setHorizontalScrollBarEnabled(false);
			webviewContent.setVisibility(View.GONE);

			if (!result.equals("")) {
				// Rewrites the whole number after "scale=", for example "scale=1.0" becomes
				// "scale=0.25".
				String newResult = result.replaceAll("scale=[0-9\\.]+",
						"scale=0.25");
				// The downloaded HTML is loaded as data with an empty base URL, declared as UTF-8
				// text/html.
				webviewContent.loadDataWithBaseURL("", newResult,
						"text/html", "utf-8", "");
			} else {
				webviewContent.loadUrl(strUrlComments);
			}
		}
	}

	private class CustomWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Followed links load inside this WebView instead of being handed to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Records the failure so that when progress reaches 100 the page stays hidden and the
			// no-results text is shown.
			error = true;
			pbLoading.setVisibility(View.GONE);
			webviewContent.setVisibility(View.GONE);
		}

	}// end customwebviewclient

	private class CustomWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(final WebView view, int newProgress) {

			// Shows the progress bar again when a new load starts after it was hidden; for
			// example, a link followed after the first page finished.
			if (newProgress < 100 && pbLoading.getVisibility() == View.GONE) {
				pbLoading.setVisibility(View.VISIBLE);
			}
			pbLoading.setProgress(newProgress);

			if (newProgress == 100) {

				if (!error) {
					pbLoading.setVisibility(View.GONE);
					webviewContent.setVisibility(View.VISIBLE);
					txtNoResults.setVisibility(View.GONE);

					// When asked to open at the bottom, waits 200 ms after loading finishes, then
					// runs a script that scrolls to the full page height.
					if (toBottom) {
						// Scroll down the web to see the last comments
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								// Call the javascript function
								view.loadUrl("javascript: window.scrollTo(0,document.body.scrollHeight);");
							}
						}, 200);
					}
				} else {
					pbLoading.setVisibility(View.GONE);
					webviewContent.setVisibility(View.GONE);
					txtNoResults.setVisibility(View.VISIBLE);
				}
			}
		}
	} // end CustomWebChromeClient

	private String formatWebviewContent(String htmlString) {

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		Integer maxWidth = size.x;

		String style = "";
		String maxWidthStyle = "";

		if (maxWidth != null && maxWidth != 0) {
			maxWidthStyle = "<style>*{max-width:" + maxWidth + "px}</style>";
		}
		style = "<head>"
				+ maxWidthStyle
				+ "<meta name=\"viewport\" content=\"width=device-width\"><LINK href=\"css/smodnews_news_detail_style.css\" type=\"text/css\" rel=\"stylesheet\"/>"
				+ "</head>";

		String response = String.format("%s <body> %s <br/></body>", style,
				htmlString);

		return response;
	}
}
