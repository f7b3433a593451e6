package com.alletia.tools

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.stateIn

/**
 * Exposes value by calling getValue on each read, while collectors receive flow with consecutive
 * duplicates dropped.
 */
internal class DerivedStateFlow<T>(
    private val getValue: () -> T,
    private val flow: Flow<T>
) : StateFlow<T> {
    override val value get() = getValue()
    override val replayCache get() = listOf(value)
    /**
     * Each collector gets its own state flow, cancelled when that collection ends.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing = coroutineScope {
        // Turns the source flow into a state flow that lives as long as this collection
        flow.distinctUntilChanged().stateIn(this).collect(collector)
    }
}
