/*
 * Runs a Retrofit call inside a coroutine scope and turns its outcome into a BaseResponse-style
 * object. The outcome is either the body parsed into T or an error body parsed from JSON. Then it
 * fires reactions that subclasses register. getSuspend fills in httpCode and httpMessage on
 * whatever it parses. It then checks the exact HTTP-code reactions first, then the catch-all "any
 * code other than" reactions, then the message reactions, and fires at most one of them.
 * onOkReaction runs only after a successful HTTP call.
 */
package com.alletia.tools

import android.util.Log
import com.google.gson.annotations.Expose
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.fromJson
import kotlinx.coroutines.coroutineScope
import retrofit2.Call

open class BaseResponse(
        var code: Int?,
        var status: String?,
        var message: String?,
        var data: Any?,
        var paging: BasePaging? = null,
        var errors: String?
) {

    /**
     * Gson skips this field only when it is built with excludeFieldsWithoutExposeAnnotation;
     * getSuspend sets it from the HTTP response, with -1 meaning there was no response.
     */
    @Expose(serialize = false, deserialize = false)
    var httpCode: Int = -1

    @Expose(serialize = false, deserialize = false)
    var httpMessage: String? = null

    /**
     * Its type is the nested BaseResponse.Exception declared below, not kotlin.Exception.
     */
    @Expose(serialize = false, deserialize = false)
    var lastException: Exception? = null

    class Reaction(val code: Int, val anyCodeOtherThan: Int?, val message: String, val reaction: () -> Unit) {
        /**
         * Fires on an exact match, or on any other code when anyCodeOtherThan is set; for example,
         * Reaction(0, 200, …) fires for 500 but not for 200.
         */
        fun react(errorCode: Int?) {
            if (code == errorCode) {
                reaction.invoke()
            } else if (anyCodeOtherThan != null && anyCodeOtherThan != errorCode) {
                reaction.invoke()
            }
        }

        /**
         * Compares without regard to case; a null msg never matches.
         */
        fun react(msg: String?) {
            if (message.equals(msg, ignoreCase = true)) {
                reaction.invoke()
            }
        }
    }

    open val successCode: Int? = null

    open fun createSuccessReactions(): MutableSet<Reaction>? {
        return null
    }

    /**
     * Subclasses override this to register reactions; getSuspend fires the first one whose message
     * equals the response message, ignoring case.
     */
    open val messageReactions: MutableList<MessageReaction> by lazy {
        return@lazy mutableListOf<MessageReaction>()
    }

    open fun createMessageReactions(): MutableSet<Reaction>? {
        return null
    }

    /**
     * getSuspend prefers an entry whose code equals httpCode, and otherwise takes the first entry
     * whose anyCodeOtherThan is set and differs.
     */
    open val httpCodeReactions: MutableList<HttpCodeReaction> by lazy {
        return@lazy mutableListOf<HttpCodeReaction>()
    }

    open fun createHttpCodeReactions(): MutableSet<Reaction>? {
        return null
    }

    /**
     * Returning false makes getSuspend stop with a null result after it has handled a
     * fallback-parsed error.
     */
    open fun isCriticalError(): Boolean {
        return false
    }

    // THROW ==========================

    private var throwAsException: Boolean = false
    private var _onOkReaction: (() -> Unit)? = null

    /**
     * Returns this so it can be chained while the response is built.
     */
    fun throwAsException(): BaseResponse {
        throwAsException = true
        return this
    }

    /**
     * getSuspend invokes the stored lambda only when response.isSuccessful is true.
     */
    fun onOkReaction(reaction: (() -> Unit)?): BaseResponse {
        _onOkReaction = reaction
        return this
    }

    fun onOkReaction(): (() -> Unit)? {
        return _onOkReaction
    }

    class Exception(errorMsg: String?) : kotlin.Exception(errorMsg)

}

/**
 * T is reified so that fromJson<T> can parse error bodies into the caller's type.
 */
