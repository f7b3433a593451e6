package com.alletia.sbaseobjects.views.sswipe

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds the draggable SwipeLayout and reports its moves to the subclass, which places the views
 * once the layout is measured and sets the anchors.
 */
abstract class AbsCoordinatorLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Added in the constructor, so it is the first child and lies under the views added later.
     */
    protected val mForegroundView = SwipeLayout(context).also {
        it.onTranslate = { global, index, relative -> onTranslateChange(global, index, relative) }
        // Only smooth moves report; translateTo(0) does not call onClosed.
        it.onSettled = { x -> if (x == 0) onClosed() }
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    abstract fun doInitialViewsLocation()

    abstract fun onTranslateChange(globalPercent: Float, index: Int, relativePercent: Float)

    abstract fun onClosed()

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Runs after every layout pass, not only the first, so doInitialViewsLocation must give
        // the same result when called again.
        super.onLayout(changed, left, top, right, bottom)
        // Posted: the subclass may move views between parents, which must not happen mid-layout.
        post { doInitialViewsLocation() }
    }
}
