package com.alletia.tools

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Convenience extensions to apply a mapping to [StateFlow]'s.
 */

fun <T1, R> StateFlow<T1>.mapState(transform: (T1) -> R): StateFlow<R> {
    // The current value is recomputed from the source on every read rather than cached, so
    // transform runs on each access.
    val mapFunction = { transform(value) }
    val mapFlow = this.map { transform(it) }
    return DerivedStateFlow(getValue = mapFunction, flow = mapFlow)
}

fun <T1, T2, R> combineStates(
    flow: StateFlow<T1>,
    flow2: StateFlow<T2>,
    transform: (T1, T2) -> R
) : StateFlow<R> {
    // Reads both sources' current values, matching what combine would emit for the latest pair.
    val getValue = { transform(flow.value, flow2.value) }
    val stateFlow = combine(flow, flow2, transform = transform)
    return DerivedStateFlow(
        getValue = getValue,
        flow = stateFlow
    )
}
