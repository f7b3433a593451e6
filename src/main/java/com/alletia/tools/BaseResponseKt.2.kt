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

/**
 * Blocks on call.execute(), so keep it off the main thread. The outcome goes into ref.element,
 * which stays null when the call throws or no usable body is produced.
 */
inline fun <reified T> executeCall(scope: CoroutineScope?, ref: Ref.ObjectRef<T?>, call: Call<T>) {
    var response: Response<T>? = null
    var element: T? = null
    // Non-null only when logging the failure itself throws. The call's own exception is logged
    // here, not passed on.
    val error: Exception? = try {
        response = call.execute()
        null
    } catch (e: Exception) {
        try {
            scope?.javaClass?.simpleName?.let {
                elog(e, it)
            } ?: run {
                elog(e, "Unknown")
            }; null
        } catch (ee: Exception) {
            ee
        }
    }
    (error ?: run {
        var result: T? = null
        try {
            result = response?.body()
            if (response != null) {
                val nullableRefResponse = result
                if (nullableRefResponse != null) {
                    val noNullableRefResponse = nullableRefResponse
                    // Only BaseResponse bodies get the HTTP code and message copied in. Other
                    // types of T are passed through unchanged.
                    val baseResponse: BaseResponse? = noNullableRefResponse as? BaseResponse
                    result = noNullableRefResponse
                    if (baseResponse != null) {
                        baseResponse.httpCode = response!!.code()
                        baseResponse.httpMessage = response!!.message()
                    }
                }
            }
            if (result == null) {
                val bodyErrorString = response?.errorBody()?.string() ?: "{}"
                // If the error body doesn't parse as T, "{}" yields an empty instance, so the code
                // and reactions below still run.
                var bodyError: T? = parseResponseToNullableGson<T>(bodyErrorString)
                if (bodyError == null) {
                    bodyError = parseResponseToNullableGson<T>("{}")
                }
                val baseResponse: BaseResponse? = bodyError as? BaseResponse
                if (baseResponse != null) {
                    // -1 marks that no response exists.
                    baseResponse.httpCode = response?.code() ?: -1
                    baseResponse.httpMessage = response?.message()
                }
                result = bodyError
            }
            // Still nothing usable: read the error body as a plain BaseResponse so its reactions can run
            if (result == null) {
                val realBodyErrorString = response?.errorBody()?.string() ?: "{}"
                val realBodyError: BaseResponse? = parseResponseToNullableGson<BaseResponse>(realBodyErrorString)

                Log.d("BaseResponse", "ErrorBody: $realBodyError, Type: BaseResponse")

                if (realBodyError != null) {
                    realBodyError.httpCode = response?.code() ?: -1
                    realBodyError.httpMessage = response?.message()
                    // An exact code match wins over an "any code other than" reaction
                    val statusReaction = realBodyError.httpCodeReactions.find { it.code == realBodyError.httpCode }
                        ?: realBodyError.httpCodeReactions.find { it.anyCodeOtherThan != null && it.anyCodeOtherThan != realBodyError.httpCode }
                    val messageReaction = realBodyError.messageReactions.find { it.message.equals(realBodyError.message, true) }
                    when {
                        statusReaction != null -> statusReaction.react(realBodyError.httpCode)
                        messageReaction != null -> messageReaction.react(realBodyError.message)
                    }
                    if (!realBodyError.isCriticalError)
                        // Leaves element null and skips the error log below. A critical error
                        // instead falls through with result still null.
                        return@run null
                }
            }
            val baseResponse = result as? BaseResponse
            if (baseResponse != null) {
                // Only one reaction runs: a status match wins over a message match. Message
                // matching ignores case.
                val statusReaction = baseResponse.httpCodeReactions.find { it.code == baseResponse.httpCode }
                    ?: baseResponse.httpCodeReactions.find { it.anyCodeOtherThan != null && it.anyCodeOtherThan != baseResponse.httpCode }
                val messageReaction = baseResponse.messageReactions.find { it.message.equals(baseResponse.message, true) }
                when {
                    statusReaction != null -> statusReaction.react(baseResponse.httpCode)
                    messageReaction != null -> messageReaction.react(baseResponse.message)
                }
                // Runs after any status or message reaction, even if one fired.
                baseResponse.onOkReaction()?.invoke()
            } else {
                Log.e(
                    "BaseResponse",
                    "HttpCode[${response?.code()}] HttpMessage[${response?.message()}]"
                )
            }
            element = result
            null
        } catch (e: Exception) {
            try {
                elog(e, "BaseResponse")
                null
            } catch (ee: Exception) { ee }
        }
    })?.let {
        scope?.javaClass?.simpleName?.let { funcName ->
            elog(it, funcName)
        } ?: run {
            elog(it, "Unknown")
        }
    }
    // Always assigned, so a previous value in ref is overwritten with null on failure.
    ref.element = element
}

@PublishedApi
internal inline fun <reified T> parseResponseToNullableGson(json: String?): T? =
    if (!TextUtils.isEmpty(json)) {
        try {
            // The anonymous TypeToken subclass keeps T's generic arguments, for example
            // List<Item>, which a plain class token would lose.
            Gson().fromJson<T>(json, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            // Malformed JSON is logged and becomes null instead of propagating.
            Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
            null
        }
    } else {
        null
    }
