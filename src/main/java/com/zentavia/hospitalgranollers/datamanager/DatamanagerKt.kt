/*
 * Wraps two REST services behind callback functions: each request runs synchronously inside
 * `background`, and its result is then handed to the caller from a coroutine launched on
 * Dispatchers.Main. Both Retrofit services share one lazily built OkHttp client, so they have the
 * same timeouts and the same JSON header, and each service points at its own API version path. Any
 * exception becomes a null result, and the callback then gets a default such as 0, an empty list
 * or null. llistaEstats and bloqueigApp also run the BaseResponse code, message and ok reactions
 * before handing back their result. bloqueigApp then chooses between a blocking dialog, a forced
 * update, an optional update or simply continuing.
 */
@file:JvmName("DatamanagerKt")

package com.zentavia.hospitalgranollers.datamanager

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.zentavia.hospitalgranollers.R
import com.zentavia.hospitalgranollers.classes.HospitalApplication
import com.zentavia.hospitalgranollers.datamanager.database.model.Estat
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.alletia.sdatamanager.webservices.results.BasicWSResult
import com.alletia.skotlinextensions.background
import com.alletia.skotlinextensions.between
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.isHigherVersion
import com.alletia.skotlinextensions.main
import com.alletia.skotlinextensions.negative
import com.alletia.skotlinextensions.nullIfEmpty
import com.alletia.skotlinextensions.openPlayStore
import com.alletia.skotlinextensions.positive
import com.alletia.tools.BaseResponse
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Built on first use and shared by both Retrofit services, so the 60-second read, connect and
 * write timeouts apply to every call made here.
 */
private val httpClient: OkHttpClient by lazy {
    OkHttpClient.Builder()
        .readTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addNetworkInterceptor { chain ->
            chain.request().newBuilder().apply {
                // Runs as a network interceptor on every outgoing request, and `header` replaces
                // any Content-Type already set rather than adding a second one.
                header("Content-Type", "application/json")
            }.let { chain.proceed(it.build()) }
        }
        .build()
}

/**
 * Client for the v2 API path, used by seguimentsActius, llistaSeguiment, llistaEstats and
 * bloqueigApp.
 */
private val service: SeguimentService by lazy {
    Retrofit.Builder()
        .baseUrl("https://api.clinic.example/api/v2/")
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .client(httpClient)
        .build()
        .create(SeguimentService::class.java)
}

/**
 * Client for the v1 API path, used only by canviDiaHora.
 */
private val visitesService: VisitesService by lazy {
    Retrofit.Builder()
        .baseUrl("https://api.clinic.example/api/v1/")
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .client(httpClient)
        .build()
        .create(VisitesService::class.java)
}

/**
 * A null receiver yields false, so callers can test a possibly missing result without a separate
 * null check.
 */
val BasicWSResult?.safeOK: Boolean
    get() = this != null && isOK

/**
 * Falls back to the generic error string resource when either the result or its message is null.
 */
val BasicWSResult?.safeMessage: String
    get() = this?.message ?: HospitalApplication.getApp().getString(R.string.generic_datamanager_error)

/**
 * `execute()` blocks, which is why it runs inside `background`; `c` keeps that scope so the
 * callback can be launched as a child on the main dispatcher.
 */
fun seguimentsActius(onReady: (Int) -> Unit) = background { val c = this
    val result = try {
        service.seguimentsActius().execute()
    } catch (e: Exception) {
        elog(e, "Datamanager")
        null
    }
    c.launch(Dispatchers.Main) {
        // Delivers 0 when the request threw or when Retrofit gave no body, for example on a
        // non-2xx response.
        result.let { it?.body()?.let { it1 -> it1.teSeguiments } ?: 0 }.run(onReady)
    }
}

/**
 * Same flow as seguimentsActius, but an empty list stands in when there is no result.
 */
fun llistaSeguiment(onReady: (List<Seguiment>) -> Unit) = background { val c = this
    val result = try {
        service.llistaSeguiment().execute()
    } catch (e: Exception) {
        elog(e, "Datamanager")
        null
    }
    c.launch(Dispatchers.Main) {
        result.let { it?.body()?.let { it1 -> it1.seguiments } ?: listOf() }.run(onReady)
    }
}

/**
 * The callback receives the state list, the selected value and the patient name, defaulting to an
 * empty list, 0 and null.
 */
