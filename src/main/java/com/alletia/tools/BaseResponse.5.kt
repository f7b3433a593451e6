package com.alletia.tools

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.skotlinextensions.elog
import retrofit2.Response

/**
 * Returns the parsed body, or an object parsed from the error body or "{}" on failure; null only
 * when parsing fails, or when the error is not critical, or when anything throws.
 */
inline fun <reified T> Response<T>?.getBodyOrError(useMoshi: Boolean = false): T? {
    return try {
        var data: T? = this?.let { response ->
            response.body()?.also {
                (it as? BaseResponse)?.apply {
                    httpCode = response.code()
                    httpMessage = response.message()
                }
            }
        }

        if (data == null) {
            // The error body can be read only once, so this consumes it; a missing response or
            // error body is treated as "{}", which is never empty, so the check below never skips
            // parsing.
            val errorBodyRaw = this?.errorBody()?.string() ?: "{}"
            if (!TextUtils.isEmpty(errorBodyRaw)) {
                data = try {
                    if (useMoshi) moshi.adapter(T::class.java).fromJson(errorBodyRaw)
                    else Gson().fromJson<T>(errorBodyRaw, object : TypeToken<T>() {}.type)
                } catch (e: Exception) {
                    Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                    null
                }
            }

            // Fall back to an empty object when the error body gave nothing usable
            if (data == null) {
                data = try {
                    if (useMoshi) moshi.adapter(T::class.java).fromJson("{}")
                    else Gson().fromJson<T>("{}", object : TypeToken<T>() {}.type)
                } catch (e: Exception) {
                    Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                    null
                }
            }

            (data as? BaseResponse)?.apply {
                // A null response gives httpCode -1, which only an anyCodeOtherThan reaction can
                // match.
                httpCode = this@getBodyOrError?.code() ?: -1
                httpMessage = this@getBodyOrError?.message()
            }
        }

        if (data == null) {
            // The error body was already consumed above, so this read gets nothing the first read
            // did not.
            val errorBodyRaw = this?.errorBody()?.string() ?: "{}"

            val errorBodyResponse: BaseResponse? = if (!TextUtils.isEmpty(errorBodyRaw)) {
                try {
                    if (useMoshi) moshi.adapter(BaseResponse::class.java).fromJson(errorBodyRaw)
                    else Gson().fromJson<BaseResponse>(
                        errorBodyRaw,
                        object : TypeToken<BaseResponse>() {}.type
                    )
                } catch (e: Exception) {
                    Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                    null
                }
            } else null

            Log.d("BaseResponse", "ErrorBody: $errorBodyResponse, Type: BaseResponse")

            errorBodyResponse?.let { baseResponse ->
                baseResponse.apply {
                    httpCode = this@getBodyOrError?.code() ?: -1
                    httpMessage = this@getBodyOrError?.message()
                    val allReactions = httpCodeReactions
                    // An exact code match wins; otherwise the first reaction whose
                    // anyCodeOtherThan differs from this code applies.
                    var reaction: HttpCodeReaction? = allReactions.find { it.code == httpCode }
                    if (reaction == null) {
                        reaction = allReactions.find {
                            it.anyCodeOtherThan != null
                                    && httpCode != it.anyCodeOtherThan
                        }
                    }
                    val messageReaction =
                        messageReactions.find { it.message.equals(message, true) }
                    if (reaction != null) {
                        reaction.react(httpCode)
                    } else if (messageReaction != null) {
                        messageReaction.react(message)
                    }
                }
                // A non-critical error yields null after its reactions have run, so the caller
                // gets no object.
                if (!baseResponse.isCriticalError) {
                    return null
                }
            }
        }

        (data as? BaseResponse)?.apply {
            val allReactions = httpCodeReactions
            var reaction: HttpCodeReaction? = allReactions.find { it.code == httpCode }
            if (reaction == null) {
                reaction = allReactions.find {
                    it.anyCodeOtherThan != null
                            && httpCode != it.anyCodeOtherThan
                }
            }
            val messageReaction = messageReactions.find { it.message.equals(message, true) }
            if (reaction != null) {
                reaction.react(httpCode)
            } else if (messageReaction != null) {
                messageReaction.react(message)
            }
            // Runs after any code or message reaction, for successful and error bodies alike.
            onOkReaction()?.invoke()
        } ?: Log.e("BaseResponse", "HttpCode[${this?.code()}] HttpMessage[${this?.message()}]")

        data
    } catch (e: Exception) {
        e.elog("BaseResponse")
        null
    }
}

/**
 * Unlike getBodyOrError, this ignores the error body and returns null when body() is null or
 * throws.
 */
fun <T> retrofit2.Response<T>.getBodyRaw(): T? {
    return try {
        body()
    } catch (e: Exception) {
        e.elog("BaseResponse")
        null
    }
}
