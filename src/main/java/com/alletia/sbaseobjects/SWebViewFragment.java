/*
 * Shows one URL in a WebView under the fragment's own toolbar. The URL and an optional Config
 * travel in the argument bundle built by newInstance. onCreateView reads them, colours the title
 * and URL texts, and wires the WebView callbacks to the progress bar and the two texts before it
 * starts loading. The options menu takes the page shown now from getCurrentUrl, either to open it
 * with an ACTION_VIEW intent or to share it as plain text.
 */
package com.alletia.sbaseobjects;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alletia.sbaseobjects.objects.SFragment;

/**
 * Shows a web page with its title and URL in the toolbar; the menu opens the page in another app
 * or shares its URL.
 */
public class SWebViewFragment extends SFragment {

    /**
     * These argument keys are the same strings SWebViewActivity reads as intent extras.
     */
    private static final String ARG_URL = "webview_url";
    private static final String ARG_CONFIG = "config";

    /**
     * Look of the screen: the colour of the title and URL texts.
     */
    public static class Config implements Parcelable {
        /**
         * A packed colour int used for both the title and the URL text. It is the only value
         * written to and read back from the parcel.
         */
        private int txtCol;

        /** The texts take the theme's primary text colour. */
        public Config(Context context) {
            // If the theme leaves textColorPrimary unset, the colour is black. recycle hands the
            // array back for reuse, so it is read before that call.
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
            txtCol = a.getColor(0, Color.BLACK);
            a.recycle();
        }

        /**
         * This must read the fields in the same order that writeToParcel writes them. A new field
         * needs the same position in both.
         */
        protected Config(Parcel in) {
            txtCol = in.readInt();
        }

        public void setTxtCol(int txtCol) {
            this.txtCol = txtCol;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(txtCol);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static field to rebuild a Config from a parcel, as
         * getParcelableExtra in SWebViewActivity and getParcelable in onCreateView both do.
         */
        public static final Creator<Config> CREATOR = new Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel in) {
                return new Config(in);
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };
    }

    private WebView webview;
    private ProgressBar pbWebProgress;
    private TextView txtWebTitle;
    private TextView txtWebUrl;

    /**
     * The bundle outlives re-creation of the fragment, which plain fields would not. A null config
     * is stored as it is, and the texts then keep the colours from the layout.
     */
    public static SWebViewFragment newInstance(String url, Config config) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putParcelable(ARG_CONFIG, config);
        SWebViewFragment fragment = new SWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.swebview_fragment, container, false);
        webview = view.findViewById(R.id.webview);
        pbWebProgress = view.findViewById(R.id.pbWebProgress);
        txtWebTitle = view.findViewById(R.id.txtWebTitle);
        txtWebUrl = view.findViewById(R.id.txtWebUrl);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The host must be an AppCompatActivity. This fragment's toolbar replaces the host's
        // action bar, and the bar's own title is hidden because txtWebTitle shows it.
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Config config = requireArguments().getParcelable(ARG_CONFIG);
        if (config != null) {
            txtWebTitle.setTextColor(config.txtCol);
            txtWebUrl.setTextColor(config.txtCol);
        }

        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                txtWebUrl.setText(url);
                pbWebProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pbWebProgress.setVisibility(View.GONE);
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, and the bar is assumed to use the default
                // maximum of 100.
                pbWebProgress.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each title the WebView reports replaces the one shown.
                txtWebTitle.setText(title);
            }
        });

        String url = requireArguments().getString(ARG_URL);
        // The given URL shows at once, before any callback. When the URL is null, nothing loads
        // and getCurrentUrl also yields null.
        txtWebUrl.setText(url);
        if (url != null) webview.loadUrl(url);
        return view;
    }

    /** The page shown now, or the one given when nothing has loaded. */
    private String getCurrentUrl() {
        // getUrl stays null until a load begins. A menu tap right after opening therefore falls
        // back to the URL from the arguments.
        return webview.getUrl() != null ? webview.getUrl() : requireArguments().getString(ARG_URL);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.swebview, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_open) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getCurrentUrl())));
            return true;
        } else if (item.getItemId() == R.id.menu_share) {
            // Only the URL is shared. createChooser shows the app picker each time instead of
            // using a default app.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, getCurrentUrl());
            startActivity(Intent.createChooser(share, getString(R.string.swebview_share)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
