package com.alletia.sbaseobjects.views.sswipe

/**
 * A listener of one event; implement it to react when a drag begins.
 */
interface SSwipeListener {
    /** The user started dragging the foreground view away from its resting place. */
    fun onStartedMoving()
}
