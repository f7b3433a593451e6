/*
 * Draws a bar graph as a ConstraintLayout: a column of y-axis value labels, horizontal guide
 * lines, an x axis with one text label per entry, and bars whose heights are fractions of a top
 * value. setData stores a GraphValue and the labels, then processViews runs. processViews grows or
 * shrinks the child view lists to match the label count and the y hint count, and rebuilds every
 * constraint. Bars sit in their own inner layout (barsConstraint), spread across the same span as
 * a row of thin x-label placeholders, so each bar lines up over its label. Tapping a bar's
 * background slot notifies the listener and shows a floating hint card with an arrow over that
 * bar, placed in floatingHintParent or in this view. Tapping the card hides it again.
 */
package com.alletia.sbaseobjects.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnNextLayout
import androidx.core.widget.TextViewCompat
import com.alletia.sbaseobjects.R
import com.alletia.sbaseobjects.objects.GraphValue
import com.alletia.sbaseobjects.tools.boolean
import com.alletia.sbaseobjects.tools.color
import com.alletia.sbaseobjects.tools.dimen
import com.alletia.sbaseobjects.tools.dimenPixelSize
import com.alletia.sbaseobjects.tools.int_
import com.alletia.skotlinextensions.round
import kotlin.math.roundToInt

/**
 * All layout is done in code through ConstraintSet calls, so every child view gets a generated id
 * before it is constrained.
 */
class SBarGraphView : ConstraintLayout {

    // region Listener

    var listener: SBarGraphViewListener? = null

    /**
     * onBarSelected is called from a bar background's click listener, with 0 as the value when
     * data.values has no entry at that index. onBarUnselected is called only when the hint card is
     * tapped.
     */
    interface SBarGraphViewListener {
        /**
         * When a bar is selected
         */
        fun onBarSelected(index: Int, value: Number)

        /**
         * When no bar is selected anymore
         */
        fun onBarUnselected()
    }

    // endregion

    // region Properties

    /**
     * Graph main data
     */
    private var graphData: GraphValue? = null
    /**
     * The two hint setters remove the old hint views from their parent before prepareHint builds
     * new ones. A rebuild is needed because prepareHint reads graphData.color only once, when it
     * tints the hint ball.
     */
    private fun setGraphData(value: GraphValue?) {
        graphData = value
        hintArrow = null
        hintCard = null
        prepareHint()
    }


    /**
     * Holds the index of the slot that shows the selected look, or null when no slot is selected.
     * Its setter repaints every background slot.
     */
    private var selectedBarIndex: Int? = null
        private set(value) {
            field = value
            // The selected slot gets a flat fill of barBackgroundRippleColor, so it stays
            // highlighted. Every other slot gets a fresh ripple drawable over barBackgroundColor.
            // Setting null therefore returns all slots to the plain look.
            barBackgrounds.forEachIndexed { index, view ->
                if (value != null && index == value) {
                    view.setBackgroundColor(barBackgroundRippleColor)
                } else {
                    view.background = getRippleDrawable(barBackgroundColor, barBackgroundRippleColor)
                }
            }
        }

    /**
     * X axis line color
     */
    @ColorInt
    private var xAxisColor = Color.argb(50, 0, 0, 0)

    /**
     * Y axis line color
     */
    @ColorInt
    private var yAxisColor: Int = 0

    /**
     * Specific text color for the floating hint
     */
    @ColorInt
    private var floatingHintTextColor: Int? = null

    /**
     * Sets main background color
     */
    @ColorInt
    private var bgColor: Int? = null

    /**
     * Sets editor single bar color
     */
    @ColorInt
    private var editorBarColor: Int? = null

    /**
     * Sets all bars background color
     */
    @ColorInt
    private var barBackgroundColor = Color.parseColor("#00ffffff")

    /**
     * Sets ripple color when touching the background view area
     */
    @ColorInt
    private var barBackgroundRippleColor = Color.parseColor("#dddddd")

    /**
     * Forced top value of the y axis
     */
    var yAxisTopValue: Double? = null
        set(value) {
            // Rebuilds the layout at once outside the editor. processViews does nothing while no
            // graph data has been set.
            field = value
            if (!isInEditMode) processViews(false)
        }

    /**
     * Main data: How many hints on height will the y axis have (at least 2, the top and 0)
     */
    private var yAxisHints = 3

    /**
     * Main data: Color for hints (y axis text numbers)
     */
    @ColorInt
    private var yAxisHintTextColor = Color.BLACK

    /**
     * Y axis hint width
     */
    private var yAxisHintWidth: Int? = null

    /**
     * X axis hint height minimum (exact pixels)
     */
    private var xAxisHintMinHeight: Float? = null

    /**
     * Color of the horizontal background lines
     */
    @ColorInt
    private var xAxisHintLineColor: Int = Color.argb(20, 0, 0, 0)

    /**
     * Color for x axis hints (labels)
     */
    @ColorInt
    private var xAxisHintTextColor = Color.BLACK

    /**
     * X axis hint angle
     */
    private var xAxisHintAngle = 0

    /**
     * Main data: Toggle debug mode
     */
    var debugMode = false
        set(value) {
            // When readAttrs sets this field during construction, graphData is still null, so the
            // processViews call is a no-op at that point.
            field = value
            if (!isInEditMode) processViews(false)
        }

    /**
     * Custom text size for y axis hints
     */
    private var yAxisHintTextSize: Int? = null

    /**
     * Custom text size for x axis hints
     */
    private var xAxisHintTextSize: Int? = null

    /**
     * Whether a hint is shown over the selected bar
     */
    private var floatingHints = true

    /**
     * Defines the parent view for the bar hints, preferably a top-most parent in the view hierarchy
     */
    var floatingHintParent: ConstraintLayout? = null
        set(value) {
            // The hint fields are cleared while field still holds the old parent. The hintArrow
            // and hintCard setters then remove the old views from that old parent, not from the
            // new one.
            this.hintArrow = null
            this.hintCard = null
            hintImage = null
            hintConstraint = null
            hintLabel = null
            hintBall = null
            hintName = null
            hintColon = null
            hintValue = null
            // The new parent must be stored before prepareHint runs, because the hintArrow and
            // hintCard setters add the new views to (floatingHintParent ?: this).
            field = value
            // The hint views are made again in the new parent.
            prepareHint()
        }

