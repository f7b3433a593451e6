/*
 * Runs a Retrofit call synchronously, retrying while no result comes back, and then hands the
 * final result, possibly null, to action. run drives the retry loop and picks the thread to run
 * on. executeCall turns each response, error responses included, into a T where it can by parsing
 * the error body with responseType. For BaseResponse bodies it stores the HTTP code and message,
 * then fires the matching reactions through applyReactions.
 */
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
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response
import java.lang.reflect.Type

/**
 * responseType must describe T, since error bodies are parsed with it and cast to T unchecked.
 */
class GetOrDummyBlock<T>(
    private val action: (T?) -> Unit,
    private val createCall: () -> Call<T>,
    private val responseType: Type,
    private val scope: CoroutineScope? = null,
    private val autorepeat: Int = 0
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        
        // The counter drops before each call and is checked after it, so autorepeat 0 or 1 gives
        // one call and 3 gives at most three; a fresh Call is built each time because a Retrofit
        // Call can be executed only once.
        var attemps = autorepeat
        var response: T? = null
        do {
            val call = createCall()
            Log.i("BaseResponse", "Generated new call: $call")
            attemps--
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (scope != null) {
                    scope.launch { response = executeCall(call) }.join()
                } else {
                    withContext(Dispatchers.IO) { response = executeCall(call) }
                }
            } else {
                response = executeCall(call)
            }
            if (response == null) {
                Log.w("BaseResponse", "Null response, autorepeat attempts remaining: $attemps, isCancelced[${call.isCanceled}], isExecuted[${call.isExecuted}]")
            }
        } while (attemps > 0 && response == null)
        Log.i("BaseResponse", "Returning: $response")
        action(response)
    }

    @Suppress("UNCHECKED_CAST")
    private fun executeCall(call: Call<T>): T? {
        return try {
            val response: Response<T>? = call.execute()

            try {
                var body = response?.body()

                // A successful body gets its status first so that the reactions chosen below can
                // match on httpCode.
                if (response != null && body is BaseResponse) {
                    body.httpCode = response.code()
                    body.httpMessage = response.message()
                }

                // A missing error body becomes "{}", and if the error body can't be parsed into
                // responseType an empty T parsed from "{}" is used instead.
                val errorBody = response?.errorBody()?.string() ?: "{}"
                if (body == null) {
                    // Attempt to parse the error body to entity<T> else an empty entity<T>
                    body = (parseJson(errorBody, responseType)
                        ?: parseJson("{}", responseType)) as T?
                    if (body is BaseResponse) {
                        body.httpCode = response?.code() ?: -1
                        body.httpMessage = response?.message()
                    }
                }

                // Reached only when even "{}" gave no T; the error body is read as a plain
                // BaseResponse just to run its reactions, and the result stays null, with a
                // critical error also reaching the log below.
                if (body == null) {
                    // Attempt to parse the error body to BaseResponse
                    val baseResponse = parseJson(errorBody, object : TypeToken<BaseResponse>() {}.type) as BaseResponse?
                    Log.d("BaseResponse", "ErrorBody: $baseResponse, Type: BaseResponse")
                    baseResponse?.apply {
                        httpCode = response?.code() ?: -1
                        httpMessage = response?.message()
                        applyReactions(this)
                        if (!isCriticalError) {
                            return null
                        }
                    }
                }

                // onOkReaction runs after the code or message reactions for every BaseResponse,
                // including one built from an error body.
                if (body is BaseResponse) {
                    applyReactions(body)
                    body.onOkReaction()?.invoke()
                } else {
                    Log.e("BaseResponse", "HttpCode[${response?.code()}] HttpMessage[${response?.message()}]")
                }
                body
            } catch (e: Exception) {
                elog(e, "BaseResponse")
                null
            }
        } catch (e: Exception) {
            // Failures of execute itself, such as I/O errors, are logged under the call factory's
            // class name and give null, which lets run retry.
            elog(e, callerName())
            null
        }
    }

    // Parses the json with Gson, null when it is empty or cannot be parsed
    private fun parseJson(json: String, type: Type): Any? {
        if (TextUtils.isEmpty(json)) {
            return null
        }
        return try {
            Gson().fromJson<Any?>(json, type)
        } catch (e: Exception) {
            Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
            null
        }
    }

    @Suppress("KotlinConstantConditions")
    private fun applyReactions(response: BaseResponse) {
        // Find the first code reaction that matches the response code
        var codeAction = response.httpCodeReactions.firstOrNull {
            (it.code != null) && (it.code == response.httpCode)
        }
        // Example: httpCode 404 with reactions [code=500, anyCodeOtherThan=200] has no exact
        // match, so the second is picked because 200 differs from 404.
        if (codeAction == null) { // Else find the first reaction for any code other than the response code
            codeAction = response.httpCodeReactions.firstOrNull {
                (it.anyCodeOtherThan != null) && (it.anyCodeOtherThan != response.httpCode)
            }
        }
        // Find the first message reaction that matches the response message, ignoring case
        val messageAction = response.messageReactions.firstOrNull {
            it.message.equals(response.message, true)
        }

        // Only one reaction fires, and a code reaction wins over a message reaction.
        if (codeAction != null) {
            codeAction.react(response.httpCode)
        } else if (messageAction != null) {
            messageAction.react(response.message)
        }
    }

    private fun callerName(): String {
        return createCall::class.java.simpleName ?: "Unknown"
    }
}
