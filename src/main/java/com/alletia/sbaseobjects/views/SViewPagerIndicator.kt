/*
 * Draws a row of page dots for a ViewPager and slides a separate highlight across the row as the
 * pager scrolls. The constructor reads the styled attributes into fields and adds a horizontal
 * LinearLayout. initViews fills that layout with one background view per page and adds an
 * invisible anchor View with an ImageView highlight pinned to its four edges. attach, or
 * onAttachedToWindow when a pager id was given, registers this view for adapter and page changes
 * and hooks a DataSetObserver on the adapter, so a change in page count rebuilds the row.
 * onPageScrolled then moves only the anchor's start margin through cloneSet, and the highlight
 * follows through its constraints.
 */
package com.alletia.sbaseobjects.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.database.DataSetObserver
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alletia.sbaseobjects.R
import com.alletia.sbaseobjects.objects.SFragmentActivity
import com.alletia.sbaseobjects.tools.boolean
import com.alletia.sbaseobjects.tools.color
import com.alletia.sbaseobjects.tools.dimen

import kotlin.math.roundToInt

/**
 * Custom view to show a customizable indicator of pages of a view pager
 *
 * Available customizable attributes:
 * <p>
 * <table>
 * <caption>Correspondence between methods and attributes</caption>
 * <tr><th>Attribute</th><th>Method</th><th>Default</th></tr>
 * <tr><td>app:pageDrawable</td><td>(none)</td><td>circle_unselected</td></tr>
 * <tr><td>app:currentPageDrawable</td><td>(none)</td><td>circle_selected</td></tr>
 * <tr><td>app:currentPageDrawableTint</td><td>(none)</td><td>null</td></tr>
 * <tr><td>app:backgroundPageDrawableTint</td><td>(none)</td><td>null</td></tr>
 * <tr><td>app:margin</td><td>(none)</td><td>3dp</td></tr>
 * <tr><td>app:indicatorSize</td><td>(none)</td><td>6dp</td></tr>
 * <tr><td>app:viewPager</td><td>(none)</td><td>0</td></tr>
 * <tr><td>app:selectedBackgroundBallInvisible</td><td>(none)</td><td>false</td></tr>
 * <tr><td>app:svpiVerticalPadding</td><td>(none)</td><td>4dp</td></tr>
 * <tr><td>app:svpiHorizontalPadding</td><td>(none)</td><td>8dp</td></tr>
 * <tr><td>app:svpiCurrentPageIndicatorWidth</td><td>(none)</td><td>indicatorSize</td></tr>
 * <tr><td>app:svpiCurrentPageIndicatorHeight</td><td>(none)</td><td>indicatorSize</td></tr>
 * </table>
 */
