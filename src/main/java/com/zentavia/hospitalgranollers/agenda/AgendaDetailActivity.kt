/*
 * Shows one agenda entry as generated HTML in a web view. The entry is picked by an index passed
 * in the launch intent, and the user can step through the shared AgendaPrefs list, mark the entry
 * as preferit and cycle the text size. onCreate reads the index and the saved text size, then
 * calls initControls (listeners, size range, web view settings), refreshNextPrevButtons and
 * loadContent in that order. next and previous move the index, refresh the arrows and preferit
 * icon, and reload through getDades. The current item is not cached: every read goes to
 * AgendaPrefs.agendaItems at the current index, so all methods see the same entry.
 */
package com.zentavia.hospitalgranollers.agenda

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import com.zentavia.hospitalgranollers.R
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity
import com.zentavia.hospitalgranollers.databinding.ActivityAgendaDetailBinding
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.setup
import com.alletia.smodnews.classes.ConstantsSNews
import com.alletia.smodnews.classes.PreferencesSNews
import com.alletia.smodnews.styles.SNewsStyleManager
import com.alletia.sutils.classes.SNetworkUtils

class AgendaDetailActivity : HospitalFragmentActivity() {

    companion object {
        /**
         * Extra key under which the caller passes the entry's position in AgendaPrefs.agendaItems.
         */
        val KEY_AGENDA_INDEX = "index"
    }

    /**
     * Inflated on first access, which also sets it as the content view; onCreate touches it first
     * through the toolbar, before any other view is used.
     */
    private val binding: ActivityAgendaDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAgendaDetailBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    private var index: Int = 0
    /**
     * Looked up on every read, so it follows index and any change to the shared list; an index
     * outside the list throws when read.
     */
    private val agendaItem: AgendaItem
        get() = AgendaPrefs.agendaItems[index]

    /**
     * Bounds for the text-size cycle, set in initControls.
     */
    private var noticiesDetailMinTextSize: Int = 0
    private var noticiesDetailMaxTextSize: Int = 0
    /**
     * Current default font size of the web view, loaded from and saved to PreferencesSNews.
     */
    private var intCurrentTextSize: Int = 0
    private val listenerNext = View.OnClickListener { next() }
    private val listenerPrevious = View.OnClickListener { previous() }
    private val listenerMidaLletra = View.OnClickListener { changeTextSize() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.toolbarObject.setup(this) {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back_light_21dp)
        }

        // A missing extra falls back to 0, both through getInt's own default and the elvis, so the
        // first entry is shown.
        index = intent?.extras?.getInt(KEY_AGENDA_INDEX) ?: 0

        intCurrentTextSize = PreferencesSNews.getNewsDetailTextSize(this)

