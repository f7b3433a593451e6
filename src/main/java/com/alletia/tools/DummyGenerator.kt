package com.alletia.tools

import okhttp3.Request

/**
 * Supplies stand-in JSON for requests while enabled; null means no dummy for that request.
 */
interface DummyGenerator {
    val isEnabled: Boolean

    fun getDummyResponseFor(request: Request): String?
}
