/*
 * Gives Retrofit calls a suspending fetch that turns success or error bodies into one typed result
 * and runs per-class reactions on it. BaseResponse holds the HTTP code and message stamped in
 * after parsing, plus lists of code and message reactions. Call.get executes the request on the IO
 * dispatcher and tries three bodies in turn: the success body, then the error body parsed as T,
 * then an object built from "{}". It stamps the status, fires at most one reaction, and for a 200
 * that no code reaction handled calls onOkReaction. The result, or null after a caught failure,
 * goes to the action through main.
 */
package com.alletia.tools

import android.util.Log

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Response

abstract class BaseResponse {
    /**
     * Gson fills httpCode from the JSON key httpCodeObject, but get overwrites it with the real
     * response code whenever a response exists; -1 remains only when no response was received.
     */
    @SerializedName("httpCodeObject")
    var httpCode: Int = -1
    var httpMessage: String? = null

    /**
     * Only exactly 200 counts: a 201 or 204 gives false, so isCriticalError is true for them as
     * well.
     */
    val receivedOK: Boolean
        get() = httpCode == 200

    abstract val message: String?

    abstract val payload: Any?

    val httpCodeReactions: ArrayList<HttpCodeReaction> = arrayListOf(
        HttpCodeReaction(200) {
            // onOkReaction runs only when the argument given to this reaction is non-null; get
            // passes the stamped httpCode to react.
            if (it != null) {
                onOkReaction()?.invoke()
            }
        }
    )

    /**
     * Empty by default; get compares each message to the response message ignoring case and uses
     * the first match only when no httpCodeReactions entry matched.
     */
    val messageReactions: ArrayList<MessageReaction> = arrayListOf()

    /**
     * Query if the request is considered critically wrong
     */
    val isCriticalError: Boolean
        get() = !receivedOK

    /**
     * You can change this behaviour by overriding this method
     */
    abstract fun onOkReaction(): (() -> Unit?)?
}

/**
 * Suspends a process in the background.
 * The given lambda will be executed on MAIN thread, so you can use it out of the box to assign data or post it
 *
 * @param action - action to do
 */
suspend inline fun <reified T> Call<T>.get(noinline action: ((T?) -> Unit?)) {
    // execute() blocks, so the request and all parsing run on the IO dispatcher.
    withContext(Dispatchers.IO) {
        var response: Response<T>? = null
        var t: T? = null
        try {
            // A thrown exception leaves response null, which the later steps treat like a missing
            // error body.
            response = try {
                this@get.execute()
            } catch (e: Exception) {
                elog(e, this::class.java.simpleName ?: "Unknown")
                null
            }

            t = try {
                run parse@{
                    var body: T? = response?.body()
                    if (response != null && body != null) {
                        if (body is BaseResponse) {
                            body.httpCode = response.code()
                            body.httpMessage = response.message()
                        }
                    } else {
                        body = null
                    }

                    if (body == null) {
                        // A missing error body becomes "{}", so building a T with default fields
                        // is still attempted.
                        var errorJson: String? = response?.errorBody()?.string() ?: "{}"
                        var objectError: T? =
                            if (!errorJson.isNullOrEmpty()) {
                                try {
                                    Gson().fromJson<T?>(
                                        errorJson,
                                        object : TypeToken<T>() {}.type
                                    )
                                } catch (e: Exception) {
                                    Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                                    null
                                }
                            } else null

                        if (objectError == null) {
                            // When the error JSON could not be parsed into T, an empty object is
                            // parsed instead, so the caller can still get a T that carries the
                            // status.
                            val json = "{}"
                            objectError =
                                if (!json.isNullOrEmpty()) {
                                    try {
                                        Gson().fromJson<T?>(
                                            json,
                                            object : TypeToken<T>() {}.type
                                        )
                                    } catch (e: Exception) {
                                        Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                                        null
                                    }
                                } else null
                        }

                        // Example: a 404 with no error body yields a T from "{}" with httpCode 404
                        // and httpMessage taken from the response.
                        if (objectError != null && objectError is BaseResponse) {
                            objectError.httpCode = response?.code() ?: -1
                            objectError.httpMessage = response?.message()
                        }
                        body = objectError
                    }

                    if (body == null) {
                        // Reached only when both parses into T gave null; the error body is parsed
                        // as a plain BaseResponse so its reactions can run, but this object is
                        // never returned to the caller.
                        val errorJson: String? = response?.errorBody()?.string() ?: "{}"
                        val objectError: BaseResponse? =
                            if (!errorJson.isNullOrEmpty()) {
                                try {
                                    Gson().fromJson<BaseResponse?>(
                                        errorJson,
                                        object : TypeToken<BaseResponse>() {}.type
                                    )
                                } catch (e: Exception) {
                                    Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                                    null
                                }
                            } else {
                                null
                            }

                        Log.d(
                            "BaseResponse",
                            "ErrorBody: $objectError, Type: BaseResponse"
                        )
                        if (objectError != null) {
                            objectError.httpCode = response?.code() ?: -1
                            objectError.httpMessage = response?.message()
                            // Code reactions win: an exact code match first, then the first entry
                            // whose anyCodeOtherThan is set and differs from the code; a message
                            // reaction runs only if neither matched.
                            val reaction =
                                objectError.httpCodeReactions.firstOrNull { it.code == objectError.httpCode }
                                    ?: objectError.httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && objectError.httpCode != it.anyCodeOtherThan }

                            val reaction2 =
                                objectError.messageReactions.firstOrNull { it.message.equals(objectError.message, true) }

                            if (reaction != null) {
                                reaction.react(objectError.httpCode)
                            } else if (reaction2 != null) {
                                reaction2.react(objectError.message)
                            }

                            // A non-critical error ends here without a result
                            if (!objectError.isCriticalError) {
                                return@parse null
                            }
                        }
                    }

                    if (body is BaseResponse) {
                        val baseResponse = body

                        // Example: with code 500 and entries for 401 and for anyCodeOtherThan 200,
                        // there is no exact match, so the second lookup picks the anyCodeOtherThan
                        // entry because 500 differs from 200.
                        val reaction =
                            baseResponse.httpCodeReactions.firstOrNull { it.code == baseResponse.httpCode }
                                ?: baseResponse.httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && baseResponse.httpCode != it.anyCodeOtherThan }

                        val reaction2 =
                            baseResponse.messageReactions.firstOrNull { it.message.equals(baseResponse.message, true) }

                        if (reaction != null) {
                            reaction.react(baseResponse.httpCode)
                        } else if (reaction2 != null) {
                            reaction2.react(baseResponse.message)
                        }

                        // The default 200 reaction in httpCodeReactions also calls onOkReaction,
                        // so here it runs only for a 200 that no code reaction handled.
                        if (baseResponse.receivedOK && reaction == null) {
                            baseResponse.onOkReaction()?.invoke()
                        }
                        body
                    } else {
                        // Non-BaseResponse types get no reactions; the status is only logged and
                        // the body, possibly null, is returned unchanged.
                        val httpCode = response?.code()
                        val httpMessage = response?.message()
                        Log.e("BaseResponse", "HttpCode[$httpCode] HttpMessage[$httpMessage]")
                        body
                    }
                }
            } catch (e: Exception) {
                // An exception from parsing or from a reaction is passed to elog and makes the
                // result null.
                elog(e, "BaseResponse")
                null
            }
        } catch (fatal: Exception) {
            elog(fatal, this::class.java.simpleName ?: "Unknown")
        }

        // This step is also reached after a caught exception, so action is called with null rather
        // than skipped; the KDoc says main runs it on the main thread.
        main {
            action(t)
        }
    }
}