class SViewPagerIndicator : ConstraintLayout, ViewPager.OnAdapterChangeListener,
    ViewPager.OnPageChangeListener {


    companion object {
        private const val TAG = "SViewPagerIndicator"
    }

    /**
     * These dp defaults are in place before the constructor body runs; the constructor overwrites
     * them with the attribute values or the same defaults.
     */
    private var verticalPadding = dpToPx(4)
    private var horizontalPadding = dpToPx(8)

    @SuppressLint("CustomViewStyleable")
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {

        // Both default style arguments are 0, so only the XML attributes and the theme supply
        // values; the finally block recycles the array.
        val array = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SViewPagerIndicator,
            0, 0
        )
        try {
            mPageDrawable = array.getResourceId(
                R.styleable.SViewPagerIndicator_pageDrawable,
                R.drawable.circle_unselected
            )
            mCurrentPageDrawable = array.getResourceId(
                R.styleable.SViewPagerIndicator_currentPageDrawable,
                R.drawable.circle_selected
            )
            // The color helper yields null when the attribute is absent, and the tint then stays
            // null so the drawable keeps its own colors.
            array.color(
                context,
                R.styleable.SViewPagerIndicator_currentPageDrawableTint
            )?.apply {
                mCurrentPageDrawableTint = this
            }
            array.color(
                context,
                R.styleable.SViewPagerIndicator_backgroundPageDrawableTint
            )?.apply {
                mBackgroundPageDrawableTint = this
            }
            mMargin = array.getDimension(
                R.styleable.SViewPagerIndicator_margin,
                SFragmentActivity.dpToPx(context, 3).toFloat()
            )
            mSize = array.getDimension(
                R.styleable.SViewPagerIndicator_indicatorSize,
                SFragmentActivity.dpToPx(context, 6).toFloat()
            )
            // This is the distance from one dot to the next, with size and margin rounded
            // separately. For example, 6dp dots and a 3dp margin at density 2 give 12 + 6 = 18 px
            // per page.
            mWidth = (mSize.roundToInt() + mMargin.roundToInt()).toFloat()
            // 0 means no pager id was given, and onAttachedToWindow then skips the lookup.
            mViewPagerId = array.getResourceId(R.styleable.SViewPagerIndicator_viewPager, 0)
            mBackgroundBallInvisible = array.boolean(
                context,
                R.styleable.SViewPagerIndicator_selectedBackgroundBallInvisible,
                false
            )
            verticalPadding = array.dimen(
                context,
                R.styleable.SViewPagerIndicator_svpiVerticalPadding
            )?.roundToInt() ?: dpToPx(4)
            horizontalPadding = array.dimen(
                context,
                R.styleable.SViewPagerIndicator_svpiHorizontalPadding
            )?.roundToInt() ?: dpToPx(8)
            // Null means the highlight falls back to the dot size when constraints are built.
            currentPageIndicatorWidth = array.dimen(
                context,
                R.styleable.SViewPagerIndicator_svpiCurrentPageIndicatorWidth
            )?.roundToInt()
            currentPageIndicatorHeight = array.dimen(
                context,
                R.styleable.SViewPagerIndicator_svpiCurrentPageIndicatorHeight
            )?.roundToInt()
        } catch (e: Exception) {
            // If an attribute read throws, the fields not yet read keep their defaults; only the
            // layout editor shows the exception, as text inside the view.
            if (isInEditMode) {
                val textView =
                    TextView(context).apply {
                        text = "[DEBUG] Exception: " +
                                "${e.localizedMessage}\n\n${e.stackTraceToString()}"
                    }
                addView(textView)
            }
        } finally {
            array.recycle()
        }

        // This is the first access to the lazy mLinear, so its padding uses the attribute values
        // just read.
        addView(mLinear)

        // The editor has no pager, so initViews draws three placeholder dots here.
        if (isInEditMode) {
            initViews()
        }
    }

    /**
     * The lazy initializer reads the padding at first use, not when the object is built.
     */
    private val mLinear by lazy {
        LinearLayout(context).apply {
            id = generateViewId()
            orientation = LinearLayout.HORIZONTAL
            setPadding(
                horizontalPadding, verticalPadding, horizontalPadding, verticalPadding
            )
        }
    }
    private val backIndicators = mutableListOf<View>()
    private var mPageDrawable = 0
    private var mCurrentPageDrawable = 0
    private var mCurrentPageDrawableTint: Int? = null
    private var mBackgroundPageDrawableTint: Int? = null
    private var mMargin = 0f
    private var mSize = 0f
    private var mWidth = 0f
    private var mViewPagerId = 0
    private var mViewPager: ViewPager? = null
    private var mBackgroundBallInvisible = false
    private var currentPageIndicatorWidth: Int? = null
    private var currentPageIndicatorHeight: Int? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The lookup runs only while no pager is attached, and it searches from rootView so the
        // pager can sit anywhere in the hierarchy. A missing id makes the !! throw; the error is
        // logged and the indicator stays empty.
        if (mViewPagerId != 0 && mViewPager == null) {
            try {
                attach(rootView.findViewById(mViewPagerId)!!)
            } catch (e: Exception) {
                Log.e(TAG, "Error: ${e.localizedMessage}", e)
            }
        }
    }

    /**
     * This function will "attach" the indicator to the ViewPager set as parameter
     * @param pager the ViewPager to attach this custom view indicator
     */
    fun attach(pager: ViewPager) {
        mViewPager = pager

        mViewPager?.apply {
            addOnAdapterChangeListener(this@SViewPagerIndicator)
            addOnPageChangeListener(this@SViewPagerIndicator)
            // An adapter already set is observed now; later adapter swaps go through
            // onAdapterChanged.
            if (adapter != null) {
                try {
                    adapter?.registerDataSetObserver(mObserver)
                } catch (e: Exception) {
                    Log.e(TAG, "Error: ${e.localizedMessage}", e)
                }
            }
        }

        initViews()
    }

    /**
     * The row is rebuilt only when the adapter count differs from the number of dots, so data
     * changes that keep the same count leave it untouched.
     */
    private val mObserver: DataSetObserver = object : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()
            val mAdapter = mViewPager?.adapter
            val count = mAdapter?.count ?: 0
            val views = mLinear.childCount
            if (count != views) {
                initViews()
            }
        }
    }

    private var mCurrentPage: View? = null
    private var mCurrentPageIndicator: View? = null

    fun initViews() {
        if (!isInEditMode) {
            SFragmentActivity.anima(this)
        }
        // The previous anchor and highlight are removed first, so repeated calls do not stack
        // extra views.
        mCurrentPage?.apply {
            removeView(this)
            mCurrentPage = null
        }
        mCurrentPageIndicator?.apply {
            removeView(this)
            mCurrentPageIndicator = null
        }
        mLinear.removeAllViews()

        val mAdapter = mViewPager?.adapter
        // With no adapter the count is 0, or 3 in the editor preview.
        val count = mAdapter?.count ?: if (isInEditMode) 3 else 0
        // For zero or one page the row and highlight stay empty, and mCurrentPage stays null,
        // which disables onPageScrolled.
        if (count <= 1)
            return


        val size = mSize.roundToInt()
        val margin = mMargin.roundToInt()
        val currentPageId = generateViewId()
        // The anchor has no drawable; it only gives the highlight a position to follow.
        mCurrentPage = View(context).apply {
            id = currentPageId
        }
        val currentPageIndicatorId = generateViewId()
        mCurrentPageIndicator = ImageView(context).apply {
            id = currentPageIndicatorId
            setImageResource(this@SViewPagerIndicator.mCurrentPageDrawable)
            // FIT_XY stretches the drawable to the highlight's own width and height, which may
            // differ from the dot size.
            scaleType = ImageView.ScaleType.FIT_XY
            mCurrentPageDrawableTint?.apply {
                imageTintList = ColorStateList.valueOf(this)
            }
        }

        backIndicators.clear()
        for (i in 0 until count) {
            backIndicators += View(context).apply {
                id = generateViewId()
                setBackgroundResource(this@SViewPagerIndicator.mPageDrawable)
                this@SViewPagerIndicator.mBackgroundPageDrawableTint?.apply {
                    backgroundTintList = ColorStateList.valueOf(this)
                }
                layoutParams = LinearLayout.LayoutParams(size, size).apply {
                    // Only the first dot has no left margin, so dot i starts at i * mWidth from
                    // the row's padding. For example, with 12 px dots and a 6 px margin, dot 2
                    // starts at 36 px.
                    this.setMargins(if (i == 0) 0 else margin, 0, 0, 0)
                }
            }.also {
                mLinear.addView(it)
            }
        }

        addView(mCurrentPage)
        addView(mCurrentPageIndicator)

        cloneSet {
            constrainWidth(currentPageId, size)
            constrainHeight(currentPageId, size)
            // The top offset equals the row's vertical padding, so the anchor lines up with the
            // dots.
            connect(
                currentPageId, TOP, ConstraintSet.PARENT_ID, TOP,
                verticalPadding
            )
            // The start offset is horizontalPadding plus currentItem * mWidth. For example, 16 px
            // padding, item 2 and an 18 px step give 52 px.
            connect(
                currentPageId, START, ConstraintSet.PARENT_ID, START,
                horizontalPadding + (mWidth * (mViewPager?.currentItem ?: 0)).roundToInt()
            )

            // The highlight is constrained to all four edges of the anchor, so it is centered on
            // it. A highlight larger than a dot extends equally on both sides.
            constrainWidth(currentPageIndicatorId, currentPageIndicatorWidth ?: size)
            constrainHeight(currentPageIndicatorId, currentPageIndicatorHeight ?: size)
            connect(
                currentPageIndicatorId, TOP, currentPageId, TOP
            )
            connect(
                currentPageIndicatorId, BOTTOM, currentPageId, BOTTOM
            )
            connect(
                currentPageIndicatorId, START, currentPageId, START
            )
            connect(
                currentPageIndicatorId, END, currentPageId, END
            )
        }
    }

    override fun onAdapterChanged(
        viewPager: ViewPager,
        oldAdapter: PagerAdapter?,
        newAdapter: PagerAdapter?


    ) {
        // The observer moves from the old adapter to the new one, and the row is then rebuilt for
        // the new page count.
        if (oldAdapter != null) {
            try {
                oldAdapter.unregisterDataSetObserver(mObserver)
            } catch (e: Exception) {
                Log.e(TAG, "Error: ${e.localizedMessage}", e)
            }
        }
        if (newAdapter != null) {
            try {
                newAdapter.registerDataSetObserver(mObserver)
            } catch (e: Exception) {
                Log.e(TAG, "Error: ${e.localizedMessage}", e)
            }
        }
        initViews()
    }

    /**
     * Does nothing; the highlight is placed entirely from the offsets passed to onPageScrolled.
     */
    override fun onPageSelected(position: Int) {
    }

    /**
     * position is the page at the left edge of the viewport, and positionOffset is the fraction
     * from 0 to 1 toward the next page. For example, position 1, offset 0.5 and an 18 px step give
     * 27 px past the padding, halfway between dots 1 and 2.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val mCurrentPage = this.mCurrentPage
        if (mCurrentPage != null) {
            // This hides the background dot at position so only the highlight shows there; during
            // a scroll that is the left-hand page.
            if (mBackgroundBallInvisible) {
                backIndicators.forEachIndexed { i, it ->
                    it.visibility = if (position == i) View.INVISIBLE else View.VISIBLE
                }
            }
            cloneSet {
                connect(
                    mCurrentPage.id, START, PARENT_ID, START,
                    horizontalPadding + (mWidth * position + mWidth * positionOffset).roundToInt()
                )
            }
        }
    }

    /**
     * Scroll state is not used; movement depends only on onPageScrolled.
     */
    override fun onPageScrollStateChanged(state: Int) {
    }

}
