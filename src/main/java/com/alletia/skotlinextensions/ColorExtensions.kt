/*
 * Animates and combines ARGB colour ints for Android views. The three tint animators read a start
 * colour from the view's tint list and hand it to animateColor, whose callback writes each frame
 * back as a single-colour ColorStateList. animateColor uses the platform ARGB evaluator above API
 * 21 and otherwise interpolates each channel through hex strings built by colorToHex. The mixing
 * and contrast helpers are plain per-channel arithmetic on the same ints.
 */
package com.alletia.skotlinextensions

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import kotlin.math.roundToInt

/**
 * Animates from current image tint to [toColor] in a [duration] time
 * running [onAnimationDone] once the animation has finished
 */

fun ImageView.animateTint(toColor: Int, duration: Long, onAnimationDone: () -> Unit = { }) {
    // Nothing happens, and onAnimationDone is never called, when the view has no tint list.
    imageTintList?.let {
        // The start colour is whatever the list returns for a null state set, with -1 as the
        // fallback.
        val animator = it.getColorForState(null, -1).animateColor(toColor, duration) { colorToSet ->
            imageTintList = ColorStateList.valueOf(colorToSet)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {
                // The listener removes itself so onAnimationDone runs once; since cancel also
                // reports end, a cancelled animation still calls it.
                animator.removeListener(this)
                onAnimationDone()
            }

            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationStart(p0: Animator) {}
        })
    }
}

fun View.animateBackgroundTint(toColor: Int, duration: Long, onAnimationDone: () -> Unit = { }) {
    backgroundTintList?.let {
        val animator = it.getColorForState(null, -1).animateColor(toColor, duration) { colorToSet ->
            backgroundTintList = ColorStateList.valueOf(colorToSet)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {
                animator.removeListener(this)
                onAnimationDone()
            }

            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationStart(p0: Animator) {}
        })
    }
}

fun View.animateForegroundTint(toColor: Int, duration: Long, onAnimationDone: () -> Unit = { }) {
    foregroundTintList?.let {
        val animator = it.getColorForState(null, -1).animateColor(toColor, duration) { colorToSet ->
            foregroundTintList = ColorStateList.valueOf(colorToSet)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {
                animator.removeListener(this)
                onAnimationDone()
            }

            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationStart(p0: Animator) {}
        })
    }
}

/**
 * Animates two colors in a [duration] time and returns
 * integer values in [onAnimated] callback
 */

fun Int.animateColor(toColor: Int, duration: Long, onAnimated: (colorToSet: Int) -> Unit): ValueAnimator {
    val fromColor = this
    // API 21 itself takes the manual path below, since the test is strictly greater.
    if (Build.VERSION.SDK_INT > 21) {
        val animation = ValueAnimator.ofArgb(fromColor, toColor)
        animation.duration = duration
        animation.addUpdateListener { valueAnim ->
            val animatedValue = valueAnim.animatedValue as Int
            onAnimated(animatedValue)
        }
        animation.start()
        return animation
    } else {

        // colorToHex gives "#AARRGGBB", so the four substrings are alpha, red, green and blue.
        val fromColorLongs = colorToHex(fromColor).run {
            longArrayOf(
                substring(1, 3).hexToLong(),
                substring(3, 5).hexToLong(),
                substring(5, 7).hexToLong(),
                substring(7).hexToLong()
            )
        }

        val toColorLongs = colorToHex(toColor).run {
            longArrayOf(
                substring(1, 3).hexToLong(),
                substring(3, 5).hexToLong(),
                substring(5, 7).hexToLong(),
                substring(7).hexToLong()
            )
        }

        // Signed per-channel distance, negative when a channel fades down.
        val progression = LongArray(4) { toColorLongs[it] - fromColorLongs[it] }
        val animation = ValueAnimator.ofFloat(0f, 1f).apply { this.duration = duration }

        animation.addUpdateListener { valueAnim ->
            val animatedValue = valueAnim.animatedValue as Float

            // Values are truncated, not rounded, e.g. red 0 towards 255 at fraction 0.5 gives
            // 127.5, then 127 (0x7F).
            val v0 = (fromColorLongs[0] + (progression[0] * animatedValue)).toLong()
            val v1 = (fromColorLongs[1] + (progression[1] * animatedValue)).toLong()
            val v2 = (fromColorLongs[2] + (progression[2] * animatedValue)).toLong()
            val v3 = (fromColorLongs[3] + (progression[3] * animatedValue)).toLong()

            // Each channel is padded to two hex digits, so parseColor receives the "#AARRGGBB"
            // form.
            val rgb = "#${colorToHex(v0)}${colorToHex(v1)}${colorToHex(v2)}${colorToHex(v3)}"
            onAnimated(Color.parseColor(rgb))
        }
        // Started before return, so listeners the caller adds join an already running animation.
        animation.start()

        return animation
    }
}

/**
 * Mixes current color with [secondColor], channel by channel,
 * weighting them by [ratioOfOther] (0.0-1.0)
 */

fun Int.mixColor(secondColor: Int, ratioOfOther: Float = 0.5f): Int {

    // Alpha is mixed as well, so blending with a transparent colour also lowers opacity.
    val a1 = Color.alpha(this)
    val r1 = Color.red(this)
    val g1 = Color.green(this)
    val b1 = Color.blue(this)

    val a2 = Color.alpha(secondColor)
    val r2 = Color.red(secondColor)
    val g2 = Color.green(secondColor)
    val b2 = Color.blue(secondColor)

    return Color.argb(
        a1.average(a2, ratioOfOther),
        r1.average(r2, ratioOfOther),
        g1.average(g2, ratioOfOther),
        b1.average(b2, ratioOfOther)
    )
}

/**
 * Weighted average of two integer color channels,
 * weighting them by [percentOfOther] (0.0-1.0)
 */

fun Int.average(other: Int, percentOfOther: Float): Int {
    // A ratio of 1 returns other and 0 returns this; e.g. 200.average(100, 0.25f) = 150 + 25 = 175.
    return (this * (1 - percentOfOther) + other * percentOfOther).roundToInt()
}

/**
 * Negative ints format as their 32-bit two's complement, so the result is always eight digits.
 */
private fun colorToHex(colorToHex: Int) = String.format("#%08X", colorToHex)
private fun colorToHex(colorToHex: Long) = String.format("%02X", colorToHex)
/**
 * A six-digit string is treated as opaque RGB, e.g. "FF0000" becomes "FFFF0000"; other lengths are
 * parsed as they stand.
 */
fun String.hexToLong() = if (this.length == 6) "FF$this".toLong(16) else this.toLong(16)

fun Context.getColorCompat(color: Int): Int {
    return this.color(color)
}

val Int.contrastColor: Int
    get() {
        // Counting the perceptive luminance - human eye favors green color...
        return when {
            // Alpha is ignored; e.g. yellow (255,255,0) has luminance about 0.886, giving 0.114 <
            // 0.5, so black is chosen.
            1 - (0.299 * Color.red(this) + 0.587 * Color.green(this) + 0.114 * Color.blue(this)) / 255 < 0.5 -> Color.BLACK
            else -> Color.WHITE
        }
    }

fun Int.toHexString(): String {
    // The alpha byte is dropped, e.g. 0x80FF0000 gives "FF0000".
    return String.format("%06X", this and 0xFFFFFF)
}

fun Float.average(other: Float, percentOfOther: Float): Float {
    // Neither clamped nor rounded, so ratios outside 0 to 1 extrapolate.
    return this * (1 - percentOfOther) + other * percentOfOther
}
