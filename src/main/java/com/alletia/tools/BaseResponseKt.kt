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
import android.text.TextUtils
import kotlin.jvm.internal.Ref
import android.os.Looper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.lang.reflect.Type
import com.alletia.skotlinextensions.main
import com.alletia.skotlinextensions.background

/**
 * Runs the call in a fresh Dispatchers.IO coroutine and invokes action exactly once at the end, on
 * that IO thread, with the parsed model or null. The model may be a real body or an object built
 * from the error body; only httpCode tells them apart.
 */
inline fun <reified T : Any> Call<T>.backgroundGet(crossinline action: (T?) -> Unit) {
    CoroutineScope(Dispatchers.IO).launch {
        // model stays null unless the parsing chain below produces a value; an exception that
        // escapes the inner handlers also leaves it null.
        var model: T? = null
        try {
            // A failing execute() (network error, cancelled call, or a call that was already
            // executed) is logged and becomes a null wrapper, so the chain still runs: the error
            // text falls back to "{}" and httpCode becomes -1.
            val wrapper: Response<T>? = try {
                this@backgroundGet.execute()
            } catch (exception: Exception) {
                // The tag is the class name of the coroutine receiver, not of the Call.
                exception.elog(this@launch.javaClass.simpleName ?: "Unknown")
                null
            }

            // The labelled run lets the critical-error check below leave with
            // return@getBodyOrError null, which skips both the success reactions and the failure
            // log.
            model = run getBodyOrError@{
                try {
                    // Read once here and reused by every fallback below; a null wrapper or a
                    // missing error body gives "{}", as on a successful response.
                    val errorText = wrapper?.errorBody()?.string() ?: "{}"
                    // Successful body first, otherwise the error body (or an empty object) parsed as T
                    val result = wrapper.let { it?.body() }?.apply {
                        if (this is BaseResponse) {
                            // wrapper is non-null here, because body() was only reached through a
                            // non-null wrapper.
                            httpCode = wrapper!!.code()
                            httpMessage = wrapper.message()
                        }
                    }
                            ?: errorText
                                    .let { body ->
                                        body
                                                .takeIf { it.isNotEmpty() }
                                                ?.let {
                                                    // A malformed error body, or a T that cannot be read
                                                    // from this JSON, is logged and yields null, which
                                                    // moves on to the "{}" attempt.
                                                    try {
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
                                                                // For an ordinary class, parsing "{}" gives an
                                                                // instance of T with no fields filled; types that
                                                                // cannot be read from a JSON object, such as lists,
                                                                // throw and end as null here.
                                                                Gson().fromJson<T>(it, object : TypeToken<T>() {}.type)
                                                            } catch (exception: Exception) {
                                                                Log.e("ObjectExtensions", "Error: ${exception.localizedMessage}", exception)
                                                                null
                                                            }
                                                        }
                                    }
                                    ?.apply {
                                        if (this is BaseResponse) {
                                            // Objects built from the error path get -1 when there
                                            // was no response at all, for example after execute()
                                            // threw.
                                            httpCode = wrapper?.code() ?: -1
                                            httpMessage = wrapper?.message()
                                        }
                                    }

                    // Only reached when even the "{}" parse failed; the error body is then parsed
                    // again as a plain BaseResponse so the reactions still run.
                    if (result == null) {
                        errorText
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
                                    // The log runs before the null check, so a failed parse prints
                                    // null here.
                                    Log.d("BaseResponse", "ErrorBody: ${it}, Type: BaseResponse")
                                }
                                ?.apply {
                                    httpCode = wrapper?.code() ?: -1
                                    httpMessage = wrapper?.message()

                                    // Exact code match first; equals on a null code gives null,
                                    // which is not true, so reactions without a code are skipped
                                    // in this lookup.
                                    var reactionCode = httpCodeReactions.firstOrNull { it.code?.equals(httpCode) == true }

                                    if (reactionCode == null) {
                                        // Fallback: a reaction whose anyCodeOtherThan is set and
                                        // differs from httpCode; a null anyCodeOtherThan yields
                                        // null, not false, and is skipped. Example:
                                        // anyCodeOtherThan 200 with httpCode 500 selects it,
                                        // httpCode 200 does not.
                                        reactionCode = httpCodeReactions.firstOrNull { it.anyCodeOtherThan?.equals(httpCode) == false }
                                    }

                                    // The comparison ignores case, and a null message on either
                                    // side matches only when both are null.
                                    val reactionMessage = messageReactions.firstOrNull { it.message.equals(message, true) }

                                    when {
                                        // Only one reaction fires: a code reaction shadows any
                                        // message reaction.
                                        reactionCode != null    -> {
                                            reactionCode.react(httpCode)
                                        }
                                        reactionMessage != null -> {
                                            reactionMessage.react(message)
                                        }
                                    }

                                    // Non-critical errors end here with a null result
                                    if (!isCriticalError) {
                                        // Leaves the run block with null, skipping the failure
                                        // log; a critical error instead falls through, logs below
                                        // and still ends with a null model.
                                        return@getBodyOrError null
                                    }
                                }
                    }

                    (result as? BaseResponse)?.apply {
                        // Same selection as above, now for a result that holds either the real
                        // body or an object built from the error body or "{}".
                        var reactionCode = httpCodeReactions.firstOrNull { it.code?.equals(httpCode) == true }

                        if (reactionCode == null) {
                            reactionCode = httpCodeReactions.firstOrNull { it.anyCodeOtherThan?.equals(httpCode) == false }
                        }

                        val reactionMessage = messageReactions.firstOrNull { it.message.equals(message, true) }

                        when {
                            reactionCode != null    -> {
                                reactionCode!!.react(httpCode)
                            }
                            reactionMessage != null -> {
                                reactionMessage.react(message)
                            }
                        }

                        // onOkReaction() returns a nullable function, which runs after the
                        // reactions for any BaseResponse result, error-path objects included.
                        onOkReaction()?.invoke()
                    }
                            ?: wrapper?.code().also { code ->
                                wrapper?.message().apply {
                                    Log.e("BaseResponse", "HttpCode[$code] HttpMessage[$this]")
                                }
                            }

                    // The block yields result, so action can receive an object parsed from the
                    // error body.
                    result
                } catch (exception: Exception) {
                    // An exception during parsing, in a reaction or in the onOkReaction function
                    // ends the chain with model null.
                    exception.elog("BaseResponse")
                    null
                }
            }
    }
    catch(ex: Exception) {
        ex.elog(this@launch.javaClass.simpleName ?: "Unknown")
    }

    // action runs on the IO thread of this coroutine, not on the main thread, so any UI work must
    // be switched by the action itself.
    action(model)
    }
}

