/*
 * Runs a Retrofit call through executeWithReactions from a suspend function, moving to the IO
 * dispatcher only when called on the main thread.
 */
@file:JvmName("BaseResponseKt")

package com.alletia.tools

import android.os.Looper
import android.util.Log
import com.alletia.skotlinextensions.elog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

suspend inline fun <reified T : BaseResponse> Call<T>.getSuspend(scope: CoroutineScope = GlobalScope): T? {
    var result: T? = null

    // Blocking work on the main looper would stall the UI.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        withContext(Dispatchers.IO) {
            result = this@getSuspend.executeWithReactions()
        }
    } else {
        // Any other thread runs the call in place.
        result = executeWithReactions()
    }

    return result
}
