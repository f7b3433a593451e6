/*
 * Turns a Retrofit call into one callback with the parsed result. When the dummy generator is
 * enabled, JSON text from the generator is parsed with Gson into T. Otherwise the call is executed
 * synchronously inside a coroutine, and the body, or the error body parsed as T, is handed on. For
 * BaseResponse results the HTTP code and message are written onto the object, then code, message
 * and ok reactions run before action receives the value, which is null on failure.
 */
package com.alletia.tools

import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.skotlinextensions.background
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.main
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

// Hands the call's result to [action]: dummy data when the generator is enabled, otherwise the
// live body (or the parsed error body) after running the matching http code and message reactions.
inline fun <reified T> Call<T>.getOrDummy(
  dummyGenerator: DummyGenerator,
  scope: CoroutineScope? = null,
  crossinline action: (response: T?) -> Unit
) {
  // On the main thread with dummies enabled, the dummy is parsed and passed to action
  // synchronously, before the function returns.
  if (Looper.myLooper() == Looper.getMainLooper() && dummyGenerator.isEnabled) {
    if (!dummyGenerator.isEnabled) {
      CoroutineScope(Dispatchers.IO).launch {
        val ownResponseData: T? =
            try {
              this@getOrDummy.execute().body()
            } catch (e: Exception) {
              e.elog("BaseResponse")
              null
            }
        main { action(ownResponseData) }
      }
      return
    }
    // A null from the generator becomes an empty string. An empty string, or a Gson failure, then
    // gives action a null instead of an exception.
    val dummyResponse = dummyGenerator.getDummyResponseFor(request()) ?: ""
    val dummyData: T? =
        if (!TextUtils.isEmpty(dummyResponse)) {
          try {
            // The anonymous TypeToken subclass keeps T's full generic type, such as List<Item>.
            // That works only because the function is inline with a reified T.
            Gson().fromJson<T>(dummyResponse, object : TypeToken<T>() {}.type)
          } catch (e: Exception) {
            Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
            null
          }
        } else null
    action(dummyData)
  } else {
    if (dummyGenerator.isEnabled) {
      // Off the main thread the same dummy parsing is wrapped in main instead of running directly
      // in the caller's thread.
      main {
        val dummyResponse = dummyGenerator.getDummyResponseFor(this@getOrDummy.request()) ?: ""
        val dummyData: T? =
            if (!TextUtils.isEmpty(dummyResponse)) {
              try {
                Gson().fromJson<T>(dummyResponse, object : TypeToken<T>() {}.type)
              } catch (e: Exception) {
                Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                null
              }
            } else null
        action(dummyData)
      }
      return
    }
    // On the main thread the blocking call and its handling run on the IO dispatcher; elsewhere
    // they run inline in the calling thread.
    CoroutineScope(
            if (Looper.myLooper() == Looper.getMainLooper()) Dispatchers.IO
            else Dispatchers.Unconfined)
        .launch {
    val result: T? =
        try {
          // execute() blocks until a response arrives or throws. A thrown exception reaches the
          // outer catch and yields null.
          val ownResponse: Response<T>? = execute()
          try {
            run {
              var ownResponseData: T? = ownResponse?.body()
              // A present body gets the response code and message stamped on it. A missing body,
              // such as a 404 with no content, sends control to error-body parsing.
              if (ownResponse != null && ownResponseData != null) {
                (ownResponseData as? BaseResponse)?.apply {
                  httpCode = ownResponse.code()
                  httpMessage = ownResponse.message()
                }
              } else {
                ownResponseData = null
              }
              if (ownResponseData == null) {
                val errorBody = ownResponse?.errorBody()?.string() ?: "{}"
                ownResponseData =
                    if (!TextUtils.isEmpty(errorBody)) {
                      try {
                        Gson().fromJson<T>(errorBody, object : TypeToken<T>() {}.type)
                      } catch (e: Exception) {
                        Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                        null
                      }
                    } else null
                if (ownResponseData == null) {
                  ownResponseData =
                      try {
                        // If the error body can't be parsed into T, "{}" is parsed so the caller
                        // still gets a T to carry the code. For example, a 500 with an HTML body
                        // ends up as an empty T with httpCode 500.
                        Gson().fromJson<T>("{}", object : TypeToken<T>() {}.type)
                      } catch (e: Exception) {
                        Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                        null
                      }
                }
                (ownResponseData as? BaseResponse)?.apply {
                  // -1 stands in for the code when there is no response object at all.
                  httpCode = ownResponse?.code() ?: -1
                  httpMessage = ownResponse?.message()
                }
              }
              // This is reached only when T couldn't be built even from "{}". The error body is
              // then read as a plain BaseResponse just to run its reactions.
              if (ownResponseData == null) {
                val errorBody = ownResponse?.errorBody()?.string() ?: "{}"
                val errorResponse: BaseResponse? =
                    if (!TextUtils.isEmpty(errorBody)) {
                      try {
                        Gson().fromJson<BaseResponse>(
                            errorBody, object : TypeToken<BaseResponse>() {}.type)
                      } catch (e: Exception) {
                        Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                        null
                      }
                    } else null
                Log.d("BaseResponse", "ErrorBody: $errorResponse, Type: BaseResponse")
                if (errorResponse != null) {
                  errorResponse.httpCode = ownResponse?.code() ?: -1
                  errorResponse.httpMessage = ownResponse?.message()
                  // An exact code match wins. Failing that, the first reaction whose
                  // anyCodeOtherThan is set and differs from the code is used; for example,
                  // anyCodeOtherThan 200 with code 401 matches. Message reactions run only when no
                  // code reaction matched.
                  val reactionByCode =
                      errorResponse.httpCodeReactions.firstOrNull {
                        it.code == errorResponse.httpCode
                      }
                          ?: errorResponse.httpCodeReactions.firstOrNull {
                            it.anyCodeOtherThan != null &&
                                errorResponse.httpCode != it.anyCodeOtherThan
                          }
                  val reactionByMessage =
                      errorResponse.messageReactions.firstOrNull {
                        it.message.equals(other = errorResponse.message, ignoreCase = true)
                      }
                  if (reactionByCode != null) reactionByCode.react(errorResponse.httpCode)
                  else if (reactionByMessage != null) reactionByMessage.react(errorResponse.message)
                  // For non-critical errors run returns null, so action gets null. Critical ones
                  // fall through with ownResponseData still null.
                  if (!errorResponse.isCriticalError) return@run null
                }
              }
              val baseResponse = ownResponseData as? BaseResponse
              if (baseResponse != null) {
                val reactionByCode =
                    baseResponse.httpCodeReactions.firstOrNull {
                      it.code == baseResponse.httpCode
                    }
                        ?: baseResponse.httpCodeReactions.firstOrNull {
                          it.anyCodeOtherThan != null &&
                              baseResponse.httpCode != it.anyCodeOtherThan
                        }
                val reactionByMessage =
                    baseResponse.messageReactions.firstOrNull {
                      it.message.equals(other = baseResponse.message, ignoreCase = true)
                    }
                if (reactionByCode != null) reactionByCode.react(baseResponse.httpCode)
                else if (reactionByMessage != null) reactionByMessage.react(baseResponse.message)
                // The ok reaction runs for every BaseResponse reaching here, including
                // error-shaped ones built from the error body, after any code or message reaction.
                baseResponse.onOkReaction()?.invoke()
              } else {
                // A T that isn't a BaseResponse gets no reactions; the code and message are only
                // logged.
                Log.e(
                    "BaseResponse",
                    "HttpCode[${ownResponse?.code()}] HttpMessage[${ownResponse?.message()}]")
              }
              ownResponseData
            }
          } catch (e: Exception) {
            // Exceptions thrown by reactions or response handling are logged and turn the result
            // into null.
            e.elog("BaseResponse")
            null
          }
        } catch (e: Exception) {
          e.elog(this@getOrDummy.javaClass.simpleName ?: "Unknown")
          null
        }
    (scope ?: CoroutineScope(Dispatchers.Main)).launch { action(result) }
        }
  }
}
