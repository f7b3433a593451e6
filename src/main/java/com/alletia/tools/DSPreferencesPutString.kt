/*
 * Writes one fixed String under a fixed key name whenever it is invoked as a suspend
 * MutablePreferences.() -> Unit.
 */
package com.alletia.tools

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 *  Puts a String value into the preferences
 */
internal class DSPreferencesPutString(private val key : String, private val value : String) :
    suspend MutablePreferences.() -> Unit {
    /**
     * The receiver arrives as pref, so each call repeats the same write.
     */
    override suspend fun invoke(pref: MutablePreferences) {
        pref[stringPreferencesKey(key)] = value
    }

}
