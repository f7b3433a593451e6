/*
 * Short Kotlin extensions for views, text views, activities, constraint layouts, toolbars and view
 * bindings. Each extension wraps a single platform call, and none of them keeps any state.
 */
package com.alletia.skotlinextensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBinding
import com.alletia.sbaseobjects.views.animateSetChanges as animateConstraintSet

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Pass View.INVISIBLE as otherwise to keep the view's space while it is hidden.
 */
fun View.visibleIf(condition: Boolean, otherwise: Int = View.GONE) {
    visibility = if (condition) View.VISIBLE else otherwise
}

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

var TextView.string: String
    get() = getString()
    set(value) = setString(value)

/**
 * Hides the soft keyboard shown for the window that holds the given view.
 */
fun Activity.amagarTeclat(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Changes made to the group's children after this call are animated over duration milliseconds.
 */
fun ViewGroup.anima(duration: Long = 300) {
    TransitionManager.beginDelayedTransition(this, AutoTransition().setDuration(duration))
}

/**
 * Applies [changes] to a copy of the layout's current set and animates to it, then runs [endAnim].
 */
fun ConstraintLayout.animateSetChanges(duration: Long = 300, endAnim: () -> Unit = {}, changes: ConstraintSet.() -> Unit) =
    animateConstraintSet(duration, endAnim, changes)

/**
 * GONE is used when visible is false, so the hidden views also free their space in the set.
 */
fun ConstraintSet.setVisibilities(visible: Boolean, vararg ids: Int) {
    ids.forEach { setVisibility(it, if (visible) View.VISIBLE else View.GONE) }
}

/**
 * The toolbar must become the support action bar first; otherwise supportActionBar is null and
 * config never runs.
 */
fun Toolbar.setup(activity: AppCompatActivity, config: ActionBar.() -> Unit = {}) {
    activity.setSupportActionBar(this)
    activity.supportActionBar?.config()
}

val ViewBinding.context: Context
    get() = root.context

/**
 * Pairs a piece of link text with the action to run when it is tapped.
 */
class TextViewLink(val text: String, val action: () -> Unit)