suspend inline fun <reified T> Call<T>.getSuspend(): T? {
    var result: T? = null
    // result is assigned inside the scope, so an early return@coroutineScope leaves it null.
    coroutineScope {
        result = try {
            val response = try {
                // This is a blocking synchronous call; if it throws, the error is logged and
                // response becomes null, so parsing goes on with the "{}" fallback.
                this@getSuspend.execute()
            } catch (e: Exception) {
                // Here this is the CoroutineScope receiver, so the log tag is that scope's class
                // name.
                e.elog(this.javaClass.simpleName ?: "Unknown")
                null
            }
            try {
                var convertedBody: T? = null
                var errorBody: String?
                val body = response?.body()

                if (response != null && body != null) {
                    (body as? BaseResponse)?.let {
                        it.httpCode = response.code()
                        it.httpMessage = response.message()
                    }
                    convertedBody = body
                }

                // A null body covers both a non-2xx reply and a call that got no response at all.
                if (body == null) {

                    // For example, a 404 with {"message":"Not found"} is parsed into T; if that
                    // yields null, an empty object "{}" is parsed instead.
                    errorBody = response?.errorBody()?.string() ?: "{}"
                    convertedBody = errorBody.fromJson<T>()
                    if (convertedBody == null) {
                        errorBody = "{}"
                        convertedBody = errorBody.fromJson<T>()
                    }

                    (convertedBody as? BaseResponse)?.let {
                        it.httpCode = if (response?.code() != null) response.code() else -1
                        it.httpMessage = response?.message()
                    }
                }

                // Runs only when neither parse produced a T, and reads the error body again as a
                // plain BaseResponse.
                if (convertedBody == null) {

                    val errorResponse = (response?.errorBody()?.string() ?: "{}").fromJson<BaseResponse>()

                    Log.d("BaseResponse", "ErrorBody: $errorResponse, Type: BaseResponse")

                    errorResponse?.let { error ->
                        error.httpCode = response?.code() ?: -1
                        error.httpMessage = response?.message()

                        val foundHttpCodeReaction = error.httpCodeReactions.firstOrNull {
                            it.code == error.httpCode
                        } ?: error.httpCodeReactions.firstOrNull {
                            it.anyCodeOtherThan != null && it.anyCodeOtherThan != error.httpCode
                        }

                        val foundMessageReaction = error.messageReactions.firstOrNull {
                            it.message.equals(error.message, ignoreCase = true)
                        }

                        // The HTTP-code reaction wins over the message reaction, so at most one
                        // fires.
                        if (foundHttpCodeReaction != null) {
                            foundHttpCodeReaction.react(error.httpCode)
                        } else if (foundMessageReaction != null) {
                            foundMessageReaction.react(error.message)
                        }

                        // Non-critical errors end here with no result and no further logging
                        if (!error.isCriticalError()) {
                            // Leaves result null.
                            return@coroutineScope
                        }
                    }
                }

                (convertedBody as? BaseResponse)?.let { baseResponse ->

                    val foundHttpCodeReaction = baseResponse.httpCodeReactions.firstOrNull {
                        it.code == baseResponse.httpCode
                    } ?: baseResponse.httpCodeReactions.firstOrNull {
                        it.anyCodeOtherThan != null && it.anyCodeOtherThan != baseResponse.httpCode
                    }

                    val foundMessageReaction = baseResponse.messageReactions.firstOrNull {
                        it.message.equals(baseResponse.message, ignoreCase = true)
                    }

                    // The same selection as the fallback path, now applied to the parsed T.
                    if (foundHttpCodeReaction != null) {
                        foundHttpCodeReaction.react(baseResponse.httpCode)
                    } else if (foundMessageReaction != null) {
                        foundMessageReaction.react(baseResponse.message)
                    }

                    // Runs only when the HTTP call succeeded, not for one parsed from an error
                    // body.
                    if (response?.isSuccessful == true) baseResponse.onOkReaction()?.invoke()
                    // The let yields the response, so Log.e runs only when convertedBody is null
                    // or not a BaseResponse.
                    baseResponse
                } ?: Log.e("BaseResponse", "HttpCode[${response?.code()}] HttpMessage[${response?.message()}]")

                // A T that is not a BaseResponse is returned without any reactions.
                convertedBody

            } catch (e: Exception) {
                // Parse failures and exceptions thrown by reaction lambdas end up here and give a
                // null result.
                e.elog("BaseResponse")
                null
            }
        } catch (e: Exception) {
            e.elog(this.javaClass.simpleName ?: "Unknown")
            null
        }
    }
    return result
}
