/*
 * Shows one news item as styled HTML in a WebView and lets the user step through a list of items
 * taken from the local database, either the item's category or the favourites. The state comes
 * from newInstance or from the saved bundle in onCreate. onCreateView wires the controls and calls
 * getDades. getDades either reuses a stored favourite, fetches the full detail through the data
 * manager when the content is empty, or renders it at once through loadContent, preprocessVideos
 * and formatWebviewContent. The WebView is only revealed when three flags, set by the WebView and
 * Chrome client callbacks and two timers, all agree.
 */
package com.alletia.smodnews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alletia.smodnews.classes.ConstantsSNews;
import com.alletia.smodnews.classes.PreferencesSNews;
import com.alletia.smodnews.datamanager.DataManagerSModNews;
import com.alletia.smodnews.datamanager.SDataManagerListener;
import com.alletia.smodnews.db.DataBase;
import com.alletia.smodnews.model.SModNewsConfig;
import com.alletia.smodnews.model.SModNewsNoticia;
import com.alletia.smodnews.objects.SNewsFragment;
import com.alletia.smodnews.objects.SWebView;
import com.alletia.smodnews.objects.TextViewCustomFont;
import com.alletia.smodnews.styles.SNewsStyleManager;
import com.alletia.sutils.classes.SDateUtils;
import com.alletia.sutils.classes.SNetworkUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SModNewsNewsDetailFragment extends SNewsFragment {

	/**
	 * Bundle keys under which onSaveInstanceState stores the current item, the list, the parent
	 * category title and the position, and from which onCreate restores them.
	 */
	public static final String KEY_NEWS = "NewsDetailFragment:news";
	public static final String KEY_ARRAY_NEWS = "NewsDetailFragment:arrayNews";
	public static final String KEY_CATEGORIA_PARE_TITOL = "NewsDetailFragment:categoriaPareTitol";
	public static final String KEY_CURRENT_POS = "NewsDetailFragment:currentPos";

	public static final int ONACTIVITYRESULT_KEY_OK = 1;

	private Context mContext = null;
	private View view;
	private SWebView webviewContent;
	private ImageButton btnNext, btnPrev, btnPreferit, btnMidaLletra,
			btnComments;
	private LinearLayout layoutBottom;

	/**
	 * Bounds for the detail text size, worked out in initControls; changeTextSize cycles
	 * intCurrentTextSize between them.
	 */
	private int NOTICIES_DETAIL_MIN_TEXT_SIZE;
	private int NOTICIES_DETAIL_MAX_TEXT_SIZE;

	private SModNewsNoticia currentNews;
	private String strCategoriaPareTitol;
	/**
	 * Index of currentNews inside arrayNoticies; the next and previous buttons are enabled from
	 * this value and the list size.
	 */
	private int currentPos;
	/**
	 * Set while a detail fetch is pending, so a second getDades call during the fetch is ignored.
	 */
	private boolean isLoadingData;
	private DataManagerSModNews dataManager;
	private ArrayList<SModNewsNoticia> arrayNoticies;

	private TextViewCustomFont txtNoResults;
	private ProgressBar pbLoading;

	/**
	 * Together with redirect and isWebChromeClientLoaded, this decides when the loaded page
	 * becomes visible: the page must have finished without an intercepted link, and the progress
	 * timers must have completed.
	 */
	private boolean isWebViewClientLoaded;
	private boolean redirect;
	private boolean isWebChromeClientLoaded;
	/**
	 * Read from preferences in onCreateView before initControls, so initWebview can apply it as
	 * the WebView's default font size.
	 */
	private int intCurrentTextSize;

	/**
	 * Supplies the module id used to build the data manager, and is passed as-is to the comments
	 * list activity.
	 */
	public SModNewsConfig config = new SModNewsConfig();

	// ////////////////////////////////////////////////////////////////////////////
	// FACTORY */
	// ////////////////////////////////////////////////////////////////////////////
	public static SModNewsNewsDetailFragment newInstance(Context context,
			SModNewsNoticia currentNews, String strCategoriaPareTitol,
			int currentPos, boolean showOnlyFavorites) {
		// The fields are set directly rather than through fragment arguments, so after recreation
		// they come back only through the bundle written in onSaveInstanceState.
		SModNewsNewsDetailFragment fragment = new SModNewsNewsDetailFragment();

		fragment.currentNews = currentNews;
		fragment.strCategoriaPareTitol = strCategoriaPareTitol;
		fragment.currentPos = currentPos;

		// Outside favourites mode the list is the current item's category, which requires
		// currentNews to be non-null here; in favourites mode it is every stored favourite.
		if (!showOnlyFavorites) {
			fragment.arrayNoticies = DataBase.Current(context).NoticiesSet
					.getNoticiesByIdCategoria(fragment.currentNews
							.getIntIdCategoria());
		} else {
			fragment.arrayNoticies = DataBase.Current(context).NoticiesSet
					.getNoticiesPreferides();
		}

		// A null result becomes an empty list, so refreshNextPrevButtons, next and previous can
		// call size() without a null check.
		if (fragment.arrayNoticies == null) {
			fragment.arrayNoticies = new ArrayList<SModNewsNoticia>();
		}

		return fragment;
	}

	// ////////////////////////////////////////////////////////////////////////////
	// OVERRIDE */
	// ////////////////////////////////////////////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each key is restored only when present; otherwise the field keeps the value newInstance
		// gave it.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_NEWS)) {
			currentNews = savedInstanceState.getParcelable(KEY_NEWS);
		}

		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_ARRAY_NEWS)) {
			arrayNoticies = savedInstanceState.getParcelableArrayList(KEY_ARRAY_NEWS);
		}

		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_CATEGORIA_PARE_TITOL)) {
			strCategoriaPareTitol = savedInstanceState
					.getString(KEY_CATEGORIA_PARE_TITOL);
		}

		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_CURRENT_POS)) {
			currentPos = savedInstanceState.getInt(KEY_CURRENT_POS);
		}

		// Load and visibility flags always start cleared, because no page has loaded in this
		// instance yet.
		isLoadingData = false;
		redirect = false;

		isWebChromeClientLoaded = false;
		isWebViewClientLoaded = false;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup viewGroup, Bundle savedInstanceState) {
		view = layoutInflater.inflate(R.layout.fragment_news_detail,
				viewGroup, false);

		intCurrentTextSize = PreferencesSNews
				.getNewsDetailTextSize(getActivity());

		// initControls must run first: the refresh methods and getDades use the buttons, the
		// progress bar and the WebView it looks up.
		initControls();
		refreshNextPrevButtons();
		refreshCommentsButton();

		prepareSwipeDetector();

		getDades(false);

		return view;
	}

	@Override
	public void onResume() {

		super.onResume();

		// Only reloads when there is no item; in that case getDades just shows the no-results
		// text.
		if (currentNews == null) {
			getDades(false);
			refreshNextPrevButtons();
			refreshCommentsButton();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putParcelable(KEY_NEWS, currentNews);
		outState.putString(KEY_CATEGORIA_PARE_TITOL, strCategoriaPareTitol);
		outState.putParcelableArrayList(KEY_ARRAY_NEWS, arrayNoticies);
		outState.putInt(KEY_CURRENT_POS, currentPos);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Kept for initControls, initWebview and the data manager; onAttach runs before
		// onCreateView, so it is set by the time those use it.
		mContext = context;
	}

	// ////////////////////////////////////////////////////////////////////////////
	// CONTROLS */
	// ////////////////////////////////////////////////////////////////////////////
	private void initControls() {
		txtNoResults = (TextViewCustomFont) view
				.findViewById(R.id.txtNoResults);
		pbLoading = (ProgressBar) view.findViewById(R.id.pbLoading);

		// Runs after txtNoResults and pbLoading are found, because its offline branch changes
		// their visibility.
		initWebview();

		btnNext = (ImageButton) this.view.findViewById(R.id.btnNext);
		btnNext.setOnClickListener(listenerNext);

		btnPrev = (ImageButton) this.view.findViewById(R.id.btnPrevious);
		btnPrev.setOnClickListener(listenerPrevious);

		btnPreferit = (ImageButton) this.view.findViewById(R.id.btnPreferit);
		btnPreferit.setOnClickListener(listenerPreferit);

		btnMidaLletra = (ImageButton) this.view.findViewById(R.id.btnMidaLletra);
		btnMidaLletra.setOnClickListener(listenerMidaLletra);

		btnComments = (ImageButton) this.view.findViewById(R.id.btnComments);
		btnComments.setOnClickListener(listenerComments);

		layoutBottom = (LinearLayout) this.view
				.findViewById(R.id.layoutBottom);
		layoutBottom.setBackgroundColor(SNewsStyleManager.Current(this.mContext)
				.getStyle().getNewsStyle().getBottomBarBackgroundColor(this.mContext));

		// TEXTSIZE
		try {
			// Minimum is the style's minimum font when positive, else the constant; maximum is
			// four more. Example: a style minimum of 14 gives 14 and 18. A minimum of 0 makes
			// fontBase 4, which fails the > 4 test, so both bounds fall back to the constants. Any
			// exception also falls back to the constants.
			float fontBase = SNewsStyleManager.Current(this.mContext).getStyle()
					.getNewsStyle().getMinFontSize();

			if (fontBase > 0)
				NOTICIES_DETAIL_MIN_TEXT_SIZE = (int) fontBase;
			else
				NOTICIES_DETAIL_MIN_TEXT_SIZE = ConstantsSNews.NOTICIES_DETAIL_MIN_TEXT_SIZE;

			fontBase += 4;

			if (fontBase > 4)
				NOTICIES_DETAIL_MAX_TEXT_SIZE = (int) fontBase;
			else
				NOTICIES_DETAIL_MAX_TEXT_SIZE = ConstantsSNews.NOTICIES_DETAIL_MAX_TEXT_SIZE;

		} catch (Exception e) {
			NOTICIES_DETAIL_MIN_TEXT_SIZE = ConstantsSNews.NOTICIES_DETAIL_MIN_TEXT_SIZE;
			NOTICIES_DETAIL_MAX_TEXT_SIZE = ConstantsSNews.NOTICIES_DETAIL_MAX_TEXT_SIZE;
		}

		txtNoResults
				.setCustomFontByFontName(SNewsStyleManager.Current(getActivity())
						.getStyle().getStrFontFamily(), getActivity());
		txtNoResults
				.setTextSize(SNewsStyleManager.Current(getActivity()).getStyle()
						.getFontSize());
		txtNoResults
				.setTextColor(SNewsStyleManager.Current(getActivity()).getStyle()
						.getFontColor(getActivity()));

		RelativeLayout mainLayout = (RelativeLayout) this.view.findViewById(R.id.layout_content);
		mainLayout.setBackgroundColor(SNewsStyleManager.Current(getActivity())
				.getStyle().getBackgroundColor());
	}

	private void initWebview() {
		webviewContent = (SWebView) view.findViewById(R.id.webViewContent);

		// Connectivity is checked only once, here. When offline, no clients are attached, so the
		// flag callbacks never fire and the placeholder text is shown instead.
		if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {
			webviewContent.setWebChromeClient(new myWebChromeClient());
			webviewContent.setWebViewClient(new myWebViewClient());
			webviewContent.getSettings().setDefaultFontSize(intCurrentTextSize);
			webviewContent.getSettings().setJavaScriptEnabled(true);

		} else {
			pbLoading.setVisibility(View.GONE);
			webviewContent.setVisibility(View.GONE);
			txtNoResults.setVisibility(View.VISIBLE);
		}
	}

	private void prepareSwipeDetector() {
		// SimpleOnGestureListener's callbacks do nothing by default, so this detector handles no
		// gestures of its own.
		webviewContent.setGestureDetector(new GestureDetector(getActivity(),
				new GestureDetector.SimpleOnGestureListener()));
	}

	// ////////////////////////////////////////////////////////////////////////////
	// DOWNLOAD DADES */
	// ////////////////////////////////////////////////////////////////////////////
	private void loadCapcalera() {
	}

	/**
	 * Works only while the fragment is attached. The page is blanked and scrolled to the top
	 * first, so the previous item never shows under the new one. Any exception is swallowed, which
	 * leaves the WebView hidden by hideWebView.
	 */
	private void loadContent() {
		try {
			if (isAdded()) {

				refreshPreferitIcon();
							
				refreshCommentsButton();

				
				hideWebView();
				webviewContent.loadUrl("about:blank");

				// An empty result means the item has no stored or fetched body, so the message
				// replaces the WebView.
				String strContent = preprocessVideos(currentNews.getStrContent());
				
				if (strContent.equals("")) {
					txtNoResults.setVisibility(View.VISIBLE);
					webviewContent.setVisibility(View.INVISIBLE);
					pbLoading.setVisibility(View.GONE);
					txtNoResults.setText(getActivity().getString(
							R.string.smodnews_nd_error_fav_no_content));

				} else {

					txtNoResults.setVisibility(View.GONE);
					webviewContent.setVisibility(View.VISIBLE);
					pbLoading.setVisibility(View.GONE);

					String webViewData = formatWebviewContent(strContent);
					// The asset base URL lets the relative stylesheet link in the head resolve to
					// the app's assets.
					webviewContent.loadDataWithBaseURL("file:///android_asset/",
							webViewData, "text/html", "utf-8", "");
				}
			}

		} catch (Exception e) {
		}
	}

	private String preprocessVideos(String strContent) {
		try {	
			// $1 is the regex's captured src value, quotes included, so the iframe becomes a plain
			// link to the video.
			String content = "<p class=\"embed-video\"><a href=$1>"
					+ getResources().getString(
							R.string.smodnews_nd_view_embeded_video)
					+ "</a></p>";

			if (strContent.contains("youtube")) {
				strContent = strContent.replaceAll(
						"<iframe.+?src=\\\\?(\\S+).+?(><\\\\?/iframe>|\\\\?/>)",
						content);				
			}
			else if (strContent.contains("vimeo")){
				strContent = strContent.replaceAll(
						"<iframe.+?src=\\\\?(\\S+).+?(><\\\\?/iframe>|\\\\?/>)",
						content);
				strContent = strContent.replace("=\"//", "=\"http://");				
			}

		} catch (Exception e) {
		}

		return strContent;
	}

	private String formatWebviewContent(String content) {

		
		String strContent = "";

		// The viewport tag fits the page to the screen width; the CSS path is relative to the
		// asset base URL.
		String headers = "<head><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<LINK href=\"css/smodnews_news_detail_style.css\" type=\"text/css\" rel=\"stylesheet\"/></head>";

		// title
		String strTitle = "";
		if (!currentNews.getStrTitle().equals("")) {
			strTitle = String.format("<h1>%s</h1>", currentNews.getStrTitle());
		}

		// date
		String strTitleDate = strTitle;
		// The stored date is parsed with an RFC 822 style pattern in US locale and shown as
		// day/month/year hour:minute. If that throws, the exception reaches loadContent's catch.
		if (!currentNews.getStrDate().equals("")) {
			strTitleDate = String.format(
					"%s<p>%s</p>", strTitle,
					SDateUtils.getDate(SDateUtils.getDate(currentNews.getStrDate(),
							"EEE, dd MMM yyyy HH:mm:ss Z", java.util.Locale.US).getTime(),
							"dd/MM/yyyy HH:mm"));
		}

		// Final layout: the head, then a body holding the optional title, the optional date, the
		// content and a trailing break.
		strContent = String.format("%s%s", strTitleDate, content);

		// crear html
		strContent = String.format("%s <body> %s <br/></body>", headers,
				strContent);

		return strContent;
	}
	
		
	/**
	 * Scrolling to 0,0 makes each newly loaded item start at its top.
	 */
	private void hideWebView() {
		webviewContent.setVisibility(View.INVISIBLE);
		webviewContent.scrollTo(0, 0);
	}

	private void refreshPreferitIcon() {

		if (currentNews.isPreferit()) {
			btnPreferit
					.setImageResource(R.drawable.smodnews_ic_preferit);
		} else {
			btnPreferit
					.setImageResource(R.drawable.smodnews_ic_no_preferit);
		}
	}
	
	/**
	 * With openCommentsList true, the comments list opens only after a network fetch of the detail
	 * succeeds. A favourite is taken from the database by id and shown directly, skipping the
	 * network. If it is not found there, the normal path runs: fetch when the content is empty,
	 * otherwise render now.
	 */
	private void getDades(boolean openCommentsList) {

		if (currentNews == null) {
			webviewContent.setVisibility(View.INVISIBLE);
			txtNoResults.setVisibility(View.VISIBLE);
			pbLoading.setVisibility(View.GONE);

		} else {

			if (currentNews.isPreferit()) {
				SModNewsNoticia favorit = DataBase.Current(getActivity()).NoticiesSet
						.getNoticiaById(currentNews.getIntIdNoticia());

				if (favorit != null) {
					currentNews = favorit;

					isLoadingData = false;

					loadContent();
					return;
				}
			}

			if (!isLoadingData) {

				isLoadingData = true;

				pbLoading.setVisibility(View.VISIBLE);
				webviewContent.setVisibility(View.INVISIBLE);
				txtNoResults.setVisibility(View.GONE);

				if (currentNews.getStrContent().equals("")) {

					if (dataManager == null)
						dataManager = new DataManagerSModNews(
								this.mContext, config.getIntIdModul());

					dataManager.getDetallNoticia(currentNews.getIntIdNoticia(),
							new SDataManagerListener() {

								@Override
								public void onError(Object object) {

									isLoadingData = false;

									pbLoading.setVisibility(View.GONE);
									txtNoResults.setVisibility(View.VISIBLE);

									String strMsg = "";

									// The error object is read as a news item carrying a message;
									// a null object or an empty message falls back to the generic
									// no-content text.
									if (object != null) {
										strMsg = ((SModNewsNoticia) object)
												.getStrMsg();
									}

									if (strMsg.equals("")) {
										strMsg = getString(R.string.smodnews_nd_error_fav_no_content);
									}

									txtNoResults.setText(strMsg);
								}

								@Override
								public void onCompletion(Object object) {

									isLoadingData = false;

									if (object != null) {

										// Writing the fetched item back into the list means that
										// returning to it later finds non-empty content and skips
										// the fetch.
										currentNews = (SModNewsNoticia) object;
										
										if (openCommentsList)
											startCommentsListActivity();										

										updateCurrentNewsIntoArray(currentNews);

										loadContent();
									}
								}

							});
				} else {
					isLoadingData = false;

					loadContent();
				}
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////////
	// FUNCTIONALITY */
	// ////////////////////////////////////////////////////////////////////////////	
	View.OnClickListener listenerNext = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			next();
		}
	};

	/**
	 * Example with five items: at position 4 Next is dimmed and disabled, at position 0 Previous
	 * is. An empty list disables both.
	 */
	private void refreshNextPrevButtons() {

		btnPrev.setEnabled(true);
		btnNext.setEnabled(true);
		btnNext.setAlpha(1.0f);
		btnPrev.setAlpha(1.0f);

		if ((currentPos + 1) >= arrayNoticies.size()) {
			btnNext.setAlpha(ConstantsSNews.NOTICIES_ARROWS_NAVIGATION_ALPHA);
			btnNext.setEnabled(false);
		}
		if ((currentPos - 1) < 0) {
			btnPrev.setAlpha(ConstantsSNews.NOTICIES_ARROWS_NAVIGATION_ALPHA);
			btnPrev.setEnabled(false);
		}
	}
	
	/**
	 * The load flags are cleared before loading, so the reveal waits for the new page's callbacks
	 * rather than the old page's.
	 */
	public void next() {
		if ((currentPos + 1) < arrayNoticies.size()) {

			isWebChromeClientLoaded = false;
			isWebViewClientLoaded = false;

			pbLoading.setVisibility(View.VISIBLE);
			webviewContent.setVisibility(View.INVISIBLE);

			currentPos++;
			currentNews = arrayNoticies.get(currentPos);

			refreshNextPrevButtons();
			refreshPreferitIcon();
			refreshCommentsButton();

			getDades(false);
			prepareActivityResult();
		}
	}
	
	
	View.OnClickListener listenerPrevious = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			previous();
		}
	};
	
	public void previous() {
		if ((currentPos - 1) >= 0 && !arrayNoticies.isEmpty()) {

			isWebChromeClientLoaded = false;
			isWebViewClientLoaded = false;

			pbLoading.setVisibility(View.VISIBLE);
			webviewContent.setVisibility(View.INVISIBLE);

			currentPos--;
			currentNews = arrayNoticies.get(currentPos);

			refreshNextPrevButtons();
			refreshPreferitIcon();
			refreshCommentsButton();
			
			getDades(false);
			prepareActivityResult();
		}
	}
		
	View.OnClickListener listenerPreferit = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gestionarPreferit();
		}
	};

	/**
	 * The data manager is created lazily and shared with getDades. On completion the returned
	 * object replaces currentNews and its slot in the list, so the icon and later navigation see
	 * the new favourite state.
	 */
	public void gestionarPreferit() {

		if (dataManager == null)
			dataManager = new DataManagerSModNews(this.mContext,
					config.getIntIdModul());

		dataManager.updatePreferitState(currentNews,
				new SDataManagerListener() {

					@Override
					public void onError(Object object) {
						Toast.makeText(getActivity(),
								R.string.smodnews_nd_error_fav,
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onCompletion(Object object) {

						currentNews = (SModNewsNoticia) object;

						updateCurrentNewsIntoArray(currentNews);

						refreshPreferitIcon();

						prepareActivityResult();
						
					}
				});
	}
	
	/**
	 * Puts the current position on the host activity's own intent and marks the activity result as
	 * OK.
	 */
	private void prepareActivityResult() {
		getActivity().getIntent().putExtra("BundleIntCurrentItemPosition", currentPos);

		getActivity().setResult(Activity.RESULT_OK);
	}

	
	View.OnClickListener listenerMidaLletra = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			changeTextSize();
		}
	};
	
	/**
	 * Cycles the size up by one and wraps around. With bounds 14 and 18: 14, 15, 16, 17, 18, then
	 * back to 14. The value is saved to preferences and applied to the WebView without a reload.
	 */
	public void changeTextSize(){
		
		if (intCurrentTextSize < NOTICIES_DETAIL_MAX_TEXT_SIZE)
			intCurrentTextSize += 1;
		else {
			intCurrentTextSize = NOTICIES_DETAIL_MIN_TEXT_SIZE;
		}

		PreferencesSNews.setNewsDetailTextSize(getActivity(), intCurrentTextSize);

    	Log.d("bloogs", "intCurrentTextSize: " + String.valueOf(intCurrentTextSize));

		webviewContent.getSettings().setDefaultFontSize(intCurrentTextSize);
	}	
	
	
	View.OnClickListener listenerComments = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// When either URL is missing, the click goes through getDades(true) so the full detail
			// can be fetched before the comments open.
			if (currentNews.getStrUrl().equals("") || currentNews.getStrUrlRssComments().equals("")) {
				getDades(true);
			} else {
				startCommentsListActivity();
			}			
		}
	};
	

	
	/**
	 * http and https links open in an external viewer through ACTION_VIEW, and returning true
	 * keeps the WebView on the article. Any other scheme loads in place. An interception before
	 * the page finishes sets redirect, so the next onPageFinished does not reveal the view.
	 */
	private class myWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse(url));
				view.getContext().startActivity(intent);
				if (!isWebViewClientLoaded) {
					redirect = true;
					Log.d("toppoway", "redirect");
				}
				isWebViewClientLoaded = false;
				Log.d("toppoway", "myWebViewClient true");
				return true;
			}
			Log.d("toppoway", "myWebViewClient false");
			return false;
		}

		@Override
		public void onPageStarted(WebView view, java.lang.String url,
				android.graphics.Bitmap favicon) {
			// A new load always invalidates the earlier finished state.
			isWebViewClientLoaded = false;
			Log.d("toppoway", "onPageStarted");
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The page counts as loaded only when no link was intercepted. Otherwise redirect is
			// cleared here, so one interception suppresses exactly one reveal.
			if (!redirect) {
				isWebViewClientLoaded = true;
				Log.d("toppoway", "onPageFinished !redirect");
			}
			if (isWebViewClientLoaded && !redirect && isWebChromeClientLoaded) {

				txtNoResults.setVisibility(View.GONE);
				webviewContent.setVisibility(View.VISIBLE);
				pbLoading.setVisibility(View.GONE);

				Log.d("toppoway", "onPageFinished content visible");

			} else {
				redirect = false;
				Log.d("toppoway", "onPageFinished redirect = false");
			}
		}
	}

	/**
	 * Every progress event clears the Chrome flag. At 100, a timer task posts to the UI thread,
	 * clears the flag again and schedules a second task 100 ms later that sets it. The view is
	 * revealed by whichever of onPageFinished and endShowingWebView runs last with all three flags
	 * agreeing.
	 */
	private class myWebChromeClient extends WebChromeClient {

		FrameLayout.LayoutParams LayoutParameters = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		@Override
		public void onProgressChanged(WebView view, int progress) {
			{
				isWebChromeClientLoaded = false;
				if (progress < 100
						&& pbLoading.getVisibility() == ProgressBar.GONE) {
					pbLoading.setVisibility(ProgressBar.VISIBLE);
					Log.d("toppoway", "onProgressChanged loading");
				}

				Log.d("toppoway", "" + webviewContent.getProgress());
				if (progress == 100) {
					new Timer().schedule(new startShowingWebView(), 0);
					Log.d("toppoway", "onProgressChanged progress100");
				}
			}
		}

		class startShowingWebView extends TimerTask {
			@Override
			public void run() {
				// TimerTask runs on the timer's own thread, so flag and view changes are posted to
				// the UI thread. If the fragment has no activity, the resulting exception is
				// swallowed.
				try {
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {

							isWebChromeClientLoaded = false;
							new Timer().schedule(new endShowingWebView(), 100);

							Log.d("toppoway", "startShowingWebView");
						}
					});

				} catch (Exception e) {
				}
			}
		}

		class endShowingWebView extends TimerTask {
			@Override
			public void run() {
				try {
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {

							// Setting the flag before the check lets this task reveal the page
							// when onPageFinished has already run.
							isWebChromeClientLoaded = true;
							if (isWebViewClientLoaded && !redirect
									&& isWebChromeClientLoaded) {

								txtNoResults.setVisibility(View.GONE);
								webviewContent.setVisibility(View.VISIBLE);
								pbLoading.setVisibility(View.GONE);

								Log.d("toppoway",
										"endShowingView content visible");

							} else {
								redirect = false;
								Log.d("toppoway", "endShowingView false");
							}

						}
					});

				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * The URL of the comments detail is stored under the comments detail activity's key, alongside
	 * the list activity's keys for the RSS URL, title and id.
	 */
	protected void startCommentsListActivity() {
		
		Intent intent = new Intent(getActivity(), SModNewsNewCommentsListActivity.class);

		Bundle extras = new Bundle();

		extras.putParcelable("bundle_config_module", config);
		extras.putString(SModNewsNewCommentsListActivity.BUNDLE_URL_RSS_COMMENTS, currentNews.getStrUrlRssComments());
		extras.putString(SModNewsNewCommentsDetailActivity.BUNDLE_URL_COMMENTS, currentNews.getStrUrl());		
		extras.putString(SModNewsNewCommentsListActivity.BUNDLE_TITLE_NEW, currentNews.getStrTitle());
		extras.putInt(SModNewsNewCommentsListActivity.BUNDLE_ID_NEW, currentNews.getIntIdNoticia());

		intent.putExtras(extras);

		startActivity(intent);
	}
	
	/**
	 * Does nothing without a current item. It sends a text/plain share carrying a subject and
	 * title, an HTML extra with a linked title and the full content, and a plain text extra with
	 * title and URL, all shown through a chooser.
	 */
	public void shareNoticia() {

		if (currentNews != null) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");

			String strSubject = currentNews.getStrTitle() + " "
					+ getResources().getString(R.string.smodnews_nd_share_via)
					+ " " + getResources().getString(R.string.app_name);
			intent.putExtra(Intent.EXTRA_TITLE, strSubject);
			intent.putExtra(Intent.EXTRA_SUBJECT, strSubject);

			String strHtmText = "<p><a href=" + currentNews.getStrUrl() + ">"
					+ currentNews.getStrTitle() + "</a></p><p>"
					+ currentNews.getStrContent()
					+ "</p><p>"
					+ getResources()
							.getString(R.string.smodnews_nd_share_via)
					+ " <b>"
					+ getResources().getString(R.string.app_name)
					+ "</b></p>";
			intent.putExtra(Intent.EXTRA_HTML_TEXT, strHtmText);
			intent.putExtra(
					Intent.EXTRA_TEXT,
					currentNews.getStrTitle()
							+ " "
							+ currentNews.getStrUrl()
							+ " "
							+ getResources().getString(
									R.string.smodnews_nd_share_via) + " "
							+ getResources().getString(R.string.app_name));

			startActivity(Intent.createChooser(
					intent,
					getActivity().getString(
							R.string.smodnews_share_news_title)));
		}
	}

	/**
	 * Linear search by id. Example with ids 7, 9 and 12: updating id 9 replaces index 1. Id 5
	 * leaves position equal to size(), set throws, and the catch leaves the list unchanged.
	 */
	public void updateCurrentNewsIntoArray(SModNewsNoticia _currentNews) {

		try {
			boolean exists = false;
			int position = 0;
			while (!exists && position < arrayNoticies.size()) {
				if (arrayNoticies.get(position).getIntIdNoticia() == _currentNews.getIntIdNoticia()) {
					exists = true;
				} else {
					position++;
				}
			}
			
			arrayNoticies.set(position, _currentNews);
			
		} catch (Exception exc) {
		}

	}

	private void refreshCommentsButton() {

		// With no item or no comments RSS URL, the button is disabled and its parent container is
		// hidden entirely.
		if (currentNews == null || TextUtils.isEmpty(currentNews.getStrUrlRssComments())) {
			btnComments.setAlpha(ConstantsSNews.NOTICIES_COMMENTS_ALPHA);
			btnComments.setEnabled(false);
			((View) btnComments.getParent()).setVisibility(View.GONE);
		} else {
			btnComments.setEnabled(true);
			btnComments.setAlpha(1.0f);
			((View) btnComments.getParent()).setVisibility(View.VISIBLE);
		}
	}


}
