/*
 * Hosts the web page screen. On first creation it builds a SWebViewFragment from the intent's
 * "webview_url" and "config" extras and puts it in the content frame. The toolbar's Up button ends
 * the activity.
 */
package com.alletia.sbaseobjects;

import android.os.Bundle;
import android.view.MenuItem;

import com.alletia.sbaseobjects.objects.SFragmentActivity;

/**
 * Opens the page of the "webview_url" extra in a SWebViewFragment, with the optional
 * SWebViewFragment.Config of the "config" extra.
 */
public class SWebViewActivity extends SFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swebview);

        // The fragment is added only on first creation. After a re-creation the fragment manager
        // restores the fragment itself, so replacing it again would load the page anew.
        if (savedInstanceState == null) {
            SWebViewFragment.Config config = getIntent().getParcelableExtra("config");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contentFrame, SWebViewFragment.newInstance(getIntent().getStringExtra("webview_url"), config))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The fragment turns on the home-as-up arrow in its own toolbar, and a press on it lands
        // here.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
