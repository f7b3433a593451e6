/*
 * Wraps one SharedPreferences file for subclasses, which supply its name and a context. Reads
 * return at once. Every write goes through apply, so it is not on disk when the call returns.
 * putJson stores the value's JSON text as an ordinary string.
 */
package com.alletia.tools

import android.content.Context
import android.content.SharedPreferences
import com.alletia.skotlinextensions.getJson

/**
 * SharedPreferences named by [getPreferencesName]; writes are applied asynchronously.
 */
abstract class KPreferences {

    abstract fun getPreferencesName(): String

    abstract fun getAppContext(): Context

    /**
     * A getter without a backing field, so each access looks the file up again through
     * getAppContext.
     */
    private val preferences: SharedPreferences
        get() = getAppContext().getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE)

    fun getString(key: String, defaultValue: String? = null): String? = preferences.getString(key, defaultValue)

    fun getBool(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    /**
     * Returns the key set of the map from all, which is read at the time of the call.
     */
    fun keys(): Set<String> = preferences.all.keys

    operator fun contains(key: String): Boolean = preferences.contains(key)

    fun put(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun put(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun putJson(key: String, value: Any?) = put(key, value.getJson())

    fun remove(key: String) = preferences.edit().remove(key).apply()

    /**
     * clear removes every key in this named file only.
     */
    fun removeAll() = preferences.edit().clear().apply()
}
