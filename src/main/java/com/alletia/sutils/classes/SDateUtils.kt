/*
 * Static helpers, callable from Java, that turn text into a Date with a pattern and epoch
 * milliseconds into text.
 */
package com.alletia.sutils.classes

import com.alletia.skotlinextensions.toDate
import com.alletia.skotlinextensions.toString
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Parsing gives null and formatting "" when the text or pattern does not fit.
 */
object SDateUtils {
    @JvmStatic
    fun getDate(date: String?, pattern: String): Date? = date.toDate(pattern)

    @JvmStatic
    fun getDate(date: String?, pattern: String, locale: Locale): Date? = try {
        // A null text is parsed as "", which SimpleDateFormat rejects with a ParseException; that,
        // like an invalid pattern, is caught and yields null.
        SimpleDateFormat(pattern, locale).parse(date ?: "")
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getDate(time: Long, pattern: String): String = Date(time).toString(pattern, "", false)

    /**
     * Differs from getDate(Long, String) only in the final argument passed to toString.
     */
    @JvmStatic
    fun getDateUTC(time: Long, pattern: String): String = Date(time).toString(pattern, "", true)
}
