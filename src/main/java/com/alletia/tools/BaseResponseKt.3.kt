/*
 * Runs a Retrofit call synchronously and leaves the result in a shared Ref for the caller. A
 * successful body is tagged with the HTTP code and message. Without a body, the error body, or
 * failing that an empty JSON object, is parsed as T and tagged the same way. If that still gives
 * null, the error body is parsed as BaseResponse to fire its reactions, and a critical error
 * stores null. A BaseResponse result then runs at most one code or message reaction plus its
 * onOkReaction before being stored.
 */
package com.alletia.tools

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.skotlinextensions.elog
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import retrofit2.Call

/**
 * Executes [call] and stores the body (or the parsed error body) in [responseRef],
 * or null when the call fails or ends in a critical error.
 */
internal inline fun <reified T> executeCall(scope: CoroutineScope?, responseRef: Ref.ObjectRef<Any?>, call: Call<T>) {
    try {
        val response = try {
            // execute() blocks the calling thread; a thrown failure is logged and becomes a null
            // response, so the fallback parsing below still runs.
            call.execute()
        } catch (e: Exception) {
            e.elog(scope?.javaClass?.simpleName ?: "Unknown")
            null
        }

        // HTTP code and message are copied only when T is a BaseResponse; any other body type
        // passes through untouched.
        var bodyRespObj = response?.body()?.apply {
            if(this is BaseResponse) {
                httpCode = response.code()
                httpMessage = response.message()
            }
        }

        var errorBodyStr = "{}"
        if(bodyRespObj == null) {
            // string() consumes the error stream, so it is read once here and reused by the
            // BaseResponse parse further down.
            errorBodyStr = response?.errorBody()?.string() ?: "{}"
            val errorBodyObjBase = if (!TextUtils.isEmpty(errorBodyStr)) {
                try {
                    val type = object : TypeToken<T>() {}.type
                    Gson().fromJson<T>(errorBodyStr, type)
                } catch (e: Exception) {
                    Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                    null
                }
            } else {
                null
            }
            // The literal "{}" is never empty, so when the error body fails to parse, a default T
            // is built from an empty object.
            bodyRespObj = (errorBodyObjBase ?: if(!TextUtils.isEmpty("{}")) {
                try {
                    val type = object : TypeToken<T>() {}.type
                    Gson().fromJson<T>("{}", type)
                } catch (e: Exception) {
                    Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                    null
                }
            } else {
                null
            })?.apply {
                if(this is BaseResponse) {
                    // -1 marks the case where no response arrived at all.
                    httpCode = response?.code()?: -1
                    httpMessage = response?.message()
                }
            }
        }

        // Reached only when neither the error body nor "{}" produced a T.
        if (bodyRespObj == null) {
            val errorBody: String = errorBodyStr
            var errorBodyObj: BaseResponse? = if (!TextUtils.isEmpty(errorBody)) {
                try {
                    val type = object : TypeToken<BaseResponse>() {}.type
                    Gson().fromJson<BaseResponse>(errorBody, type)
                } catch (e: Exception) {
                    Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                    null
                }
            } else null
            Log.d("BaseResponse", "ErrorBody: $errorBodyObj, Type: BaseResponse")

            errorBodyObj?.let { errObj ->
                errObj.httpCode = response?.code() ?: -1
                errObj.httpMessage = response?.message()

                // An exact code match wins; otherwise the first reaction whose anyCodeOtherThan
                // differs applies, e.g. anyCodeOtherThan 200 fires for code 500.
                val httpCodeReaction = errObj.httpCodeReactions.firstOrNull {
                    it.code == errObj.httpCode
                } ?: errObj.httpCodeReactions.firstOrNull {
                    (it.anyCodeOtherThan != null && (it.anyCodeOtherThan != errObj.httpCode))
                }
                val messageReaction = errObj.messageReactions.firstOrNull {
                    it.message.equals(errObj.message, ignoreCase = true)
                }
                when {
                    httpCodeReaction != null -> {
                        httpCodeReaction.react(errObj.httpCode)
                    }
                    messageReaction != null -> {
                        messageReaction.react(errObj.message)
                    }
                }
                // Returning here skips both onOkReaction and the final store, leaving the Ref
                // null.
                if (errObj.isCriticalError) {
                    responseRef.element = null
                    return
                }
            }

        }
        // A T that is not a BaseResponse skips all reactions and only logs the code and message,
        // but is still stored below.
        val baseResponse = bodyRespObj as? BaseResponse
        if (baseResponse != null) {
            val httpCodeReaction = baseResponse.httpCodeReactions.firstOrNull {
                it.code == baseResponse.httpCode
            } ?: baseResponse.httpCodeReactions.firstOrNull {
                (it.anyCodeOtherThan != null && (it.anyCodeOtherThan != baseResponse.httpCode))
            }
            val messageReaction = baseResponse.messageReactions.firstOrNull {
                it.message.equals(baseResponse.message, ignoreCase = true)
            }
            when {
                httpCodeReaction != null -> {
                    httpCodeReaction.react(baseResponse.httpCode)
                }
                messageReaction != null -> {
                    messageReaction.react(baseResponse.message)
                }
            }
            // onOkReaction() returns a nullable callback, run after any code or message reaction
            // has fired.
            baseResponse.onOkReaction()?.invoke()
        } else Log.e("BaseResponse", "HttpCode[${response?.code()}] HttpMessage[${response?.message()}]")
        responseRef.element = bodyRespObj
    } catch (e:Exception) {
        // Any exception thrown by parsing or by a reaction ends with a null result.
        e.elog("BaseResponse")
        responseRef.element = null
    }
}