    // endregion

    // region Inner Views Properties

    private val yLabels = mutableListOf<TextView>()

    /**
     * Holds one guide line per y label except the last one. The last label row is covered by the x
     * axis itself.
     */
    private val xBackgroundLines = mutableListOf<View>()

    /**
     * xLabels and xLabelPlaceholders are created and removed in pairs, so index i in one list
     * always matches index i in the other.
     */
    private val xLabels = mutableListOf<AppCompatTextView>()

    /**
     * These are thin spacer views chained across the width, one per label. They fix each slot's
     * horizontal span for both the text labels and the bars.
     */
    private val xLabelPlaceholders = mutableListOf<View>()

    /**
     * Holds the x label texts. Its size sets how many bars, background slots, x labels and
     * placeholders processViews keeps.
     */
    private val labels = mutableListOf<String>()

    /**
     * The lazy initializer runs on first access inside processViews, and it also adds the layout
     * to this view at that point.
     */
    private val barsConstraint by lazy {
        ConstraintLayout(context).also {
            it.id = generateViewId()
            addView(it)
        }
    }

    /**
     * bars[i] is drawn inside barBackgrounds[i]. Both lists grow together in processViews and are
     * trimmed down to labels.size.
     */
    private val bars = mutableListOf<View>()

    private val barBackgrounds = mutableListOf<View>()

    private var hintArrow: LinearLayout? = null
        set(value) {
            try {
                // When floatingHintParent is non-null, its removeView returns Unit and not null,
                // so the elvis branch runs only when there is no custom parent. Any failure here
                // is logged, and the new value is still stored.
                field?.also { oldValue -> floatingHintParent?.removeView(oldValue) ?: removeView(oldValue) }
            } catch (e: Exception) {
                Log.e("SBarGraphView", "Error: " + e.localizedMessage, e)
            }
            field = value
            // Assigning a new view attaches it to the hint parent straight away. Assigning null
            // only detaches the old view.
            value?.also { (floatingHintParent ?: this).addView(it) }
        }

    private var hintCard: CardView? = null
        set(value) {
            try {
                field?.also { oldValue -> floatingHintParent?.removeView(oldValue) ?: removeView(oldValue) }
            } catch (e: Exception) {
                Log.e("SBarGraphView", "Error: " + e.localizedMessage, e)
            }
            field = value
            value?.also { (floatingHintParent ?: this).addView(it) }
        }

    /**
     * Holds the clickable white content of the hint card. Its click hides the hint and clears the
     * selection.
     */
    private var hintConstraint: ConstraintLayout? = null

    private var hintLabel: TextView? = null

    private var hintBall: ImageView? = null

    private var hintName: TextView? = null

    private var hintColon: TextView? = null

    private var hintValue: TextView? = null

    private var hintImage: ImageView? = null

    /**
     * These fixed ids let processViews find the top-limit view and the debug text view with
     * findViewById, so each one is created only once.
     */
    private val topLimitId = generateViewId()
    private val debugViewId = generateViewId()
    /**
     * A new barrier id is generated only in the processViews passes where the y label count
     * changed.
     */
    private var yLabelsBarrierId: Int = 0
    /**
     * The axis lines are created on the first processViews pass and reused after that, so their
     * colors are read from the attributes only once.
     */
    private var xAxisView: View? = null
    private var yAxisView: View? = null

    // endregion

    // region Initializers

