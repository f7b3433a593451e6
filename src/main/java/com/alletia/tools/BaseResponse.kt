/*
 * Turns Retrofit responses into one typed result built around BaseResponse. A call is run off the
 * main thread through get and fetchAndHandle, or an existing Response is read synchronously
 * through getBodyOrError. The success body is used first, then the error body parsed as T, then an
 * empty "{}" object, and the result is stamped with the HTTP code and message. A BaseResponse
 * result runs its first matching HttpCodeReaction or, failing that, its MessageReaction, and then
 * onOkReaction. The get*Reaction helpers build reactions that only set triggerDoNotContinue, while
 * runIfValid and safeIsOk gate what the caller does with the result.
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
import retrofit2.Call
import retrofit2.Response

open class RetrofitException : BaseResponse()

/**
 * Flag that the reactions built by the get*Reaction helpers set to true; nothing in this code
 * reads it back.
 */
interface TriggerDoNotContinue {
    var triggerDoNotContinue: Boolean
}

data class Message(override var message: String, val henrik: String) : BaseResponse()

open class MessageReaction(
    val message: String,
    val react: () -> Unit
) {
    /**
     * Only the stored lambda runs; the errorMessage argument is not passed on to it.
     */
    fun react(errorMessage: String?) {
        react.invoke()
    }
}

/**
 * Set code to match one exact status, or anyCodeOtherThan to match every status but one; lookups
 * try exact-code reactions before anyCodeOtherThan ones.
 */
open class HttpCodeReaction(
    val code: Int? = null,
    val anyCodeOtherThan: Int? = null,
    val react: () -> Unit
) {
    fun react(errorCode: Int) {
        react.invoke()
    }
}

/**
 * isCriticalError makes runIfValid call onCriticalError instead of the action, and makes the
 * error-body paths go on rather than return null at once.
 */
open class BaseResponse : TriggerDoNotContinue {
    open var isOk: Boolean = false
    open var isCriticalError: Boolean = false

    // To be read from the response
    open var message: String = ""

    /**
     * Stays -1 when no response is available to stamp it.
     */
    open var httpCode: Int = -1
    open var httpMessage: String? = null

    override var triggerDoNotContinue: Boolean = false

    /**
     * Order matters: the first reaction that matches wins, and at most one reaction runs per
     * response.
     */
    var httpCodeReactions: ArrayList<HttpCodeReaction> = arrayListOf()

    var messageReactions: ArrayList<MessageReaction> = arrayListOf()

    open fun onCriticalError() {}

    /**
     * Invoked after the reactions whether or not isOk is set; returning null skips it.
     */
    open fun onOkReaction(): (() -> Unit)? = {}
}

/**
 * With allowNullResponse false, a null receiver ends quietly; with true, action gets (null,
 * false). A critical error runs onCriticalError and skips action, and any exception thrown by
 * action is only logged.
 */
fun <T : BaseResponse> T?.runIfValid(allowNullResponse: Boolean = true, action: (T?, ok: Boolean) -> Unit) {
    try {
        if (this == null && !allowNullResponse) {
            Log.d("BaseResponse", "Disallowed null response")
            return
        }
        if (this?.isCriticalError == true) {
            this.onCriticalError()
            return
        }
        action(this, this.safeIsOk)
    } catch (e: Exception) {
        Log.e(this?.javaClass?.simpleName ?: "BaseResponse", "Error: ${e.localizedMessage}", e)
    }
}

/**
 * Builds the reaction but does not add it to httpCodeReactions; the caller must add it for it to
 * take part.
 */
fun <T : BaseResponse> T.getHttpCodeReaction(code: Int) =
    HttpCodeReaction(code, react = { triggerDoNotContinue = true })

/**
 * For example, with code 200 the reaction fires for 404 or 500 but not for 200.
 */
fun <T : BaseResponse> T.getHttpCodeReactionanyOther(code: Int) =
    HttpCodeReaction(anyCodeOtherThan = code, react = { triggerDoNotContinue = true })

fun <T : BaseResponse> T.getMessageReaction(message: String) =
    MessageReaction(message, react = { triggerDoNotContinue = true })

