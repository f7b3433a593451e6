/*
 * Supplies images for Html.fromHtml by returning an empty placeholder drawable at once for each
 * URL. A coroutine on the IO dispatcher then fetches the bitmap through Glide, scales it and
 * installs it into the placeholder, and reassigns the TextView's text on the main thread so the
 * view redraws with the image.
 */
package com.alletia.tools

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView

import androidx.lifecycle.LifecycleCoroutineScope

import com.bumptech.glide.RequestManager

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HtmlImageGetter(private val scope: LifecycleCoroutineScope, private val res: Resources, private val glide: RequestManager, private val htmlTextView: TextView) : Html.ImageGetter {
    override fun getDrawable(url: String): Drawable {
        val bitmapDrawable = BitmapDrawablePlaceHolder(res, null)

        // runCatching swallows any load failure, which leaves the placeholder with no content and
        // empty bounds.
        scope.launch(Dispatchers.IO) {
            runCatching {
                // Load bitmap from the network
                val bitmap = glide.asBitmap().load(url).submit().get()
                val drawable = BitmapDrawable(res, bitmap)

                // A 200×100 bitmap ends up drawn at 250×125.
                val multiplier = 1.25

                // Resize the image
                val width = (drawable.intrinsicWidth * multiplier).roundToInt()
                val height = (drawable.intrinsicHeight * multiplier).roundToInt()

                drawable.setBounds(0, 0, width, height)
                bitmapDrawable.setDrawable(drawable)
                // The placeholder needs the same bounds because the text layout sizes the image by
                // the bounds of the drawable returned from getDrawable.
                bitmapDrawable.setBounds(0, 0, width, height)

                withContext(Dispatchers.Main) {
                    // Reassign the text so the TextView redraws with the loaded image
                    htmlTextView.text = htmlTextView.text
                }
            }
        }

        return bitmapDrawable

    }

    class BitmapDrawablePlaceHolder(res: Resources, bitmap: Bitmap?) :
        BitmapDrawable(res, bitmap) {
        private var drawable: Drawable? = null

        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }

        fun setDrawable(drawable: Drawable) {
            this.drawable = drawable
        }
    }
}
