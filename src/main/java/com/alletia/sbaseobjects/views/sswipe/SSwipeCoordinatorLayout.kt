/*
 * A swipeable row container that, on its first layout pass, finds its foreground, left and right
 * views by id among its parent's children. It moves the foreground into the swipe layout and
 * anchors it according to which background views exist. As the swipe moves, each background view
 * is shifted by a fraction of its width. The listener is told when movement begins from rest,
 * except while close() is animating, since the closing flag stays set until onClosed clears it.
 */
package com.alletia.sbaseobjects.views.sswipe

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.alletia.sbaseobjects.R

class SSwipeCoordinatorLayout(context: Context, attrs: AttributeSet? = null) : AbsCoordinatorLayout(context, attrs) {

    private var initialized = false
    private var closing = false
    /**
     * 1f is treated as the resting value; a change away from it counts as the start of a movement.
     */
    private var movementState = 1f
    private var foregroundView: View? = null
    private var rightView: View? = null
    private var leftView: View? = null

    private var foregroundId: Int? = null           // IDs to find and control the views
    private var rightId: Int? = null
    private var leftId: Int? = null

    private var movementMultiplier = 0f

    init {
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SSwipeCoordinatorLayout, 0, 0)
            try {
                // getResourceId returns 0 when the attribute is absent, so these ids are null only
                // when attrs itself is null.
                foregroundId = typedArray.getResourceId(R.styleable.SSwipeCoordinatorLayout_sswipeForegroundView, 0)
                rightId = typedArray.getResourceId(R.styleable.SSwipeCoordinatorLayout_sswipeRightView, 0)
                leftId = typedArray.getResourceId(R.styleable.SSwipeCoordinatorLayout_sswipeLeftView, 0)
                // The integer attribute is read in tenths: 5 gives 0.5, and the default 0 keeps
                // the background views still.
                movementMultiplier = typedArray.getInt(R.styleable.SSwipeCoordinatorLayout_sswipeBackgroundEffect, 0) / 10f
            } finally {
                typedArray.recycle()
            }
        }
    }

    var swipeListener: SSwipeListener? = null

    val swipeLayout: SwipeLayout get() = mForegroundView

    val draggableView: View?
        get() = foregroundView

    /**
     * Runs its body only once; the ids are looked up in the parent, so the views must be siblings
     * of this layout.
     */
    override fun doInitialViewsLocation() {
        if (!initialized) {
            foregroundId?.let {
                foregroundView = (parent as ViewGroup).findViewById(it)
                // Move the foreground view from its original parent into the swipe layout
                (foregroundView?.parent as ViewGroup).removeView(foregroundView)
                mForegroundView.addView(foregroundView)
            }
            leftId?.let { leftView = (parent as ViewGroup).findViewById(it) }
            rightId?.let { rightView = (parent as ViewGroup).findViewById(it) }

            if (foregroundView == null) throw IllegalStateException("ForegroundView not found")

            // With a right view of width 120, the first anchor is -120.
            if (rightView != null && leftView != null) mForegroundView.anchor(rightView!!.width * -1, 0, leftView!!.right)
            else if (leftView != null) mForegroundView.anchor(leftView!!.right, leftView!!.left)
            else if (rightView != null) mForegroundView.anchor(rightView!!.width * -1, 0)

            initialized = true
        }
    }

    override fun onTranslateChange(globalPercent: Float, index: Int, relativePercent: Float) {
        val oldState = movementState
        movementState = relativePercent

        // Fires only on the transition from 1f, so continued movement does not notify again.
        if (!closing && oldState == 1f && movementState != 1f) {
            swipeListener?.onStartedMoving()
        }

        if (leftView != null && rightView != null) {
            if (index == 0) { // Right
                // Width 200, relativePercent 0.5 and multiplier 0.5 give a shift of 50.
                rightView!!.translationX = rightView!!.width * relativePercent * movementMultiplier
            } else if (index == 1) { // Left
                // Width 200, relativePercent 0.25 and multiplier 0.5 give a shift of -75.
                leftView!!.translationX = leftView!!.width * (1 - relativePercent) * movementMultiplier * -1
            }
        } else {
            // Reached when at most one side exists; the safe call skips the missing view before
            // its non-null assertion is evaluated.
            rightView?.translationX = rightView!!.width * relativePercent * movementMultiplier
            leftView?.translationX = leftView!!.width * (1 - relativePercent) * movementMultiplier * -1
        }
    }

    override fun onClosed() {
        closing = false
    }

    fun isOpen() = swipeLayout.isOpen()

    fun close() {
        closing = true
        swipeLayout.smoothTranslateTo(0)
    }

    fun reset() {
        // Jumps without animating and leaves closing unset.
        swipeLayout.translateTo(0)
    }
}