/**
 * Blocking variant: executes on the calling thread and writes the outcome into ref.element instead
 * of returning it. scope is read only for its class name, used as a log tag.
 */
inline fun <reified T> executeCall(scope: CoroutineScope?, ref: Ref.ObjectRef<T?>, call: Call<T>) {
    var response: Response<T>? = null
    var element: T? = null
    // error does not hold the failure of execute(): that exception is logged and replaced by null,
    // so the processing below still runs with a null response and httpCode -1. error is non-null
    // only when the logging itself threw.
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
            // Retrofit gives a null body() for non-2xx responses, which sends control to the
            // error-body fallback.
            result = response?.body()
            if (response != null) {
                val nullableRefResponse = result
                if (nullableRefResponse != null) {
                    val noNullableRefResponse = nullableRefResponse
                    val baseResponse: BaseResponse? = noNullableRefResponse as? BaseResponse
                    result = noNullableRefResponse
                    if (baseResponse != null) {
                        // response was checked non-null just above.
                        baseResponse.httpCode = response!!.code()
                        baseResponse.httpMessage = response!!.message()
                    }
                }
            }
            // Read once and reused by both fallback parses below; "{}" stands in when there is no
            // error body.
            val bodyErrorString = response?.errorBody()?.string() ?: "{}"
            if (result == null) {
                // An error body that fits T becomes the result: a 400 with a JSON error object
                // read into a BaseResponse subclass gives an instance stamped with code 400.
                var bodyError: T? = parseResponseToNullableGson<T>(bodyErrorString)
                if (bodyError == null) {
                    bodyError = parseResponseToNullableGson<T>("{}")
                }
                val baseResponse: BaseResponse? = bodyError as? BaseResponse
                if (baseResponse != null) {
                    // -1 marks a missing response, as after a logged execute() failure.
                    baseResponse.httpCode = response?.code() ?: -1
                    baseResponse.httpMessage = response?.message()
                }
                result = bodyError
            }
            // Still nothing usable: read the error body as a plain BaseResponse so its reactions can run
            if (result == null) {
                val realBodyError: BaseResponse? = parseResponseToNullableGson<BaseResponse>(bodyErrorString)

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
                        // Ends the block before element is assigned, so ref receives null; a
                        // critical error continues to the failure log below.
                        return@run null
                }
            }
            // Success-path reactions use the same selection, followed by the function returned by
            // onOkReaction, if any.
            val baseResponse = result as? BaseResponse
            if (baseResponse != null) {
                val statusReaction = baseResponse.httpCodeReactions.find { it.code == baseResponse.httpCode }
                    ?: baseResponse.httpCodeReactions.find { it.anyCodeOtherThan != null && it.anyCodeOtherThan != baseResponse.httpCode }
                val messageReaction = baseResponse.messageReactions.find { it.message.equals(baseResponse.message, true) }
                when {
                    statusReaction != null -> statusReaction.react(baseResponse.httpCode)
                    messageReaction != null -> messageReaction.react(baseResponse.message)
                }
                baseResponse.onOkReaction()?.invoke()
            } else {
                // Reached when result is null (critical error or nothing parsed) or when T is not
                // a BaseResponse.
                Log.e(
                    "BaseResponse",
                    "HttpCode[${response?.code()}] HttpMessage[${response?.message()}]"
                )
            }
            // element is set only here, after all reactions ran, and is written to ref below.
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
    // Assigned unconditionally, so a previous value in ref is replaced by null on failure.
    ref.element = element
}

