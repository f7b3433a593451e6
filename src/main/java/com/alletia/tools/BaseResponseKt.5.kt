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

/**
 * Blocks the calling thread until the call finishes; scope is passed on but getSuspend does not
 * use it.
 */
inline fun <reified T : BaseResponse> Call<T>.get(scope: CoroutineScope): T? = runBlocking {
    return@runBlocking getSuspend(scope)
}

inline fun <reified T : BaseResponse> Call<T>.getResponse(scope: CoroutineScope): Response<T> =
    runBlocking {
        return@runBlocking getResponseSuspend(scope)
    }

suspend inline fun <reified T : BaseResponse> Call<T>.getSuspend(scope: CoroutineScope = GlobalScope): T? {
    var result: T? = null

    // Retrofit's execute() blocks, so on the main looper the call moves to Dispatchers.IO; on any
    // other thread it runs directly.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        withContext(Dispatchers.IO) {
            result = this@getSuspend.executeWithReactions()
        }
    } else {
        result = executeWithReactions()
    }

    return result
}

inline suspend fun <reified T : BaseResponse> Call<T>.getResponseSuspend(scope: CoroutineScope): Response<T> {
    var response: Response<T>? = null

    // On the main looper the blocking execute() runs on Dispatchers.IO in the given scope and
    // join() waits for it; otherwise it runs on the calling thread.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        scope.launch(Dispatchers.IO) {
            response = execute()
        }.join()
    } else {
        response = execute()
    }

    // If the launched job is cancelled before execute() assigns, response stays null and this
    // throws.
    return response!!
}

// Executes the call, falls back to parsing the error body and runs the matching
// HTTP code or message reaction. Returns null on failure or on a critical error.
@PublishedApi
internal inline fun <reified T : BaseResponse> Call<T>.executeWithReactions(): T? {

    try {
        val response: Response<T>?

        try {
            response = execute()
        } catch (e: Exception) {
            elog(e, javaClass.simpleName ?: "Unknown")
            return null
        }
        try {
            var result: T? = if (response != null) response.body() else null

            if (response != null && result != null) {
                result.httpCode = response.code()
                result.httpMessage = response.message()
            }

            // With no parsed body, the error body is read as T, falling back to an empty JSON
            // object so fields keep their defaults; httpCode becomes -1 when there is no response.
            if (result == null) {
                val errorBody = response?.errorBody()?.string() ?: "{}"
                result = (fromJson<T>(errorBody) ?: fromJson<T>("{}"))?.also {
                    it.httpCode = response?.code() ?: -1
                    it.httpMessage = response?.message()
                }
            }

            if (result == null) {
                // The error body was already consumed by string() above, so this read may not
                // yield the same text.
                fromJson<BaseResponse>(response?.errorBody()?.string() ?: "{}").also {
                    Log.d(
                        "BaseResponse",
                        "ErrorBody: ${it}, Type: BaseResponse"
                    )
                }?.also {
                    it.httpCode = response?.code() ?: -1
                    it.httpMessage = response?.message()

                    // Reaction lookup order: exact code match first, then the first reaction whose
                    // anyCodeOtherThan differs from the code, then a case-insensitive message
                    // match.
                    with(it.httpCodeReactions.find { reaction ->
                        reaction.code != null && reaction.code == it.httpCode
                    } ?: it.httpCodeReactions.find { reaction ->
                        reaction.anyCodeOtherThan != null && it.httpCode != reaction.anyCodeOtherThan
                    } ?: it.messageReactions.find { reaction ->
                        reaction.message.equals(
                            it.message,
                            ignoreCase = true
                        )
                    }) {
                        when (this) {
                            is HttpCodeReaction -> react(it.httpCode)

                            is MessageReaction -> react(it.message)

                            else -> false
                        }
                    }

                    // A critical error stops here and returns null before the success path.
                    if (it.isCriticalError) return null
                }
            }
            result?.also { response1 ->
                with(response1.httpCodeReactions.find { reaction ->
                    reaction.code != null && reaction.code == response1.httpCode
                } ?: response1.httpCodeReactions.find { reaction ->
                    reaction.anyCodeOtherThan != null && response1.httpCode != reaction.anyCodeOtherThan
                } ?: response1.messageReactions.find { reaction ->
                    reaction.message.equals(
                        response1.message,
                        ignoreCase = true
                    )
                }) {
                    when (this) {
                        is HttpCodeReaction -> react(response1.httpCode)

                        is MessageReaction -> react(response1.message)

                        else -> true
                    }
                }

                // onOkReaction runs after any matched reaction, regardless of the code.
                response1.onOkReaction()?.invoke()
            } ?: Log.e(
                "BaseResponse",
                "HttpCode[${response?.code()}] HttpMessage[${response?.message()}]"
            )

            // A null result only logs the HTTP code and message and returns null.
            return result
        } catch (e: Exception) {
            elog(e, "BaseResponse")
        }
    } catch (e: Exception) {
        elog(e, javaClass.simpleName ?: "Unknown")
    }

    return null
}
