/*
 * Runs a Retrofit call synchronously and stores its outcome in a Ref instead of returning it.
 * getSuspend takes the response body, or parses the error body with Gson through parseJson. For
 * BaseResponse results it copies in the HTTP code and message and fires a matching code or message
 * reaction. Exceptions are logged, not rethrown. The caller therefore reads ref.element, which is
 * null when no usable result was built or when a non-critical error was handled.
 */
package com.alletia.tools

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.skotlinextensions.elog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import retrofit2.Call
import retrofit2.Response

@PublishedApi
internal inline fun <reified T> parseJson(json: String?): T? {
    val text = json ?: ""
    return if (!TextUtils.isEmpty(text)) {
        try {
            // The anonymous TypeToken subclass captures the reified T together with its generic
            // arguments, so Gson can build parameterised types such as List<X>.
            Gson().fromJson<T>(text, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
            null
        }
    } else null
}

inline fun <reified T> fromJson(json: String?): T? = parseJson(json)

inline fun <reified T> getSuspend(scope: CoroutineScope?, call: Call<T>, ref: Ref.ObjectRef<T?>) {
    var value: T? = null
    try {
        val response: Response<T>? = try {
            // execute() blocks the calling thread. If it throws, response stays null and the error
            // path below still runs.
            call.execute()
        } catch (e: Exception) {
            e.elog(scope?.javaClass?.simpleName ?: "Unknown")
            null
        }
        try {
            var result: T? = response?.body()
            if (response != null && result != null) {
                (result as? BaseResponse)?.let {
                    it.httpCode = response.code()
                    it.httpMessage = response.message()
                }
            } else result = null
            // With no error body, "{}" parses to an object of T with default fields, so a failed
            // call can still carry its code.
            val json = response?.errorBody()?.string() ?: "{}"
            if (result == null) {
                // Parsing "{}" as a fallback means a 500 response with an unparsable body still
                // yields a T. If T is a BaseResponse, that T gets httpCode 500 for the reactions
                // below.
                result = parseJson<T>(json) ?: parseJson<T>("{}")
                (result as? BaseResponse)?.let {
                    it.httpCode = response?.code() ?: -1
                    it.httpMessage = response?.message()
                }
            }
            if (result == null) {
                // This is reached only when T could not be built even from "{}", for example for
                // some non-object types. Parsing as BaseResponse still lets the reactions run.
                val baseResponse = parseJson<BaseResponse>(json)
                Log.d("BaseResponse", "ErrorBody: $baseResponse, Type: BaseResponse")
                baseResponse?.let {
                    it.httpCode = response?.code() ?: -1
                    it.httpMessage = response?.message()
                    // An exact code match wins. Otherwise the first reaction whose
                    // anyCodeOtherThan differs from the code is taken: for code 401 with reactions
                    // [code=404, anyCodeOtherThan=200], the second is chosen.
                    val reactionCode = it.httpCodeReactions.firstOrNull { reaction ->
                        reaction.code != null && reaction.code == it.httpCode
                    } ?: it.httpCodeReactions.firstOrNull { reaction -> reaction.anyCodeOtherThan != null && it.httpCode != reaction.anyCodeOtherThan }

                    val reactionMessage = it.messageReactions.firstOrNull { reaction ->
                        reaction.message.equals(other = it.message, ignoreCase = true)
                    }
                    // A message reaction runs only when no code reaction was selected.
                    if (reactionCode != null) {
                        reactionCode.react(it.httpCode)
                    } else if (reactionMessage != null) {
                        reactionMessage.react(it.message)
                    }
                    // A handled, non-critical error yields no result
                    if (!it.isCriticalError) {
                        ref.element = null
                        return
                    }
                }
            }
            (result as? BaseResponse)?.also {
                val reactionCode = it.httpCodeReactions.firstOrNull { reaction ->
                    reaction.code != null && reaction.code == it.httpCode
                } ?: it.httpCodeReactions.firstOrNull { reaction -> reaction.anyCodeOtherThan != null && it.httpCode != reaction.anyCodeOtherThan }
                val reactionMessage = it.messageReactions.firstOrNull { reaction ->
                    reaction.message.equals(other = it.message, ignoreCase = true)
                }
                if (reactionCode != null) {
                    reactionCode.react(it.httpCode)
                } else if (reactionMessage != null) {
                    reactionMessage.react(it.message)
                }
                // onOkReaction returns a nullable callback, which is invoked after any code or
                // message reaction.
                it.onOkReaction()?.invoke()
            } ?: Log.e("BaseResponse", "HttpCode[${response?.code()}] HttpMessage[${response?.message()}]")
            value = result
        } catch (e: Exception) {
            e.elog("BaseResponse")
        }
    } catch (e: Exception) {
        e.elog(scope?.javaClass?.simpleName ?: "Unknown")
    }
    // This line is also reached after a caught exception; value is still null in that case.
    ref.element = value
}