@PublishedApi
internal inline fun <reified T> parseResponseToNullableGson(json: String?): T? =
    if (!TextUtils.isEmpty(json)) {
        try {
            Gson().fromJson<T>(json, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
            null
        }
    } else {
        null
    }

/**
 * Blocks the calling thread with runBlocking until getSuspend finishes, retries included; scope is
 * passed on as customWithContext. On the main thread the request itself runs on Dispatchers.IO,
 * but the main thread waits for it.
 */
inline fun <reified T : BaseResponse> Call<T>.get(scope: CoroutineScope): T? = runBlocking {
    return@runBlocking getSuspend(scope)
}

/**
 * Blocks until the raw Retrofit Response is available; no stamping, error-body parsing or
 * reactions happen on this path.
 */
inline fun <reified T : BaseResponse> Call<T>.getResponse(scope: CoroutineScope): Response<T> =
    runBlocking {
        return@runBlocking getResponseSuspend(scope)
    }

/**
 * Exceptions from execute() are not caught and reach the caller.
 */
inline suspend fun <reified T : BaseResponse> Call<T>.getResponseSuspend(scope: CoroutineScope): Response<T> {
    var response: Response<T>? = null

    // On the main looper the blocking execute() runs on Dispatchers.IO and the caller waits for
    // it; otherwise it runs on the calling thread.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        withContext(Dispatchers.IO) {
            response = execute()
        }
    } else {
        response = execute()
    }

    // Both paths assign response before reaching here, so this assertion holds.
    return response!!
}

// Executes the call, falls back to parsing the error body and runs the matching
// HTTP code or message reaction. Returns null on failure or on a critical error.
@PublishedApi
internal inline fun <reified T : BaseResponse> Call<T>.executeWithReactions(): T? {

    try {
        val response: Response<T>?

        try {
            // A failing execute() returns null at once, unlike executeCall, which continues with a
            // null response.
            response = execute()
        } catch (e: Exception) {
            // javaClass is the class of the Call receiver, used as the log tag.
            elog(e, javaClass.simpleName ?: "Unknown")
            return null
        }
        try {
            // T is bounded by BaseResponse, so the body can be stamped without a cast.
            var result: T? = if (response != null) response.body() else null

            if (response != null && result != null) {
                result.httpCode = response.code()
                result.httpMessage = response.message()
            }

            if (result == null) {
                val errorBody = response?.errorBody()?.string() ?: "{}"
                // Error body first, then "{}"; either result gets the response's code, e.g. a 401
                // with a JSON error body yields a T carrying httpCode 401.
                result = (fromJson<T>(errorBody) ?: fromJson<T>("{}"))?.also {
                    it.httpCode = response?.code() ?: -1
                    it.httpMessage = response?.message()
                }
            }

            if (result == null) {
                fromJson<BaseResponse>(response?.errorBody()?.string() ?: "{}").also {
                    Log.d(
                        "BaseResponse",
                        "ErrorBody: ${it}, Type: BaseResponse"
                    )
                }?.also {
                    it.httpCode = response?.code() ?: -1
                    it.httpMessage = response?.message()

                    // The three lookups are chained with elvis, so the first hit wins: exact
                    // non-null code, then a differing anyCodeOtherThan, then a case-insensitive
                    // message. The with receiver is that single reaction or null.
                    with(it.httpCodeReactions.find { reaction ->
                        reaction.code != null && reaction.code == it.httpCode
                    } ?: it.httpCodeReactions.find { reaction ->
                        reaction.anyCodeOtherThan != null && it.httpCode != reaction.anyCodeOtherThan
                    } ?: it.messageReactions.find { reaction ->
                        reaction.message.equals(
                            it.message,
                            ignoreCase = true
                        )
                    }) {
                        // A null receiver falls to else, so nothing fires; the value of the when
                        // is discarded.
                        when (this) {
                            is HttpCodeReaction -> react(it.httpCode)

                            is MessageReaction -> react(it.message)

                            else -> false
                        }
                    }

                    // Returns from the whole function; a critical error continues to the log below
                    // and still ends with null, because result stays null.
                    if (it.isCriticalError) return null
                }
            }
            // Runs the same selection on the success or error-path result, then the function
            // returned by onOkReaction.
            result?.also { response1 ->
                with(response1.httpCodeReactions.find { reaction ->
                    reaction.code != null && reaction.code == response1.httpCode
                } ?: response1.httpCodeReactions.find { reaction ->
                    reaction.anyCodeOtherThan != null && response1.httpCode != reaction.anyCodeOtherThan
                } ?: response1.messageReactions.find { reaction ->
                    reaction.message.equals(
                        response1.message,
                        ignoreCase = true
                    )
                }) {
                    when (this) {
                        is HttpCodeReaction -> react(response1.httpCode)

                        is MessageReaction -> react(response1.message)

                        else -> true
                    }
                }

                response1.onOkReaction()?.invoke()
            } ?: Log.e(
                "BaseResponse",
                "HttpCode[${response?.code()}] HttpMessage[${response?.message()}]"
            )

            // The returned value can be an object built from the error body, recognisable by its
            // httpCode.
            return result
        } catch (e: Exception) {
            // Parse, reaction and callback exceptions are logged and fall through to return null.
            elog(e, "BaseResponse")
        }
    } catch (e: Exception) {
        elog(e, javaClass.simpleName ?: "Unknown")
    }

    return null
}

/**
 * @return null if error
 */
