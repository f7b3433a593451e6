/*
 * Launches SWebViewActivity with a URL and a display config in its intent, then checks what the
 * screen and its menu do with them. The WebView's shadow records the loaded URL. A title is pushed
 * in through the WebChromeClient to check that it is copied to the title view. The two menu items
 * are then clicked in turn, and the started intents are read back from ShadowActivity in order.
 * The first is a view intent on the URL; the second wraps a send intent carrying the URL as text.
 */
package com.alletia.sbaseobjects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SWebViewActivityTest {

    private static final String URL = "https://news.example/notice?id=7";

    @Test
    public void showsThePageOfTheExtraAndOpensOrSharesIt() {
        SWebViewFragment.Config config = new SWebViewFragment.Config(RuntimeEnvironment.getApplication());
        // A non-default text colour lets the test see that the config extra reaches the URL label.
        config.setTxtCol(Color.WHITE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SWebViewActivity.class)
                .putExtra("webview_url", URL).putExtra("config", config);
        SWebViewActivity activity = Robolectric.buildActivity(SWebViewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView shadowWebView = shadowOf(webView);
        assertEquals(URL, shadowWebView.getLastLoadedUrl());
        // The test calls the chrome client's callback itself to supply a title, as no real page is
        // loaded here.
        shadowWebView.getWebChromeClient().onReceivedTitle(webView, "Notice 7");
        TextView title = activity.findViewById(R.id.txtWebTitle);
        TextView url = activity.findViewById(R.id.txtWebUrl);
        assertEquals("Notice 7", title.getText().toString());
        assertEquals(URL, url.getText().toString());
        assertEquals(Color.WHITE, url.getCurrentTextColor());

        ShadowActivity shadowActivity = shadowOf(activity);
        shadowActivity.clickMenuItem(R.id.menu_open);
        // getNextStartedActivity takes the intent off the queue, so the share click below yields
        // its own intent and not this one.
        Intent open = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(URL, open.getDataString());

        shadowActivity.clickMenuItem(R.id.menu_share);
        // The send intent is wrapped in EXTRA_INTENT of the started one, so its action and text
        // are read from the inner intent.
        Intent share = shadowActivity.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(URL, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
