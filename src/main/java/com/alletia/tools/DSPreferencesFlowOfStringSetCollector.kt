package com.alletia.tools

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

/**
 *  Collector that emits the value of a key stored as String Set
 */
class DSPreferencesFlowOfStringSetCollector<T>(private val collector: FlowCollector<Set<String>?>, private val key: String) :
    FlowCollector<T> {

    /**
     * The unchecked cast throws ClassCastException if the upstream flow emits anything other than
     * Preferences.
     */
    override suspend fun emit(value: T) {
        // A missing key yields null, which is forwarded downstream unchanged.
        val newValue = (value as Preferences)[stringSetPreferencesKey(key)]
        collector.emit(newValue)
    }
}