        // Any exception in setup, such as an out-of-range index, is printed, and the screen is
        // left only partly initialised.
        try {
            initControls()
            refreshNextPrevButtons()
            loadContent()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun initControls() {
        binding.btnNext.setOnClickListener(listenerNext)
        binding.btnPrevious.setOnClickListener(listenerPrevious)
        binding.btnMidaLletra.setOnClickListener(listenerMidaLletra)
        binding.btnPreferit.setOnClickListener { togglePreferit() }

        try {
            // The range runs from the style's minimum to four above it; e.g. a minimum of 12 gives
            // 12 to 16. A failing style lookup falls back to both constants.
            val minTxtSize = SNewsStyleManager.Current(this).style.newsStyle.minFontSize

            noticiesDetailMinTextSize = if (minTxtSize > 0)
                minTxtSize.toInt()
            else
                ConstantsSNews.NOTICIES_DETAIL_MIN_TEXT_SIZE

            noticiesDetailMaxTextSize = if (minTxtSize + 4 > 0)
                (minTxtSize + 4).toInt()
            else
                ConstantsSNews.NOTICIES_DETAIL_MAX_TEXT_SIZE
        } catch (e: Exception) {
            elog(e)
            noticiesDetailMinTextSize = ConstantsSNews.NOTICIES_DETAIL_MIN_TEXT_SIZE
            noticiesDetailMaxTextSize = ConstantsSNews.NOTICIES_DETAIL_MAX_TEXT_SIZE
        }

        initWebview()
    }

    private fun initWebview() {
        // Settings are applied only when online; offline, the progress bar and web view are hidden
        // and the no-results text is shown.
        if (SNetworkUtils.isInternetConnectionAvailable(this)) {
            // Javascript enabled on webView
            binding.webViewContent.settings.defaultFontSize = intCurrentTextSize
            binding.webViewContent.settings.javaScriptEnabled = true
            binding.webViewContent.settings.domStorageEnabled = true
            binding.webViewContent.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        } else {
            binding.pbLoading.visibility = View.GONE
            binding.webViewContent.visibility = View.GONE
            binding.txtNoResults.visibility = View.VISIBLE
        }
    }

    fun next() {
        // Moves only when a later entry exists; e.g. with 3 entries, index 2 stays put. The web
        // view is hidden and the spinner shown until loadContent restores them.
        if ((index + 1) < AgendaPrefs.agendaItems.size) {
            binding.pbLoading.visibility = View.VISIBLE
            binding.webViewContent.visibility = View.INVISIBLE
            index++

            refreshNextPrevButtons()
            refreshPreferitIcon()

            getDades()
            // Records the new position after the reload.
            prepareActivityResult()
        }
    }

    private fun previous() {
        // Mirror of next: at index 0 nothing happens.
        if (index - 1 >= 0 && AgendaPrefs.agendaItems.isNotEmpty()) {
            binding.pbLoading.visibility = View.VISIBLE
            binding.webViewContent.visibility = View.INVISIBLE
            index--
            refreshNextPrevButtons()
            refreshPreferitIcon()

            getDades()
            prepareActivityResult()
        }
    }

    private fun getDades() {
        if (agendaItem == null) {
            binding.webViewContent.visibility = View.INVISIBLE
            binding.txtNoResults.visibility = View.VISIBLE
            binding.pbLoading.visibility = View.GONE
        } else loadContent()
    }

    private fun loadContent() {
        try {
            refreshPreferitIcon()

            // A null description becomes a non-empty CDATA wrapper, so the empty branch is taken
            // only for an empty string.
            val strBodyContent = agendaItem.description ?: "<![CDATA[]]>"

            if (strBodyContent.isEmpty()) {
                binding.txtNoResults.visibility = View.VISIBLE
                binding.webViewContent.visibility = View.INVISIBLE
                binding.pbLoading.visibility = View.GONE
                binding.txtNoResults.text = getString(com.alletia.smodnews.R.string.smodnews_nd_error_fav_no_content)
            } else {
                binding.txtNoResults.visibility = View.GONE
                binding.webViewContent.visibility = View.VISIBLE
                binding.pbLoading.visibility = View.GONE

                val strCompleteBody = formatWebviewContent(strBodyContent)
                // The asset base URL lets the relative stylesheet link in the header resolve to
                // the css folder under the app's assets.
                binding.webViewContent.loadDataWithBaseURL("file:///android_asset/", strCompleteBody, "text/html", "UTF-8", "")
            }
        } catch (e: Exception) {
            e.elog()
        }
    }

    private fun formatWebviewContent(strContentEncoded: String): String {
        // Each block is added only when its field is non-empty; the second %s argument inserts the
        // percent sign, giving width:100%.
        var strBody = if (!TextUtils.isEmpty(agendaItem.enclosure)) "<img src =\"%s\" style=\"width:100%s\" />".format(TextUtils.htmlEncode(agendaItem.enclosure.toString()), "%") else ""

        if (!agendaItem.title.isNullOrEmpty()) {
            // Item fields are HTML-encoded, while the description passed in is appended as given,
            // so its markup is rendered.
            strBody = "%s<h1>%s</h1>".format(strBody, TextUtils.htmlEncode(agendaItem.title))
        }
        if (!agendaItem.eventDia.isNullOrEmpty()) {
            strBody = "%s<p><b>%s</b> %s</p>".format(strBody, resources.getString(R.string.agenda_item_day_label), TextUtils.htmlEncode(agendaItem.eventDia))
        }
        if (!agendaItem.eventHora.isNullOrEmpty()) {
            strBody = "%s<p><b>%s</b> %s</p>".format(strBody, resources.getString(R.string.agenda_item_hour_label), TextUtils.htmlEncode(agendaItem.eventHora))
        }
        if (!agendaItem.eventPlace.isNullOrEmpty()) {
            strBody = "%s<p><b>%s</b> %s</p>".format(strBody, resources.getString(R.string.agenda_item_location_label), TextUtils.htmlEncode(agendaItem.eventPlace))
        }

        val strContent = "%s%s".format(strBody, strContentEncoded)

        val strHeader =
            "<head><meta name=\"viewport\" content=\"width=device-width\"><LINK href=\"css/smodnews_news_detail_style.css\" type=\"text/css\" rel=\"stylesheet\"/></head>"

        return "%s <body> %s <br/></body>".format(strHeader, strContent)
    }

    private fun prepareActivityResult() {
        // Stores the position on this activity's own intent under a fixed key and marks the result
        // OK.
        intent.putExtra("BundleIntCurrentItemPosition", index)
        setResult(RESULT_OK)
    }

    private fun togglePreferit() {
        // Flips membership in AgendaPrefs, then redraws the icon from the new state.
        if (AgendaPrefs.isPreferit(agendaItem)) AgendaPrefs.removePreferit(agendaItem) else AgendaPrefs.addPreferit(agendaItem)
        refreshPreferitIcon()
    }

    private fun refreshPreferitIcon() {
        // Writes the stored state back onto the shared item's preferit flag before choosing the
        // icon.
        val item = agendaItem.apply { preferit = AgendaPrefs.isPreferit(this) }
        if (item.preferit) binding.btnPreferit.setImageResource(com.alletia.smodnews.R.drawable.smodnews_ic_preferit)
        else binding.btnPreferit.setImageResource(com.alletia.smodnews.R.drawable.smodnews_ic_no_preferit)
    }

    private fun refreshNextPrevButtons() {
        // Both arrows are reset first so that moving away from an end re-enables them; then each
        // end is dimmed and disabled. With one entry, or none, both arrows are disabled.
        binding.btnPrevious.isEnabled = true
        binding.btnNext.isEnabled = true
        binding.btnNext.alpha = 1.0f
        binding.btnPrevious.alpha = 1.0f

        if (index + 1 >= AgendaPrefs.agendaItems.size) {
            binding.btnNext.alpha = ConstantsSNews.NOTICIES_ARROWS_NAVIGATION_ALPHA
            binding.btnNext.isEnabled = false
        }

        if (index - 1 < 0) {
            binding.btnPrevious.alpha = ConstantsSNews.NOTICIES_ARROWS_NAVIGATION_ALPHA
            binding.btnPrevious.isEnabled = false
        }
    }

    private fun changeTextSize() {
        // Steps up by one and wraps to the minimum after the maximum; e.g. with a range of 12 to
        // 16, 16 goes back to 12. The size is saved before it is applied.
        intCurrentTextSize = if (intCurrentTextSize < noticiesDetailMaxTextSize)
            intCurrentTextSize + 1
        else
            noticiesDetailMinTextSize

        PreferencesSNews.setNewsDetailTextSize(this, intCurrentTextSize)
        binding.webViewContent.settings.defaultFontSize = intCurrentTextSize
    }
}
