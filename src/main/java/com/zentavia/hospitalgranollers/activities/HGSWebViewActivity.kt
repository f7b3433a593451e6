package com.zentavia.hospitalgranollers.activities

import android.content.Intent
import android.view.MenuItem
import com.alletia.sbaseobjects.SWebViewActivity

/**
 * The app's web view: going back (back key or the toolbar's home) opens getReturnClass(), when a
 * subclass names one, before closing.
 */
open class HGSWebViewActivity : SWebViewActivity() {

    /**
     * null means going back only closes this screen.
     */
    open fun getReturnClass(): Class<*>? = null

    private fun goBack() {
        // CLEAR_TOP: when the return activity is already in the task, the activities above it are
        // closed and it comes forward, instead of a second copy opening.
        getReturnClass()?.let { startActivity(Intent(this, it).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)) }
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = goBack()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            goBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
