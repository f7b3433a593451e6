package com.alletia.sbaseobjects.views

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import kotlin.math.roundToInt

/**
 * Example: 8 dp at density 3 gives 24 px; halves round up.
 */
fun View.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

/** Place and width of a view in the coordinates of one of its ancestors. */
class ViewPosition(val x: Int, val y: Int, val width: Int)

fun getPosition(view: View, ancestor: ViewGroup): ViewPosition {
    val rect = Rect(0, 0, view.width, view.height)
    // Adds the offsets of every parent in between; view must be a descendant of ancestor, or this
    // throws.
    ancestor.offsetDescendantRectToMyCoords(view, rect)
    return ViewPosition(rect.left, rect.top, view.width)
}

/**
 * Applies to the layout the changes the block makes on a copy of its current constraints;
 * beforeApply runs just before they are applied.
 */
fun ConstraintLayout.cloneSet(beforeApply: () -> Unit = {}, block: ConstraintSet.() -> Unit) {
    ConstraintSet().also {
        // Every child needs an id for clone; the block then changes only what it touches.
        it.clone(this)
        it.block()
        // Runs after the set is built, while the old layout is still in place.
        beforeApply()
        it.applyTo(this)
    }
}

/**
 * Like cloneSet, animating the change over duration ms; onClosed runs when the animation ends.
 */
fun ConstraintLayout.animateSetChanges(duration: Long = 300L, onClosed: () -> Unit = {}, block: ConstraintSet.() -> Unit) {
    // Begun before the set is applied, so the transition records the old places and animates to
    // the new ones.
    TransitionManager.beginDelayedTransition(this, AutoTransition().apply {
        this.duration = duration
        addListener(object : TransitionListenerAdapter() {
            // Runs once, when this transition ends.
            override fun onTransitionEnd(transition: Transition) = onClosed()
        })
    })
    cloneSet(block = block)
}

/** Centres the view on the target on both axes. */
fun ConstraintSet.center(viewId: Int, targetId: Int) {
    connect(viewId, ConstraintSet.START, targetId, ConstraintSet.START)
    connect(viewId, ConstraintSet.END, targetId, ConstraintSet.END)
    // START and END, so it also centres in right-to-left layouts.
    centerVertical(viewId, targetId)
}

fun ConstraintSet.centerVertical(viewId: Int, targetId: Int) {
    connect(viewId, ConstraintSet.TOP, targetId, ConstraintSet.TOP)
    connect(viewId, ConstraintSet.BOTTOM, targetId, ConstraintSet.BOTTOM)
}
