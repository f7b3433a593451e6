/*
 * Writes one fixed Int under a fixed key name whenever it is invoked as a suspend
 * MutablePreferences.() -> Unit.
 */
package com.alletia.tools

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

/**
 *  Puts an Int value into the preferences
 */
internal class DSPreferencesPutInt(private val key : String, private val value : Int) :
    suspend MutablePreferences.() -> Unit {
    /**
     * The receiver arrives as pref, so each call repeats the same write.
     */
    override suspend fun invoke(pref: MutablePreferences) {
        pref[intPreferencesKey(key)] = value
    }

}