    constructor(context: Context) : super(context) {
        // Every constructor ends in readAttrs, which also calls onCreated.
        readAttrs(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes) {
        readAttrs(context, attrs)
    }

    /**
     * The trailing also is applied to the possibly null result of the safe call, so onCreated runs
     * even when attrs is null.
     */
    private fun readAttrs(context: Context, attrs: AttributeSet?) = attrs?.also {
        try {
            val typedArray = context.theme.obtainStyledAttributes(it, R.styleable.SBarGraphView, 0, 0)
            val begin = 0
            // Only the attributes actually present in the XML or theme are visited. Every field
            // that is not visited keeps its initializer value.
            val end = typedArray.indexCount
            for (i in begin until end) {
                val attr = typedArray.getIndex(i)
                when (attr) {
                    R.styleable.SBarGraphView_sbgXAxisColor -> typedArray.color(context, attr)?.also { xAxisColor = it }
                    R.styleable.SBarGraphView_sbgYAxisColor -> typedArray.color(context, attr)?.also { yAxisColor = it }
                    // A value below 2 is raised to 2. For example, 1 becomes 2, so there is always
                    // a top label and a zero label, and (yAxisHints - 1) is never zero.
                    R.styleable.SBarGraphView_sbgYAxisHints -> typedArray.int_(context, attr)?.also { yAxisHints = it.coerceAtLeast(2) }
                    R.styleable.SBarGraphView_sbgYAxisHintTextSize -> typedArray.dimenPixelSize(context, attr)?.also { yAxisHintTextSize = it }
                    R.styleable.SBarGraphView_sbgXAxisHintTextSize -> typedArray.dimenPixelSize(context, attr)?.also { xAxisHintTextSize = it }
                    R.styleable.SBarGraphView_sbgYAxisWidth -> typedArray.dimenPixelSize(context, attr)?.also { yAxisHintWidth = it }
                    R.styleable.SBarGraphView_sbgXAxisHintAngle -> typedArray.int_(context, attr)?.also { xAxisHintAngle = it }
                    // This boolean helper takes an explicit default and is not null-checked,
                    // unlike the color and dimension helpers.
                    R.styleable.SBarGraphView_sbgFloatingHints -> typedArray.boolean(context, attr, true).also { floatingHints = it }
                    R.styleable.SBarGraphView_sbgXAxisHintMinHeight -> typedArray.dimen(context, attr)?.also { xAxisHintMinHeight = it }
                    R.styleable.SBarGraphView_sbgXAxisHintLineColor -> typedArray.color(context, attr)?.also { xAxisHintLineColor = it }
                    R.styleable.SBarGraphView_sbgXAxisHintTextColor -> typedArray.color(context, attr)?.also { xAxisHintTextColor = it }
                    R.styleable.SBarGraphView_sbgBarBackgroundColor -> typedArray.color(context, attr)?.also { barBackgroundColor = it }
                    R.styleable.SBarGraphView_sbgBarBackgroundRipple -> typedArray.color(context, attr)?.also { barBackgroundRippleColor = it }
                    R.styleable.SBarGraphView_sbgDebugMode -> typedArray.boolean(context, attr, false).also { debugMode = it }
                    R.styleable.SBarGraphView_sbgBackgroundColor -> typedArray.color(context, attr)?.also { bgColor = it }
                    R.styleable.SBarGraphView_sbgEditorBarColor -> typedArray.color(context, attr)?.also { editorBarColor = it }
                    R.styleable.SBarGraphView_sbgFloatingHintTextColor -> typedArray.color(context, attr)?.also { floatingHintTextColor = it }
                }
            }
            // recycle is reached only if the loop finished without an exception.
            typedArray.recycle()
        } catch (e: Exception) {
            Log.e("SSideMenu", "Error: " + e.localizedMessage, e)
        }
    }.also { onCreated() }

    /**
     * Pass the labels in the same order as graphValue.values. Bar i takes values[i], and a bar
     * with no value is drawn 1 px tall.
     */
    fun setData(graphValue: GraphValue, labels: List<String>) {
        // The first call is not animated, because no earlier layout exists to animate from. Later
        // calls animate the bar heights.
        val animated = this.graphData != null
        setGraphData(graphValue)
        this.labels.clear()
        this.labels.addAll(labels)
        // The selection is cleared before processViews, so no slot keeps the selected look across
        // a data change.
        selectedBarIndex = null
        processViews(animated)
    }

    /**
     * Fills the view with sample data only in the layout editor. At runtime nothing is drawn until
     * setData is called.
     */
    private fun onCreated() {
        if (isInEditMode) {
            val color = Color.parseColor("#303030")
            val rippleColor = Color.parseColor("#a0a0a0")
            val values: List<Number> = listOf(10.3, 4.0, 8.9, 15.0, 11.25, 0, 1, 2, 3, 4, 5, 6)
            val maxValue: Number = 20
            // With this customMax of 20 and the default 3 y hints, the editor preview shows labels
            // for 20, 10 and 0.
            setGraphData(GraphValue("Test1", color, rippleColor, "kg", 2, values, false, maxValue))
            labels.clear()
            labels.addAll(listOf("ene.", "feb.", "mar.", "abr.", "may.", "jun.", "jul.", "ago.", "sep.", "oct.", "nov.", "dic."))
            processViews()
        }
    }

    // endregion

    // region Views Inflaters

    private fun prepareHint(): Boolean {
        // The hint views are built only when they are missing. setGraphData and the
        // floatingHintParent setter set them to null to force a rebuild, and the return value
        // tells whether a rebuild happened.
        if (hintArrow != null && hintCard != null) return false

        // Assigning the property attaches the view to the hint parent through its setter. It
        // starts invisible, so nothing shows until a bar is tapped.
        val hintArrow = LinearLayout(context).also {
            it.id = generateViewId()
            it.visibility = View.INVISIBLE
            if (debugMode) it.setBackgroundColor(Color.parseColor("#88ff0000"))
            it.elevation = 8f
            this.hintArrow = it
        }

        // A small 7x4 dp image in the arrow container, tinted white to match the card's
        // background.
        ImageView(context).also {
            it.id = generateViewId()
            hintArrow.addView(it)
            val lp = it.layoutParams
            lp.width = it.dpToPx(7)
            lp.height = it.dpToPx(4)
            it.layoutParams = lp
            it.setImageResource(R.drawable.down)
            it.scaleType = ImageView.ScaleType.FIT_XY
            it.imageTintList = ColorStateList.valueOf(Color.WHITE)
            this.hintImage = it
        }

        // The card's elevation is one lower than the arrow's (7 against 8), so the arrow is drawn
        // above the card where they meet.
        val hintCard = CardView(context).also {
            it.id = generateViewId()
            it.radius = it.dpToPx(4).toFloat()
            it.elevation = 7f
            it.visibility = View.INVISIBLE
            if (debugMode) it.setBackgroundColor(Color.parseColor("#880000ff"))
            this.hintCard = it
        }

        // All the hint texts sit inside this inner ConstraintLayout, which fills the card and
        // carries the ripple background.
        ConstraintLayout(context).also { layout ->
            hintConstraint = layout
            layout.id = generateViewId()
            layout.background = getRippleDrawable(Color.WHITE, Color.parseColor("#dddddd"))
            // The click order matters: the hint is hidden and the selection cleared (repainting
            // the slots) before the listener hears about it.
            layout.setOnClickListener {
                hideHint()
                selectedBarIndex = null
                listener?.onBarUnselected()
            }
            hintCard.addView(layout)

            TextView(context).also {
                it.id = generateViewId()
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                floatingHintTextColor?.also { color -> it.setTextColor(color) }
                if (it.isInEditMode) it.text = "feb."
                layout.addView(it)
                this.hintLabel = it
            }

            ImageView(context).also {
                it.id = generateViewId()
                it.setImageResource(R.drawable.graph_hint_ball)
                // The tint is read here only once. showHintForBar tints the ball again with the
                // current data color each time it shows the hint.
                it.imageTintList = ColorStateList.valueOf(graphData?.color ?: Color.parseColor("#dddddd"))
                layout.addView(it)
                this.hintBall = it
            }

            TextView(context).also {
                it.id = generateViewId()
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                floatingHintTextColor?.also { color -> it.setTextColor(color) }
                if (it.isInEditMode) it.text = "Ventas"
                layout.addView(it)
                this.hintName = it
            }

            TextView(context).also {
                it.id = generateViewId()
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                floatingHintTextColor?.also { color -> it.setTextColor(color) }
                it.text = ":"
                layout.addView(it)
                this.hintColon = it
            }

            TextView(context).also {
                it.id = generateViewId()
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                floatingHintTextColor?.also { color -> it.setTextColor(color) }
                if (it.isInEditMode) it.text = "4 €"
                it.setTypeface(it.typeface, Typeface.BOLD)
                layout.addView(it)
                this.hintValue = it
            }

            // The resulting layout has the label on the first row. The second row holds the ball,
            // the name, the colon and the bold value, and the value's end margin sets the right
            // edge of the card.
            layout.cloneSet {
                constrainWidth(hintLabel!!.id, ViewGroup.LayoutParams.WRAP_CONTENT)
                constrainHeight(hintLabel!!.id, ViewGroup.LayoutParams.WRAP_CONTENT)
                connect(hintLabel!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dpToPx(8))
                connect(hintLabel!!.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, dpToPx(6))

                constrainWidth(hintBall!!.id, dpToPx(8))
                constrainHeight(hintBall!!.id, dpToPx(8))
                // Tying both the top and the bottom to the name centers the 8 dp ball vertically
                // on the name's text.
                connect(hintBall!!.id, ConstraintSet.TOP, hintName!!.id, ConstraintSet.TOP, dpToPx(2))
                connect(hintBall!!.id, ConstraintSet.BOTTOM, hintName!!.id, ConstraintSet.BOTTOM, dpToPx(2))
                connect(hintBall!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dpToPx(8))

                constrainWidth(hintName!!.id, ViewGroup.LayoutParams.WRAP_CONTENT)
                constrainHeight(hintName!!.id, ViewGroup.LayoutParams.WRAP_CONTENT)
                connect(hintName!!.id, ConstraintSet.START, hintBall!!.id, ConstraintSet.END, dpToPx(4))
                // The name and the colon align to the value's baseline, because the value uses a
                // larger text size (14 sp against 12 sp).
                connect(hintName!!.id, ConstraintSet.BASELINE, hintValue!!.id, ConstraintSet.BASELINE)

                constrainWidth(hintColon!!.id, ViewGroup.LayoutParams.WRAP_CONTENT)
                constrainHeight(hintColon!!.id, ViewGroup.LayoutParams.WRAP_CONTENT)
                connect(hintColon!!.id, ConstraintSet.BASELINE, hintValue!!.id, ConstraintSet.BASELINE)
                connect(hintColon!!.id, ConstraintSet.START, hintName!!.id, ConstraintSet.END)

                constrainWidth(hintValue!!.id, ViewGroup.LayoutParams.WRAP_CONTENT)
                constrainHeight(hintValue!!.id, ViewGroup.LayoutParams.WRAP_CONTENT)
                connect(hintValue!!.id, ConstraintSet.START, hintColon!!.id, ConstraintSet.END, dpToPx(6))
                connect(hintValue!!.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dpToPx(8))
                connect(hintValue!!.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dpToPx(6))
                connect(hintValue!!.id, ConstraintSet.TOP, hintLabel!!.id, ConstraintSet.BOTTOM, dpToPx(4))
            }
        }
        return true
    }

    /**
     * Runs only when graphData is set. It computes the top of the scale, fits the number of child
     * views to labels.size and yAxisHints, sets the texts and backgrounds, then applies the
     * constraints in two blocks passed to cloneSet.
     */
    private fun processViews(animated: Boolean = false) = graphData?.let { data ->

        var newYHints = false
        // This is the starting value for the search for the largest value in data.values. It is
        // replaced in the branches below.
        var maxValue = Double.MIN_VALUE

        // This 1x1 view is found again by its fixed id on later passes. At the end of this method
        // it is centered on the top y label.
        var topLimit: View? = findViewById(topLimitId)
        if (topLimit == null) {
            topLimit = View(context)
            topLimit.id = topLimitId
            addView(topLimit)
        }
        // The debug text view is always created, but its visibility is GONE unless debugMode is
        // on.
        val debugInfoTextView: TextView = findViewById(debugViewId) ?: TextView(context).also {
            it.id = debugViewId
            it.textSize = 10f
            it.elevation = 12f
            addView(it)
        }

        bgColor?.also { setBackgroundColor(it) }

        // Resource data
        var step: Double
        // The top of the scale is chosen in this order: data.customMax, then the largest value in
        // data.values when yAxisTopValue is null, then yAxisTopValue. So yAxisTopValue sets the
        // labels only when customMax is null.
        val customMax = data.customMax
        when {
            customMax != null -> {
                maxValue = customMax.toDouble()
                // With the default three hints the step is a half of the top, so labels read max,
                // max/2 and 0. yAxisHints is at least 2 (the top and 0), so the step is finite.
                step = maxValue / (yAxisHints - 1)
            }
            yAxisTopValue == null -> {
                step = 0.0
                try {
                    // For example, values 10.3, 4, 8.9 and 15 with 3 hints give a maxValue of 15
                    // and a step of 7.5, so the labels read 15, 7.5 and 0.
                    data.values.forEach { if (it.toDouble() > maxValue) maxValue = it.toDouble() }
                    step = maxValue / (yAxisHints - 1)
                } catch (e: Exception) {
                    Log.e("SBarGraphView", "Error " + e.localizedMessage, e)
                }
            }
            else -> {
                // The y labels use the forced value. The bar heights also divide by yAxisTopValue
                // whenever it is set, even in the customMax branch.
                maxValue = yAxisTopValue!!
                step = maxValue / (yAxisHints - 1)
            }
        }

        // Creating Y Labels
        while (yLabels.size < yAxisHints) {
            AppCompatTextView(context).also {
                it.id = generateViewId()
                yAxisHintTextSize?.also { size -> it.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat()) }
                    ?: TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        it,
                        6,
                        12,
                        1,
                        TypedValue.COMPLEX_UNIT_SP,
                    )
                it.setTextColor(yAxisHintTextColor)
                it.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                it.minWidth = it.dpToPx(32)
                it.setLines(1)
                it.maxLines = 1
                addView(it)
                newYHints = true
                yLabels.add(it)
            }
        }
        // Any change in the label count sets newYHints, which makes the barrier below be rebuilt
        // with a new id.
        while (yLabels.size > yAxisHints) {
            newYHints = true
            yLabels.last().also {
                removeView(it)
                yLabels.remove(it)
            }
        }

