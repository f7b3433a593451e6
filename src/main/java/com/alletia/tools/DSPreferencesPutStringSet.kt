/*
 * Writes one fixed set of Strings under a fixed key name whenever it is invoked as a suspend
 * MutablePreferences.() -> Unit.
 */
package com.alletia.tools

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringSetPreferencesKey

/**
 *  Puts a String Set value into the preferences
 */
internal class DSPreferencesPutStringSet(private val key : String, private val value : Set<String>) :
    suspend MutablePreferences.() -> Unit {
    override suspend fun invoke(pref: MutablePreferences) {
        // The whole set is stored in one assignment and replaces any set already under this key
        // name.
        pref[stringSetPreferencesKey(key)] = value
    }

}
