package com.alletia.tools

import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.skotlinextensions.background
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.main
import retrofit2.Call

/*
 * Runs a Retrofit call, turns the response body or error body into a BaseResponse, applies the
 * matching reactions and passes the result to the action through main. When started from the
 * main thread the call runs in a background coroutine, otherwise it runs right away.
 */
inline fun <reified T> Call<T>.getAsParam(crossinline action: ((T) -> Unit)) {

    // execute() blocks until the HTTP exchange ends, so on the main thread it is moved into
    // background; from any other thread it runs in place.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        background {
            var response: T? = null
            try {
                val wRes = execute()
                try {
                    run parse@{
                        var data = wRes?.body()
                        // Retrofit gives a null body for non-2xx responses, so only a successful
                        // body gets the HTTP code and message stamped here.
                        if (wRes != null && data != null) {
                            val baseRes = data as? BaseResponse
                            if (baseRes != null) {
                                baseRes.httpCode = wRes.code()
                                baseRes.httpMessage = wRes.message()
                            }
                        } else {
                            data = null

                        }

                        if (data == null) {
                            // With no response or no error body, "{}" is parsed instead, so Gson
                            // still builds an empty T rather than leaving data null.
                            var errorBody = wRes?.errorBody()?.string() ?: "{}"

                            if (!TextUtils.isEmpty(errorBody)) {
                                try {
                                    // The error body is read as T itself, so callers get the same
                                    // type on failure as on success.
                                    data = Gson().fromJson(errorBody, object : TypeToken<T>() {}.type)
                                } catch (e: Exception) {
                                    Log.e(
                                        "ObjectExtensions",
                                        "Error: ${e.localizedMessage}",
                                        e
                                    )
                                }
                            }

                            if (data == null) {

                                // If the error body would not parse as T, the "{}" fallback builds
                                // a default T, so a parsable T is almost always returned.
                                errorBody = "{}"

                                if (!TextUtils.isEmpty(errorBody)) {
                                    try {
                                        data = Gson().fromJson(errorBody, object : TypeToken<T>() {}.type)
                                    } catch (e: Exception) {
                                        Log.e(
                                            "ObjectExtensions",
                                            "Error: ${e.localizedMessage}",
                                            e
                                        )
                                    }
                                }

                            }

                            val baseRes = data as? BaseResponse
                            if (baseRes != null) {
                                // -1 marks that no Retrofit response existed at all, as opposed to
                                // a real HTTP status.
                                baseRes.httpCode = wRes?.code() ?: -1
                                baseRes.httpMessage = wRes?.message()
                            }
                        }

                        if (data == null) {
                            // Reached only when T could not be built even from "{}", so the error
                            // body is tried as a plain BaseResponse to drive its reactions.
                            val errorBody = wRes?.errorBody()?.string() ?: "{}"

                            val baseResponse: BaseResponse? = if (!TextUtils.isEmpty(errorBody)) {
                                try {
                                    Gson().fromJson(errorBody, object : TypeToken<BaseResponse>() {}.type)
                                } catch (e: Exception) {
                                    Log.e(
                                        "ObjectExtensions",
                                        "Error: ${e.localizedMessage}",
                                        e
                                    )
                                    null
                                }
                            } else {
                                null
                            }

                            /**
                             * It finds HttpCodeReaction and MessageReaction
                             */
                            Log.d(
                                "BaseResponse",
                                "ErrorBody: $baseResponse, Type: BaseResponse"
                            )
                            if (baseResponse != null) {

                                baseResponse.httpCode = wRes?.code() ?: -1
                                baseResponse.httpMessage = wRes?.message()

                                val httpCodeReactions = baseResponse.httpCodeReactions

                                // An exact code match wins over any anyCodeOtherThan entry, and
                                // the first match in list order is used. For example, with
                                // httpCode 404 and reactions [anyCodeOtherThan=200, code=404], the
                                // code=404 entry is chosen.
                                var httpCodeReaction =
                                    httpCodeReactions.firstOrNull { it.code != null && it.code == baseResponse.httpCode }
                                // This fires for every code except the given one. For example,
                                // anyCodeOtherThan=200 reacts to 500 and -1, but not to 200.
                                if (httpCodeReaction == null) httpCodeReaction =
                                    httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && baseResponse.httpCode != it.anyCodeOtherThan }

                                // Message matching ignores case.
                                val messReaction =
                                    baseResponse.messageReactions.firstOrNull { it.message.equals(baseResponse.message, true) }

                                // At most one reaction runs. A code reaction takes precedence, and
                                // the message reaction is used only when no code reaction matched.
                                if (httpCodeReaction != null) {
                                    httpCodeReaction.react(baseResponse.httpCode)
                                } else if (messReaction != null) {
                                    messReaction.react(baseResponse.message)
                                }
                                /**
                                 * Non-critical errors end the parsing here;
                                 * critical ones go on to the failure log below.
                                 */
                                if (!baseResponse.isCriticalError)
                                    // Leaving here skips the assignment of response, so action
                                    // receives null.
                                    return@parse
                            }
                        }

                        /**
                         * Comprueba si la respuesta satisface las condiciones
                         */
                        var ok = false
                        // This is the path for T that is a BaseResponse, whether it came from the
                        // body, the error body or "{}". It repeats the same reaction lookup.
                        val baseResponse = data as? BaseResponse
                        if (baseResponse != null) {
                            val httpCodeReactions = baseResponse.httpCodeReactions

                            var httpCodeReaction =
                                httpCodeReactions.firstOrNull { it.code != null && it.code == baseResponse.httpCode }
                            if (httpCodeReaction == null) httpCodeReaction =
                                httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && baseResponse.httpCode != it.anyCodeOtherThan }

                            val messReaction =
                                baseResponse.messageReactions.firstOrNull { it.message.equals(baseResponse.message, true) }

                            if (httpCodeReaction != null) {
                                httpCodeReaction.react(baseResponse.httpCode)
                            } else if (messReaction != null) {
                                messReaction.react(baseResponse.message)
                            }
                            // onOkReaction runs after the code or message reaction, even when data
                            // came from an error body or "{}".
                            val onOkReaction = baseResponse.onOkReaction()
                            if (onOkReaction != null) {
                                onOkReaction.invoke()
                            }
                            // ok only records that data is a BaseResponse, not that the HTTP call
                            // succeeded.
                            ok = true

                        }

                        // This logs only when data is not a BaseResponse, including when data is
                        // null.
                        if (!ok)
                            Log.e(
                                "BaseResponse",
                                "HttpCode[${wRes?.code()}] HttpMessage[${wRes?.message()}]"
                            )

                        // This is the only place response is set. Every early return or exception
                        // leaves it null.
                        response = data
                    }
                } catch (e: Exception) {
                    // Failures while parsing or in a reaction are logged here, and action is still
                    // called below.
                    e.elog("BaseResponse")
                }
            } catch (e: Exception) {
                // Failures from execute() itself, such as network errors or cancellation, land
                // here with response left null.
                e.elog("${this.javaClass?.simpleName ?: "Unknown"}")
            }
            // action always runs on the main thread, exactly once, whatever happened above.
            main {
                // The cast does not check for null, so action can receive null even though T may
                // be declared non-null.
                action(response as T)
            }
        }
    } else {
        // Already off the main thread, so the call runs synchronously on the calling thread. The
        // result is still handed over through main.
        var response: T? = null
        try {
            val wRes = execute()
            try {
                run parse@{
                    var data = wRes?.body()
                    // Same rule as the background branch: only a non-null success body is stamped
                    // with the HTTP code and message.
                    if (wRes != null && data != null) {
                        val baseRes = data as? BaseResponse
                        if (baseRes != null) {
                            baseRes.httpCode = wRes.code()
                            baseRes.httpMessage = wRes.message()
                        }
                    } else {
                        data = null

                    }

                    if (data == null) {
                        // "{}" stands in when there is no response or error body, so an empty T
                        // can still be built.
                        var errorBody = wRes?.errorBody()?.string() ?: "{}"

                        if (!TextUtils.isEmpty(errorBody)) {
                            try {
                                data = Gson().fromJson(errorBody, object : TypeToken<T>() {}.type)
                            } catch (e: Exception) {
                                Log.e(
                                    "ObjectExtensions",
                                    "Error: ${e.localizedMessage}",
                                    e
                                )
                            }
                        }

                        if (data == null) {

                            // The second attempt with "{}" gives a default T when the error body
                            // did not parse as T.
                            errorBody = "{}"

                            if (!TextUtils.isEmpty(errorBody)) {
                                try {
                                    data = Gson().fromJson(errorBody, object : TypeToken<T>() {}.type)
                                } catch (e: Exception) {
                                    Log.e(
                                        "ObjectExtensions",
                                        "Error: ${e.localizedMessage}",
                                        e
                                    )
                                }
                            }

                        }

                        val baseRes = data as? BaseResponse
                        if (baseRes != null) {
                            // -1 means no response object existed.
                            baseRes.httpCode = wRes?.code() ?: -1
                            baseRes.httpMessage = wRes?.message()
                        }
                    }

                    if (data == null) {
                        // This runs only when not even a default T could be built.
                        val errorBody = wRes?.errorBody()?.string() ?: "{}"

                        val baseResponse: BaseResponse? = if (!TextUtils.isEmpty(errorBody)) {
                            try {
                                Gson().fromJson(errorBody, object : TypeToken<BaseResponse>() {}.type)
                            } catch (e: Exception) {
                                Log.e(
                                    "ObjectExtensions",
                                    "Error: ${e.localizedMessage}",
                                    e
                                )
                                null
                            }
                        } else {
                            null
                        }

                        /**
                         * It finds HttpCodeReaction and MessageReaction
                         */
                        Log.d(
                            "BaseResponse",
                            "ErrorBody: $baseResponse, Type: BaseResponse"
                        )
                        if (baseResponse != null) {

                            baseResponse.httpCode = wRes?.code() ?: -1
                            baseResponse.httpMessage = wRes?.message()

                            val httpCodeReactions = baseResponse.httpCodeReactions

                            // An exact code match is tried first; the anyCodeOtherThan entries are
                            // a fallback. In both cases the first match in list order wins.
                            var httpCodeReaction =
                                httpCodeReactions.firstOrNull { it.code != null && it.code == baseResponse.httpCode }
                            if (httpCodeReaction == null) httpCodeReaction =
                                httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && baseResponse.httpCode != it.anyCodeOtherThan }

                            val messReaction =
                                baseResponse.messageReactions.firstOrNull { it.message.equals(baseResponse.message, true) }

                            // Only one reaction runs, and the code reaction takes precedence over
                            // the message reaction.
                            if (httpCodeReaction != null) {
                                httpCodeReaction.react(baseResponse.httpCode)
                            } else if (messReaction != null) {
                                messReaction.react(baseResponse.message)
                            }
                            /**
                             * Non-critical errors end the parsing here;
                             * critical ones go on to the failure log below.
                             */
                            if (!baseResponse.isCriticalError)
                                // This leaves response null for action.
                                return@parse
                        }
                    }

                    /**
                     * Comprueba si la respuesta satisface las condiciones
                     */
                    var ok = false
                    val baseResponse = data as? BaseResponse
                    if (baseResponse != null) {
                        val httpCodeReactions = baseResponse.httpCodeReactions

                        var httpCodeReaction =
                            httpCodeReactions.firstOrNull { it.code != null && it.code == baseResponse.httpCode }
                        if (httpCodeReaction == null) httpCodeReaction =
                            httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && baseResponse.httpCode != it.anyCodeOtherThan }

                        val messReaction =
                            baseResponse.messageReactions.firstOrNull { it.message.equals(baseResponse.message, true) }

                        if (httpCodeReaction != null) {
                            httpCodeReaction.react(baseResponse.httpCode)
                        } else if (messReaction != null) {
                            messReaction.react(baseResponse.message)
                        }
                        // onOkReaction runs for any BaseResponse data, after the code or message
                        // reaction.
                        val onOkReaction = baseResponse.onOkReaction()
                        if (onOkReaction != null) {
                            onOkReaction.invoke()
                        }
                        ok = true

                    }

                    // This logs when data is null or is not a BaseResponse.
                    if (!ok)
                        Log.e(
                            "BaseResponse",
                            "HttpCode[${wRes?.code()}] HttpMessage[${wRes?.message()}]"
                        )

                    // This is the only assignment of response on this thread.
                    response = data
                }
            } catch (e: Exception) {
                e.elog("BaseResponse")
            }
        } catch (e: Exception) {
            // Errors from execute() are logged, and action still gets null.
            e.elog("${this.javaClass?.simpleName ?: "Unknown"}")
        }
        main {
            // action can receive null despite the unchecked cast to T.
            action(response as T)
        }
    }
}
