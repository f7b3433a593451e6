/*
 * Loads the URL passed under KEY_URL_EDIT_VISITA into a WebView with JavaScript, DOM storage and
 * database enabled. The progress indicator is hidden once a page finishes loading. Closing from
 * the toolbar or with back always returns RESULT_OK to the caller.
 */
package com.zentavia.hospitalgranollers.activities

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zentavia.hospitalgranollers.R
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity
import com.zentavia.hospitalgranollers.databinding.ActivitySolicitarCanviWebviewBinding
import com.alletia.skotlinextensions.gone
import com.alletia.skotlinextensions.setup
import kotlin.LazyThreadSafetyMode

class SolicitarCanviWebviewActivity : HospitalFragmentActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySolicitarCanviWebviewBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    /**
     * Read on each access from the intent extras; a missing extra gives an empty string rather
     * than null.
     */
    private val url: String
        get() = intent.extras?.getString(KEY_URL_EDIT_VISITA).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.toolbarObject.setup(this) {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }

        binding.webview.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
        }

        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Nothing in this activity shows the progress indicator again, so later
                // navigations inside the page load without it.
                binding.progress.gone()
            }
        }

        binding.webview.loadUrl(url)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // super is not called; the result is set first and then finish() ends the activity, so the
        // caller always receives OK.
        setResult(RESULT_OK)
        finish()
    }
}
