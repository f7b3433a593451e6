/*
 * Gathers a snapshot of device data once, in the constructor. Build and OS identifiers come from
 * Build constants, screen size and density from the context's Display or its resources'
 * DisplayMetrics, and memory figures from ActivityManager.MemoryInfo. Callers read the results
 * afterwards from public properties, and any field a step does not assign keeps its zero default.
 */
package com.alletia.tools

import android.app.ActivityManager
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display

import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.tryCatch

class SystemInfo(context: Context?) {

    var screenWidth = 0
    var screenHeight = 0
    var screenDensity = 0
    var memoryAvailable = 0L
    var memoryAvailablePercent = 0.0f
    var memoryTotal = 0L
    var memoryThreshold = 0L
    var memoryThresholdPercent = 0.0f

    val deviceModel: String = Build.MODEL
    val deviceProduct: String = Build.PRODUCT
    val deviceManufacturer: String = Build.MANUFACTURER
    val deviceBrand: String = Build.BRAND
    val osVersion: Int = Build.VERSION.SDK_INT
    val osVersionName: String = Build.VERSION.RELEASE
    val osBase: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Build.VERSION.BASE_OS else ""

    init {
        tryCatch {
            // On API 30 and above, context.display throws for non-visual contexts, so runCatching
            // falls back to the resources' metrics; display is therefore a Display, a
            // DisplayMetrics or null.
            val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // API >= 30 display is available in a visual context; others throw and use the metrics
                runCatching { context?.display }.getOrNull() ?: context?.resources?.displayMetrics
            } else {
                context?.resources?.displayMetrics // API < 30 display metrics is available in resources
            }

            if (display is Display) {
                val p = Point()
                display.getRealSize(p)
            }

            // getRealMetrics reports the full physical screen size, while the DisplayMetrics
            // branch copies the resources' values unchanged.
            if (display is Display) {
                val dm = DisplayMetrics()
                display.getRealMetrics(dm)

                screenWidth = dm.widthPixels
                screenHeight = dm.heightPixels
                screenDensity = dm.densityDpi
            } else if (display is DisplayMetrics) {
                screenWidth = display.widthPixels
                screenHeight = display.heightPixels
                screenDensity = display.densityDpi
            }

            val activityManager = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)

            memoryAvailable = memoryInfo.availMem
            memoryTotal = memoryInfo.totalMem
            memoryThreshold = memoryInfo.threshold

            // Both fractions are relative to total memory: for example, a 512 MB threshold with
            // 4096 MB total gives 0.125. An exception falls back to 0.0f through the elvis
            // operator.
            memoryThresholdPercent = try {
                (memoryThreshold.toFloat() / memoryTotal.toFloat())
            } catch (e: Exception) {
                e.elog(this.javaClass.simpleName ?: "Unknown")
                null
            } ?: 0.0f

            memoryAvailablePercent = try {
                (memoryAvailable.toFloat() / memoryTotal.toFloat())
            } catch (e: Exception) {
                e.elog(this.javaClass.simpleName ?: "Unknown")
                null
            } ?: 0.0f
        }
    }
}