fun llistaEstats(code: String, onReady: (List<Estat>, Int, String?) -> Unit) = background { val c = this
    val result: LlistaEstatsResponse? = try {
        service.estatPacient(code).execute().let { response ->
            try {
                // On a successful body, the HTTP code and message are copied onto it so the
                // reaction lookup further down can match on them.
                var body: LlistaEstatsResponse? = response.body()
                if (body != null) {
                    (body as? BaseResponse)?.apply {
                        httpCode = response.code()
                        httpMessage = response.message()
                    }
                } else {
                    // Without a body, the error body is read as the expected type, or else an empty object
                    val errorJsonString = response.errorBody()?.string() ?: "{}"
                    // Only an empty error body string skips parsing; a missing error body becomes
                    // "{}", which is parsed and yields an object with default fields.
                    body = if (!TextUtils.isEmpty(errorJsonString)) {
                        try {
                            Gson().fromJson<LlistaEstatsResponse>(errorJsonString, object : TypeToken<LlistaEstatsResponse>() {}.type)
                        } catch (e: Exception) {
                            Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                            null
                        }
                    } else null
                    // If the error body cannot be parsed as this type, an empty object is used, so
                    // the body is normally non-null after this branch.
                    if (body == null) {
                        body = try {
                            Gson().fromJson<LlistaEstatsResponse>("{}", object : TypeToken<LlistaEstatsResponse>() {}.type)
                        } catch (e: Exception) {
                            Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                            null
                        }
                    }
                    (body as? BaseResponse)?.apply {
                        httpCode = response.code()
                        httpMessage = response.message()
                    }
                }

                // Reached only when both parses above failed; the error body is then read as a
                // plain BaseResponse so its reactions can still run.
                if (body == null) {
                    val errorJsonString = response.errorBody()?.string() ?: "{}"
                    val actualError: BaseResponse? = if (!TextUtils.isEmpty(errorJsonString)) {
                        try {
                            Gson().fromJson<BaseResponse>(errorJsonString, object : TypeToken<BaseResponse>() {}.type)
                        } catch (e: Exception) {
                            Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                            null
                        }
                    } else null
                    Log.d("BaseResponse", "ErrorBody: $actualError, Type: BaseResponse")
                    if (actualError != null) {
                        with(actualError) {
                            httpCode = response.code()
                            httpMessage = response.message()
                            // An exact code match is preferred. Otherwise the first reaction whose
                            // anyCodeOtherThan is set and differs is used. Example: with httpCode
                            // 500 and reactions [code=401] and [anyCodeOtherThan=200], the second
                            // one matches because 200 ≠ 500.
                            val codeReaction = httpCodeReactions.firstOrNull { it.code == httpCode }
                                ?: httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && it.anyCodeOtherThan != httpCode }
                            // The message match ignores case, and it is used only when no code
                            // reaction was found, because `when` takes the first true branch.
                            val messageReaction = messageReactions.firstOrNull { it.message.equals(message, true) }
                            when {
                                codeReaction != null -> codeReaction.react(httpCode)
                                messageReaction != null -> messageReaction.react(message)
                            }
                        }
                        // Only a critical error goes on to the final reporting below
                        if (!actualError.isCriticalError) return@let null
                    }
                }

                // Parsed error bodies also pass through here, since httpCode was copied onto them.
                // The same code-then-message selection runs, and then whatever onOkReaction
                // returns is invoked if it is non-null.
                val baseResponse = body as? BaseResponse
                if (baseResponse != null) {
                    with(baseResponse) {
                        val codeReaction = httpCodeReactions.firstOrNull { it.code == httpCode }
                            ?: httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && it.anyCodeOtherThan != httpCode }
                        val messageReaction = messageReactions.firstOrNull { it.message.equals(message, true) }
                        when {
                            codeReaction != null -> codeReaction.react(httpCode)
                            messageReaction != null -> messageReaction.react(message)
                        }
                        onOkReaction()?.invoke()
                    }
                } else {
                    // Reached when the body is not a BaseResponse, including when it is null.
                    Log.e("BaseResponse", "HttpCode[${response.code()}] HttpMessage[${response.message()}]")
                }
                body
            } catch (e: Exception) {
                // Failures while handling the response become a null result. The outer catch
                // covers the network call itself and logs it under the scope's class name.
                elog(e, "BaseResponse")
                null
            }
        }
    } catch (e: Exception) {
        elog(e, c.javaClass.simpleName ?: "Unknown")
        null
    }
    c.launch(Dispatchers.Main) {
        // Each field falls back on its own when the result is null, for example after a
        // non-critical error that returned null from the `let`.
        onReady(result?.let { it.llistaEstats } ?: listOf(), result?.let { it.seleccionat } ?: 0, result?.let { it.nomPacient })
    }
}

/**
 * Returns the Job so the caller can keep or cancel the request.
 */
fun canviDiaHora(idVisita: Int, onReady: (String?) -> Unit): Job = background { val c = this
    val result = try {
        visitesService.canviDiaHora(idVisita).execute().body()
    } catch (e: Exception) {
        elog(e, c.javaClass.simpleName ?: "Unknown")
        null
    }
    // The result counts as a success only when `res` is "OK" in any case, since it is compared
    // after uppercasing with Locale.ROOT. Example: "ok" passes and "KO" gives null; on success,
    // `msg` is passed through nullIfEmpty.
    c.launch(Dispatchers.Main) {
        (if (result?.res?.uppercase(Locale.ROOT) == "OK") result?.msg.nullIfEmpty() else null).run(onReady)
    }
}