suspend inline fun <reified T> Call<out T>.getSuspend(customWithContext: CoroutineScope? = null, autoRepeat: Int = 3): T? {
    // Wraps this call in a generator that clones it, since a Retrofit Call can be executed only
    // once; each attempt runs a fresh copy while this call itself stays unexecuted.
    return { this.clone() }.getSuspend(customWithContext, autoRepeat)
}
/**
 * Asks the generator for a new Call on every attempt and stops at the first non-null result or
 * when the attempts run out. count is decremented before the check, so autoRepeat 3 gives at most
 * three attempts, and autoRepeat 0 or less still gives one. Any non-null value ends the loop,
 * including an object built from an error body, so only null outcomes are retried.
 */
suspend inline fun <reified T> (() -> Call<out T>).getSuspend(customWithContext: CoroutineScope? = null, autoRepeat: Int = 3): T? {
    var eventual: T? = null

    var count = autoRepeat
    do {
        val newCall = this.invoke()
        Log.i("BaseResponse", "Generated new call: $newCall")
        count--

        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Never execute the call on the main thread
            if (customWithContext != null) {
                // The attempt runs as a child job of customWithContext on Dispatchers.IO and is
                // joined, so this coroutine suspends until that job ends.
                customWithContext.launch(Dispatchers.IO) {
                    eventual = attemptCall(this@getSuspend, newCall)
                }.join()
            } else {
                withContext(Dispatchers.IO) {
                    eventual = attemptCall(this@getSuspend, newCall)
                }
            }
        } else {
            // Off the main thread the request blocks the current thread.
            eventual = attemptCall(this, newCall)
        }

        if (eventual == null) {
            // The count shown is after the decrement: 2 after the first failed attempt with
            // autoRepeat 3.
            Log.w("BaseResponse", "Null response, autorepeat attempts remaining: $count, isCancelced[${newCall.isCanceled}], isExecuted[${newCall.isExecuted}]")
        }
    } while (count > 0 && eventual == null)

    Log.i("BaseResponse", "Returning: $eventual")
    return eventual
}

/**
 * Executes one call and maps it to a result with the shared body, error-body and reaction chain,
 * returning null on any failure. callSource only names the log tag when execute() throws or when
 * logging itself fails.
 */
@PublishedApi
internal inline fun <reified T> attemptCall(noinline callSource: (() -> Call<out T>), call: Call<out T>): T? {
    try {
        // A thrown execute() goes to the outer catch and is logged under callSource's class name.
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
        // reportLogged returns only null, so a failure while reading the body ends this attempt
        // and lets getSuspend retry.
        if (eventuallyError != null) return reportLogged(eventuallyError, callSource)

        try {
            // No error body, as on success or with a null response, gives "{}".
            val errorText = response?.errorBody()?.string() ?: "{}"
            if (eventual == null) {
                // Get/check body OR errorbody separately
                var bodyOrError: T? = errorText.getBodyOrErrorFromJson(object : TypeToken<T>() {}.type)
                if (bodyOrError == null) bodyOrError = "{}".getBodyOrErrorFromJson(object : TypeToken<T>() {}.type)

                val baseResponse = bodyOrError as? BaseResponse
                // -1 when there was no response.
                baseResponse?.httpCode = response?.code() ?: -1
                baseResponse?.httpMessage = response?.message()
                eventual = bodyOrError
            }
            if (eventual == null) {
                // Get the error body itself as a BaseResponse
                val baseResponse: BaseResponse? = errorText.getBodyOrErrorFromJson(object : TypeToken<BaseResponse>() {}.type)

                // Reactions only apply if the error body could be deserialized
                Log.d("BaseResponse", "ErrorBody: $baseResponse, Type: BaseResponse")
                baseResponse?.let {
                    it.httpCode = response?.code() ?: -1
                    it.httpMessage = response?.message()
                    // At most one reaction fires, chosen as in applyReactions.
                    it.applyReactions()
                    // Non-critical errors stop here
                    if (!it.isCriticalError) return null
                }
            }

            val baseResponse = eventual as? BaseResponse
            if (baseResponse != null) {
                // Success path: reactions and the OK callback
                baseResponse.applyReactions()
                baseResponse.onOkReaction()?.invoke()
            } else Log.e("BaseResponse", "HttpCode[${response?.code()}] HttpMessage[${response?.message()}]")

            // A non-null value, error-path objects included, stops the retries in getSuspend.
            return eventual
        } catch (e: Exception) {
            // Exceptions after execute(), including those from reactions or the onOkReaction
            // function, are logged and turn into null.
            return reportLogged(e, callSource)
        }

    } catch (e: Exception) {
        reportError(e, callSource)
        return null
    }
}

/**
 * Parses the JSON with the given type, null if empty or unparseable
 */
@PublishedApi
internal fun <T> String.getBodyOrErrorFromJson(type: Type): T? {
    // The Type comes from the caller, which builds a TypeToken inside a reified inline function so
    // generic arguments reach Gson.
    if (TextUtils.isEmpty(this)) return null
    return try {
        Gson().fromJson<T>(this, type)
    } catch (e: Exception) {
        Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
        null
    }
}

/**
 * Fires at most one reaction: the first exact httpCode match, else the first reaction whose
 * anyCodeOtherThan is set and differs, else the first case-insensitive message match. Example:
 * httpCode 503 with reactions [code 401, anyCodeOtherThan 200] picks the second and calls
 * react(503).
 */
