/*
 * Writes one fixed Long under a fixed key name whenever it is invoked as a suspend
 * MutablePreferences.() -> Unit.
 */
package com.alletia.tools

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

/**
 *  Puts a Long value into the preferences
 */
internal class DSPreferencesPutLong(private val key : String, private val value : Long) :
    suspend MutablePreferences.() -> Unit {
    override suspend fun invoke(pref: MutablePreferences) {
        // Replaces any Long already stored under this key name.
        pref[longPreferencesKey(key)] = value
    }

}
