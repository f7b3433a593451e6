/*
 * Provides JSON helpers over Gson and Moshi, plus logging and exception guards. Most serializers
 * go through tc, which turns an exception into a logged null that the caller then replaces with an
 * empty string. The pretty printers have no guard, so their exceptions reach the caller. Moshi
 * adapters come from getMoshi, and the parsers return null or an empty list for null or empty
 * input.
 */
package com.alletia.skotlinextensions

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.alletia.tools.getMoshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

/**
 * On an exception, logs extraLog and then the exception, tagged with the receiver's simple class
 * name (or Unknown when the receiver is null), and returns null instead of rethrowing.
 */
inline fun <T : Any?> Any?.tc(extraLog: String? = null, action: () -> T?): T? {
    return try {
        action()
    }
    catch (e: Exception) {
        extraLog?.apply {
            Log.e(this@tc?.javaClass?.simpleName ?: "Unknown", this)
        }
        elog(e, this?.javaClass?.simpleName ?: "Unknown")
        null
    }
}

fun Any?.getJson(): String {
    return tc { Gson().toJson(this) } ?: ""
}

fun Any?.getJsonWithNulls(): String {
    return tc {
        val gson = GsonBuilder()
                .serializeNulls()
                .create()
        gson.toJson(this)
    } ?: ""
}


/**
 * Uses Moshi if available, fallback to Gson
 *
 * @return JSON [String]
 */
fun Any?.getMoshiJson(): String {
    return try {
        // The adapter is built for Any, not for the receiver's runtime class. Any exception
        // switches to Gson, and if Gson also fails the result is an empty string.
        getMoshi().adapter(Any::class.java).toJson(this)
    }
    catch (e: Exception) {
        tc { Gson().toJson(this) } ?: ""
    }
}

/**
 * Unlike getJson, this does not catch exceptions thrown by toJson.
 */
fun Any?.getPrettyJson(): String {
    return GsonBuilder()
        .setPrettyPrinting()
        .create()
        .toJson(this)
}

fun Any?.getPrettyJsonWithNulls(): String {
    return GsonBuilder()
            .setPrettyPrinting()
            .serializeNulls()
            .create()
            .toJson(this)
}

/**
 * Null or empty input returns null without parsing. The Moshi path uses T::class.java, so the
 * generic arguments of T are erased, while the Gson path keeps them through TypeToken.
 */
inline fun <reified T> String?.fromJson(useMoshi: Boolean = false): T? = if (TextUtils.isEmpty(this ?: "")) null else
    try {
    if (useMoshi) {
        getMoshi().adapter(T::class.java).fromJson(this ?: "")
    }
    else {
        Gson().fromJson(this, object : TypeToken<T>() {}.type)
    }
    }
    catch (e: Exception) {
        Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
        null
    }

inline fun <reified T> String?.fromJsonMoshi(): T? = if (TextUtils.isEmpty(this ?: "")) null else
    try {
        getMoshi().adapter(T::class.java).fromJson(this ?: "")
    }
    catch (e: Exception) {
        Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
        null
    }

inline fun <reified T> T.getMoshiAdapter(): JsonAdapter<T> = getMoshi().adapter(T::class.java)

// TODO Optimize pass the serializer within the function call
inline fun <reified T: Any> List<T>?.fromMoshiList(): String {
    // Returns an empty string if building the adapter or serializing throws.
    return try {
        val type = Types.newParameterizedType(MutableList::class.java, T::class.java)
        val adapter = getMoshi().adapter<List<T>>(type)
        adapter.toJson(this)
    }
    catch (e: Exception) {
        ""
    }
}

// TODO Optimize pass the serializer within the function call
inline fun <reified T: Any> String?.toMoshiList(): List<T> {
    // Null input, empty input, unparseable input and a JSON null all give an empty list.
    return try {
        if (this.isNullOrEmpty()) emptyList()
        else {
            val type = Types.newParameterizedType(MutableList::class.java, T::class.java)
            val adapter = getMoshi().adapter<List<T>>(type)
            adapter.fromJson(this) ?: emptyList()
        }
    }
    catch (e: Exception) {
        emptyList()
    }
}

fun Long?.nullIf(badValue: Long): Long? {
    // Returns null only when the value equals badValue. For example, 5L.nullIf(5L) is null, while
    // 5L.nullIf(3L) stays 5.
    return if (this == null || this != badValue) this else null
}

fun Long?.nullIf(condition: Boolean): Long? {
    return if (!condition) this else null
}

/**
 * The predicate is never called for a null receiver; null passes through unchanged.
 */
fun Long?.nullIf(condition: (Long) -> Boolean): Long? {
    return if (this == null || !condition(this)) this else null
}

/**
 * Logs and swallows the exception, so the caller gets no signal that action failed.
 */
fun Any?.tryCatch(action: () -> Unit) {
    try {
        action()
    }
    catch (e: Exception) {
        elog(e, this?.javaClass?.simpleName ?: "Unknown")
    }
}

/**
 * Ignores text; only the tagged overload writes to Log.d.
 */
fun Any?.dlog(text: String) {
    // Debug logging is disabled
}

fun Any?.dlog(text: String, tag: String) {
    Log.d(tag, text)
}

fun elog(e: Throwable, tag: String = "elog") {
    Log.e(tag, "Error: ${e.localizedMessage}", e)
}

/**
 * JvmName is needed because this and the top-level elog would both compile to a static
 * elog(Throwable, String) in the same file class.
 */
@JvmName("elogThrowable")
fun Throwable.elog(tag: String = "elog") = elog(this, tag)

/**
 * Without JvmName the getter would compile to getJson(Object), which clashes with getJson on the
 * JVM.
 */
@get:JvmName("json")
val Any?.json: String
    get() = getJson()