@PublishedApi
internal fun BaseResponse.applyReactions() {
    // Copied once so both lookups and react use the same value.
    val httpCode = this.httpCode
    val codeReaction = httpCodeReactions.firstOrNull{ it.code == httpCode } ?: httpCodeReactions.firstOrNull{
        it.anyCodeOtherThan != null && httpCode != it.anyCodeOtherThan
    }
    val messageReaction: MessageReaction? = messageReactions.firstOrNull { it.message.equals(message, true) }

    if (codeReaction != null) codeReaction.react(httpCode)
    else if (messageReaction != null) messageReaction.react(message)
}

/**
 * Logs with the BaseResponse tag, falling back to the call source's class name if that fails
 */
@PublishedApi
internal fun reportLogged(e: java.lang.Exception, callSource: (() -> Call<*>)): Nothing? {
    // Returns Nothing?, so it can only return null; callers write return reportLogged(...) to end
    // with null after logging. If elog throws, that new exception is logged under callSource's
    // class name.
    try {
        e.elog("BaseResponse")
    } catch (e: Exception) {
        reportError(e, callSource)
    }
    return null
}
/**
 * The tag is the class name of the generator lambda, not of the Call it produces.
 */
@PublishedApi
internal fun reportError(e: java.lang.Exception, callSource: (() -> Call<*>)) = e.elog(callSource.javaClass.simpleName ?: "Unknown")

// Background request helper: runs a Retrofit call off the main thread, reads the
// body or the error body, passes the result to the reactions of a BaseResponse and
// finally hands it (or null) to the action.
inline fun <reified T> Call<T>.backgroundGet(
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    crossinline action: (T?) -> Unit
) {
    // fetch holds the whole request and ends with action, so the same code can run either on an IO
    // coroutine or directly on the caller's thread; action is crossinline because it is called
    // inside this lambda.
    val fetch = {
        var response: T? = null

        try {
            // A thrown execute() skips parsing and reaches the outer catch; action still runs
            // afterwards with null.
            val result = execute()

            try {
                // The plain run exists for return@run below, which skips the rest and leaves
                // response null.
                run {
                    var body: T? = result?.body()

                    // The is check smart-casts the local var, so the code and message are set
                    // without a cast.
                    if (result != null && body != null && body is BaseResponse) {
                        body.httpCode = result.code()
                        body.httpMessage = result.message()
                    }

                    // On a successful response there is no error body and error becomes "{}".
                    val error = result?.errorBody()?.string() ?: "{}"
                    if (body == null) {

                        body = if (!TextUtils.isEmpty(error)) {
                            try {
                                Gson().fromJson<T>(error, object : TypeToken<T>() {}.type)
                            } catch (e: Exception) {
                                Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                                null
                            }
                        } else null

                        if (body == null) {
                            body = try {
                                // Parsing "{}" builds an empty T for ordinary classes; types that
                                // cannot be read from an object fail and are logged.
                                Gson().fromJson<T>("{}", object : TypeToken<T>() {}.type)
                            } catch (e: Exception) {
                                Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                                null
                            }
                        }

                        if (body != null && body is BaseResponse) {
                            // -1 when there was no response.
                            body.httpCode = result?.code() ?: -1
                            body.httpMessage = result?.message()
                        }
                    }

                    // Reached only when even parsing "{}" into T failed; the error body read above
                    // is parsed again here.
                    if (body == null) {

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

                            // Same first-match order as applyReactions; only one of the two
                            // reaction kinds fires.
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
                                customReaction != null -> customReaction.react(base.httpCode)
                                customMessageReaction != null -> customMessageReaction.react(base.message)
                            }

                            // Non-critical errors end here and the action receives null
                            if (!base.isCriticalError)
                                return@run
                        }
                    }

                    // Covers the real body as well as objects built from the error body or "{}".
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

                        // The function returned by onOkReaction runs after the reactions, also for
                        // error-path objects.
                        baseResponse.onOkReaction()?.invoke()
                    } else {
                        // Logged when body is null after a critical error or when T is not a
                        // BaseResponse.
                        val httpCode = result?.code()
                        val httpMessage = result?.message()
                        Log.e(
                            "BaseResponse",
                            "HttpCode[$httpCode] HttpMessage[$httpMessage]"
                        )
                    }

                    // response is set only here, so every early exit or exception leaves action
                    // with null.
                    response = body
                }
            } catch (e: Exception) {
                elog(e, "BaseResponse")
            }
        } catch (e: Exception) {
            // Inside the lambda, this is the Call receiver, whose class names the tag.
            elog(e, this.javaClass.simpleName ?: "Unknown")
        }

        action(response)
    }
    // Off the main thread fetch runs synchronously, so action runs on the calling thread before
    // backgroundGet returns.
    if (Looper.myLooper() == Looper.getMainLooper())
        CoroutineScope(Dispatchers.IO).launch {
            // The fetch runs on an IO thread; the scope argument is not passed on and a fresh
            // IO scope is used here.
            fetch()
        }
    else fetch()
}