val BaseResponse?.safeIsOk: Boolean get() = this != null && this.isOk

/**
 * A null receiver or an empty message both yield defaultMessage.
 */
fun BaseResponse?.safeMessage(defaultMessage: String) = (if (this?.message.isNullOrEmpty()) defaultMessage else this?.message) ?: defaultMessage

/**
 * On the main looper the call moves to Dispatchers.IO, in scope or in a new scope; on any other
 * thread it runs inline and blocks that thread.
 */
inline fun <reified T> Call<T>.get(scope: CoroutineScope? = null, noinline action: (T?) -> Unit) {
    //Check if thread is main (UI)
    if( Looper.myLooper() == Looper.getMainLooper() ) {
        //switch to IO
        (scope ?: kotlinx.coroutines.CoroutineScope(Dispatchers.IO)).launch(Dispatchers.IO) {
            // this@get is needed because inside launch this refers to the CoroutineScope.
            fetchAndHandle(this@get, action, scope)
        }
    } else {
        // You're in a worker thread
        fetchAndHandle(this, action, scope)
    }
}

/**
 * The worker-thread part of get: runs the call and its reactions, then hands the result to action
 * on scope, or on the main thread.
 */
@PublishedApi
internal inline fun <reified T> fetchAndHandle(call: Call<T>, noinline action: (T?) -> Unit, scope: CoroutineScope? = null) {
    // Any exception from execute, such as an IO failure, is logged and becomes a null result that
    // is still delivered.
    val result: T? = try {
        @Suppress("WrongThread")
        val response: Response<T>? = call.execute()
        try {
            run process@{
                var body: T? = response?.body()?.apply {
                    if (this is BaseResponse) {
                        this.httpCode = response.code()
                        this.httpMessage = response.message()
                    }
                }
                // The error body can be read only once, so it is read here; a missing one becomes
                // "{}".
                val errBody = response?.errorBody()?.string() ?: "{}"
                if (body == null) {
                    body = if (!TextUtils.isEmpty(errBody)) {
                        try {
                            val gson = Gson()
                            // The anonymous TypeToken with reified T keeps generic type arguments
                            // for Gson.
                            gson.fromJson<T>(errBody, object : TypeToken<T>() {}.type)
                        } catch (e: Exception) {
                            Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                            null
                        }
                    } else null
                    if (body == null) {
                        // Parsing "{}" gives a T with default fields, so a 500 with an empty error
                        // body still yields an object with isOk false and httpCode 500.
                        body = if (!TextUtils.isEmpty("{}")) {
                            try {
                                val gson = Gson()
                                gson.fromJson<T>("{}", object : TypeToken<T>() {}.type)
                            } catch (e: Exception) {
                                Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                                null
                            }
                        } else null
                    }
                    if (body is BaseResponse) {
                        (body as? BaseResponse)?.httpCode = response?.code() ?: -1
                        (body as? BaseResponse)?.httpMessage = response?.message()
                    }
                }
                // Reached only when T could not be built from the error body or from "{}"; the
                // error body is then read as a plain BaseResponse so its reactions can still run.
                if (body == null) {
                    val errorBody = if (!TextUtils.isEmpty(errBody)) {
                        try {
                            val gson = Gson()
                            gson.fromJson<BaseResponse>(errBody, object : TypeToken<BaseResponse>() {}.type)
                        } catch (e: Exception) {
                            Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                            null
                        }
                    } else null
                    Log.d("BaseResponse", "ErrorBody: $errorBody, Type: BaseResponse")
                    if (errorBody != null) {
                        errorBody.httpCode = response?.code() ?: -1
                        errorBody.httpMessage = response?.message()
                        // Exact-code matches are tried before anyCodeOtherThan matches.
                        val httpCodeReaction = errorBody.httpCodeReactions.firstOrNull { reac ->
                            reac.code != null && reac.code == errorBody.httpCode
                        } ?: errorBody.httpCodeReactions.firstOrNull { reac ->
                            reac.anyCodeOtherThan != null && errorBody.httpCode != reac.anyCodeOtherThan
                        }
                        val messageReaction = errorBody.messageReactions.firstOrNull {
                            it.message.equals(
                                errorBody.message,
                                ignoreCase = true
                            )
                        }
                        // The code reaction takes precedence; the message reaction runs only when
                        // no code reaction matched.
                        if (httpCodeReaction != null) {
                            httpCodeReaction.react(errorBody.httpCode)
                        } else if (messageReaction != null) {
                            messageReaction.react(errorBody.message)
                        }
                        // In both cases body stays null; a critical error only differs by going on
                        // to the log line below.
                        if (!errorBody.isCriticalError) {
                            // Handled by the reactions: nothing more to log, deliver no body
                            return@process null
                        }
                    }
                }

                // Reactions and onOkReaction run for successful and error-derived bodies alike.
                if (body is BaseResponse) {
                    val baseResponse = body as BaseResponse
                    val httpCodeReaction = baseResponse.httpCodeReactions.firstOrNull { reac ->
                        reac.code != null && reac.code == baseResponse.httpCode
                    } ?: baseResponse.httpCodeReactions.firstOrNull { reac ->
                        reac.anyCodeOtherThan != null && baseResponse.httpCode != reac.anyCodeOtherThan
                    }
                    val messageReaction = baseResponse.messageReactions.firstOrNull { it.message.equals(baseResponse.message, ignoreCase = true) }
                    if (httpCodeReaction != null) {
                        httpCodeReaction.react(baseResponse.httpCode)
                    } else if (messageReaction != null) {
                        messageReaction.react(baseResponse.message)
                    }
                    baseResponse.onOkReaction()?.invoke()
                } else {
                    // Logged when T is not a BaseResponse, or when no body could be built.
                    Log.e("BaseResponse", "HttpCode[${response?.code()}] HttpMessage[${response?.message()}]")
                }
                body
            }
        } catch (e: Exception) {
            elog(e, "BaseResponse")
            null
        }
    } catch (e: Exception) {
        // A failure before the inner try, including from execute, is logged under the call class
        // name.
        elog(e, call::class.java.simpleName ?: "Unknown")
        null
    }
    (scope ?: CoroutineScope(Dispatchers.Main)).launch {
        action(result)
    }
}

