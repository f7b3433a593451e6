/*
 * Runs a Retrofit call synchronously and turns the result into a T, or into null, which is then
 * handed to a callback. invokeBlock calls resolve, which executes the call. If the response is a
 * BaseResponse it copies the HTTP code and message onto it and fires its reactions. When there is
 * no success body, resolve parses the error body as T, or as a plain BaseResponse if that fails.
 */
package com.alletia.tools

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.main
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import java.lang.reflect.Type

/**
 * bodyType carries the runtime type of T, because the generic T alone cannot tell Gson what to
 * build from error JSON.
 */
private class BaseResponseGetOrDummy<T>(
    private val call: Call<T>,
    private val action: (T?) -> Unit,
    private val bodyType: Type
) {

    private fun CoroutineScope.resolve(): T?  {

        var response: Response<T>?
        try {
            response = call.execute()
        }
        catch (e: Exception) {
            // A network or I/O failure leaves response null, so every later step gets null values
            // and the fallbacks below take over.
            e.elog(scopeName())
            response = null
        }
        return try {

            var rta = response?.body()
            responseAs<BaseResponse>(rta)?.let { r ->
                response?.let { mr ->
                    r.httpCode = mr.code()
                    r.httpMessage = mr.message()
                }
            }

            val errorText = response?.errorBody()?.string()
            if (rta == null) {
                // The error stream was already read into errorText, so a fresh ResponseBody is
                // built from that text.
                rta = errorBody(errorText?.let { ResponseBody.create(response?.errorBody()?.contentType(), it) })
                (rta as? BaseResponse)?.apply {
                    httpCode = response?.code() ?: -1
                    httpMessage = response?.message()
                }
            }

            if (rta == null) {
                // Reached only when parsing as T, even the "{}" fallback, gave null or threw.
                val eb = (errorText ?: "{}")
                    .parseAsType<BaseResponse>(object : TypeToken<BaseResponse>() {}.type)
                Log.d("BaseResponse", "ErrorBody: $eb, Type: BaseResponse")
                eb?.let { r ->
                    r.httpCode = response?.code() ?: -1
                    r.httpMessage = response?.message()
                    r.applyReactions()
                    // Only critical errors go on to be logged below
                    if (!r.isCriticalError) {
                        // Leaves resolve at once, so the Log.e below is skipped.
                        return null
                    }
                }
            }

            responseAs<BaseResponse>(rta)?.also { r ->
                r.applyReactions()
                // Runs for any BaseResponse result, including one built from an error body.
                r.onOkReaction()?.invoke()
            } ?: Log.e("BaseResponse", "HttpCode[${response?.code()}] HttpMessage[${response?.message()}]")

            rta
        } catch (e: Exception) {
            e.elog("BaseResponse")
            null
        }

    }

    private fun BaseResponse.applyReactions() {
        // A reaction matching the exact code wins. Otherwise the first with anyCodeOtherThan set
        // and different from the code is used: code 500 with anyCodeOtherThan 200 matches.
        val reactionByCode = this.httpCodeReactions.firstOrNull { it.code == this.httpCode }
            ?: this.httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && this.httpCode != it.anyCodeOtherThan }
        val reactionByMessage = this.messageReactions.firstOrNull { it.message.equals(this.message, true) }
        // A code reaction takes priority, and the case-insensitive message reaction runs only when
        // none matched.
        if (reactionByCode != null) {
            reactionByCode.react(this.httpCode)
        } else {
            reactionByMessage?.react(this.message)
        }
    }

    // Falls back to an empty object when the error body is missing or can't be parsed
    fun errorBody(body: ResponseBody?): T? {
        if (body != null) {
            // body.string() consumes the stream, so this body cannot be read again afterwards.
            return body.string().parseAsType<T>(bodyType).run {
                if (this == null) "{}".parseAsType<T>(bodyType) else this
            }
        }
        return "{}".parseAsType<T>(bodyType)
    }

    private fun <R> String.parseAsType(type: Type): R? {
        // Empty input skips Gson and yields null.
        if (TextUtils.isEmpty(this)) {
            return null
        }
        return try {
            Gson().fromJson<R>(this, type)
        } catch (e: Exception) {
            Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
            null
        }
    }

    private inline fun <reified T> responseAs(response: Any?) = response as? T

    private fun CoroutineScope.scopeName() = this.javaClass.simpleName ?: "Unknown"

    fun CoroutineScope.invokeBlock() {
        var data: T? = null
        try {
            // Any exception here leaves data null, so action still receives a value.
            data = resolve()
        } catch (e: Exception) {
            e.elog(scopeName())
        }
        main { action(data) }
    }
}
