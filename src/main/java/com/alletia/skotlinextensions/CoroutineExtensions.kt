/*
 * Launches work on the main or default dispatcher, optionally after a delay, and catches any
 * Exception so it goes to elog with the scope's class name instead of propagating. All but the
 * receiver-scoped main launch in GlobalScope, so their work outlives callers unless cancelled
 * through a returned Job.
 */
package com.alletia.skotlinextensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

// Runs the action on the main dispatcher, logging any exception it throws
fun CoroutineScope.main(action: () -> Unit) {
    // Launched in the receiver scope, so cancelling that scope also cancels this action.
    launch(Dispatchers.Main) {
        try {
            action()
        } catch (e: Exception) {
            elog(e, this?.javaClass?.simpleName ?: "Unknown")
        }
    }
}

// Runs the action on the main dispatcher with the launched scope, logging any exception it throws
fun main(action: (CoroutineScope) -> Unit) {
    GlobalScope.launch(Dispatchers.Main) {
        try {
            action(this)
        } catch (e: Exception) {
            elog(e, this?.javaClass?.simpleName ?: "Unknown")
        }
    }
}

fun background(action: suspend CoroutineScope.() -> Unit): Job {
    return GlobalScope.launch {
        try {
            action()
        } catch (e: Exception) {
            elog(e, this?.javaClass?.simpleName ?: "Unknown")
        }
    }
}

/**
 * Same as background but returns no Job, so this work cannot be cancelled or joined.
 */
fun backgroundUnit(action: suspend CoroutineScope.() -> Unit) {
    GlobalScope.launch {
        try {
            action()
        } catch (e: Exception) {
            elog(e, this?.javaClass?.simpleName ?: "Unknown")
        }
    }
}

fun backgroundDelayed(delayTime: Long, action:suspend CoroutineScope.() -> Unit): Job {
    return GlobalScope.launch {
        try {
            // Cancelling the returned Job during this delay keeps action from ever running.
            delay(delayTime)
            action()
        } catch (e: Exception) {
            elog(e, this?.javaClass?.simpleName ?: "Unknown")
        }
    }
}

fun mainDelayed(delayTime: Long, action:suspend CoroutineScope.() -> Unit): Job {
    return GlobalScope.launch {
        try {
            delay(delayTime)
            // This inner launch is a separate GlobalScope job, not a child, so the returned Job
            // completes as soon as it starts, and cancelling that Job afterwards does not stop
            // action.
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    action()
                } catch (e: Exception) {
                    elog(e, this?.javaClass?.simpleName ?: "Unknown")
                }
            }
        } catch (e: Exception) {
            elog(e, this?.javaClass?.simpleName ?: "Unknown")
        }
    }
}

/**
 * Suspends until every job completes and returns at once for an empty array.
 */
suspend fun awaitJobs(jobs:Array<Job>) = jobs.asList().joinAll()

suspend fun awaitJobs(jobs:List<Job>) = jobs.joinAll()
