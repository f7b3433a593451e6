package com.alletia.tools

import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.skotlinextensions.elog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call

// Background request helper: runs a Retrofit call off the main thread, reads the
// body or the error body, passes the result to the reactions of a BaseResponse and
// finally hands it (or null) to the action.
inline fun <reified T> Call<T>.backgroundGet(
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    crossinline action: (T?) -> Unit
) {
    if (Looper.myLooper() == Looper.getMainLooper())
        CoroutineScope(Dispatchers.IO).launch {
            // The recursive call runs on an IO thread, so it takes the else branch; the scope
            // argument is not passed on and a fresh IO scope is used here.
            backgroundGet(action = action)
        }
    else {
        var response: T? = null

        try {
            val result = execute()

            try {
                run {
                    var body: T? = result?.body()

                    if (result != null && body != null && body is BaseResponse) {
                        body.httpCode = result.code()
                        body.httpMessage = result.message()
                    }

                    if (body == null) {
                        val error = result?.errorBody()?.string() ?: "{}"

                        body = if (!TextUtils.isEmpty(error)) {
                            try {
                                Gson().fromJson<T>(error, object : TypeToken<T>() {}.type)
                            } catch (e: Exception) {
                                Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                                null
                            }
                        } else null

                        // Falls back to an empty JSON object so callers of a BaseResponse type
                        // still receive an instance carrying the HTTP code.
                        if (body == null) {
                            body = try {
                                Gson().fromJson<T>("{}", object : TypeToken<T>() {}.type)
                            } catch (e: Exception) {
                                Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                                null
                            }
                        }

                        if (body != null && body is BaseResponse) {
                            // Without a Response the code is -1, so no reaction matching a real
                            // HTTP status fires.
                            body.httpCode = result?.code() ?: -1
                            body.httpMessage = result?.message()
                        }
                    }

                    // Reached only when even parsing "{}" into T failed; the error body is read
                    // again here.
                    if (body == null) {
                        val error = result?.errorBody()?.string() ?: "{}"

                        val base: BaseResponse? = if (!TextUtils.isEmpty(error)) {
                            try {
                                Gson().fromJson<BaseResponse>(error, object : TypeToken<BaseResponse>() {}.type)
                            } catch (e: Exception) {
                                Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                                null
                            }
                        } else null

                        Log.d("BaseResponse", "ErrorBody: $base, Type: BaseResponse")

                        if (base != null) {
                            base.httpCode = result?.code() ?: -1
                            base.httpMessage = result?.message()

                            // An exact code match wins; otherwise the first reaction whose
                            // anyCodeOtherThan differs from the code is used. Example: code 500
                            // with anyCodeOtherThan 200 matches.
                            val customReaction = base.httpCodeReactions.find { reaction ->
                                reaction.code == base.httpCode
                            } ?: base.httpCodeReactions.find { reaction ->
                                reaction.anyCodeOtherThan != null && reaction.anyCodeOtherThan != base.httpCode
                            }

                            val customMessageReaction =
                                base.messageReactions.find { reaction ->
                                    reaction.message.equals(base.message, ignoreCase = true)
                                }

                            when {
                                // A code reaction suppresses the message reaction, so at most one
                                // of the two runs.
                                customReaction != null -> customReaction.react(base.httpCode)
                                customMessageReaction != null -> customMessageReaction.react(base.message)
                            }

                            // Non-critical errors end here and the action receives null
                            if (!base.isCriticalError)
                                // Leaves only the run block, so response stays null while action
                                // is still called below.
                                return@run
                        }
                    }

                    val baseResponse = body as? BaseResponse

                    if (baseResponse != null) {
                        val customReaction = baseResponse.httpCodeReactions.find { reaction ->
                            reaction.code == baseResponse.httpCode
                        } ?: baseResponse.httpCodeReactions.find { reaction ->
                            reaction.anyCodeOtherThan != null && reaction.anyCodeOtherThan != baseResponse.httpCode
                        }

                        val customMessageReaction =
                            baseResponse.messageReactions.find { reaction ->
                                reaction.message.equals(baseResponse.message, ignoreCase = true)
                            }

                        when {
                            customReaction != null -> customReaction.react(baseResponse.httpCode)
                            customMessageReaction != null -> customMessageReaction.react(baseResponse.message)
                        }

                        // Runs after any code or message reaction, whatever the HTTP code was.
                        baseResponse.onOkReaction()?.invoke()
                    } else {
                        val httpCode = result?.code()
                        val httpMessage = result?.message()
                        Log.e(
                            "BaseResponse",
                            "HttpCode[$httpCode] HttpMessage[$httpMessage]"
                        )
                    }

                    // Errors mapped into T through the error body also reach the action as
                    // non-null.
                    response = body
                }
            } catch (e: Exception) {
                // A failure while reacting or parsing is logged and response keeps its last value,
                // null unless it was already set.
                elog(e, "BaseResponse")
            }
        } catch (e: Exception) {
            // Network or execute failures are logged and the action still receives null.
            elog(e, this.javaClass.simpleName ?: "Unknown")
        }

        // Always invoked on the background thread, never on the main thread.
        action(response)
    }
}
