package com.alletia.tools

/**
 * One cached response and the time it was saved, in milliseconds.
 */
data class CallCacheEntry(val timestamp: Long, val response: String)
