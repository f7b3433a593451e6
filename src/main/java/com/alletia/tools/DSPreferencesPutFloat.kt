/*
 * Writes one fixed Float under a fixed key name whenever it is invoked as a suspend
 * MutablePreferences.() -> Unit.
 */
package com.alletia.tools

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.floatPreferencesKey

/**
 *  Puts a Float value into the preferences
 */
internal class DSPreferencesPutFloat(private val key : String, private val value : Float) :
    suspend MutablePreferences.() -> Unit {
    override suspend fun invoke(pref: MutablePreferences) {
        // Replaces any Float already stored under this key name.
        pref[floatPreferencesKey(key)] = value
    }

}
