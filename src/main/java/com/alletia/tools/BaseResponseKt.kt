package com.alletia.tools

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.skotlinextensions.elog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

/**
 * Runs the call synchronously on an IO coroutine and always calls action exactly once, on that IO
 * thread, with the parsed model or null; the caller must switch threads for UI work.
 */
inline fun <reified T : Any> Call<T>.backgroundGet(crossinline action: (T?) -> Unit) {
    CoroutineScope(Dispatchers.IO).launch {
        var model: T? = null
        try {
            val wrapper: Response<T>? = try {
                this@backgroundGet.execute()
            } catch (exception: Exception) {
                exception.elog(this@launch.javaClass.simpleName ?: "Unknown")
                null
            }

            model = run getBodyOrError@{
                try {
                    // Successful body first, otherwise the error body (or an empty object) parsed as T
                    val result = wrapper.let { it?.body() }?.apply {
                        if (this is BaseResponse) {
                            // Here body() is non-null, so wrapper cannot be null and the assertion
                            // holds.
                            httpCode = wrapper!!.code()
                            httpMessage = wrapper.message()
                        }
                    }
                            ?: (wrapper?.errorBody()?.string() ?: "{}")
                                    .let { body ->
                                        body
                                                .takeIf { it.isNotEmpty() }
                                                ?.let {
                                                    try {
                                                        // T is reified, so TypeToken carries the full
                                                        // generic type; a parse failure is logged and falls
                                                        // through to the "{}" parse below.
                                                        Gson().fromJson<T>(it, object : TypeToken<T>() {}.type)
                                                    } catch (exception: Exception) {
                                                        Log.e("ObjectExtensions", "Error: ${exception.localizedMessage}", exception)
                                                        null
                                                    }
                                                }
                                                ?: "{}"
                                                        .takeIf { it.isNotEmpty() }
                                                        ?.let {
                                                            try {
                                                                Gson().fromJson<T>(it, object : TypeToken<T>() {}.type)
                                                            } catch (exception: Exception) {
                                                                Log.e("ObjectExtensions", "Error: ${exception.localizedMessage}", exception)
                                                                null
                                                            }
                                                        }
                                    }
                                    ?.apply {
                                        if (this is BaseResponse) {
                                            // Without a response, httpCode is -1 and httpMessage
                                            // is null.
                                            httpCode = wrapper?.code() ?: -1
                                            httpMessage = wrapper?.message()
                                        }
                                    }

                    // Only reached when even the "{}" parse failed; the error body is then read
                    // again as a plain BaseResponse so the reactions still run.
                    if (result == null) {
                        (wrapper?.errorBody()?.string() ?: "{}")
                                .takeIf { it.isNotEmpty() }
                                ?.let {
                                    try {
                                        Gson().fromJson<BaseResponse>(it, object : TypeToken<BaseResponse>() {}.type)
                                    } catch (exception: Exception) {
                                        Log.e("ObjectExtensions", "Error: ${exception.localizedMessage}", exception)
                                        null
                                    }
                                }
                                .also {
                                    Log.d("BaseResponse", "ErrorBody: ${it}, Type: BaseResponse")
                                }
                                ?.apply {
                                    httpCode = wrapper?.code() ?: -1
                                    httpMessage = wrapper?.message()

                                    // An exact code match wins; otherwise the first catch-all
                                    // whose excluded code differs from httpCode is used.
                                    var reactionCode = httpCodeReactions.firstOrNull { it.code?.equals(httpCode) == true }

                                    if (reactionCode == null) {
                                        reactionCode = httpCodeReactions.firstOrNull { it.anyCodeOtherThan?.equals(httpCode) == false }
                                    }

                                    val reactionMessage = messageReactions.firstOrNull { it.message.equals(message, true) }

                                    when {
                                        // A code reaction takes precedence, so at most one
                                        // reaction fires per response.
                                        reactionCode != null    -> {
                                            reactionCode.react(httpCode)
                                        }
                                        reactionMessage != null -> {
                                            reactionMessage.react(message)
                                        }
                                    }

                                    // Non-critical errors end here with a null result
                                    if (!isCriticalError) {
                                        // Leaves the labelled run block, so model becomes null; a
                                        // critical error instead falls through and result, still
                                        // null here, is returned.
                                        return@getBodyOrError null
                                    }
                                }
                    }

                    (result as? BaseResponse)?.apply {
                        // Same lookup as the error path, applied to any parsed BaseResponse,
                        // including one built from an error body.
                        var reactionCode = httpCodeReactions.firstOrNull { it.code?.equals(httpCode) == true }

                        if (reactionCode == null) {
                            reactionCode = httpCodeReactions.firstOrNull { it.anyCodeOtherThan?.equals(httpCode) == false }
                        }

                        val reactionMessage = messageReactions.firstOrNull { it.message.equals(message, true) }

                        when {
                            reactionCode != null    -> {
                                reactionCode.react(httpCode)
                            }
                            reactionMessage != null -> {
                                reactionMessage.react(message)
                            }
                        }

                        // Invoked for every parsed BaseResponse after the reactions, whatever its
                        // code.
                        onOkReaction()?.invoke()
                    }
                            ?: wrapper?.code().also { code ->
                                wrapper?.message().apply {
                                    Log.e("BaseResponse", "HttpCode[$code] HttpMessage[$this]")
                                }
                            }

                    result
                } catch (exception: Exception) {
                    // Exceptions thrown by reactions or callbacks are logged here and turn the
                    // model into null rather than escaping the coroutine.
                    exception.elog("BaseResponse")
                    null
                }
            }
    }
    catch(ex: Exception) {
        ex.elog(this@launch.javaClass.simpleName ?: "Unknown")
    }

    // Lies outside both try blocks, so an exception from action itself is not caught here.
    action(model)
    }
}
