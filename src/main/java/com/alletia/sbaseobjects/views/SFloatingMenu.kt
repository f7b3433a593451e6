/*
 * Builds a floating action menu inside a ConstraintLayout: one large round button pinned to the
 * bottom-end corner, plus one round icon and one text label for each item of a menu resource. The
 * constructors read the XML attributes, add the main button and call initializeViews, which
 * inflates the menu into a PopupMenu's Menu and turns each item into an icon/label pair. When
 * closed, every pair sits centred on the main button and is invisible. Opening chains each icon
 * above the one before it with an animated constraint change. A tap on an item closes the stack
 * first and then passes the MenuItem to the listener, which attachTo can route to an activity's or
 * fragment's onOptionsItemSelected.
 */
package com.alletia.sbaseobjects.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.alletia.sbaseobjects.R
import com.alletia.sbaseobjects.objects.SFragmentActivity
import com.alletia.sbaseobjects.tools.boolean
import com.alletia.sbaseobjects.tools.color
import com.alletia.sbaseobjects.tools.dimen
import kotlin.math.roundToInt

class SFloatingMenu : ConstraintLayout {

    /**
     * PopupMenu is used only to obtain a Menu instance that inflate can fill. This menu is reused
     * and cleared on every rebuild.
     */
    private val menu: Menu by lazy { PopupMenu(context, this).menu }
    private val menuInflater: MenuInflater by lazy { MenuInflater(context) }
    /**
     * Created lazily, so configColors runs on first access. That access is addView in
     * readAttributes, after the XML colours have been parsed.
     */
    private val menuButton: ImageView by lazy {
        ImageView(context).apply {
            id = View.generateViewId()
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            configColors(this)
        }
    }
    /**
     * Holds one icon/label pair per menu item, in menu order. The first pair is the one stacked
     * directly above the main button.
     */
    private val menuItemButtons = mutableListOf<Pair<ImageView, TextView>>()

    /**
     * A value of 0 means no menu; setMenu, removeMenu and getMenuButtons all rely on this.
     */
    private var currentMenu = 0
    private var menuItemButtonColor = ContextCompat.getColor(context, R.color.colorAccent)
    private var menuItemButtonRipple = Color.WHITE
    private var menuItemIconTint = Color.WHITE
    private var menuItemElevation = dpToPx(2).toFloat()
    private var bigButtonSize: Int = dpToPx(52)
    private var smallButtonsize: Int = dpToPx(42)
    private var labelStyle = 0
    private var labelsVisible = true
    private var listener: (MenuItem) -> Unit = {}
    private var isOpen = false

    /** Constructor */
    constructor(context: Context) : super(context) {
        // Each constructor ends in readAttributes, which also adds the main button and builds the
        // item views; a null AttributeSet keeps every default.
        readAttributes(context, null)
    }

