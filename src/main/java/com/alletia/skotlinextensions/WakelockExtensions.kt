/*
 * Builds screen wake locks from PowerManager. powerManager fetches the system service, and
 * newWakeLock combines a screen level with optional wake-up and after-release flags using OR. The
 * lock is returned unacquired, so callers must acquire and release it themselves.
 */
package com.alletia.skotlinextensions

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.PowerManager

val Context.powerManager: PowerManager
    get() = getSystemService(Context.POWER_SERVICE) as PowerManager

@SuppressLint("Wakelock")
fun Context.newWakeLock(wakeUp: Boolean = true,
                        onAfterRelease: Boolean = false,
                        tag: String = "wakelock_${System.currentTimeMillis()}"): PowerManager.WakeLock {
    // From API 23 (M) the screen-bright level is used; before that 6, the screen-dim level.
    val screenFlag =     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        PowerManager.SCREEN_BRIGHT_WAKE_LOCK
    }
    else {
        // SCREEN_DIM_WAKE_LOCK
        6
    }
    val onScreenFlag = if (wakeUp) PowerManager.ACQUIRE_CAUSES_WAKEUP else 0
    val afterOnScreenFlag = if (onAfterRelease) PowerManager.ON_AFTER_RELEASE else 0
    // With the defaults on API 23 or later, the flags are SCREEN_BRIGHT_WAKE_LOCK or
    // ACQUIRE_CAUSES_WAKEUP. The default tag includes the current time in milliseconds.
    return powerManager.newWakeLock(screenFlag or onScreenFlag or afterOnScreenFlag, tag)
}
