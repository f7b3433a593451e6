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

interface TriggerDoNotContinue {
    var triggerDoNotContinue: Boolean
}

data class Message(override var message: String, val henrik: String) : BaseResponse()

open class MessageReaction(
    val message: String,
    val react: () -> Unit
) {
    /**
     * The argument is ignored; only the stored lambda runs.
     */
    fun react(errorMessage: String?) {
        react.invoke()
    }
}

open class HttpCodeReaction(
    val code: Int? = null,
    val anyCodeOtherThan: Int? = null,
    val react: () -> Unit
) {
    /**
     * The code argument is ignored; only the stored lambda runs.
     */
    fun react(errorCode: Int) {
        react.invoke()
    }
}

open class BaseResponse : TriggerDoNotContinue {
    open var isOk: Boolean = false
    open var isCriticalError: Boolean = false

    // To be read from the response
    open var message: String = ""

    /**
     * -1 means no HTTP status has been set.
     */
    open var httpCode: Int = -1
    open var httpMessage: String? = null

    override var triggerDoNotContinue: Boolean = false

    var httpCodeReactions: ArrayList<HttpCodeReaction> = arrayListOf()

    var messageReactions: ArrayList<MessageReaction> = arrayListOf()

    open fun onCriticalError() {}

    open fun onOkReaction(): (() -> Unit)? = {}
}

/**
 * With allowNullResponse true, a null response still reaches the action with ok = false.
 */
fun <T : BaseResponse> T?.runIfValid(allowNullResponse: Boolean = true, action: (T?, ok: Boolean) -> Unit) {
    try {
        if (this == null && !allowNullResponse) {
            Log.d("BaseResponse", "Disallowed null response")
            return
        }
        // A critical error calls onCriticalError instead of the action, so the action never sees
        // that response.
        if (this?.isCriticalError == true) {
            this.onCriticalError()
            return
        }
        action(this, this.safeIsOk)
    } catch (e: Exception) {
        // Exceptions, including those thrown by the action, are logged and swallowed rather than
        // rethrown.
        Log.e(this?.javaClass?.simpleName ?: "BaseResponse", "Error: ${e.localizedMessage}", e)
    }
}

/**
 * The reaction sets triggerDoNotContinue on this receiver, not on the response it is matched
 * against.
 */
fun <T : BaseResponse> T.getHttpCodeReaction(code: Int) =
    HttpCodeReaction(code, react = { triggerDoNotContinue = true })

fun <T : BaseResponse> T.getHttpCodeReactionanyOther(code: Int) =
    HttpCodeReaction(anyCodeOtherThan = code, react = { triggerDoNotContinue = true })

fun <T : BaseResponse> T.getMessageReaction(message: String) =
    MessageReaction(message, react = { triggerDoNotContinue = true })

/**
 * A null response counts as not ok.
 */
val BaseResponse?.safeIsOk: Boolean get() = this != null && this.isOk

/**
 * An empty message falls back to the default, the same as a null response.
 */
fun BaseResponse?.safeMessage(defaultMessage: String) = (if (this?.message.isNullOrEmpty()) defaultMessage else this?.message) ?: defaultMessage

inline fun <reified T> Call<T>.get(scope: CoroutineScope? = null, noinline action: (T?) -> Unit) {
    //Check if thread is main (UI)
    if( Looper.myLooper() == Looper.getMainLooper() ) {
        //switch to IO
        val scope = kotlinx.coroutines.CoroutineScope(Dispatchers.IO)
        scope.launch {
            fetchAndHandle(this@get, action)
        }
    } else {
        // You're in a worker thread
        val result: T? = try {
            @Suppress("WrongThread")
            val response: Response<T>? = this@get.execute()
            try {
                run process@{
                    // For a BaseResponse body, the HTTP status and reason are stamped onto it here
                    // so the reactions below can match on them.
                    var body: T? = response?.body()?.apply {
                        if (this is BaseResponse) {
                            this.httpCode = response.code()
                            this.httpMessage = response.message()
                        }
                    }
                    // A null body usually means a non-2xx reply, so the error body is parsed as T
                    // to still hand the caller a typed object.
                    if (body == null) {
                        val errBody = response?.errorBody()?.string() ?: "{}"
                        body = if (!TextUtils.isEmpty(errBody)) {
                            try {
                                val gson = Gson()
                                gson.fromJson<T>(errBody, object : TypeToken<T>() {}.type)
                            } catch (e: Exception) {
                                Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                                null
                            }
                        } else null
                        if (body == null) {
                            // As a last resort, parsing "{}" yields a T with default field values,
                            // so a BaseResponse subtype still reaches the reaction step.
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
                        // The status is copied again because this body came from the error path;
                        // -1 stands for no response at all.
                        if (body is BaseResponse) {
                            (body as? BaseResponse)?.httpCode = response?.code() ?: -1
                            (body as? BaseResponse)?.httpMessage = response?.message()
                        }
                    }
                    if (body == null) {
                        val errString: String = response?.errorBody()?.string() ?: "{}"
                        val errorBody = if (!TextUtils.isEmpty(errString)) {
                            try {
                                val gson = Gson()
                                gson.fromJson<BaseResponse>(errString, object : TypeToken<BaseResponse>() {}.type)
                            } catch (e: Exception) {
                                Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                                null
                            }
                        } else null
                        Log.d("BaseResponse", "ErrorBody: $errorBody, Type: BaseResponse")
                        if (errorBody != null) {
                            errorBody.httpCode = response?.code() ?: -1
                            errorBody.httpMessage = response?.message()
                            // An exact code match wins over anyCodeOtherThan, and within each kind
                            // the first entry in the list wins.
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
                            // At most one reaction runs, and an HTTP code reaction takes
                            // precedence over a message reaction.
                            if (httpCodeReaction != null) {
                                httpCodeReaction.react(errorBody.httpCode)
                            } else if (messageReaction != null) {
                                messageReaction.react(errorBody.message)
                            }
                            // A non-critical error body ends processing here, and the action
                            // receives null.
                            if (!errorBody.isCriticalError) {
                                // Handled by the reactions: nothing more to log, deliver no body
                                return@process null
                            }
                        }
                    }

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
                        // This runs for every BaseResponse body whatever isOk says; by default it
                        // does nothing.
                        baseResponse.onOkReaction()?.invoke()
                    } else {
                        // Reached when the body is null or not a BaseResponse, so only the HTTP
                        // status is left to log.
                        Log.e("BaseResponse", "HttpCode[${response?.code()}] HttpMessage[${response?.message()}]")
                    }
                    body
                }
            } catch (e: Exception) {
                elog(e, "BaseResponse")
                null
            }
        } catch (e: Exception) {
            elog(e, this::class.java.simpleName ?: "Unknown")
            null
        }
        (scope ?: CoroutineScope(Dispatchers.Main)).launch {
            action(result)
        }

    }
}
