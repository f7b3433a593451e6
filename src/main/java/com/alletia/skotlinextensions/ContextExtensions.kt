package com.alletia.skotlinextensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import java.util.Date

/**
 * The button's dialog and index are ignored; the button dismisses the dialog after the action.
 */
fun AlertDialog.Builder.positive(@StringRes id: Int, action: () -> Unit = {}): AlertDialog.Builder =
    setPositiveButton(id) { _, _ -> action() }

fun AlertDialog.Builder.negative(@StringRes id: Int, action: () -> Unit = {}): AlertDialog.Builder =
    setNegativeButton(id) { _, _ -> action() }

/**
 * Both ends count as inside.
 */
fun Date.between(start: Date, end: Date): Boolean = this in start..end

/**
 * Opens the store app on [pkg], or the store's web page when no store app is installed.
 */
fun Context.openPlayStore(pkg: String = packageName) {
    try {
        // NEW_TASK is needed because this Context may not be an Activity.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        // Without a browser either, this call throws ActivityNotFoundException to the caller.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pkg")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/**
 * Throws Resources.NotFoundException for an unknown id.
 */
fun Context.color(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * Null when no resource of that name and type exists.
 */
fun Context.getResourceIdFromName(name: String, type: String): Int? =
    resources.getIdentifier(name, type, packageName).takeIf { it != 0 }
