/*
 * Writes one fixed Boolean under a fixed key name whenever it is invoked as a suspend
 * MutablePreferences.() -> Unit.
 */
package com.alletia.tools

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 *  Puts a Boolean value into the preferences
 */
internal class DSPreferencesPutBoolean(private val key : String, private val value : Boolean) :
    suspend MutablePreferences.() -> Unit {
    override suspend fun invoke(pref: MutablePreferences) {
        // Replaces any Boolean already stored under this key name.
        pref[booleanPreferencesKey(key)] = value
    }

}
