/*
 * A horizontal drag container. Touches are taken from the children once they move farther than the
 * touch slop. The finger then sets translationX through moveTo, and on release smoothTranslateTo
 * slides to the nearest anchor. moveTo clamps each position to the anchor range and reports it
 * through onTranslate. An animation that ends without being cancelled reports its target through
 * onSettled, which AbsCoordinatorLayout uses to notice a return to 0.
 */
package com.alletia.sbaseobjects.views.sswipe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Layout that the user drags horizontally; on release it slides to the nearest anchor (x offsets
 * in px, 0 being the closed place).
 */
class SwipeLayout(context: Context) : FrameLayout(context) {

    /**
     * With the single default anchor 0, the clamp range is 0 to 0, so the view cannot move.
     */
    private var anchors = intArrayOf(0)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var startTranslation = 0f
    private var dragging = false
    private var animator: ValueAnimator? = null

    /** globalPercent over all anchors, index of the anchor span, percent within that span. */
    internal var onTranslate: (Float, Int, Float) -> Unit = { _, _, _ -> }
    /** Called when a smooth translation ends, with the place reached. */
    internal var onSettled: (Int) -> Unit = {}

    /**
     * The clamp range runs from the smallest to the largest anchor, and the array order defines
     * the spans whose indexes moveTo reports.
     */
    fun anchor(vararg positions: Int) {
        anchors = positions
    }

    fun isOpen() = translationX != 0f

    fun translateTo(x: Int) {
        animator?.cancel()
        moveTo(x.toFloat())
    }

    fun smoothTranslateTo(x: Int) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(translationX, x.toFloat()).apply {
            duration = 200L
            addUpdateListener { moveTo(it.animatedValue as Float) }
            addListener(object : AnimatorListenerAdapter() {
                // onAnimationEnd also runs after a cancel. This flag keeps a slide that a new
                // touch interrupts from reporting onSettled.
                private var cancelled = false
                override fun onAnimationCancel(animation: Animator) { cancelled = true }
                override fun onAnimationEnd(animation: Animator) { if (!cancelled) onSettled(x) }
            })
            start()
        }
    }

    private fun moveTo(x: Float) {
        val clamped = x.coerceIn(anchors.min().toFloat(), anchors.max().toFloat())
        translationX = clamped
        if (anchors.size < 2) return

        // The first span that contains the value wins, so a value sitting exactly on a shared
        // anchor reports the lower index.
        var index = anchors.size - 2
        for (i in 0 until anchors.size - 1) {
            if (clamped >= minOf(anchors[i], anchors[i + 1]) && clamped <= maxOf(anchors[i], anchors[i + 1])) {
                index = i
                break
            }
        }
        // For example, with anchors 0, -200 and -400 and x at -300, the global value is -300/-400
        // = 0.75. The index is 1 (the span from -200 to -400), and the relative value is -100/-200
        // = 0.5.
        onTranslate(percent(clamped, anchors.first(), anchors.last()), index, percent(clamped, anchors[index], anchors[index + 1]))
    }

    /**
     * When the two ends are equal, this returns 1 instead of dividing by zero.
     */
    private fun percent(x: Float, from: Int, to: Int) = if (from == to) 1f else (x - from) / (to - from)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startDrag(event)
            // Until the finger passes the slop, taps still reach the children. After that,
            // ancestors are asked not to take over the gesture.
            MotionEvent.ACTION_MOVE -> if (abs(event.rawX - downX) > touchSlop) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startDrag(event)
            // The offset is measured from the translation at the down event, so taking hold of the
            // view mid-slide does not make it jump.
            MotionEvent.ACTION_MOVE -> translateTo((startTranslation + event.rawX - downX).toInt())
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // On a tie in distance, minBy keeps the anchor that comes first in the array.
                smoothTranslateTo(anchors.minBy { abs(it - translationX) })
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }

    private fun startDrag(event: MotionEvent) {
        // A new touch stops any running slide, and the drag starts from where the slide stopped.
        animator?.cancel()
        downX = event.rawX
        startTranslation = translationX
        dragging = false
    }
}
