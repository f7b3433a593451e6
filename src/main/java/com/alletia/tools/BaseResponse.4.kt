/*
 * Executes a Retrofit call built by a factory lambda and turns the result into a typed body,
 * retrying while the result is null. On the main looper the work goes to launchedCall in the given
 * scope or to ioCall on Dispatchers.IO. Off the main looper the call runs synchronously here, and
 * either the success body or the parsed error body is returned. When that body is a BaseResponse
 * it is stamped with the HTTP code and message, and its matching reactions run.
 */
package com.alletia.tools

import android.os.Looper
import android.util.Log
import com.alletia.skotlinextensions.elog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call

// Runs the call produced by the receiver, retrying up to autorepeat times while the result is null,
// parses the response body or error body into a BaseResponse, applies its http code and message
// reactions, and returns the result.
suspend inline fun <reified T> (() -> Call<T>).getSuspend(scope: CoroutineScope? = null, autorepeat: Int = 1): T? {
    // Stays null until an attempt yields a body, and the loop exits on the first non-null value.
    var response: T? = null
    // Counts the attempts left; because the loop is do-while, an autorepeat of 0 or less still
    // makes one attempt.
    var _autorepeatTime = autorepeat
    do {
        // A Retrofit Call can be executed only once, so each attempt needs a fresh instance from
        // the factory.
        val call = invoke() // Generate a new call
        Log.i("BaseResponse", "Generated new call: $call")

        // Decremented before the attempt, so autorepeat 3 logs 2, 1 and 0 remaining and stops
        // after the third try.
        _autorepeatTime--

        if (Looper.myLooper() == Looper.getMainLooper()) { // Networking on main thread
            if (scope != null) { // Launch a coroutine
                // join suspends until the launched coroutine has assigned response, so the check
                // below sees its result.
                scope.launch { response = call.launchedCall() }.join()
            } else { // Use Dispatchers
                withContext(Dispatchers.IO) { response = call.ioCall() }
            }
        } else {
            response = run {
                try {
                    // Blocks the current thread, which is acceptable because this branch runs only
                    // off the main looper.
                    val retrofitResponse = call.execute()
                    try {
                        var body = retrofitResponse?.body()

                        // Update HttpCode & HttpMessage
                        if (retrofitResponse != null && body != null) {
                            (body as? BaseResponse)?.let {
                                it.setHttpCode(retrofitResponse.code())
                                it.setHttpMessage(retrofitResponse.message())
                            }
                        } else {
                            body = null
                        }

                        // Error detected
                        if (body == null) {
                            // Falls back to an empty JSON object when there is no response or no
                            // error body.
                            val errorBody = retrofitResponse?.errorBody()?.string() ?: "{}"

                            @Suppress("RemoveExplicitTypeArguments")
                            body = errorBody.fromJson<T>()

                            // If the error body cannot be parsed as T, an empty object is tried; a
                            // code of -1 marks a missing response.
                            if (body == null) body = "{}".fromJson<T>()

                            (body as? BaseResponse)?.let {
                                it.setHttpCode(retrofitResponse?.code() ?: -1)
                                it.setHttpMessage(retrofitResponse?.message())
                            }
                        }

                        // Reached only when T cannot be built even from an empty object.
                        if (body == null) {
                            var errorBodyString = retrofitResponse?.errorBody()?.string()
                            if (errorBodyString == null) errorBodyString = "{}"

                            val errorBody = errorBodyString.fromJson<BaseResponse>()

                            Log.d("BaseResponse", "ErrorBody: $errorBody, Type: BaseResponse")
                            errorBody?.apply {
                                setHttpCode(retrofitResponse?.code() ?: -1)
                                setHttpMessage(retrofitResponse?.message())

                                // Reactions
                                val reactionByHttpCode = httpCodeReactions.firstOrNull { it.code == httpCode } ?: httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && it.anyCodeOtherThan != httpCode }
                                val reactionByMessage = messageReactions.firstOrNull { it.message.equals(this.message, true) }

                                // A message reaction runs only when no code reaction was selected.
                                if (reactionByHttpCode != null) reactionByHttpCode.react(httpCode)
                                else if (reactionByMessage != null) reactionByMessage.react(message)

                                // Non-critical errors end this attempt with null so the loop can
                                // retry; critical ones fall through with body still null.
                                if (!this.isCriticalError()) return@run null
                            }
                        }

                        // Reactions
                        (body as? BaseResponse)?.also { baseResponse ->
                            val reactionByHttpCode = baseResponse.httpCodeReactions.firstOrNull { it.code == baseResponse.httpCode }
                                    ?: baseResponse.httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && it.anyCodeOtherThan != baseResponse.httpCode }

                            val reactionByMessage = baseResponse.messageReactions.firstOrNull { it.message.equals(baseResponse.message, true) }

                            // A reaction matching the exact code wins; otherwise the first one
                            // with a differing anyCodeOtherThan is used. For example, with code
                            // 401, a 500 reaction and an "any code other than 200" reaction, the
                            // second is chosen.
                            if (reactionByHttpCode != null) reactionByHttpCode.react(baseResponse.httpCode)
                            else if (reactionByMessage != null) reactionByMessage.react(baseResponse.message)

                            // Runs for every BaseResponse body, whatever its code.
                            baseResponse.onOkReaction()?.invoke()

                        }?.let {} ?: run {
                            // Logged when the body is null or is not a BaseResponse.
                            Log.e("BaseResponse", "HttpCode[${retrofitResponse?.code()}] HttpMessage[${retrofitResponse?.message()}]")
                        }

                        body
                    } catch (e: Exception) {
                        // A failure while reading or reacting turns this attempt into null.
                        e.elog("BaseResponse")
                        null
                    }
                } catch (e: Exception) {
                    // Catches failures from execute itself, such as network errors.
                    e.elog(this.javaClass.simpleName ?: "Unknown")
                    null
                }
            }
        }

        // A non-null result ends retrying; a null one repeats only while attempts remain.
        if (response != null) break
        else {
            Log.w("BaseResponse", "Null response, autorepeat attempts remaining: $_autorepeatTime, isCancelced[${call.isCanceled}], isExecuted[${call.isExecuted}]")
            continue
        }

    } while (_autorepeatTime > 0)


    Log.i("BaseResponse", "Returning: $response")

    return response

}
