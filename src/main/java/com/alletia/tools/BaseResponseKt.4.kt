/*
 * Runs a Retrofit call and turns its body, or failing that its error body, into a typed result,
 * stamping the HTTP code and message on any BaseResponse and firing at most one matching code or
 * message reaction. get hands the result to a callback through a coroutine, while getSuspend
 * returns it. Both first check for the main thread, because execute() blocks, and send that case
 * to a background helper. Every failure in the call or the parsing is logged through elog and
 * becomes null.
 */
package com.alletia.tools

import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.alletia.skotlinextensions.elog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

// Call helpers that run a Retrofit call, parse its body or error body, apply
// the matching http code and message reactions, and report failures, either
// on the calling thread or inside a coroutine.
inline fun <reified T> Call<T?>.get(scope: CoroutineScope? = null, noinline action: (T?) -> Unit) {
    // Blocking network work on Android's main thread is refused, so this case is handed to an IO
    // coroutine and get returns at once; the callback is then up to getInBackground.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        CoroutineScope(Dispatchers.IO).launch {
            getInBackground(this@get, action)
        }
        return
    }

    // The outer catch covers execute() itself, such as I/O failures, and the inner one covers
    // parsing and reactions, so either kind of failure gives a null result instead of an
    // exception.
    val resultT: T? = try {
        // Ejecución SÍNCRONA segura en worker thread
        val response: Response<T?>? = execute()
        try {
            // A non-critical error body ends the call with no result
            run reading@{
                // Retrofit gives a null body for non-2xx responses, so only successful replies
                // take this branch and get their code and message stamped here.
                var result: T? = response?.body()?.also { body ->
                    if (body is BaseResponse<*>) {
                        body.httpCode = response.code()
                        body.httpMessage = response.message()
                    }
                }

                var errorBodyStr = "{}"
                if (result == null) {
                    // The error body stream is read just once here, and its text is kept in
                    // errorBodyStr for the BaseResponse fallback below; a missing error body
                    // counts as "{}".
                    errorBodyStr = response?.errorBody()?.string() ?: "{}"
                    // An empty error body skips parsing, and "{}" is the last resort, so result
                    // stays null only when neither text can be parsed into T.
                    result = (if (TextUtils.isEmpty(errorBodyStr)) null else fromJson<T>(errorBodyStr))
                        ?: fromJson<T>("{}")
                    (result as? BaseResponse<*>)?.also {
                        // -1 marks the case where there was no response to take a code from.
                        it.httpCode = response?.code() ?: -1
                        it.httpMessage = response?.message()
                    }
                }

                if (result == null) {
                    val errorBody = errorBodyStr
                    // This second attempt parses the same text as a plain BaseResponse, so
                    // reactions can still run when T itself could not be built.
                    val errorMessage: BaseResponse<*>? = if (TextUtils.isEmpty(errorBody)) null else fromJson<BaseResponse<*>>(errorBody)
                    Log.d("BaseResponse", "ErrorBody: $errorMessage, Type: BaseResponse")
                    if (errorMessage != null) {
                        errorMessage.httpCode = response?.code() ?: -1
                        errorMessage.httpMessage = response?.message()
                        // An exact code match wins; otherwise the first reaction whose
                        // anyCodeOtherThan is set and differs from the code is used. For example,
                        // with code 404 and reactions [code=401] and [anyCodeOtherThan=200], the
                        // first does not match, and the second fires because 404 differs from 200.
                        val httpCodeReaction = errorMessage.httpCodeReactions.firstOrNull { it.code == errorMessage.httpCode }
                            ?: errorMessage.httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && errorMessage.httpCode != it.anyCodeOtherThan }
                        // The message is matched without regard to case, but it is used only when
                        // no code reaction matched, so at most one reaction runs.
                        val messageReaction = errorMessage.messageReactions.firstOrNull { it.message.equals(errorMessage.message, true) }
                        when {
                            httpCodeReaction != null -> httpCodeReaction.react(errorMessage.httpCode)
                            messageReaction != null -> messageReaction.react(errorMessage.message)
                            else -> {}
                        }
                        // A critical error skips this early exit and falls through with a null
                        // result to the error log below.
                        if (!errorMessage.isCriticalError) {
                            return@reading null
                        }
                    }
                }

                // This covers both a successful body and an error body that parsed into a
                // BaseResponse type, so reactions fire for them here and onOkReaction's action
                // runs whenever it returns one.
                val existingMessage: BaseResponse<*>? = result as? BaseResponse<*>
                if (existingMessage != null) {
                    val httpCodeReaction = existingMessage.httpCodeReactions.firstOrNull { it.code == existingMessage.httpCode }
                        ?: existingMessage.httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && existingMessage.httpCode != it.anyCodeOtherThan }
                    val messageReaction = existingMessage.messageReactions.firstOrNull { it.message.equals(existingMessage.message, true) }
                    when {
                        httpCodeReaction != null -> httpCodeReaction.react(existingMessage.httpCode)
                        messageReaction != null -> messageReaction.react(existingMessage.message)
                        else -> {}
                    }
                    existingMessage.onOkReaction()?.invoke()
                } else {
                    // This line is reached by a null result and by a result of a type that is not
                    // a BaseResponse, so both kinds are logged with their code.
                    Log.e("BaseResponse", "HttpCode[${response?.code()}] HttpMessage[${response?.message()}]")
                }

                result
            }
        } catch (e: Exception) {
            e.elog("BaseResponse")
            null
        }
    } catch (e: Exception) {
        // The tag is the runtime class name of the Call implementation.
        e.elog(this::class.java.simpleName ?: "Unknown")
        null
    }

    (scope ?: CoroutineScope(Dispatchers.Main)).launch {
        getOnMain(action, resultT)
    }
}

