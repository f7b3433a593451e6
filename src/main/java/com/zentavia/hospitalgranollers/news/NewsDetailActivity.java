/*
 * Shows one news item out of a list passed in the intent extras. The item's thumbnail, title, date
 * and HTML body are rendered in a WebView, and the user can step to neighbouring items, mark
 * favourites, cycle the font size and open comments. onCreate reads the list and index, and
 * initControls sets listeners, size bounds and WebView settings before loadContent builds and
 * loads the page. currentPos and currentNews are the shared state: next and previous move them
 * together, refresh buttons and icons, reload content and record the new position as the activity
 * result. Favourite state is read from HospitalNewsPrefs each time the icon refreshes and written
 * there when toggled.
 */
package com.zentavia.hospitalgranollers.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity;
import com.zentavia.hospitalgranollers.databinding.ActivityNewsDetailBinding;
import com.alletia.smodnews.R;
import com.alletia.smodnews.SModNewsNewCommentsDetailActivity;
import com.alletia.smodnews.SModNewsNewCommentsListActivity;
import com.alletia.smodnews.classes.ConstantsSNews;
import com.alletia.smodnews.classes.PreferencesSNews;
import com.alletia.smodnews.model.SModNewsNoticia;
import com.alletia.smodnews.styles.SNewsStyleManager;
import com.alletia.sutils.classes.SDateUtils;
import com.alletia.sutils.classes.SNetworkUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class NewsDetailActivity extends HospitalFragmentActivity {

    public static final String TAG = "NewsDetail";

    /**
     * Extra key for the parcelable list of all items; the detail screen navigates within this
     * list.
     */
    public static final String KEY_ALL_NEWS = "allNews";
    /**
     * Extra key for the index of the item shown first; it must be a valid index into the list
     * passed under KEY_ALL_NEWS.
     */
    public static final String KEY_NEWS_INDEX = "news";

    private ActivityNewsDetailBinding mBinding;

    /**
     * Index of currentNews inside arrayNoticies; next and previous keep the two aligned.
     */
    private int currentPos;
    /**
     * WebView default font size, read from preferences on create and cycled between the two bounds
     * below by changeTextSize.
     */
    private int intCurrentTextSize;

    private SModNewsNoticia currentNews;
    private List<SModNewsNoticia> arrayNoticies;

    /**
     * Bounds for the font-size cycle, derived in initControls from the current news style.
     */
    private int noticiesDetailMinTextSize;
    private int noticiesDetailMaxTextSize;
    /**
     * Read by both web clients when a page finishes: while true, they skip revealing the content
     * once and reset it to false.
     */
    private boolean redirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityNewsDetailBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        setupVisibleToolbar(mBinding.toolbar);
        setAfterLogin(false);

        // These reads and the get below run outside the try block, so missing extras or an index
        // outside the list throw and are not caught here.
        currentPos = getIntent().getExtras().getInt(KEY_NEWS_INDEX);
        arrayNoticies = getIntent().getParcelableArrayListExtra(KEY_ALL_NEWS);
        currentNews = arrayNoticies.get(currentPos);
        intCurrentTextSize = PreferencesSNews.getNewsDetailTextSize(this);
        // initControls runs first because it applies the saved font size and sets the size bounds
        // that later calls use; any exception is only printed, leaving the screen partly set up.
        try {
            initControls();

            refreshNextPrevButtons();
            refreshCommentsButton();
            loadContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "/onCreate");
    }

    @Override
    protected void onPause() {
        super.onPause();
        lastPause = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "OnDestroy");
        super.onDestroy();
        Log.i(TAG, "/OnDestroy");
    }

    private void initControls() {
        Log.i(TAG, "InitControls");

        mBinding.btnNext.setOnClickListener(listenerNext);
        mBinding.btnPrevious.setOnClickListener(listenerPrevious);
        mBinding.btnPreferit.setOnClickListener(listenerPreferit);
        mBinding.btnPreferit.setVisibility(View.VISIBLE);
        mBinding.btnMidaLletra.setOnClickListener(listenerMidaLletra);
        mBinding.btnComments.setOnClickListener(listenerComments);

        // Obtenemos valores del sizes predefinidos
        try {

            // Max is the style minimum plus 4, e.g. a style minimum of 14 gives a 14..18 range; a
            // minimum of 0 falls back to the constant for min but yields a max of 4.
            float tempSize = SNewsStyleManager.Current(this).getStyle().getNewsStyle().getMinFontSize();

            if (tempSize > 0) {
                noticiesDetailMinTextSize = (int) tempSize;
            } else {
                noticiesDetailMinTextSize = ConstantsSNews.NOTICIES_DETAIL_MIN_TEXT_SIZE;
            }

            tempSize = tempSize + 4;
            if (tempSize > 0) {
                noticiesDetailMaxTextSize = (int) tempSize;
            } else {
                noticiesDetailMaxTextSize = ConstantsSNews.NOTICIES_DETAIL_MAX_TEXT_SIZE;
            }
        } catch (Exception e) {
            // Any failure reading the style uses both constant bounds instead.
            elog(e);

            noticiesDetailMinTextSize = ConstantsSNews.NOTICIES_DETAIL_MIN_TEXT_SIZE;
            noticiesDetailMaxTextSize = ConstantsSNews.NOTICIES_DETAIL_MAX_TEXT_SIZE;
        }

        // Estil dels controls
        mBinding.txtNoResults.setCustomFontByFontName(SNewsStyleManager.Current(NewsDetailActivity.this).getStyle().getStrFontFamily(), NewsDetailActivity.this);
        mBinding.txtNoResults.setTextSize(SNewsStyleManager.Current(this).getStyle().getFontSize());
        mBinding.txtNoResults.setTextColor(SNewsStyleManager.Current(this).getStyle().getFontColor(this));
        mBinding.layoutContent.setBackgroundColor(SNewsStyleManager.Current(this).getStyle().getBackgroundColor());
        initWebview();

        refreshPreferitIcon();

        Log.i(TAG, "/InitControls");
    }

    /**
     * With a connection, applies the saved font size, enables JavaScript and DOM storage and uses
     * single-column layout; without one, hides the spinner and WebView and shows the no-results
     * text, although loadContent may show the WebView again when content is not empty.
     */
    private void initWebview() {

        Log.i(TAG, "InitWebView");

        // Si hi ha connexió
        if (SNetworkUtils.isInternetConnectionAvailable(this)) {
            // Setejem mida font
            mBinding.webViewContent.getSettings().setDefaultFontSize(intCurrentTextSize);
            mBinding.webViewContent.getSettings().setJavaScriptEnabled(true);
            mBinding.webViewContent.getSettings().setDomStorageEnabled(true);
            mBinding.webViewContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else { // No hi ha connexió
            mBinding.pbLoading.setVisibility(View.GONE);
            mBinding.webViewContent.setVisibility(View.GONE);
            mBinding.txtNoResults.setVisibility(View.VISIBLE);
        }

        Log.i(TAG, "/InitWebView");
    }

    // Funció que carrega el contingut al webview
    private void loadContent() {
        Log.i(TAG, "loadContent");

        try {

            refreshPreferitIcon();
            refreshCommentsButton();

            // Empty content shows the no-content message; a null content or any other failure
            // while building the page is caught and logged below.
            String data = currentNews.getStrContent();

            // Si el contingut está buit
            if (data.isEmpty()) {
                mBinding.txtNoResults.setVisibility(View.VISIBLE);
                mBinding.webViewContent.setVisibility(View.INVISIBLE);
                mBinding.pbLoading.setVisibility(View.GONE);
                mBinding.txtNoResults.setText(getString(R.string.smodnews_nd_error_fav_no_content));
            } else { // Si esta ple
                mBinding.txtNoResults.setVisibility(View.GONE);
                mBinding.webViewContent.setVisibility(View.VISIBLE);
                mBinding.pbLoading.setVisibility(View.GONE);

                // Estructurem el contingut
                data = formatWebviewContent(data);

                // Carreguem les dades
                Log.i(TAG, "Load data with base url");
                // The relative stylesheet link in the head resolves against the app's assets.
                mBinding.webViewContent.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "UTF-8", "");
                Log.i(TAG, "Data loaded");
            }
        } catch (Exception e) {
            elog(e);
        }

        Log.i(TAG, "/loadContent >> " + currentNews);
    }

    private String preprocessVideos(String strContent) {

        try {
            String regex = "<iframe.+?src=\\\\?(\\S+).+?(><\\\\?/iframe>|\\\\?/>)";
            String replacement = "<p class=\"embed-video\">" + "<a href=$1>" + getResources().getString(R.string.smodnews_nd_view_embeded_video) + "</a></p>";

            // Youtube
            if (strContent.contains("youtube")) {
                strContent = strContent.replaceAll(regex, replacement);
            } else if (strContent.contains("vimeo")) { // Vimeo
                strContent = strContent.replaceAll(regex, replacement);
                strContent = strContent.replace("=\"//", "=\"http://");
            }
        } catch (Exception e) {
            elog(e);
        }

        return strContent;

    }

    /**
     * Builds a full HTML document: a head with a viewport and a stylesheet link relative to the
     * base URL, then a body of optional full-width thumbnail, h1 title, formatted date paragraph
     * and the raw content. The thumbnail URL and title are HTML-encoded; the content is inserted
     * unchanged.
     */
    private String formatWebviewContent(String strContent) {
        String data;
        String dataHeaderTitle = "";

        String head = "<head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<LINK href=\"css/smodnews_news_detail_style.css\" type=\"text/css\" rel=\"stylesheet\"/></head>";

        if (!TextUtils.isEmpty(currentNews.getStrUrlThumb())) {
            // The percent sign is passed as an argument because a literal % in the format string
            // would be read as a conversion; the output is width:100%.
            String space = "%";
            dataHeaderTitle = String.format(
                "<img src =\"%s\" style=\"width:100%s\" />",
                TextUtils.htmlEncode(currentNews.getStrUrlThumb()), space
            );
        }

        if (!currentNews.getStrTitle().isEmpty()) {
            dataHeaderTitle = String.format("%s<h1>%s</h1>", dataHeaderTitle, TextUtils.htmlEncode(currentNews.getStrTitle()));
        }

        if (!currentNews.getStrDate().isEmpty()) {
            // Si la noticia dona un format diferent modificar aqui
            Date dateTemp = SDateUtils.getDate(currentNews.getStrDate(), "EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);

            // Mostramos data modificada al formato 'dd/MM/yyyy HH:mm';
            String strDate = SDateUtils.getDate(dateTemp.getTime(), "dd/MM/yyyy HH:mm");

            dataHeaderTitle = String.format("%s<p>%s</p>", dataHeaderTitle, strDate);

        }

        // The content goes after the header pieces, which are each optional.
        dataHeaderTitle = String.format("%s%s", dataHeaderTitle, strContent);

        data = String.format("%s <body> %s <br/></body>", head, dataHeaderTitle);

        return data;
    }

    /**
     * Reloads the favourite flag from storage into the item before choosing the icon, so the icon
     * always matches what is saved.
     */
    private void refreshPreferitIcon() {
        currentNews.setPreferit(HospitalNewsPrefs.isPreferit(this, currentNews));
        if (currentNews.isPreferit()) {
            mBinding.btnPreferit.setImageResource(R.drawable.smodnews_ic_preferit);
        } else {
            mBinding.btnPreferit.setImageResource(R.drawable.smodnews_ic_no_preferit);
        }
    }

    // Funció que refresca les dades del detall.
    private void getDades() {
        Log.i(TAG, "getDades");

        if (currentNews == null) {
            mBinding.webViewContent.setVisibility(View.INVISIBLE);
            mBinding.txtNoResults.setVisibility(View.VISIBLE);
            mBinding.pbLoading.setVisibility(View.GONE);
        } else {
            loadContent();
        }
        Log.i(TAG, "/getDades");
    }

    // Funció que activa o desactiva el botó anterior o següent
    private void refreshNextPrevButtons() {
        mBinding.btnPrevious.setEnabled(true);
        mBinding.btnNext.setEnabled(true);
        mBinding.btnNext.setAlpha(1f);
        mBinding.btnPrevious.setAlpha(1f);

        if (currentPos + 1 >= arrayNoticies.size()) {
            mBinding.btnNext.setAlpha(ConstantsSNews.NOTICIES_ARROWS_NAVIGATION_ALPHA);
            mBinding.btnNext.setEnabled(false);
        }

        if (currentPos - 1 < 0) {
            mBinding.btnPrevious.setAlpha(ConstantsSNews.NOTICIES_ARROWS_NAVIGATION_ALPHA);
            mBinding.btnPrevious.setEnabled(false);
        }
    }

    View.OnClickListener listenerNext = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            next();
        }
    };

    View.OnClickListener listenerPrevious = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            previous();
        }
    };

    View.OnClickListener listenerPreferit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggling flips and persists the flag; the refresh then re-reads storage for the
            // icon.
            togglePreferit(currentNews);
            refreshPreferitIcon();
        }
    };

    View.OnClickListener listenerMidaLletra = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            changeTextSize();
        }
    };

    View.OnClickListener listenerComments = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When either URL is empty the content is reloaded instead of opening comments;
            // refreshCommentsButton already hides the button when the RSS comments URL is empty.
            if (currentNews.getStrUrl().isEmpty() || currentNews.getStrUrlRssComments().isEmpty()) {
                getDades();
            } else {
                startCommentsListActivity();
            }
        }
    };

    /**
     * Moves one item forward if one exists. The spinner is shown and the WebView hidden before
     * loading, and loadContent hides the spinner again. The pre-increment updates currentPos
     * before the lookup so both stay aligned.
     */
    public void next() {

        // Comprovem si hi ha un seguent article
        if (currentPos + 1 < arrayNoticies.size()) {

            mBinding.pbLoading.setVisibility(View.VISIBLE);
            mBinding.webViewContent.setVisibility(View.INVISIBLE);

            // Obtenim la noticia
            currentNews = arrayNoticies.get(++currentPos);

            refreshNextPrevButtons();
            refreshPreferitIcon();
            refreshCommentsButton();
            getDades();
            prepareActivityResult();
        }
    }

    /**
     * Mirror of next, moving one item back; position 0 does nothing.
     */
    public void previous() {

        // Comprovem si hi ha un anterior article
        if (currentPos - 1 >= 0 && arrayNoticies.isEmpty() == false) {

            mBinding.pbLoading.setVisibility(View.VISIBLE);
            mBinding.webViewContent.setVisibility(View.INVISIBLE);

            currentNews = arrayNoticies.get(--currentPos);

            refreshNextPrevButtons();
            refreshPreferitIcon();
            refreshCommentsButton();
            getDades();

            prepareActivityResult();
        }
    }

    /**
     * Flips the in-memory flag first, then adds or removes the item in HospitalNewsPrefs according
     * to the new value.
     */
    public void  togglePreferit(SModNewsNoticia noticia) {
        noticia.setPreferit(!noticia.isPreferit());

        if (noticia.isPreferit()) {
            HospitalNewsPrefs.addPreferit(this, noticia);
        } else {
            HospitalNewsPrefs.removePreferit(this, noticia);
        }
    }

    /**
     * Steps the size up by one and wraps to the minimum, e.g. with bounds 14..18, 17 becomes 18
     * and 18 becomes 14. The value is saved for later screens and applied to the WebView at once.
     */
    public void changeTextSize() {

        // Comprovem si ha arribat al limit de mida
        if (this.intCurrentTextSize < noticiesDetailMaxTextSize) {
            this.intCurrentTextSize++;
        } else { // Tornem al minim
            this.intCurrentTextSize = noticiesDetailMinTextSize;
        }

        PreferencesSNews.setNewsDetailTextSize(this, this.intCurrentTextSize);

        Log.i(TAG, "intCurrentTextSize: " + String.valueOf(this.intCurrentTextSize));

        // Actualitzem el settings del webview
        mBinding.webViewContent.getSettings().setDefaultFontSize(this.intCurrentTextSize);
    }

    /**
     * Passes the RSS comments URL, item URL, title and id to the comments list; the item URL uses
     * a key defined on the comments detail class.
     */
    protected void startCommentsListActivity() {
        Intent i = new Intent(this, SModNewsNewCommentsListActivity.class);

        Bundle params = new Bundle();
        params.putString(SModNewsNewCommentsListActivity.BUNDLE_URL_RSS_COMMENTS, currentNews.getStrUrlRssComments());
        params.putString(SModNewsNewCommentsDetailActivity.BUNDLE_URL_COMMENTS, currentNews.getStrUrl());
        params.putString(SModNewsNewCommentsListActivity.BUNDLE_TITLE_NEW, currentNews.getStrTitle());
        params.putInt(SModNewsNewCommentsListActivity.BUNDLE_ID_NEW, currentNews.intIdNoticia);

        i.putExtras(params);

        startActivity(i);
    }

    /**
     * Writes the new position into this activity's own starting intent and sets RESULT_OK without
     * a result intent.
     */
    private void prepareActivityResult() {
        getIntent().putExtra("BundleIntCurrentItemPosition", currentPos);
        setResult(Activity.RESULT_OK);
    }

    /**
     * With no RSS comments URL, dims and disables the button and hides its parent view; otherwise
     * enables and shows it. A null current item leaves the button unchanged.
     */
    private void refreshCommentsButton() {
        Log.i(TAG, "RefreshCommentsButton");

        if(currentNews == null) return;

        if (TextUtils.isEmpty(currentNews.getStrUrlRssComments())) {
            mBinding.btnComments.setAlpha(ConstantsSNews.NOTICIES_COMMENTS_ALPHA);
            mBinding.btnComments.setEnabled(false);
            ((View) mBinding.btnComments.getParent()).setVisibility(View.GONE);
        } else {
            mBinding.btnComments.setEnabled(true);
            mBinding.btnComments.setAlpha(1f);
            ((View) mBinding.btnComments.getParent()).setVisibility(View.VISIBLE);
        }

        Log.i(TAG, "/RefreshCommentsButton");
    }
    
    /**
     * http and https links are opened with an ACTION_VIEW intent and also loaded in the WebView,
     * returning true; any other scheme returns false so the WebView handles it itself.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                webView.getContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                webView.loadUrl(url);

                Log.d("toppoway", "MyWebViewClient true");

                return true;
            } else {
                Log.d("toppoway", "MyWebViewClient false");
                return false;
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap facIcon) {
            Log.d("toppoway", "onPageStarted");
        }

        /**
         * Reveals the content unless redirect is set; in that case it only clears the flag.
         */
        public void onPageFinished(WebView view, String url) {

            if (!redirect) {
                Log.d("toppoway", "onPageFinished !redirect");
            }

            if (redirect == false) {
                mBinding.txtNoResults.setVisibility(View.GONE);
                mBinding.webViewContent.setVisibility(View.VISIBLE);
                mBinding.pbLoading.setVisibility(View.GONE);

                Log.d("toppoway", "onPageFinished content visible");
            } else {
                redirect = false;
                Log.d("toppoway", "onPageFinished redirect = false");
            }
        }
    }

    /**
     * Shows the spinner while progress is below 100 and it is hidden. At 100 it starts a two-step
     * reveal: a timer task posts to the UI thread, which schedules a second task 100 ms later that
     * reveals the content.
     */
    private class MyWebChromeClient extends WebChromeClient {
        public void onProgressChanged (WebView view, int newProgress) {
            if (newProgress < 100 && mBinding.pbLoading.getVisibility() == ProgressBar.GONE) {
                mBinding.pbLoading.setVisibility(ProgressBar.VISIBLE);
                Log.d("toppoway", "onProgressChanged loading");
            }

            Log.d("toppoway", mBinding.webViewContent.getProgress() + "");

            if (newProgress == 100) {
                Timer time = new Timer();
                time.schedule(new StartShowingWebView(), 0);

                Log.d("toppoway", "onProgressChanged progress100");
            }
        }

        class StartShowingWebView extends TimerTask {
            @Override
            public void run() {
                try {
                    // Timer tasks run on the timer's own background thread, so view changes are
                    // posted with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Timer time = new Timer();
                            time.schedule(new EndShowingWebView(), 100);

                            Log.d("toppoway", "StartShowingWebView");
                        }
                    });
                }
                catch (Exception e) {
                    elog(e);
                }
            }
        }


        class EndShowingWebView extends TimerTask {
            @Override
            public void run() {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same redirect rule as onPageFinished: content is revealed unless the
                            // flag is set, which is then cleared.
                            if (redirect == false) {
                                mBinding.txtNoResults.setVisibility(View.GONE);
                                mBinding.webViewContent.setVisibility(View.VISIBLE);
                                mBinding.pbLoading.setVisibility(View.GONE);
                                Log.d("toppoway", "endShowingView content visible");
                            } else {
                                redirect = false;
                                Log.d("toppoway", "endShowingView false");
                            }

                        }
                    });
                }
                catch (Exception e) {
                    elog(e);
                }
            }
        }
    }
}
