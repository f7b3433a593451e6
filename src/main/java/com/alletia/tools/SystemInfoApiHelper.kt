/*
 * Wraps platform constructors and permission checks in plain functions: a keystore key spec
 * builder, a notification channel, and activity permission checks.
 */
package com.alletia.tools

import android.app.NotificationChannel
import android.security.keystore.KeyGenParameterSpec

import androidx.appcompat.app.AppCompatActivity

import com.zentavia.hospitalgranollers.activities.LocalitzacioActivity

object SystemInfoApiHelper {
    fun newKeyGenParameterSpecBuilder(alias: String, purposes: Int): KeyGenParameterSpec.Builder {
        return KeyGenParameterSpec.Builder(alias, purposes)
    }
    fun AppCompatActivity.checkSelfPermission(permission: String): Int {
        // This call resolves to the Activity member checkSelfPermission rather than to the
        // extension itself, because Kotlin members take precedence over extensions, so it does not
        // recurse.
        return checkSelfPermission(permission)
    }
    fun LocalitzacioActivity.checkSelfPermission(permission: String): Int {
        return checkSelfPermission(permission)
    }
    fun createNotificationChannel(id: String, name: CharSequence?, importance: Int): NotificationChannel {
        return NotificationChannel(id, name, importance)
    }
}