/**
 * This follows the same parse-and-react path as get, but returns the result to the suspended
 * caller instead of using a callback.
 */
suspend inline fun <reified T> Call<T?>.getSuspend(scope: CoroutineScope? = null): T? {
    var resultTL: T? = null

    if (Looper.myLooper() == Looper.getMainLooper()) {
        // withContext suspends here until getSuspendInBackground finishes on IO, so the function
        // returns only after the result is set.
        withContext(Dispatchers.IO) {
            resultTL = getSuspendInBackground(this@getSuspend)
        }
    } else {
        resultTL = try {
            // Ejecución SÍNCRONA segura en worker thread
            val response: Response<T?>? = execute()
            try {
                // A non-critical error body ends the call with no result
                run reading@{
                    var result: T? = response?.body()?.also { body ->
                        if (body is BaseResponse<*>) {
                            body.httpCode = response.code()
                            body.httpMessage = response.message()
                        }
                    }

                    var errorBodyStr = "{}"
                    if (result == null) {
                        errorBodyStr = response?.errorBody()?.string() ?: "{}"
                        result = (if (TextUtils.isEmpty(errorBodyStr)) null else fromJson<T>(errorBodyStr))
                            ?: fromJson<T>("{}")
                        (result as? BaseResponse<*>)?.also {
                            it.httpCode = response?.code() ?: -1
                            it.httpMessage = response?.message()
                        }
                    }

                    if (result == null) {
                        val errorBody = errorBodyStr
                        val errorMessage: BaseResponse<*>? = if (TextUtils.isEmpty(errorBody)) null else fromJson<BaseResponse<*>>(errorBody)
                        Log.d("BaseResponse", "ErrorBody: $errorMessage, Type: BaseResponse")
                        if (errorMessage != null) {
                            errorMessage.httpCode = response?.code() ?: -1
                            errorMessage.httpMessage = response?.message()
                            val httpCodeReaction = errorMessage.httpCodeReactions.firstOrNull { it.code == errorMessage.httpCode }
                                ?: errorMessage.httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && errorMessage.httpCode != it.anyCodeOtherThan }
                            val messageReaction = errorMessage.messageReactions.firstOrNull { it.message.equals(errorMessage.message, true) }
                            // The reaction's return value is kept in resCheck, but the flow below
                            // does not depend on it; the non-critical exit stays the same either
                            // way.
                            val resCheck: Boolean? = when {
                                httpCodeReaction != null -> httpCodeReaction.react(errorMessage.httpCode)
                                messageReaction != null -> messageReaction.react(errorMessage.message)
                                else -> null
                            }
                            if (!errorMessage.isCriticalError) {
                                return@reading null
                            }
                        }
                    }

                    val existingMessage: BaseResponse<*>? = result as? BaseResponse<*>
                    if (existingMessage != null) {
                        val httpCodeReaction = existingMessage.httpCodeReactions.firstOrNull { it.code == existingMessage.httpCode }
                            ?: existingMessage.httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && existingMessage.httpCode != it.anyCodeOtherThan }
                        val messageReaction = existingMessage.messageReactions.firstOrNull { it.message.equals(existingMessage.message, true) }
                        val resCheck: Boolean? = when {
                            httpCodeReaction != null -> httpCodeReaction.react(existingMessage.httpCode)
                            messageReaction != null -> messageReaction.react(existingMessage.message)
                            else -> null
                        }
                        existingMessage.onOkReaction()?.invoke()
                    } else {
                        Log.e("BaseResponse", "HttpCode[${response?.code()}] HttpMessage[${response?.message()}]")
                    }

                    result
                }
            } catch (e: Exception) {
                e.elog("BaseResponse")
                null
            }
        } catch (e: Exception) {
            e.elog(this::class.java.simpleName ?: "Unknown")
            null
        }
    }

    // The value is null after any caught failure, after a non-critical error body, or when nothing
    // could be parsed.
    return resultTL
}
