/*
 * Reads the app's version name and sorts the screen density into a resource-folder bucket.
 */
package com.alletia.sutils.classes

import android.content.Context
import android.util.DisplayMetrics

object SSystemUtils {
    @JvmStatic
    fun getAppVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * The screen's density bucket, as in resource folder names: "ldpi" to "xxxhdpi".
     */
    @JvmStatic
    fun getDeviceDensityDisplay(context: Context): String {
        val dpi = context.resources.displayMetrics.densityDpi
        return when {
            // Each bound is inclusive: a 240 dpi screen (DENSITY_HIGH) gives "hdpi", 241 dpi gives
            // "xhdpi", and anything above DENSITY_XXHIGH gives "xxxhdpi".
            dpi <= DisplayMetrics.DENSITY_LOW -> "ldpi"
            dpi <= DisplayMetrics.DENSITY_MEDIUM -> "mdpi"
            dpi <= DisplayMetrics.DENSITY_HIGH -> "hdpi"
            dpi <= DisplayMetrics.DENSITY_XHIGH -> "xhdpi"
            dpi <= DisplayMetrics.DENSITY_XXHIGH -> "xxhdpi"
            else -> "xxxhdpi"
        }
    }
}