// Gets the response of this call, or dummy data when the generator is enabled, and hands it to an action.
// Dummy data is always delivered on the main thread; the real request is always executed off it.
inline fun <reified OK: Any?> Call<*>.getOrDummy(
    dummyGenerator: DummyGenerator,
    scope: CoroutineScope? = null,
    noinline action: (ok: OK?) -> Unit
) {
    // Four cases: on the main thread with the generator off, the network path is launched on IO
    // and delivers on Dispatchers.Main, since scope is not passed there; on the main thread with
    // it on, the dummy is parsed synchronously and action runs before this returns; on a
    // background thread with it on, the dummy work goes through main; on a background thread with
    // it off, the request runs on the calling thread and delivers on scope, or on Main when scope
    // is null.
    if(Looper.myLooper() == Looper.getMainLooper()) {
        if(!dummyGenerator.isEnabled) {
            // The network path blocks its thread in execute(), which is why it is launched on IO
            // here.
            CoroutineScope(Dispatchers.IO).launch { getFromNetwork<OK>(action = action) }
            return
        }
        getDummy(dummyGenerator, action)
    } else {
        if(dummyGenerator.isEnabled) {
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
    // request() gives the Call's HTTP request without executing it, so the generator can choose a
    // dummy by request.
    val request = this.request()
    var dummyResponse = ""
    // A null dummy leaves dummyResponse empty, and TextUtils.isEmpty then yields a null item.
    dummyGenerator.getDummyResponseFor(request)?.let { dummyResponse = it }
    val item: OK? = if(TextUtils.isEmpty(dummyResponse)) null
    else try {
        // Parse failures are logged and delivered as null; dummy data gets no httpCode and no
        // reactions.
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
    // The Call is untyped, so the body arrives as Any? and is cast to OK only at delivery, while
    // the fallbacks parse straight into OK with the reified token. Delivery is always launched on
    // scope, or on Dispatchers.Main, even when result is null.
    val result: Any? = try {
        // An execute() exception lands in the outer catch and result becomes null; action is still
        // launched.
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
                    // Without a response ok is cleared, so both a failed response and a missing
                    // one go through the fallbacks.
                    ok = null
                }

                // Starts as "{}" and is replaced only when there is error body text.
                var errorBody = "{}"
                response?.errorBody()?.string()
                    ?.let { errorBody = it }
                if(ok == null) {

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

                    // -1 when response is null.
                    if(ok is BaseResponse) {
                        ok.httpCode = response?.code() ?: -1
                        ok.httpMessage = response?.message()
                    }
                }

                if(ok == null) {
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
                        // Exact code first, then a differing anyCodeOtherThan; a message reaction
                        // fires only when neither matched.
                        val reaction = errorResponse.httpCodeReactions.firstOrNull {
                            it.code == errorResponse.httpCode
                        } ?: errorResponse.httpCodeReactions.firstOrNull {
                            it.anyCodeOtherThan != null && errorResponse.httpCode != it.anyCodeOtherThan
                        }
                        val reaction2 = errorResponse.messageReactions.firstOrNull {
                            it.message.equals(errorResponse.message, true)
                        }
                        if(reaction != null) reaction.react(errorResponse.httpCode)
                        else if(reaction2 != null) reaction2.react(errorResponse.message)
                        // return@result null makes result null and skips the failure log; a
                        // critical error reaches the log, and result stays null because ok is
                        // null.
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
                    // The onOkReaction function also runs for values built from the error body or
                    // from "{}".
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
        ex.elog(this::class.java.simpleName ?: "Unknown")
        null
    }
    (scope ?: CoroutineScope(Dispatchers.Main)).launch { action(result as OK?) }
}

/**
 * Runs inside background, asking the generator for a new Call on each attempt so every execute()
 * gets an unexecuted call. Only the raw body counts: error bodies, httpCode stamping and reactions
 * play no part, and a non-2xx response counts as a failed attempt.
 */
inline fun <reified T> (() -> Call<T>).getOrDummy(
    scope: CoroutineScope? = null,
    autorepeat: Int = 3,
    crossinline action: (response: T?) -> Unit
) {
  background {
    // Retries the call up to autorepeat times until it gives a body
    var ownResponseData: T? = null
    // With autorepeat 3, a throw, then a 500 with a null body, then a 200 with a body take three
    // attempts and deliver that body; autorepeat 0 or less makes no attempt and delivers null.
    var attempt = 0
    while (ownResponseData == null && attempt < autorepeat) {
      ownResponseData =
          try {
            this@getOrDummy().execute().body()
          } catch (e: Exception) {
            e.elog("BaseResponse")
            null
          }
      attempt++
    }
    // Copied to a val so the launched lambda captures a fixed value; delivery goes to scope, or
    // Dispatchers.Main when scope is null.
    val result = ownResponseData
    (scope ?: CoroutineScope(Dispatchers.Main)).launch { action(result) }
  }
}

/*
 * Runs a Retrofit call, turns the response body or error body into a BaseResponse, applies the
 * matching reactions and passes the result to the action through main. When started from the
 * main thread the call runs in a background coroutine, otherwise it runs right away.
 */
inline fun <reified T> Call<T>.getAsParam(crossinline action: ((T) -> Unit)) {

    // Both branches hold the same parse chain and differ only in the thread that runs execute().
    // In both, action goes through main, and response stays null on every early exit.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        // On the main thread the blocking execute() moves into background, so main is reached only
        // after the request ends.
        background {
            var response: T? = null
            try {
                // An execute() exception skips parsing and is logged with the Call's class name;
                // action still runs with null.
                val wRes = execute()
                try {
                    // The labelled run allows return@parse for non-critical error bodies, which
                    // leaves response null.
                    run parse@{
                        var data = wRes?.body()
                        if (wRes != null && data != null) {
                            val baseRes = data as? BaseResponse
                            if (baseRes != null) {
                                baseRes.httpCode = wRes.code()
                                baseRes.httpMessage = wRes.message()
                            }
                        } else {
                            // Without a response the data is cleared so the fallbacks decide.
                            data = null

                        }

                        // No error body, as on success or with no response, gives "{}".
                        val errorText = wRes?.errorBody()?.string() ?: "{}"
                        if (data == null) {
                            var errorBody = errorText

                            if (!TextUtils.isEmpty(errorBody)) {
                                try {
                                    // The TypeToken built from the reified T decides the class
                                    // Gson creates.
                                    data = Gson().fromJson(errorBody, object : TypeToken<T>() {}.type)
                                } catch (e: Exception) {
                                    Log.e(
                                        "ObjectExtensions",
                                        "Error: ${e.localizedMessage}",
                                        e
                                    )
                                }
                            }

                            if (data == null) {

                                // Second fallback: "{}" yields an empty T for ordinary classes.
                                errorBody = "{}"

                                if (!TextUtils.isEmpty(errorBody)) {
                                    try {
                                        data = Gson().fromJson(errorBody, object : TypeToken<T>() {}.type)
                                    } catch (e: Exception) {
                                        Log.e(
                                            "ObjectExtensions",
                                            "Error: ${e.localizedMessage}",
                                            e
                                        )
                                    }
                                }

                            }

                            val baseRes = data as? BaseResponse
                            if (baseRes != null) {
                                // -1 marks a missing response.
                                baseRes.httpCode = wRes?.code() ?: -1
                                baseRes.httpMessage = wRes?.message()
                            }
                        }

                        if (data == null) {
                            val errorBody = errorText

                            val baseResponse: BaseResponse? = if (!TextUtils.isEmpty(errorBody)) {
                                try {
                                    Gson().fromJson(errorBody, object : TypeToken<BaseResponse>() {}.type)
                                } catch (e: Exception) {
                                    Log.e(
                                        "ObjectExtensions",
                                        "Error: ${e.localizedMessage}",
                                        e
                                    )
                                    null
                                }
                            } else {
                                null
                            }

                            /**
                             * It finds HttpCodeReaction and MessageReaction
                             */
                            Log.d(
                                "BaseResponse",
                                "ErrorBody: $baseResponse, Type: BaseResponse"
                            )
                            if (baseResponse != null) {

                                baseResponse.httpCode = wRes?.code() ?: -1
                                baseResponse.httpMessage = wRes?.message()

                                val httpCodeReactions = baseResponse.httpCodeReactions

                                // Requires a non-null code, so reactions without a code never
                                // match by code.
                                var httpCodeReaction =
                                    httpCodeReactions.firstOrNull { it.code != null && it.code == baseResponse.httpCode }
                                // Example: anyCodeOtherThan 200 with httpCode 404 selects this
                                // reaction and react(404) runs.
                                if (httpCodeReaction == null) httpCodeReaction =
                                    httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && baseResponse.httpCode != it.anyCodeOtherThan }

                                val messReaction =
                                    baseResponse.messageReactions.firstOrNull { it.message.equals(baseResponse.message, true) }

                                if (httpCodeReaction != null) {
                                    httpCodeReaction.react(baseResponse.httpCode)
                                } else if (messReaction != null) {
                                    messReaction.react(baseResponse.message)
                                }
                                /**
                                 * Non-critical errors end the parsing here;
                                 * critical ones go on to the failure log below.
                                 */
                                if (!baseResponse.isCriticalError)
                                    return@parse
                            }
                        }

                        /**
                         * Comprueba si la respuesta satisface las condiciones
                         */
                        var ok = false
                        // ok records whether data was a BaseResponse; any other outcome, null
                        // included, reaches the failure log.
                        val baseResponse = data as? BaseResponse
                        if (baseResponse != null) {
                            val httpCodeReactions = baseResponse.httpCodeReactions

                            var httpCodeReaction =
                                httpCodeReactions.firstOrNull { it.code != null && it.code == baseResponse.httpCode }
                            if (httpCodeReaction == null) httpCodeReaction =
                                httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && baseResponse.httpCode != it.anyCodeOtherThan }

                            val messReaction =
                                baseResponse.messageReactions.firstOrNull { it.message.equals(baseResponse.message, true) }

                            if (httpCodeReaction != null) {
                                httpCodeReaction.react(baseResponse.httpCode)
                            } else if (messReaction != null) {
                                messReaction.react(baseResponse.message)
                            }
                            // onOkReaction() may return null, in which case nothing more runs.
                            val onOkReaction = baseResponse.onOkReaction()
                            if (onOkReaction != null) {
                                onOkReaction.invoke()
                            }
                            ok = true

                        }

                        if (!ok)
                            Log.e(
                                "BaseResponse",
                                "HttpCode[${wRes?.code()}] HttpMessage[${wRes?.message()}]"
                            )

                        // response gets data, which can be an object parsed from the error body.
                        response = data
                    }
                } catch (e: Exception) {
                    e.elog("BaseResponse")
                }
            } catch (e: Exception) {
                e.elog("${this.javaClass?.simpleName ?: "Unknown"}")
            }
            main {
                // The holder's field is not null-checked, so action can receive null even though
                // T may be declared non-null.
                val holder = Ref.ObjectRef<T>()
                holder.element = response
                action(holder.element)
            }
        }
    } else {
        // Same chain run on the calling thread, so the request blocks it; action still goes
        // through main.
        var response: T? = null
        try {
            // A thrown execute() is logged below and action receives null.
            val wRes = execute()
            try {
                run parse@{
                    var data = wRes?.body()
                    if (wRes != null && data != null) {
                        val baseRes = data as? BaseResponse
                        if (baseRes != null) {
                            baseRes.httpCode = wRes.code()
                            baseRes.httpMessage = wRes.message()
                        }
                    } else {
                        data = null

                    }

                    // "{}" stands in when there is no error body.
                    val errorText = wRes?.errorBody()?.string() ?: "{}"
                    if (data == null) {
                        var errorBody = errorText

                        if (!TextUtils.isEmpty(errorBody)) {
                            try {
                                data = Gson().fromJson(errorBody, object : TypeToken<T>() {}.type)
                            } catch (e: Exception) {
                                Log.e(
                                    "ObjectExtensions",
                                    "Error: ${e.localizedMessage}",
                                    e
                                )
                            }
                        }

                        if (data == null) {

                            errorBody = "{}"

                            if (!TextUtils.isEmpty(errorBody)) {
                                try {
                                    data = Gson().fromJson(errorBody, object : TypeToken<T>() {}.type)
                                } catch (e: Exception) {
                                    Log.e(
                                        "ObjectExtensions",
                                        "Error: ${e.localizedMessage}",
                                        e
                                    )
                                }
                            }

                        }

                        val baseRes = data as? BaseResponse
                        if (baseRes != null) {
                            baseRes.httpCode = wRes?.code() ?: -1
                            baseRes.httpMessage = wRes?.message()
                        }
                    }

                    // Reached only when even "{}" could not be parsed into T.
                    if (data == null) {
                        val errorBody = errorText

                        val baseResponse: BaseResponse? = if (!TextUtils.isEmpty(errorBody)) {
                            try {
                                Gson().fromJson(errorBody, object : TypeToken<BaseResponse>() {}.type)
                            } catch (e: Exception) {
                                Log.e(
                                    "ObjectExtensions",
                                    "Error: ${e.localizedMessage}",
                                    e
                                )
                                null
                            }
                        } else {
                            null
                        }

                        /**
                         * It finds HttpCodeReaction and MessageReaction
                         */
                        Log.d(
                            "BaseResponse",
                            "ErrorBody: $baseResponse, Type: BaseResponse"
                        )
                        if (baseResponse != null) {

                            baseResponse.httpCode = wRes?.code() ?: -1
                            baseResponse.httpMessage = wRes?.message()

                            val httpCodeReactions = baseResponse.httpCodeReactions

                            // Exact non-null code first, then a differing anyCodeOtherThan; the
                            // message reaction is the last resort.
                            var httpCodeReaction =
                                httpCodeReactions.firstOrNull { it.code != null && it.code == baseResponse.httpCode }
                            if (httpCodeReaction == null) httpCodeReaction =
                                httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && baseResponse.httpCode != it.anyCodeOtherThan }

                            val messReaction =
                                baseResponse.messageReactions.firstOrNull { it.message.equals(baseResponse.message, true) }

                            if (httpCodeReaction != null) {
                                httpCodeReaction!!.react(baseResponse.httpCode)
                            } else if (messReaction != null) {
                                messReaction.react(baseResponse.message)
                            }
                            /**
                             * Non-critical errors end the parsing here;
                             * critical ones go on to the failure log below.
                             */
                            if (!baseResponse.isCriticalError)
                                return@parse
                        }
                    }

                    /**
                     * Comprueba si la respuesta satisface las condiciones
                     */
                    var ok = false
                    // Success-path reactions, then the function from onOkReaction; ok marks that
                    // data was a BaseResponse.
                    val baseResponse = data as? BaseResponse
                    if (baseResponse != null) {
                        val httpCodeReactions = baseResponse.httpCodeReactions

                        var httpCodeReaction =
                            httpCodeReactions.firstOrNull { it.code != null && it.code == baseResponse.httpCode }
                        if (httpCodeReaction == null) httpCodeReaction =
                            httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && baseResponse.httpCode != it.anyCodeOtherThan }

                        val messReaction =
                            baseResponse.messageReactions.firstOrNull { it.message.equals(baseResponse.message, true) }

                        if (httpCodeReaction != null) {
                            httpCodeReaction!!.react(baseResponse.httpCode)
                        } else if (messReaction != null) {
                            messReaction.react(baseResponse.message)
                        }
                        val onOkReaction = baseResponse.onOkReaction()
                        if (onOkReaction != null) {
                            onOkReaction.invoke()
                        }
                        ok = true

                    }

                    if (!ok)
                        Log.e(
                            "BaseResponse",
                            "HttpCode[${wRes?.code()}] HttpMessage[${wRes?.message()}]"
                        )

                    // Every early exit skips this line, leaving response null.
                    response = data
                }
            } catch (e: Exception) {
                e.elog("BaseResponse")
            }
        } catch (e: Exception) {
            e.elog("${this.javaClass?.simpleName ?: "Unknown"}")
        }
        main {
            // action can receive null, since the holder's field is not null-checked.
            val holder = Ref.ObjectRef<T>()
            holder.element = response
            action(holder.element)
        }
    }
}
