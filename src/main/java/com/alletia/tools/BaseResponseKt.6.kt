package com.alletia.tools

import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.skotlinextensions.elog
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call

/**
 * @return null if error
 */
suspend inline fun <reified T> Call<out T>.getSuspend(customWithContext: CoroutineScope? = null, autoRepeat: Int = 3): T? {
    return { this }.getSuspend(customWithContext, autoRepeat)
}
suspend inline fun <reified T> (() -> Call<out T>).getSuspend(customWithContext: CoroutineScope? = null, autoRepeat: Int = 3): T? {
    var eventual: T? = null

    var count = autoRepeat
    do {
        // A Retrofit Call can be executed only once, so each attempt asks the factory for a fresh
        // one.
        val newCall = this.invoke()
        Log.i("BaseResponse", "Generated new call: $newCall")
        count--

        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Never execute the call on the main thread
            if (customWithContext != null) {
                customWithContext.launch {
                    eventual = attemptCall(this@getSuspend, newCall)
                }
            } else {
                withContext(Dispatchers.IO) {
                    eventual = attemptCall(this@getSuspend, newCall)
                }
            }
        } else {
            eventual = attemptCall(this, newCall)
        }

        if (eventual == null) {
            Log.w("BaseResponse", "Null response, autorepeat attempts remaining: $count, isCancelced[${newCall.isCanceled}], isExecuted[${newCall.isExecuted}]")
        }
    } while (count > 0 && eventual == null)

    Log.i("BaseResponse", "Returning: $eventual")
    return eventual
}

@PublishedApi
internal inline fun <reified T> attemptCall(noinline callSource: (() -> Call<out T>), call: Call<out T>): T? {
    try {
        val response = call.execute()

        var eventual: T? = null
        var eventuallyError: Exception? = null
        try {
            eventual = response?.body()

            // Update baseResponse httpCode and httpMessage
            if (response != null && eventual != null) {
                val baseResponse = eventual as? BaseResponse
                baseResponse?.httpCode = response.code()
                baseResponse?.httpMessage = response.message()
            } else eventual = null
        } catch (e: Exception) {
            eventual = null
            eventuallyError = e
        }
        if (eventuallyError != null) return reportLogged(eventuallyError, callSource)

        try {
            if (eventual == null) {
                // Get/check body OR errorbody separately
                var bodyOrError: T? = (response?.errorBody()?.string() ?: "{}").getBodyOrErrorFromJson(object : TypeToken<T>() {}.type)
                // Falling back to "{}" gives an empty instance of T, so a BaseResponse subtype
                // still comes back carrying the HTTP code and message.
                if (bodyOrError == null) bodyOrError = "{}".getBodyOrErrorFromJson(object : TypeToken<T>() {}.type)

                val baseResponse = bodyOrError as? BaseResponse
                // -1 marks that there was no response to read a code from.
                baseResponse?.httpCode = response?.code() ?: -1
                baseResponse?.httpMessage = response?.message()
                eventual = bodyOrError
            }
            // This is reached only when even "{}" could not be turned into a T.
            if (eventual == null) {
                // Get the error body itself as a BaseResponse
                val baseResponse: BaseResponse? = (response?.errorBody()?.string() ?: "{}").getBodyOrErrorFromJson(object : TypeToken<BaseResponse>() {}.type)

                // Reactions only apply if the error body could be deserialized
                Log.d("BaseResponse", "ErrorBody: $baseResponse, Type: BaseResponse")
                baseResponse?.let {
                    it.httpCode = response?.code() ?: -1
                    it.httpMessage = response?.message()
                    it.applyReactions()
                    // Non-critical errors stop here
                    if (!it.isCriticalError()) return null
                }
            }

            val baseResponse = eventual as? BaseResponse
            if (baseResponse != null) {
                // Success path: reactions and the OK callback
                baseResponse.applyReactions()
                // onOkReaction runs only when the body, or its error replacement, is a
                // BaseResponse.
                baseResponse.onOkReaction()?.invoke()
            } else Log.e("BaseResponse", "HttpCode[${response?.code()}] HttpMessage[${response?.message()}]")

            return eventual
        } catch (e: Exception) {
            return reportLogged(e, callSource)
        }

    } catch (e: Exception) {
        // This catches failures of execute() itself, such as IO errors. Returning null lets the
        // caller's loop retry.
        reportError(e, callSource)
        return null
    }
}

/**
 * Parses the JSON with the given type, null if empty or unparseable
 */
@PublishedApi
internal fun <T> String.getBodyOrErrorFromJson(type: Type): T? {
    // An empty string is treated as no body rather than handed to Gson.
    if (TextUtils.isEmpty(this)) return null
    return try {
        Gson().fromJson<T>(this, type)
    } catch (e: Exception) {
        // Parse failures are logged and become null instead of propagating.
        Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
        null
    }
}

@PublishedApi
internal fun BaseResponse.applyReactions() {
    val httpCode = this.httpCode
    // An exact code match wins over a catch-all anyCodeOtherThan entry. Among catch-alls, the
    // first one whose excluded code differs from httpCode is used.
    val codeReaction = httpCodeReactions.firstOrNull{ it.code == httpCode } ?: httpCodeReactions.firstOrNull{
        it.anyCodeOtherThan != null && httpCode != it.anyCodeOtherThan
    }
    // The message match ignores case.
    val messageReaction: MessageReaction? = messageReactions.firstOrNull { it.message.equals(message, true) }

    // At most one reaction fires, and a code reaction takes priority over a message reaction.
    if (codeReaction != null) codeReaction.react(httpCode)
    else if (messageReaction != null) messageReaction.react(message)
}

/**
 * Logs with the BaseResponse tag, falling back to the call source's class name if that fails
 */
@PublishedApi
internal fun reportLogged(e: java.lang.Exception, callSource: (() -> Call<*>)): Nothing? {
    try {
        // If logging itself throws, the error is logged again under the call source's class name.
        e.elog("BaseResponse")
    } catch (e: Exception) {
        reportError(e, callSource)
    }
    return null
}
@PublishedApi
internal fun reportError(e: java.lang.Exception, callSource: (() -> Call<*>)) = e.elog(callSource.javaClass.simpleName ?: "Unknown")
