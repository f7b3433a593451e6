/*
 * Builds read-only StateFlow views derived from other StateFlows. value recomputes from the
 * sources on each read, while collection runs the mapped or combined flow through
 * distinctUntilChanged and a state flow scoped to that collector.
 */
package com.alletia.tools

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

internal class DerivedStateFlow<T>(
    private val getValue: () -> T,
    private val flow: Flow<T>
) : StateFlow<T> {
    override val value get() = getValue()
    override val replayCache get() = listOf(value)
    /**
     * stateIn waits for the first value and then conflates; collection ends only by cancellation,
     * matching the Nothing return.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing = coroutineScope {
        // Turns the source flow into a state flow that lives as long as this collection
        flow.distinctUntilChanged().stateIn(this).collect(collector)
    }
}

/**
 * Convenience extensions to apply a mapping to [StateFlow]'s.
 */

fun <T1, R> StateFlow<T1>.mapState(transform: (T1) -> R): StateFlow<R> {
    // transform runs on every value read, not once per change, so it needs to be cheap and
    // side-effect free.
    val mapFunction = { transform(value) }
    val mapFlow = this.map { transform(it) }
    return DerivedStateFlow(getValue = mapFunction, flow = mapFlow)
}

fun <T1, T2, R> combineStates(
    flow: StateFlow<T1>,
    flow2: StateFlow<T2>,
    transform: (T1, T2) -> R
) : StateFlow<R> {
    val getValue = { transform(flow.value, flow2.value) }
    val stateFlow = combine(flow, flow2, transform = transform)
    return DerivedStateFlow(
        getValue = getValue,
        flow = stateFlow
    )
}