/**
 * Synchronous counterpart of fetchAndHandle for an existing Response, and it returns the result
 * instead of delivering it. The moshi path uses T::class.java, so generic type arguments of T are
 * not kept.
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

        // The error body can be read only once, so it is read here for both uses below; a missing
        // response or error body is treated as "{}", which is never empty, so the check below
        // never skips parsing.
        val errorBodyRaw = this?.errorBody()?.string() ?: "{}"
        if (data == null) {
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
                // Stamped here because the parsed object never received the response's code or
                // message.
                httpCode = this@getBodyOrError?.code() ?: -1
                httpMessage = this@getBodyOrError?.message()
            }
        }

        // Same fallback as in fetchAndHandle: the error body is read as a plain BaseResponse only
        // for its reactions.
        if (data == null) {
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
                    // A reaction with a null code never matches here, since httpCode is never
                    // null.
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
                // A non-critical error returns null at once; a critical one falls through to the
                // log line, and null is returned.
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
                reaction!!.react(httpCode)
            } else if (messageReaction != null) {
                messageReaction.react(message)
            }
            // Runs even when a reaction fired or isOk is false.
            onOkReaction()?.invoke()
        } ?: Log.e("BaseResponse", "HttpCode[${this?.code()}] HttpMessage[${this?.message()}]")

        data
    } catch (e: Exception) {
        // Exceptions from the reactions or from onOkReaction are logged and turn the result into
        // null.
        e.elog("BaseResponse")
        null
    }
}

/**
 * Returns the body as is, with no stamping, no error-body fallback and no reactions; exceptions
 * give null.
 */
fun <T> retrofit2.Response<T>.getBodyRaw(): T? {
    return try {
        body()
    } catch (e: Exception) {
        e.elog("BaseResponse")
        null
    }
}