        // Creating X Lines
        while (xBackgroundLines.size < yAxisHints - 1) {
            View(context).also {
                it.id = generateViewId()
                it.setBackgroundColor(xAxisHintLineColor)
                addView(it)
                xBackgroundLines.add(it)
            }
        }
        while (xBackgroundLines.size > yAxisHints - 1) {
            xBackgroundLines.last().also {
                removeView(it)
                xBackgroundLines.remove(it)
            }
        }

        // Creating X Labels
        while (xLabels.size < labels.size) {
            AppCompatTextView(context).also {
                it.id = generateViewId()
                xAxisHintTextSize?.also { size -> it.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat()) }
                    ?: it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                it.setTextColor(xAxisHintTextColor)
                it.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                xAxisHintMinHeight?.also { height -> it.minHeight = height.roundToInt() }
                it.rotation = xAxisHintAngle.toFloat()
                if (debugMode) it.setBackgroundColor(Color.parseColor("#5500ff00"))
                addView(it)
                xLabels.add(it)

                // Placeholder for labels
                View(context).also { holder ->
                    holder.id = generateViewId()
                    if (debugMode) holder.setBackgroundColor(Color.parseColor("#55ff0000"))
                    addView(holder)
                    xLabelPlaceholders.add(holder)
                }
            }
        }
        // A label and its placeholder are removed together, so the two lists stay the same length.
        while (xLabels.size > labels.size) {
            xLabels.last().also {
                removeView(it)
                xLabels.remove(it)
            }
            xLabelPlaceholders.last().also {
                removeView(it)
                xLabelPlaceholders.remove(it)
            }
        }

        // Create Bars
        if (debugMode) barsConstraint.setBackgroundColor(Color.parseColor("#5055ff44"))
        // A background slot and its bar are created together. The background is added first, so
        // the bar is drawn above it in barsConstraint.
        while (bars.size < labels.size) {
            View(context).also {
                it.id = generateViewId()
                barsConstraint.addView(it)
                barBackgrounds.add(it)
            }
            View(context).also {
                it.id = generateViewId()
                barsConstraint.addView(it)
                bars.add(it)
            }
        }
        // Bars and background slots are trimmed in two separate loops. Both end at labels.size, so
        // bars[i] and barBackgrounds[i] still match.
        while (bars.size > labels.size) {
            bars.last().also {
                barsConstraint.removeView(it)
                bars.remove(it)
            }
        }
        while (barBackgrounds.size > labels.size) {
            barBackgrounds.last().also {
                barsConstraint.removeView(it)
                barBackgrounds.remove(it)
            }
        }

        // editorBarColor, when set, overrides data.color for every bar. The ripple color always
        // comes from the data.
        bars.forEach {
            if (editorBarColor != null) it.background =
                getRippleDrawable(editorBarColor!!, data.rippleColor)
            else it.background = getRippleDrawable(data.color, data.rippleColor)
        }
        // Every background slot gets its plain ripple look back on each pass. The click listener
        // captures this pass's data, so a tap reports the value current at the last processViews
        // call.
        barBackgrounds.forEachIndexed { i, view ->
            view.background = getRippleDrawable(barBackgroundColor, barBackgroundRippleColor)
            view.setOnClickListener {
                listener?.onBarSelected(i, data.values.getOrNull(i) ?: 0)
                showHintForBar(i)
                // The selected-look repaint is posted 80 ms later on the main looper. The hint is
                // shown first, while the tap's own ripple is still on the slot.
                Handler(Looper.getMainLooper()).postDelayed({ selectedBarIndex = i }, 80)
            }
        }

        // This list is filled only when the y labels changed. createBarrier below uses it under
        // the same condition.
        val yLabelsTextBottomBarrierReference = mutableListOf<Int>()

        if (newYHints) {
            yLabelsBarrierId = generateViewId()
            yLabels.forEach {
                yLabelsTextBottomBarrierReference.add(it.id)
            }
        }

        // Add titles to axis and apply styles / visibilities
        yLabels.forEachIndexed { i, view ->
            view.text = (
                (((maxValue - i * step) / data.yHintDivision).round(data.rounding).replace(",00", "") + (data.valueSuffix ?: "")) + " " + data.unit
                ).trim()
            // The text above is (maxValue - i * step) / data.yHintDivision, rounded to
            // data.rounding, with any ",00" removed and the suffix and unit added. For example,
            // maxValue 20, 3 hints and a division of 1 give 20, 10 and 0 from top to bottom.
            if (debugMode) view.setBackgroundColor(Color.parseColor("#330000ff"))
            else view.setBackgroundColor(Color.TRANSPARENT)
        }

        // Create axis constraints
        if (xAxisView == null) {
            // The x axis color is read from the attribute only here, when the view is first
            // created.
            View(context).also {
                it.id = generateViewId()
                it.setBackgroundColor(xAxisColor)
                addView(it)
                xAxisView = it
            }
        }
        if (yAxisView == null) {
            View(context).also {
                it.id = generateViewId()
                it.setBackgroundColor(yAxisColor)
                addView(it)
                yAxisView = it
            }
        }

        // This makes sure the hint views exist before any bar can be tapped. It does nothing if
        // they are already built.
        prepareHint()

        // With no labels there are no bar slots to lay out the axes on; the old bars and labels
        // were removed above.
        if (labels.isEmpty()) return@let

        // The first block lays out the bars inside barsConstraint. The second lays out this view's
        // direct children: the axes, the labels, the placeholders, the guide lines and
        // barsConstraint itself.
        cloneSet(
            {
                // The duration is 0 in the editor and on the first data set, and 160 ms when data
                // replaces earlier data.
                barsConstraint.animateSetChanges(if (isInEditMode || !animated) 0L else 160L) {
                    // Bars size and visual position
                    bars.forEachIndexed { i, view ->
                        connect(view.id, ConstraintSet.START, barBackgrounds[i].id, ConstraintSet.START, dpToPx(2))
                        // Each bar is inset 2 dp on both sides within its background slot, so
                        // neighboring bars show a gap.
                        connect(view.id, ConstraintSet.END, barBackgrounds[i].id, ConstraintSet.END, dpToPx(2))
                        connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                        connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                        constrainWidth(view.id, 0)
                        constrainHeight(view.id, 0)

                        // The value that the bar will have
                        val graphValue: Number? = data.values.getOrNull(i)
                        // A missing value still gets a 1 px bar, so its slot stays in place and
                        // can still be tapped.
                        if (graphValue == null) constrainHeight(view.id, 1) // 1 because lower than 1 pushes the bar down
                        else {
                            debugInfoTextView.text = debugInfoTextView.text.toString() + "\nIndex[" + i + "], Value[" + graphValue + "]"
                            // The height fraction is value / top. For example, 10.3 against a top
                            // of 20 gives 0.515, so the bar fills 51.5% of the bars area height.
                            val value = (graphValue.toDouble() / (yAxisTopValue ?: maxValue)).toFloat()
                            // A value at or above the top is clamped just under the full height.
                            // For example, 25 against 20 gives 1.25, which is drawn as 0.999999.
                            if (value >= 1f) constrainPercentHeight(view.id, 0.999999f) // 0.999999 because constraints dont allow more than 1
                            else when (value) {
                                0f -> constrainHeight(view.id, 1) // 1 because lower than 1 pushes the bar down
                                else -> constrainPercentHeight(view.id, value)
                            }
                        }
                        // A bias of 1 pins each bar to the bottom of the bars area, so bars grow
                        // upward from the x axis.
                        setVerticalBias(view.id, 1f)
                    }

                    // Bars hold background
                    barBackgrounds.forEachIndexed { i, view ->
                        if (i == 0) {
                            // The slots form one horizontal chain across barsConstraint with 1 dp
                            // gaps. A single slot is tied to both parent edges and fills the
                            // width.
                            connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                            if (barBackgrounds.size > 1) {
                                connect(view.id, ConstraintSet.END, barBackgrounds[i + 1].id, ConstraintSet.START, dpToPx(1))
                                addToHorizontalChain(view.id, ConstraintSet.PARENT_ID, barBackgrounds[i + 1].id)
                            } else {
                                connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                                addToHorizontalChain(view.id, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID)
                            }
                        } else if (i == barBackgrounds.size - 1) {
                            connect(view.id, ConstraintSet.START, barBackgrounds[i - 1].id, ConstraintSet.END, dpToPx(1))
                            connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                            addToHorizontalChain(view.id, barBackgrounds[i - 1].id, ConstraintSet.PARENT_ID)
                        } else {
                            connect(view.id, ConstraintSet.START, barBackgrounds[i - 1].id, ConstraintSet.END, dpToPx(1))
                            connect(view.id, ConstraintSet.END, barBackgrounds[i + 1].id, ConstraintSet.START, dpToPx(1))
                            addToHorizontalChain(view.id, barBackgrounds[i - 1].id, barBackgrounds[i + 1].id)
                        }

                        // De aqui saca altura y posicion
                        connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                        connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                        constrainWidth(view.id, 0)
                        constrainHeight(view.id, 0)
                        // The slots are shown at half alpha, which also softens the selected-slot
                        // fill.
                        setAlpha(view.id, 0.5f)
                    }
                }
            },
            {
                // The debug text is shown only in debugMode. It lists one line per bar value,
                // appended in the first block above.
                debugInfoTextView.also { tv -> setVisibility(tv.id, if (debugMode) View.VISIBLE else View.GONE) }

                // Separate text to draw bars correctly aligned
                xLabelPlaceholders.forEachIndexed { i, view ->
                    if (i == 0) {
                        // The placeholder chain starts 4 dp after the first y label and ends 4 dp
                        // before the parent end, with 1 dp gaps like the bar slots.
                        connect(view.id, ConstraintSet.START, yLabels.first().id, ConstraintSet.END, dpToPx(4))
                        if (xLabelPlaceholders.size > 1) {
                            connect(
                                view.id,
                                ConstraintSet.END,
                                xLabelPlaceholders[i + 1].id,
                                ConstraintSet.START,
                                dpToPx(1),
                            )
                            addToHorizontalChain(view.id, ConstraintSet.PARENT_ID, xLabelPlaceholders[i + 1].id)
                        } else {
                            connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dpToPx(4))
                            addToHorizontalChain(view.id, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID)
                        }
                    } else if (i == xLabelPlaceholders.size - 1) {
                        connect(
                            view.id,
                            ConstraintSet.START,
                            xLabelPlaceholders[i - 1].id,
                            ConstraintSet.END,
                            dpToPx(1),
                        )
                        connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dpToPx(4))
                        addToHorizontalChain(view.id, xLabelPlaceholders[i - 1].id, ConstraintSet.PARENT_ID)
                    } else {
                        connect(
                            view.id,
                            ConstraintSet.START,
                            xLabelPlaceholders[i - 1].id,
                            ConstraintSet.END,
                            dpToPx(1),
                        )
                        connect(
                            view.id,
                            ConstraintSet.END,
                            xLabelPlaceholders[i + 1].id,
                            ConstraintSet.START,
                            dpToPx(1),
                        )
                        addToHorizontalChain(view.id, xLabelPlaceholders[i - 1].id, xLabelPlaceholders[i + 1].id)
                    }
                    // With a width of 0 in a spread chain, all placeholders share the free width
                    // equally. They are 2 dp tall and sit on the bottom edge.
                    constrainWidth(view.id, 0)
                    constrainHeight(view.id, dpToPx(2))
                    setHorizontalChainStyle(view.id, ConstraintSet.CHAIN_SPREAD)
                    connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                }

                // Labels position
                xLabels.forEachIndexed { i, view ->
                    view.text = labels[i]
                    // Each text label is centered over its placeholder's span. It sits between the
                    // x axis and the parent bottom, so it appears below the axis.
                    connect(view.id, ConstraintSet.START, xLabelPlaceholders[i].id, ConstraintSet.START)
                    connect(view.id, ConstraintSet.END, xLabelPlaceholders[i].id, ConstraintSet.END)
                    connect(view.id, ConstraintSet.TOP, xAxisView!!.id, ConstraintSet.TOP)
                    constrainWidth(view.id, ConstraintSet.WRAP_CONTENT)
                    connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                }

                // Separate texts to draw axis correctly (linear to parent view left)
                yLabels.forEachIndexed { i, view ->
                    if (i == 0) {
                        // The y labels form a vertical chain. It runs from 8 dp below the parent
                        // top down to the top of the first x label.
                        constrainWidth(view.id, ConstraintSet.WRAP_CONTENT)
                        connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, dpToPx(8))
                        connect(view.id, ConstraintSet.BOTTOM, yLabels[i + 1].id, ConstraintSet.TOP)
                    } else if (i == yLabels.size - 1) {
                        constrainWidth(view.id, 0)
                        connect(view.id, ConstraintSet.END, yLabels.first().id, ConstraintSet.END)
                        connect(view.id, ConstraintSet.TOP, yLabels[i - 1].id, ConstraintSet.BOTTOM)
                        connect(view.id, ConstraintSet.BOTTOM, xLabels.first().id, ConstraintSet.TOP)
                    } else {
                        constrainWidth(view.id, 0)
                        connect(view.id, ConstraintSet.END, yLabels.first().id, ConstraintSet.END)
                        connect(view.id, ConstraintSet.TOP, yLabels[i - 1].id, ConstraintSet.BOTTOM)
                        connect(view.id, ConstraintSet.BOTTOM, yLabels[i + 1].id, ConstraintSet.TOP)
                    }
                    // Spread-inside pins the first and last labels to the chain ends and spaces
                    // the middle labels evenly between them.
                    setVerticalChainStyle(view.id, ConstraintSet.CHAIN_SPREAD_INSIDE)
                    connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dpToPx(6))
                    // This width replaces the widths set earlier in this loop for every label:
                    // yAxisHintWidth when set, otherwise 48 dp.
                    yAxisHintWidth?.also { width -> constrainWidth(view.id, width) }
                        ?: constrainWidth(view.id, dpToPx(48))
                    constrainHeight(view.id, dpToPx(16))
                }
                // Barrier to define max width for y axis labels
                if (newYHints) {
                    // The barrier follows the end edge of all y labels. It is recreated only when
                    // the label set changed, with the ids gathered above.
                    createBarrier(
                        yLabelsBarrierId,
                        ConstraintSet.END,
                        0,
                        *yLabelsTextBottomBarrierReference.toIntArray(),
                    )
                }

                // Draw bars constraint boundaries
                connect(
                    barsConstraint.id,
                    ConstraintSet.TOP,
                    xBackgroundLines.first().id,
                    ConstraintSet.TOP,
                )
                // Vertically, the bars area runs from the top guide line, which is centered on the
                // top label, down to the x axis. So a full-height bar reaches the top label's
                // level.
                connect(
                    barsConstraint.id,
                    ConstraintSet.BOTTOM,
                    xAxisView!!.id,
                    ConstraintSet.TOP,
                )
                // Horizontally, the bars area spans exactly the placeholder chain. Because both
                // chains split their width into labels.size slots with 1 dp gaps, bar slot i lines
                // up over x label i.
                connect(
                    barsConstraint.id,
                    ConstraintSet.START,
                    xLabelPlaceholders.first().id,
                    ConstraintSet.START,
                )
                connect(
                    barsConstraint.id,
                    ConstraintSet.END,
                    xLabelPlaceholders.last().id,
                    ConstraintSet.END,
                )
                constrainWidth(barsConstraint.id, 0)
                constrainHeight(barsConstraint.id, 0)

                // Top limit to control constraint min (y axis hints)
                constrainWidth(topLimit.id, 1)
                // Both vertical edges are tied to the first y label, which centers this 1x1 view
                // on it.
                constrainHeight(topLimit.id, 1)
                connect(topLimit.id, ConstraintSet.TOP, yLabels.first().id, ConstraintSet.TOP)
                connect(topLimit.id, ConstraintSet.BOTTOM, yLabels.first().id, ConstraintSet.BOTTOM)

                // Draw axis
                constrainWidth(xAxisView!!.id, ConstraintSet.MATCH_CONSTRAINT)
                constrainHeight(xAxisView!!.id, dpToPx(1))
                constrainWidth(yAxisView!!.id, dpToPx(1))
                constrainHeight(yAxisView!!.id, ConstraintSet.MATCH_CONSTRAINT)
                // The x axis spans the placeholders horizontally. It is centered vertically on the
                // last (zero) y label, so that label lines up with the axis.
                connect(xAxisView!!.id, ConstraintSet.START, xLabelPlaceholders.first().id, ConstraintSet.START)
                connect(xAxisView!!.id, ConstraintSet.END, xLabelPlaceholders.last().id, ConstraintSet.END)
                connect(xAxisView!!.id, ConstraintSet.TOP, yLabels.last().id, ConstraintSet.TOP)
                connect(xAxisView!!.id, ConstraintSet.BOTTOM, yLabels.last().id, ConstraintSet.BOTTOM)
                connect(yAxisView!!.id, ConstraintSet.START, xLabelPlaceholders.first().id, ConstraintSet.START)
                // The y axis runs down the start edge of the first placeholder, from the top
                // label's top to the x axis.
                connect(yAxisView!!.id, ConstraintSet.TOP, yLabels.first().id, ConstraintSet.TOP)
                connect(yAxisView!!.id, ConstraintSet.BOTTOM, xAxisView!!.id, ConstraintSet.TOP)

                // Draw background lines
                xBackgroundLines.forEachIndexed { i, view ->
                    connect(
                        view.id,
                        ConstraintSet.START,
                        yAxisView!!.id,
                        ConstraintSet.END,
                    )
                    connect(
                        view.id,
                        ConstraintSet.END,
                        xLabelPlaceholders.last().id,
                        ConstraintSet.END,
                    )
                    // Guide line i is centered on y label i and runs from the y axis to the end of
                    // the last placeholder.
                    connect(
                        view.id,
                        ConstraintSet.TOP,
                        yLabels[i].id,
                        ConstraintSet.TOP,
                    )
                    connect(
                        view.id,
                        ConstraintSet.BOTTOM,
                        yLabels[i].id,
                        ConstraintSet.BOTTOM,
                    )
                    constrainWidth(view.id, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(view.id, dpToPx(1))
                }
            },
        )
    }

    /**
     * The content layer is a flat fill of backgroundColor. The rectangle mask limits the ripple of
     * rippleColor to the view's bounds.
     */
    private fun getRippleDrawable(backgroundColor: Int, rippleColor: Int): RippleDrawable {
        val maskDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.parseColor("#ff000000"))
        }

        val contentDrawable = ColorDrawable(backgroundColor)
        val rippleColorList = ColorStateList.valueOf(rippleColor)

        return RippleDrawable(rippleColorList, contentDrawable, maskDrawable)
    }

    // endregion

    private fun showHintForBar(index: Int) {
        if (floatingHints) {
            // The bar's position is read inside barsConstraint, and barsConstraint's position is
            // read inside the hint parent. Adding the two gives the bar's position in the hint
            // parent.
            val barPos = getPosition(bars[index], barsConstraint)
            // Positions are taken in the layout that holds the hint views.
            val barsPos = getPosition(barsConstraint, floatingHintParent ?: this)
            // For example, a bar at x 40 inside a bars area at x 60 gives an absolute x of 100.
            // With a width of 20, it ends at 120.
            val absoluteBarPosX = barPos.x + barsPos.x
            val absoluteBarsPosEndX = absoluteBarPosX + barPos.width
            val absoluteBarsPosTopY = barPos.y + barsPos.y

            // When the card is already showing, it moves to the new bar without animation.
            val preventAnimation = (hintCard?.visibility == View.VISIBLE)

            this.hintLabel?.also { it.text = labels[index] }
            this.hintName?.also { it.text = graphData?.name ?: "" }
            this.hintBall?.also { it.imageTintList = ColorStateList.valueOf(graphData?.color ?: Color.BLACK) }
            // The value is rounded to data.rounding, or shown as 0 when there is no value at that
            // index, and the unit is appended. trim drops the trailing space when the unit is
            // empty.
            this.hintValue?.also { it.text = ((graphData?.values?.getOrNull(index)?.toDouble()?.round(graphData?.rounding ?: 0) ?: 0).toString() + " " + (graphData?.unit ?: "")).trim() }

            // The hint views are made visible before the next layout pass, so they are measured
            // and their widths are known in the callback below.
            hintArrow?.visibility = View.VISIBLE
            hintCard?.visibility = View.VISIBLE

            (floatingHintParent ?: this).doOnNextLayout {
                // The callback returns early if the hint views were replaced or removed before the
                // layout pass.
                val arrow = hintArrow ?: return@doOnNextLayout
                val card = hintCard ?: return@doOnNextLayout
                // Center the arrow over the bar and keep the card inside the bars area
                val barCenter = (absoluteBarPosX + absoluteBarsPosEndX) / 2
                // The card is centered on the bar, then kept inside the bars area. For example, a
                // bar center of 110 and a card 80 wide give 70, and this is clamped to between
                // barsPos.x and barsPos.x + width - 80. If the card is wider than the area, the
                // lower bound wins.
                val cardStart = (barCenter - card.width / 2)
                    .coerceAtMost(barsPos.x + barsPos.width - card.width)
                    .coerceAtLeast(barsPos.x)
                (floatingHintParent ?: this).animateSetChanges(if (preventAnimation) 0L else 160L) {
                    setVisibility(arrow.id, View.VISIBLE)
                    setVisibility(card.id, View.VISIBLE)
                    // The arrow is centered on the bar, and its bottom sits on the top of the bars
                    // area.
                    connect(arrow.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, barCenter - arrow.width / 2)
                    connect(arrow.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, absoluteBarsPosTopY - arrow.height)
                    connect(card.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, cardStart)
                    // The card hangs directly above the arrow. Only its start margin is set, so it
                    // is not tied to the arrow horizontally.
                    connect(card.id, ConstraintSet.BOTTOM, arrow.id, ConstraintSet.TOP)
                }
            }

            // This reads the arrow width before the layout callback has run, so it can show the
            // width from an earlier layout.
            if (debugMode) findViewById<TextView>(debugViewId)?.also {
                val barCenter = (absoluteBarPosX + absoluteBarsPosEndX) / 2
                it.text = "BarXStart[" + absoluteBarPosX + "] BarXEnd[" + absoluteBarsPosEndX + "] BarYTop[" + absoluteBarsPosTopY + "], XMargin[" + (barCenter - hintArrow!!.width / 2) + "]"
            }
        }
    }

    /**
     * Both hint views must already exist. The only caller is the hint card's click listener, which
     * prepareHint sets up while it builds them.
     */
    private fun hideHint() = (floatingHintParent ?: this).animateSetChanges {
        setVisibility(hintArrow!!.id, View.INVISIBLE)
        setVisibility(hintCard!!.id, View.INVISIBLE)
    }
}
