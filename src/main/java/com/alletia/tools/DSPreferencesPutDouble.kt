/*
 * Writes one fixed Double under a fixed key name whenever it is invoked as a suspend
 * MutablePreferences.() -> Unit.
 */
package com.alletia.tools

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.doublePreferencesKey

/**
 *  Puts a Double value into the preferences
 */
internal class DSPreferencesPutDouble(private val key : String, private val value : Double) :
    suspend MutablePreferences.() -> Unit {
    /**
     * The receiver arrives as pref, so each call repeats the same write.
     */
    override suspend fun invoke(pref: MutablePreferences) {
        pref[doublePreferencesKey(key)] = value
    }

}
