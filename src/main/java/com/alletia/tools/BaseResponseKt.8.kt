package com.alletia.tools

import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.main
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

// Gets the response of this call, or dummy data when the generator is enabled, and hands it to an action.
// Dummy data is always delivered on the main thread; the real request is always executed off it.
inline fun <reified OK: Any?> Call<*>.getOrDummy(
    dummyGenerator: DummyGenerator,
    scope: CoroutineScope? = null,
    noinline action: (ok: OK?) -> Unit
) {
    if(Looper.myLooper() == Looper.getMainLooper()) {
        if(!dummyGenerator.isEnabled) {
            // Network calls never run on the main thread: from the main looper the blocking
            // execute() is moved to an IO coroutine, and the caller's scope is not used on this
            // path.
            CoroutineScope(Dispatchers.IO).launch { getFromNetwork<OK>(action = action) }
            return
        }
        getDummy(dummyGenerator, action)
    } else {
        if(dummyGenerator.isEnabled) {
            // Off the main thread, dummy data is still delivered on the main thread, so the action
            // sees one thread either way.
            main { getDummy(dummyGenerator, action) }
            return
        }
        getFromNetwork(scope, action)
    }
}

@PublishedApi
internal inline fun <reified OK: Any?> Call<*>.getDummy(
    dummyGenerator: DummyGenerator,
    noinline action: (ok: OK?) -> Unit
) {
    val request = this.request()
    var dummyResponse = ""
    dummyGenerator.getDummyResponseFor(request)?.let { dummyResponse = it }
    // An empty or missing dummy, or one that fails to parse, gives the action null.
    val item: OK? = if(TextUtils.isEmpty(dummyResponse)) null
    else try {
        Gson().fromJson<OK>(dummyResponse, object : TypeToken<OK>() {}.type)
    } catch (ex: Exception) {
        Log.e("ObjectExtensions", "Error: ${ex.localizedMessage}", ex)
        null
    }
    action(item)
}

// Executes the request synchronously, runs the reactions of the parsed response and
// delivers the result to the action on the given scope, or on the main thread.
@PublishedApi
internal inline fun <reified OK: Any?> Call<*>.getFromNetwork(
    scope: CoroutineScope? = null,
    noinline action: (ok: OK?) -> Unit
) {
    val result: Any? = try {
        val response: Response<*>? = execute()
        try {
            run result@{
                var ok: Any? = response?.body()
                if (response != null && ok != null) {
                    if(ok is BaseResponse) {
                        ok.httpCode = response.code()
                        ok.httpMessage = response.message()
                    }
                } else {
                    ok = null
                }

                if(ok == null) {
                    // With no response or no error body, "{}" is parsed, so a BaseResponse
                    // subclass still comes back as an empty object carrying the HTTP code.
                    var errorBody = "{}"
                    response?.errorBody()?.string()
                        ?.let { errorBody = it }

                    if(!TextUtils.isEmpty(errorBody)) {
                        try {
                            ok = Gson().fromJson<OK>(errorBody, object : TypeToken<OK>() {}.type)
                        } catch (ex: Exception) {
                            Log.e("ObjectExtensions", "Error: ${ex.localizedMessage}", ex)
                        }
                    }

                    if(ok == null) {
                        if(!TextUtils.isEmpty("{}")) {
                            try {
                                ok = Gson().fromJson<OK>("{}", object : TypeToken<OK>() {}.type)
                            } catch (ex: Exception) {
                                Log.e("ObjectExtensions", "Error: ${ex.localizedMessage}", ex)
                            }
                        }
                    }

                    if(ok is BaseResponse) {
                        // -1 marks that no response was available to take a code from.
                        ok.httpCode = response?.code() ?: -1
                        ok.httpMessage = response?.message()
                    }
                }

                // Only reached when neither the error body nor "{}" produced an OK, e.g. when OK
                // is not a type Gson can build from a JSON object; the error body is parsed again
                // as BaseResponse so reactions can still run.
                if(ok == null) {
                    var errorBody = "{}"
                    // The error body has already been read once above, so a second string() call
                    // may not return its text; errorBody then stays "{}".
                    response?.errorBody()?.string()
                        ?.let { errorBody = it }
                    val errorResponse: BaseResponse? = if(!TextUtils.isEmpty(errorBody)) {
                        try {
                            Gson().fromJson<BaseResponse>(errorBody, object : TypeToken<BaseResponse>() {}.type)
                        } catch (ex: Exception) {
                            Log.e("ObjectExtensions", "Error: ${ex.localizedMessage}", ex)
                            null
                        }
                    } else null
                    Log.d("BaseResponse", "ErrorBody: ${errorResponse}, Type: BaseResponse")
                    if(errorResponse != null) {
                        errorResponse.httpCode = response?.code() ?: -1
                        errorResponse.httpMessage = response?.message()
                        // A reaction for the exact code wins; otherwise the first one whose
                        // anyCodeOtherThan differs from the code, e.g. a code of 500 matches
                        // anyCodeOtherThan = 200.
                        val reaction = errorResponse.httpCodeReactions.firstOrNull {
                            it.code == errorResponse.httpCode
                        } ?: errorResponse.httpCodeReactions.firstOrNull {
                            it.anyCodeOtherThan != null && errorResponse.httpCode != it.anyCodeOtherThan
                        }
                        val reaction2 = errorResponse.messageReactions.firstOrNull {
                            it.message.equals(errorResponse.message, true)
                        }
                        // At most one reaction runs: a code reaction takes precedence over a
                        // message reaction.
                        if(reaction != null) reaction.react(errorResponse.httpCode)
                        else if(reaction2 != null) reaction2.react(errorResponse.message)
                        // A non-critical error ends the block with null, so the action gets null;
                        // a critical one falls through and the action still gets ok, which is null
                        // here.
                        if (!errorResponse.isCriticalError) return@result null
                    }
                }

                val okResponse = ok as? BaseResponse
                if(okResponse != null) {
                    val reaction = okResponse.httpCodeReactions.firstOrNull {
                        it.code == okResponse.httpCode
                    } ?: okResponse.httpCodeReactions.firstOrNull {
                        it.anyCodeOtherThan != null && okResponse.httpCode != it.anyCodeOtherThan
                    }
                    val reaction2 = okResponse.messageReactions.firstOrNull {
                        it.message.equals(okResponse.message, true)
                    }
                    if(reaction != null) reaction.react(okResponse.httpCode)
                    else if(reaction2 != null) reaction2.react(okResponse.message)
                    // The OK reaction runs after any code or message reaction, even for error
                    // codes, because ok may have been built from the error body.
                    okResponse.onOkReaction()?.invoke()
                } else {
                    Log.e("BaseResponse", "HttpCode[${response?.code()}] HttpMessage[${response?.message()}]")
                }
                ok
            }
        } catch (ex: Exception) {
            ex.elog("BaseResponse")
            null
        }
    } catch (ex: Exception) {
        // Failures in execute() itself, such as I/O errors, also deliver null to the action
        // instead of throwing.
        ex.elog(this::class.java.simpleName ?: "Unknown")
        null
    }
    (scope ?: CoroutineScope(Dispatchers.Main)).launch { action(result as OK?) }
}
