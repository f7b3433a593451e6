/*
 * Shows an HTML text with a title in its own screen. open puts both into the intent under the keys
 * below, and onCreate reads them back to set the title and fill the text view.
 */
package com.zentavia.hospitalgranollers.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity;
import com.zentavia.hospitalgranollers.databinding.ToolbarBinding;

/** Shows an HTML document of the patient. */
public class InfoActivity extends HospitalFragmentActivity {

    /**
     * The same keys are used to write the extras in open and to read them in onCreate.
     */
    private static final String KEY_HTML = "html";
    private static final String KEY_TITLE = "title";

    /**
     * Callers should use this so that both extras are present under the expected keys.
     */
    public static void open(Context context, String html, String title) {
        context.startActivity(new Intent(context, InfoActivity.class).putExtra(KEY_HTML, html).putExtra(KEY_TITLE, title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        setupVisibleToolbar(ToolbarBinding.bind(findViewById(R.id.toolbar)));
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        ((TextView) findViewById(R.id.text)).setText(Html.fromHtml(getIntent().getStringExtra(KEY_HTML)));
    }
}
