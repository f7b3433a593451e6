/*
 * Checks two image helpers under Robolectric: the cache-file naming and clearing of pickerImatges,
 * and the HTML image getter that setTextHtml uses, which fetches the image from StubServerRule's
 * server.
 */
package com.alletia.tools

import android.graphics.Rect
import android.os.Looper
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import com.alletia.sbaseobjects.tools.pickerImatges.clearImageToolsCache
import com.alletia.sbaseobjects.tools.pickerImatges.imageToolsCacheFile
import com.alletia.skotlinextensions.setTextHtml
import com.zentavia.hospitalgranollers.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageHelpersTest {
    companion object {
        @ClassRule @JvmField val server = StubServerRule()
        const val PNG = "https://news.example/imatges/punt.png"
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun imageToolsCacheNamesFilesAndClearsAllButTheExceptions() {
        // The same URL must map to the same file in cacheDir/imageTools, and a file's own absolute
        // path must map back to that file.
        val kept = PNG.imageToolsCacheFile(app)!!.apply { writeText("png") }
        assertEquals(File(app.cacheDir, "imageTools"), kept.parentFile)
        assertEquals(kept, PNG.imageToolsCacheFile(app))
        assertEquals(kept, kept.absolutePath.imageToolsCacheFile(app))
        val other = "https://news.example/altra.png".imageToolsCacheFile(app)!!.apply { writeText("x") }
        // Every file in the folder is removed except the paths listed here: kept survives, other
        // goes.
        clearImageToolsCache(app, listOf(kept.absolutePath))
        assertTrue(kept.exists())
        assertFalse(other.exists())
    }

    @Test
    fun htmlImageGetterFetchesTheImageIntoTheText() {
        val view = TextView(app)
        view.setTextHtml("<p>Punt <img src='$PNG'></p>")
        // single() fails unless the HTML produced exactly one ImageSpan.
        val image = (view.text as Spanned).getSpans(0, view.text.length, ImageSpan::class.java).single().drawable
        for (i in 0 until 500) {   // the placeholder gets its bounds once the image has arrived
            shadowOf(Looper.getMainLooper()).idle()
            if (!image.bounds.isEmpty) break
            // At most about 5 s of sleep; if the image never arrives the bounds stay empty and the
            // assertion below fails.
            Thread.sleep(10)
        }
        assertEquals(Rect(0, 0, 1, 1), image.bounds)
    }
}