    /** Constructor */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    /** Constructor */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        readAttributes(context, attrs)
    }

    /** Constructor */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        readAttributes(context, attrs)
    }

    /**
     * Replaces any earlier listener and returns this, so it can be chained after generateOn.
     */
    fun attachTo(activity: AppCompatActivity): SFloatingMenu {
        listener = { item ->
            activity.onOptionsItemSelected(item)
        }
        return this
    }

    fun attachTo(fragment: Fragment): SFloatingMenu {
        listener = { item ->
            fragment.onOptionsItemSelected(item)
        }
        return this
    }

    fun setMenuListener(listener: (MenuItem) -> Unit) {
        this.listener = listener
    }

    /**
     * Despite its name, this also performs the whole first layout: padding, the main button's
     * constraints and the first initializeViews.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4))
        // Children are not clipped at the 4dp padding, so elevated buttons near the edge can still
        // draw there.
        clipToPadding = false

        // The flag only has an effect when isInEditMode is true; see initializeViews.
        var debugX = false // Opens the buttons in the editor preview

        try {
            attrs?.let {
                context.theme.obtainStyledAttributes(
                    it, R.styleable.SFloatingMenu, 0, 0
                ).apply {
                    // Only attributes actually present are visited, so absent ones keep the field
                    // defaults above.
                    for (i in 0 until indexCount) {
                        getIndex(i).apply {
                            when (this) {
                                R.styleable.SFloatingMenu_sfmButtonColor -> {
                                    color(context, this)?.let { menuItemButtonColor = it }
                                }
                                R.styleable.SFloatingMenu_sfmRippleColor -> {
                                    color(context, this)?.let { menuItemButtonRipple = it }
                                }
                                R.styleable.SFloatingMenu_sfmIconTint -> {
                                    color(context, this)?.let { menuItemIconTint = it }
                                }
                                R.styleable.SFloatingMenu_sfmMenu -> {
                                    currentMenu = getResourceId(this, 0)
                                }
                                R.styleable.SFloatingMenu_sfmLabelStyle -> {
                                    labelStyle = getResourceId(this, 0)
                                }
                                R.styleable.SFloatingMenu_sfmVisibleLabels -> {
                                    labelsVisible = boolean(context, this, true)
                                }
                                R.styleable.SFloatingMenu_sfmElevation -> {
                                    dimen(context, this)?.let { menuItemElevation = it }
                                }
                                R.styleable.SFloatingMenu_sfmDebug -> {
                                    debugX = boolean(context, this, false)
                                }
                                R.styleable.SFloatingMenu_sfmBigButtonSize -> {
                                    dimen(context, this)?.let { bigButtonSize = it.roundToInt() }
                                }
                                R.styleable.SFloatingMenu_sfmSmallButtonSize -> {
                                    dimen(context, this)?.let { smallButtonsize = it.roundToInt() }
                                }
                            }
                        }
                    }

                    // Frees the TypedArray once every index has been read.
                    recycle()
                }
            }
        } catch (e: Exception) {
            // A parsing failure is only logged; the view is still built with whatever values were
            // read before the error.
            Log.e("SSideMenu","Error: ${e.localizedMessage}", e)
        }

        // The main button must be in the layout before cloneSet constrains it by id, and before
        // initializeViews centres the items on it.
        addView(menuButton)
        cloneSet {
            connect(menuButton.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(menuButton.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constrainWidth(menuButton.id, bigButtonSize)
            constrainHeight(menuButton.id, bigButtonSize)
            setElevation(menuButton.id, menuItemElevation)
        }

        initializeViews(debug = debugX)
    }

    /*************************************************************************************
     * PUBLIC
     *************************************************************************************/

    fun setMenu(menuId: Int, closeAnimated: Boolean = false) {
        // Asking for the menu already shown does nothing, so removeMenu is a no-op when no menu is
        // set.
        if (menuId == currentMenu) return

        // With closeAnimated, the menu id and the views change only inside the closeButtons
        // callback, so the old items close before they are replaced.
        if (closeAnimated) {
            closeButtons {
                currentMenu = menuId
                initializeViews()
            }
        } else {
            currentMenu = menuId
            initializeViews()
        }
    }

    fun removeMenu() {
        // With id 0 no items are inflated, so initializeViews hides the main button with GONE.
        setMenu(0)
    }

    /*************************************************************************************
     * LIFE & TRANSFORMATIONS
     *************************************************************************************/

    private fun initializeViews(debug: Boolean = false) {
        // Editor preview
        if (isInEditMode && currentMenu == 0)
            // In the layout preview, an empty view shows the demo menu instead.
            currentMenu = R.menu.demo_floating_menu

        // Main button appearance
        menuButton.setImageResource(R.drawable.sfloating_more)
        menuButton.setBackgroundResource(R.drawable.sfloating_circle)

        // Clean up, when necessary
        menuItemButtons.forEach {
            // Old pairs are removed from the layout before the list is cleared; otherwise they
            // would stay on screen after a rebuild.
            try {
                removeView(it.first)
                removeView(it.second)
            } catch (error: Exception) {
                Log.e("SFM", error.localizedMessage, error)
            }
        }
        menuItemButtons.clear()

        // Create new items
        val newItems= getMenuButtons()

        // And add them
        menuItemButtons.addAll(newItems)
        newItems.forEach {
            addView(it.first)
            addView(it.second)
        }

        // Each new pair starts in the closed state: the icon is centred on the main button, the
        // label is vertically centred on its icon with its end 4dp from the icon's start, and both
        // are invisible.
        cloneSet {
            menuItemButtons.forEach {
                val iconView = it.first
                val labelView = it.second

                center(iconView.id, menuButton.id)
                centerVertical(labelView.id, iconView.id)

                constrainWidth(iconView.id, smallButtonsize)
                constrainHeight(iconView.id, smallButtonsize)
                setVisibility(iconView.id, INVISIBLE)
                setVisibility(labelView.id, INVISIBLE)
                setElevation(iconView.id, menuItemElevation)
                connect(labelView.id, ConstraintSet.END, iconView.id, ConstraintSet.START, dpToPx(4))
            }
        }

        // Setup actions
        menuButton.setOnClickListener {
            // The listener is replaced on every rebuild and follows isOpen, which is reset to
            // false just below.
            if (isOpen)
                closeButtons()
            else
                openButtons()
        }

        // Hide menu
        isOpen = false

        // Show menu if we're in edit mode and flag to 'debug'
        if (isInEditMode && debug) {
            openButtons()
        } else if (newItems.size == 1) {
            // With exactly one item there is no stack to open. The main button is hidden with
            // INVISIBLE, not GONE, so it keeps its place as the anchor, and the single item is
            // shown centred on that spot.
            menuButton.visibility = View.INVISIBLE
            val singleItem = newItems[0]
            singleItem.first.visibility = View.VISIBLE
            singleItem.second.visibility = View.VISIBLE
        } else {
            // With no items at all, the main button is removed from the layout; with two or more,
            // it stays visible and closed.
            menuButton.visibility = if (menuItemButtons.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun openButtons()  {
        isOpen = true

        // Walks the stack upwards. With three items, icon 1 sits 12dp above the main button, icon
        // 2 12dp above icon 1, and icon 3 12dp above icon 2.
        var lastTopId = menuButton.id
        // A zero duration in the editor makes the preview show the open state at once.
        animateSetChanges(
            duration = if (isInEditMode) 0L else 240L
        ) {
                menuItemButtons.forEach {
                    val iconView = it.first
                    val labelView = it.second

                    connect(iconView.id, ConstraintSet.BOTTOM, lastTopId, ConstraintSet.TOP, dpToPx(12))
                    // Drops any top link left over from the centred, closed position, so that only
                    // the bottom link places the icon.
                    clear(iconView.id, ConstraintSet.TOP)

                    setVisibility(iconView.id, VISIBLE)
                    // Labels still keep their place when hidden, because INVISIBLE is used rather
                    // than GONE.
                    setVisibility(labelView.id, if (labelsVisible) VISIBLE else INVISIBLE)
                    setElevation(iconView.id, menuItemElevation)
                    setElevation(labelView.id, menuItemElevation)

                    lastTopId = iconView.id
                }
            }
    }

    /**
     * The onClosed callback is passed to animateSetChanges; setMenu and item clicks use it to act
     * only after closing.
     */
    private fun closeButtons(onClosed:() -> Unit = {}) {
        isOpen = false

        animateSetChanges(
            duration = if (isInEditMode) 0L else 160L,
            onClosed = onClosed
        ) {
            menuItemButtons.forEach {
                val iconView = it.first
                val labelView = it.second

                // Returns each icon to the main button's centre; its label follows because it is
                // constrained to the icon.
                center(iconView.id, menuButton.id)
                setElevation(iconView.id, 0f)
                setElevation(labelView.id, 0f)
                setVisibility(iconView.id, INVISIBLE)
                setVisibility(labelView.id, INVISIBLE)
            }
        }
    }

    /*************************************************************************************
     * GET CONTENT
     *************************************************************************************/

    private fun getMenuButtons(): List<Pair<ImageView, TextView>> {
        // The list is filled in place, so if inflate or view creation throws, the caller gets only
        // the pairs made before the error, possibly none.
        return mutableListOf<Pair<ImageView, TextView>>().apply {
            try {
                // Clearing first stops items of the previous menu from piling up with the new
                // ones.
                menu.clear()

                if (currentMenu != 0)
                    menuInflater.inflate(currentMenu, menu)

                menu.children.forEach { item ->
                    val imageView = getMenuItemButton(item)
                    val textView = getLabel(item)
                    add(Pair(imageView, textView))
                }
            } catch (error: Exception) {
                Log.e("SFM", error.localizedMessage, error)
            }
        }
    }

    private fun getMenuItemButton(menuItem: MenuItem): ImageView {
        return ImageView(context).apply {
            // A generated id lets ConstraintSet constrain this view and lets other icons chain to
            // it.
            id = View.generateViewId()

            setBackgroundResource(R.drawable.sfloating_circle)
            setImageDrawable(menuItem.icon)
            scaleType = ImageView.ScaleType.CENTER_INSIDE

            setOnClickListener {
                // When there are several items, the stack is closed first and the listener runs in
                // the close callback. A single item is never part of an open stack, so it calls
                // the listener at once.
                if (menuItemButtons.size > 1) {
                    closeButtons {
                        listener(menuItem)
                    }
                } else {
                    listener(menuItem)
                }
            }

            // The 8dp padding keeps the icon inside the round background when scaled with
            // CENTER_INSIDE.
            setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8))

            configColors(this)
        }
    }

    private fun getLabel(menuItem: MenuItem): TextView {
        // The label style is passed as defStyleRes, so an sfmLabelStyle resource can style the
        // label.
        return TextView(context, null, 0, labelStyle).apply {
            id = View.generateViewId()

            text = menuItem.title
            setOnClickListener {
                if (menuItemButtons.size > 1) {
                    closeButtons {
                        listener(menuItem)
                    }
                } else {
                    listener(menuItem)
                }
            }

            // The built-in look (black 14sp text on the label background) applies only when no
            // label style was given.
            if (labelStyle == 0) {
                setTextColor(Color.BLACK)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setBackgroundResource(R.drawable.floating_menu_label_background)
            }
        }
    }

    /*************************************************************************************
     * CONFIG
     *************************************************************************************/

    private fun configColors(imageView: ImageView)  {
        // Used for the main button and for every item icon, so all of them share the button colour
        // and icon tint that were current when they were created.
        imageView.apply {
            backgroundTintList = ColorStateList.valueOf(menuItemButtonColor)
            imageTintList = ColorStateList.valueOf(menuItemIconTint)

            // View.setForegroundTintList exists only from API 23 (M).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                foregroundTintList = ColorStateList.valueOf(menuItemIconTint)
        }
    }

    /*************************************************************************************
     * COMPANION
     *************************************************************************************/

    @Suppress("UNUSED")
    companion object {
        @JvmStatic
        @JvmOverloads
        fun generateOn(
            constraintLayout: ConstraintLayout,
            bottomMarginDp: Int = 16,
            endMarginDp: Int = 16,
            connectAboveId: Int = 0
        ): SFloatingMenu {
            val context = constraintLayout.context
            // Created with only a Context, so every attribute keeps its default; the generated id
            // is needed for the parent's constraints.
            val menu = SFloatingMenu(context).apply {
                id = View.generateViewId()
            }

            // The view is added before constraining, because a ConstraintSet can only act on views
            // already in the layout.
            constraintLayout.addView(menu)

            try {
                constraintLayout.cloneSet {
                    connect(menu.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, SFragmentActivity.dpToPx(context, endMarginDp))
                    // An anchor id of 0 pins the menu to the parent's bottom; any other id places
                    // it above that view. With the defaults, it sits 16dp above the anchor or the
                    // bottom edge and 16dp from the end.
                    if (connectAboveId == 0) {
                        connect(menu.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, SFragmentActivity.dpToPx(context, bottomMarginDp))
                    } else {
                        connect(menu.id, ConstraintSet.BOTTOM, connectAboveId, ConstraintSet.TOP, SFragmentActivity.dpToPx(context, bottomMarginDp))
                    }
                }
            } catch (error: Exception) {
                // Positioning is optional; the menu is returned anyway
            }

            // Returned even if positioning failed, so the caller always gets a view that is
            // already added to the layout.
            return menu
        }

        /**
         * The same as the layout-only overload, with item clicks routed to the activity's
         * onOptionsItemSelected.
         */
        @JvmStatic
        @JvmOverloads
        fun generateOn(
            activity: AppCompatActivity,
            constraintLayout: ConstraintLayout,
            bottomMarginDp: Int = 16,
            endMarginDp: Int = 16,
            connectAboveId: Int = 0
        ): SFloatingMenu =
            generateOn(constraintLayout, bottomMarginDp, endMarginDp, connectAboveId)
                .attachTo(activity)

        /**
         * The same as the layout-only overload, with item clicks routed to the fragment's
         * onOptionsItemSelected.
         */
        @JvmStatic
        @JvmOverloads
        fun generateOn(
            fragment: Fragment,
            constraintLayout: ConstraintLayout,
            bottomMarginDp: Int = 16,
            endMarginDp: Int = 16,
            connectAboveId: Int = 0
        ): SFloatingMenu =
            generateOn(constraintLayout, bottomMarginDp, endMarginDp, connectAboveId)
                .attachTo(fragment)
    }
}
