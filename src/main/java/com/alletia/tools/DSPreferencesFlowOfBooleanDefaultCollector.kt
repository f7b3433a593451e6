package com.alletia.tools

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

/**
 *  Collector that emits the value of a key stored as Boolean, or the default value when it is missing
 */
class DSPreferencesFlowOfBooleanDefaultCollector<T>(private val collector: FlowCollector<Boolean>, private val key: String, private val defaultValue : Boolean) :
    FlowCollector<T> {

    /**
     * The unchecked cast throws ClassCastException if the upstream flow emits anything other than
     * Preferences.
     */
    override suspend fun emit(value: T) {
        // A missing key becomes defaultValue, so downstream always receives a non-null Boolean.
        val newValue = (value as Preferences)[booleanPreferencesKey(key)] ?: defaultValue
        collector.emit(newValue)
    }
}