fun Context.bloqueigApp(canContinue: () -> Unit) = background { val c = this
    // Inside `background`, `this` is the coroutine scope, so the Context is captured here for
    // building the dialogs later.
    val context = this@bloqueigApp
    // Response handling repeats the llistaEstats steps: body or parsed error body, HTTP code copy,
    // code or message reaction, then onOkReaction.
    val result: BloqueigAppResponse? = try {
        service.bloqueigApp().execute().let { response ->
            try {
                var body: BloqueigAppResponse? = response.body()
                if (body != null) {
                    (body as? BaseResponse)?.apply {
                        httpCode = response.code()
                        httpMessage = response.message()
                    }
                } else {
                    // Without a body, the error body is read as the expected type, or else an empty object
                    val errorJsonString = response.errorBody()?.string() ?: "{}"
                    body = if (!TextUtils.isEmpty(errorJsonString)) {
                        try {
                            Gson().fromJson<BloqueigAppResponse>(errorJsonString, object : TypeToken<BloqueigAppResponse>() {}.type)
                        } catch (e: Exception) {
                            Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                            null
                        }
                    } else null
                    if (body == null) {
                        body = try {
                            Gson().fromJson<BloqueigAppResponse>("{}", object : TypeToken<BloqueigAppResponse>() {}.type)
                        } catch (e: Exception) {
                            Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                            null
                        }
                    }
                    (body as? BaseResponse)?.apply {
                        httpCode = response.code()
                        httpMessage = response.message()
                    }
                }

                if (body == null) {
                    val errorJsonString = response.errorBody()?.string() ?: "{}"
                    val actualError: BaseResponse? = if (!TextUtils.isEmpty(errorJsonString)) {
                        try {
                            Gson().fromJson<BaseResponse>(errorJsonString, object : TypeToken<BaseResponse>() {}.type)
                        } catch (e: Exception) {
                            Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                            null
                        }
                    } else null
                    Log.d("BaseResponse", "ErrorBody: $actualError, Type: BaseResponse")
                    if (actualError != null) {
                        with(actualError) {
                            httpCode = response.code()
                            httpMessage = response.message()
                            val codeReaction = httpCodeReactions.firstOrNull { it.code == httpCode }
                                ?: httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && it.anyCodeOtherThan != httpCode }
                            val messageReaction = messageReactions.firstOrNull { it.message.equals(message, true) }
                            when {
                                codeReaction != null -> codeReaction.react(httpCode)
                                messageReaction != null -> messageReaction.react(message)
                            }
                        }
                        // Only a critical error goes on to the final reporting below
                        if (!actualError.isCriticalError) return@let null
                    }
                }

                val baseResponse = body as? BaseResponse
                if (baseResponse != null) {
                    with(baseResponse) {
                        val codeReaction = httpCodeReactions.firstOrNull { it.code == httpCode }
                            ?: httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && it.anyCodeOtherThan != httpCode }
                        val messageReaction = messageReactions.firstOrNull { it.message.equals(message, true) }
                        when {
                            codeReaction != null -> codeReaction.react(httpCode)
                            messageReaction != null -> messageReaction.react(message)
                        }
                        onOkReaction()?.invoke()
                    }
                } else {
                    Log.e("BaseResponse", "HttpCode[${response.code()}] HttpMessage[${response.message()}]")
                }
                body
            } catch (e: Exception) {
                elog(e, "BaseResponse")
                null
            }
        }
    } catch (e: Exception) {
        elog(e, c.javaClass.simpleName ?: "Unknown")
        null
    }
    // The dialogs are built inside `c.main`. Every path ends by either exiting the process,
    // opening the store and exiting, or calling canContinue.
    c.main {
        if (result != null) {
            try {
                when {
                    // Checked in order, so an active block wins over any update prompt. It applies
                    // only when `bloqueig` is true and the current time is between startDate and
                    // endDate. The dialog cannot be cancelled, and its only button ends the
                    // process.
                    result.bloqueig && Date().between(result.startDate, result.endDate) -> AlertDialog.Builder(context, R.style.HospitalDialog).setMessage(result.motiu).positive(R.string.close_app) { exitProcess(0) }.setCancelable(false).show()
                    // The minimum version is checked before the current version against the fixed
                    // "6.4.7", so a forced update takes precedence over an optional one; its only
                    // button opens the store and exits.
                    result.versioMinima.isHigherVersion("6.4.7") -> AlertDialog.Builder(context, R.style.HospitalDialog).setMessage(R.string.update_forced).positive(R.string.update) { openPlayStore(); exitProcess(0) }.setCancelable(false).show()
                    // This is the only update dialog with a way out: its negative button calls
                    // canContinue, while the positive button opens the store and exits.
                    result.versioActual.isHigherVersion("6.4.7") -> AlertDialog.Builder(context, R.style.HospitalDialog).setMessage(R.string.optional_update_message).positive(R.string.update) { openPlayStore(); exitProcess(0) }.negative(R.string.optional_update_cancel) { canContinue() }.setCancelable(false).show()
                    else -> canContinue()
                }
            } catch (e: Exception) {
                // If building or showing a dialog throws, startup still goes on through
                // canContinue. A null result takes the same path.
                elog(e, "Datamanager")
                canContinue()
            }
        } else canContinue()
    }
}

fun cancelCalls() {

}
