/*
 * Extension helpers for Android text work: rendering HTML into a TextView, null-tolerant reading
 * and writing of TextView text, search matching that ignores accents and case, parsing and
 * formatting dates with both java.util and threeten types, formatting numbers and currency, alert
 * dialogs, clickable spans, version comparison and small string utilities. The functions share no
 * state. Most catch their own exceptions, log them through elog or dlog, and return a fallback
 * such as an empty string, null or the caller's default. Several chain together: the matchers all
 * go through unaccent, the toCurrency helpers all end in Double.round, changeDateFormat feeds
 * toDate into Date.toString, and the Context dialog overloads hand off to String.alertDialog.
 */
package com.alletia.skotlinextensions

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide
import com.alletia.tools.HtmlImageGetter

import java.io.BufferedReader
import java.io.InputStreamReader
import java.math.BigDecimal
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.text.Normalizer
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

import kotlin.math.roundToInt

import org.threeten.bp.DateTimeUtils
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Uppercases with the device's default locale, so the result can depend on the locale, as with the
 * dotted and dotless i. The text is rebuilt from its plain string, so any spans it carried are
 * lost.
 */
fun TextView.toUpper() {
    text = "$text".uppercase(Locale.getDefault())
}

fun String.toast(c: Context, toastLength: Int = Toast.LENGTH_SHORT) = Toast.makeText(c, this, toastLength).show()

/**
 * Parses through getHtml with no image getter, so images are not loaded. An empty input sets empty
 * text without parsing.
 */
@Deprecated(message = "No carrega imatges. Corregit a setTextHtml", replaceWith = ReplaceWith("setTextHtml(htmlText)"))
fun TextView.htmlText(htmlText: String) {
    text = if (htmlText.isNotEmpty()) {
        htmlText.getHtml()
    } else {
        ""
    }
}

/**
 * Null is parsed as an empty string. From API 24 the compact mode is used, which separates block
 * elements with single line breaks. Older versions use the legacy call.
 */
fun String?.getHtml(): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    Html.fromHtml(this ?: "", Html.FROM_HTML_MODE_COMPACT)
} else {
    @Suppress("DEPRECATION")
    Html.fromHtml(this ?: "")
}

/**
 * Null and empty both fall back to the placeholder, but blank text such as a single space is kept.
 */
fun CharSequence?.getOrPlaceholder(placeholder: CharSequence): CharSequence = if (this.isNullOrEmpty()) {
    placeholder
} else {
    this
}

/**
 * Same rule as the CharSequence form, so callers keep a String type.
 */
fun String?.getOrPlaceholder(placeholder: String): String = if (this.isNullOrEmpty()) {
    placeholder
} else {
    this
}

/**
 * Loads the string resource and renders it through setTextHtml, so images load and links stay
 * non-clickable.
 */
fun TextView.htmlText(textResource: Int) {
    setTextHtml(context.getString(textResource))
}

/**
 * Builds an HtmlImageGetter on the process-wide lifecycle scope, with Glide bound to this view,
 * and hands it to the parser so img tags are resolved through it. The text is assigned only after
 * the parse returns, so a parse that throws never replaces the current text.
 */
fun TextView.setTextHtml(html: String, makeLinksClickable: Boolean = false) {
    tryCatch {
        val imageGetter = HtmlImageGetter(ProcessLifecycleOwner.get().lifecycleScope, resources, Glide.with(this), this)
        text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, imageGetter, null)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html, imageGetter, null)
        }
        // Without LinkMovementMethod, URL spans are drawn but do not react to taps.
        if (makeLinksClickable) {
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}

/**
 * TextUtils.isEmpty counts a null text as empty too.
 */
fun TextView.isEmpty(): Boolean = TextUtils.isEmpty(text)
fun TextView.isNotEmpty(): Boolean = TextUtils.isEmpty(text).not()

/**
 * A null view and a null text both give an empty string, so callers can chain these calls without
 * null checks.
 */
fun TextView?.getString(): String = if (this == null) {
    ""
} else {
    text?.toString() ?: ""
}

fun TextView?.setString(value: String) {
    this?.text = value
}

/**
 * Sets the count text first, then hides the view for zero or negative counts. A null view makes
 * both steps do nothing.
 */
fun TextView?.setBadgeString(badgeNum: Int) {
    setString(badgeNum.toString())
    this?.isVisible = badgeNum > 0
}

fun TextView?.getTrimmedString(): String = this?.getString()?.trim() ?: ""

/**
 * NFD splits each accented letter into its base letter plus combining marks, and the regex then
 * deletes every non-ASCII character, so "café" becomes "cafe". Characters with no ASCII base, such
 * as letters of non-Latin scripts, are removed entirely.
 */
fun String.unaccent(): String {
    val temp = Normalizer.normalize(this, Normalizer.Form.NFD)
    val pattern = "[^\\p{ASCII}]".toRegex()
    return pattern.replace(temp, "")
}

/**
 * Kept under the old name. It behaves exactly like matchesOr.
 */
@Deprecated(message = "\u00c9s un matches fent servir OR, millor fer la crida a String?.matchesOr o String?.matchesAnd", replaceWith = ReplaceWith("matchesOr(query)"))
fun String?.matches(query: String?) = matchesOr(query)

/**
 * True as soon as any space-separated word of the query occurs in this string, with both sides
 * unaccented and lowercased. For example, "cafe bar" matches "Café del mar" through "cafe". A null
 * or empty query matches everything. An empty receiver matches nothing. A query made only of
 * spaces gives false.
 */
fun String?.matchesOr(query: String?): Boolean {
    if (query.isNullOrEmpty()) {
        return true
    } else if (this.isNullOrEmpty()) {
        return false
    }

    // Splitting on single spaces leaves empty pieces wherever spaces repeat. dropLastWhile removes
    // only the trailing ones, and the loop skips any that remain.
    val queries = query.unaccent().lowercase().split(" ".toRegex()).dropLastWhile {
        it.isEmpty()
    }.toTypedArray()
    var contains = false
    var i = 0
    // Stops at the first hit. The receiver is unaccented and lowercased again for each word.
    while (!contains && i < queries.size) {
        val q = queries.getOrNull(i)?.trim()
        if (q?.isNotEmpty() == true) {
            contains = this.unaccent().lowercase().contains(queries.getOrNull(i) ?: "")
        }
        i++
    }
    return contains
}

/**
 * List form: true when any query word occurs in any element, with each element unaccented and
 * lowercased. An empty list gives false for any non-empty query, because any over no elements is
 * false.
 */
fun List<String>.matchesOr(query: String?): Boolean {
    if (query.isNullOrEmpty()) return true

    val queries = query.unaccent().lowercase().split(" ".toRegex()).dropLastWhile {
        it.isEmpty()
    }.toTypedArray()
    var contains = false
    var i = 0
    while (!contains && i < queries.size) {
        if (queries[i].trim().isNotEmpty()) {
            contains = any { it.unaccent().lowercase().contains(queries[i]) }
        }
        i++
    }
    return contains
}

/**
 * Each replace turns every character of a bracketed class into the text of that same class, so the
 * result can be used as a regex in which that character also matches the other members of its
 * class.
 */
fun String.glob() = replace("[a\u00e1\u00e0\u00e4\u00e2\u00e3]".toRegex(), "[a\u00e1\u00e0\u00e4\u00e2\u00e3]")
    .replace("[e\u00e9\u00e8\u00eb\u00ea]".toRegex(), "[e\u00e9\u00e8\u00eb\u00ea]")
    .replace("[i\u00ed\u00ec\u00ee]".toRegex(), "[i\u00ed\u00ec\u00ee]")
    .replace("[o\u00f3\u00f2\u00f6\u00f4\u00f5]".toRegex(), "[o\u00f3\u00f2\u00f6\u00f4\u00f5]")
    .replace("[u\u00fa\u00f9\u00fc\u00fb]".toRegex(), "[u\u00fa\u00f9\u00fc\u00fb]")

/**
 * Every non-blank query word must occur in this string. "cafe mar" matches "Café del mar", but
 * "cafe bar" does not. The loop stops at the first missing word. A query made only of spaces
 * leaves no words, so contains keeps its starting value of true.
 */
fun String?.matchesAnd(query: String?): Boolean {
    if (query.isNullOrEmpty()) {
        return true
    } else if (this.isNullOrEmpty()) {
        return false
    }

    val queries = query.unaccent().lowercase().split(" ".toRegex()).dropLastWhile {
        it.isEmpty()
    }.toTypedArray()
    var contains = true
    var i = 0
    while (contains && i < queries.size) {
        if (queries[i].trim().isNotEmpty()) {
            contains = this.unaccent().lowercase().contains(queries[i])
        }
        i++
    }
    return contains
}

/**
 * Each query word must occur in at least one element, but different words may match different
 * elements: ["red car", "blue"] matches "car blue".
 */
fun List<String>.matchesAnd(query: String?): Boolean {
    if (query.isNullOrEmpty()) return true

    val queries = query.unaccent().lowercase().split(" ".toRegex()).dropLastWhile {
        it.isEmpty()
    }.toTypedArray()
    var contains = true
    var i = 0
    while (contains && i < queries.size) {
        if (queries[i].trim().isNotEmpty()) contains =
            any { it.unaccent().lowercase().contains(queries[i]) }
        i++
    }
    return contains
}

/**
 * Hashes the string's UTF-8 bytes, which is Kotlin's default for toByteArray. Returns null only
 * when the runtime has no MD5 algorithm.
 */
fun String.md5(): String? {
    try {
        val instance = MessageDigest.getInstance("MD5")
        val bytes = toByteArray()
        instance.update(bytes, 0, bytes.size)
        // Signum 1 keeps the 16-byte digest positive. The %032x format pads it with zeros to 32
        // lowercase hex digits, so leading zero bytes are not lost.
        return String.format("%1\$032x", BigInteger(1, instance.digest()))
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
        return null
    }
}

/**
 * With fromGmt, the text is read as a UTC wall time. If that parse fails, the error is logged and
 * the text is parsed again with SimpleDateFormat in the device zone, which is also the only path
 * when fromGmt is false. Null or empty input, and a failure in both parses, return null.
 */
fun String?.toDate(pattern: String, fromGmt: Boolean = false, logErrors: Boolean = true): Date? {
    if (this.isNullOrEmpty()) {
        return null
    }
    var date: Date? = null

    if (fromGmt) {
        try {
            // Moving to the system zone keeps the same instant, so the Date is the UTC moment the
            // text names: a text reading 10:00 shows as 11:00 on a device at UTC+1.
            date = DateTimeUtils.toDate(
                ZonedDateTime.parse(
                    this,
                    DateTimeFormatter.ofPattern(pattern)
                        .withZone(ZoneOffset.UTC)
                )
                    .toOffsetDateTime()
                    .atZoneSameInstant(ZoneId.systemDefault())
                    .toInstant()
            )
            dlog("[$this] ToDate fromGmt: $date", "TextExtensions")
            return date
        } catch (e: Exception) {
            if (logErrors) elog(e, "TextExtensions")
        }
    }
    try {
        // SimpleDateFormat is lenient by default and parses from the start of the text, so
        // characters after a matching date are ignored.
        date = SimpleDateFormat(pattern, Locale.getDefault()).parse(this)
    } catch (e: Exception) {
        if (logErrors) elog(e, "String.toDate")
    }
    return date
}


/**
 * Tries each pattern in order and returns the first successful parse. Failures stay silent until
 * every pattern has failed, and then one warning is logged per pattern. With no patterns, the
 * index error is caught inside the loop and null is returned.
 */
fun String?.toDate(vararg pattern: String): Date? {
    if (this.isNullOrEmpty()) {
        return null
    }

    var date: Date? = null
    var i = 0
    do {
        try {
            date = SimpleDateFormat(pattern[i], Locale.getDefault()).parse(this)
        } catch (e: Exception) {
            // Do nothing
        }

        i++
    } while (date == null && i < pattern.size)

    if (date == null) {
        for (p in pattern) {
            Log.w("TextExtensions", "String.toDate: this[$this] pattern[$p]")
        }
    }

    return date
}

/**
 * Uses the receiver as a pattern to format the current moment, not as a date: "HH:mm" gives the
 * present time. If formatting fails, the result is an empty string.
 */
fun String?.toDateString(): String {
    return if (this.isNullOrEmpty()) {
        ""
    } else {
        try {
            Date().toString(this)
        } catch (e: Exception) {
            elog(e, "String.toDateString")
            ""
        }
    }
}

/**
 * With toGmt, the instant is formatted as UTC wall time through threeten. If that throws, the
 * error is logged and formatting falls through to SimpleDateFormat in the device zone. A null date
 * returns defaultString.
 */
fun Date?.toString(pattern: String, defaultString: String = "", toGmt: Boolean = false): String {

    this ?: return defaultString

    if (toGmt) {
        try {
            val instant = DateTimeUtils.toInstant(this)
            val formatter = DateTimeFormatter.ofPattern(pattern)
                .withZone(ZoneOffset.UTC)

            // Going to the system zone and then withOffsetSameInstant(UTC) keeps the instant, so
            // the output is the UTC clock reading: 11:00 at UTC+1 prints as 10:00.
            val parsed = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault())
                .toOffsetDateTime()
                .withOffsetSameInstant(ZoneOffset.UTC)
                .format(formatter)
            dlog("Date[$this] toString[$pattern]: $parsed", "TextExtensions")
            return parsed
        } catch (e: Exception) {
            try {
                elog(e, "TextExtensions")
            } catch (e: Exception) {
                elog(e, "Date.toString")
                return defaultString
            }
        }
    }

    return try {
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this.time))
    } catch (e: Exception) {
        elog(e, "Date.toString")
        defaultString
    }
}

/**
 * Formats in the device locale and zone. A null date leaves defaultString. A bad pattern is logged
 * and also leaves defaultString.
 */
fun Date?.toString(pattern: String, defaultString: String = ""): String {
    var stringDate = defaultString
    this?.apply {
        try {
            stringDate = SimpleDateFormat(pattern, Locale.getDefault()).format(this)
        } catch (e: Exception) {
            elog(e, "Date.toString")
        }
    }
    return stringDate
}

/**
 * Same as above, but the given locale decides month and day names: "MMMM" prints English month
 * names under Locale.ENGLISH.
 */
fun Date?.toString(pattern: String, defaultString: String = "", locale: Locale): String {
    var stringDate = defaultString
    this?.apply {
        try {
            stringDate = SimpleDateFormat(pattern, locale).format(this)
        } catch (e: Exception) {
            elog(e, "Date.toString")
        }
    }
    return stringDate
}

/**
 * Formats in the value's own zone, so the wall time shown is the stored one. A bad pattern is
 * logged and gives defaultString.
 */
fun ZonedDateTime?.toString(pattern: String, defaultString: String = ""): String {
    return if (this != null) {
        try {
            this.format(DateTimeFormatter.ofPattern(pattern).withZone(this.zone))
        } catch (e: Exception) {
            elog(e, "ZonedDateTime.toString")
            defaultString
        }
    } else {
        defaultString
    }
}

/**
 * A zone override on the formatter converts the value's instant into timeZone before printing. So
 * 10:00+00:00 prints as 11:00 for a UTC+1 zone, and by default the device zone is used.
 */
fun OffsetDateTime?.toString(pattern: String, timeZone: ZoneId = ZoneId.systemDefault(), defaultString: String = ""): String {
    return if (this != null) {
        try {
            this.format(DateTimeFormatter.ofPattern(pattern).withZone(timeZone))
        } catch (e: Exception) {
            elog(e, "ZonedDateTime.toString")
            defaultString
        }
    } else {
        defaultString
    }
}

/**
 * Parses with originalPattern and reformats with newPattern, both in the device locale and zone.
 * For example, going from "dd/MM/yyyy" to "yyyy-MM-dd" reorders the same fields. A parse failure
 * returns defaultString.
 */
fun String?.changeDateFormat(
    originalPattern: String,
    newPattern: String,
    defaultString: String = ""
): String {
    val date = toDate(originalPattern)
    return if (date != null) {
        date.toString(newPattern, defaultString = defaultString)
    } else {
        defaultString
    }
}

/**
 * lowercase() uses the root locale, not the device one. Only the first character changes unless
 * forceLowerCaseOthers is set.
 */
fun String.lowercaseFirst(forceLowerCaseOthers: Boolean = false): String {
    return when(this.length) {
        0 -> {
            ""
        }
        1 -> {
            lowercase()
        }
        else -> {
            if (forceLowerCaseOthers) {
                "${this.substring(0, 1).lowercase()}${this.substring(1).lowercase()}"
            } else {
                "${this.substring(0, 1).lowercase()}${this.substring(1)}"
            }
        }
    }
}

/**
 * "hELLO" gives "HELLO", or "Hello" with forceLowerCaseOthers.
 */
fun String.capitalizeFirst(forceLowerCaseOthers: Boolean = false): String {
    return when (this.length) {
        0 -> {
            ""
        }
        1 -> {
            uppercase()
        }
        else -> {
            if (forceLowerCaseOthers) {
                "${this.substring(0, 1).uppercase()}${this.substring(1).lowercase()}"
            } else {
                "${this.substring(0, 1).uppercase()}${this.substring(1)}"
            }
        }
    }
}

/**
 * Splits only on single spaces. Runs of spaces produce empty words that are rejoined with spaces,
 * so "a  b" keeps both inner spaces and becomes "A  B". The final trim also drops any leading or
 * trailing spaces of the input.
 */
fun String.capitalizeWords(forceLowerCaseOthers: Boolean = false): String {
    // Split string into words
    val wordArray = split(" ")

    // Create string builder
    val capitalizedWordsBuilder = StringBuilder()

    // Iterate through each word
    for (word in wordArray) {

        // Capitalize first char in the word and append to sb with space
        capitalizedWordsBuilder.append(word.capitalizeFirst(forceLowerCaseOthers)).append(" ")
    }

    // Create capitalized string and remove trailing space
    return capitalizedWordsBuilder.toString().trim()
}

/**
 * Parses with a dot as the decimal mark, so "1,5" fails. Text that fails is logged and returned
 * unchanged, with the suffix appended after a space.
 */
fun String.toCurrency(suffix: String = ""): String = try {
    this.toDouble().toCurrency(suffix = suffix, places = 2)
} catch (e: Exception) {
    elog(e, "TextExtensions")
    if (suffix.isNotEmpty()) "$this $suffix" else this
}

fun Int.toCurrency(suffix: String = ""): String = toDouble().toCurrency(suffix = suffix, places = 2)

/**
 * Formats through round and appends the suffix after a space, so 1234.5 with "EUR" gives "1,234,50
 * EUR" in an English locale.
 */
fun Double.toCurrency(suffix: String = "", places: Int = 2): String = this.round(places).let {
    if (suffix.isEmpty()) it else "$it $suffix"
}

/**
 * A null receiver gives an empty string.
 */
fun Double?.toCurrency(suffix: String = "", places: Int = 2): String = this?.round(places)?.let {
    if (suffix.isEmpty()) it else "$it $suffix"
} ?: ""

/**
 * The Float is widened to Double and then rounded the same way.
 */
fun Float.toCurrency(suffix: String = "", places: Int = 2): String = this.toDouble().round(places).let {
    if (suffix.isEmpty()) it else "$it $suffix"
}

/**
 * Uses the currency format of forcedLocale or of the device locale. A non-null currencyCode
 * replaces the locale's currency, so the locale decides where the symbol goes and the code decides
 * which symbol it is. By default 5 prints without decimals. An unknown code throws inside and
 * gives an empty string, as does a null receiver.
 */
fun Number?.toUICurrency(currencyCode: String? = "EUR", maxFractionDigits: Int = 2, minFractionDigits: Int = 0, forcedLocale: Locale? = null): String {
    return this?.let {
        try {
            (if (forcedLocale == null) NumberFormat.getCurrencyInstance() else NumberFormat.getCurrencyInstance(forcedLocale))
                .apply {
                    currencyCode?.let {
                        currency = Currency.getInstance(currencyCode)
                    }
                    // The fraction digits are set after the currency because setting a currency on
                    // a DecimalFormat resets them to that currency's default.
                    this.maximumFractionDigits = maxFractionDigits
                    this.minimumFractionDigits = minFractionDigits
                }.format(this)
        } catch (e: Exception) {
            elog(e, this.javaClass.simpleName ?: "Unknown")
            null
        }
    } ?: ""
}

/**
 * roundIfNeeded only takes effect for whole values, where it forces zero decimals: 3.0 with a
 * minimum of 2 gives "3" instead of "3.00". A null receiver gives empty, and so does a formatting
 * failure.
 */
fun Number?.toUINumber(maxFractionDigits: Int = 2, minFractionDigits: Int = 0, forcedLocale: Locale? = null, empty: String = "", roundIfNeeded: Boolean = false): String {
    return this?.let {
        try {
            (if (forcedLocale == null) NumberFormat.getInstance() else NumberFormat.getInstance(forcedLocale))
                .apply {
                    this.maximumFractionDigits = if (roundIfNeeded && this@toUINumber.isWholeNumber()) 0 else maxFractionDigits
                    this.minimumFractionDigits = if (roundIfNeeded && this@toUINumber.isWholeNumber()) 0 else minFractionDigits
                }.format(this)
        } catch (e: Exception) {
            elog(e, this.javaClass.simpleName ?: "Unknown")
            null
        }
    } ?: empty
}

/**
 * Parses with the locale's separators: "1.234,5" under a German locale gives 1234.5.
 * NumberFormat.parse reads the longest valid prefix, so "12abc" gives 12.0. Text that does not
 * start with a number is logged and gives null.
 */
fun String?.toLocalizedNumber(maxFractionDigits: Int = 2, minFractionDigits: Int = 0, forcedLocale: Locale? = null): Double? {
    return this?.let {
        try {
            (if (forcedLocale == null) NumberFormat.getInstance() else NumberFormat.getInstance(forcedLocale))
                .apply {
                    this.maximumFractionDigits = maxFractionDigits
                    this.minimumFractionDigits = minFractionDigits
                }.parse(this)?.toDouble()
        } catch (e: Exception) {
            elog(e, this.javaClass.simpleName ?: "Unknown")
            null
        }
    }
}

/**
 * Whole values drop the ".0": 3.0 gives "3", while 3.5 stays "3.5". roundToInt clamps to the Int
 * range, so larger whole values keep the Double form, such as "1.0E10". NaN makes roundToInt
 * throw.
 */
fun Double.roundIfNeeded(): String = if (this == this.roundToInt().toDouble()) {
    this.roundToInt().toString()
} else {
    this.toString()
}

/**
 * Smart casts route Float and Double to their own overloads. Every other Number, such as Int or
 * Long, prints through toString.
 */
fun Number.roundIfNeeded(): String {
    return when (this) {
        is Float -> this.roundIfNeeded()
        is Double -> this.roundIfNeeded()
        else -> this.toString()
    }
}

fun Float.roundIfNeeded(): String = if (this == this.roundToInt().toFloat()) {
    this.roundToInt().toString()
} else {
    this.toString()
}

/**
 * Rounds half-up through BigDecimal built from the Double's shortest decimal text, so 2.675
 * becomes 2.68. The whole part gets grouping from the default locale's DecimalFormat, and the
 * decimals are always joined with a comma. So 1234.5 with places 2 gives "1,234,50" under an
 * English locale and "1.234,50" under a Spanish one. A negative places returns plain toString.
 */
fun Double.round(places: Int, showDecimalsWhenInt: Boolean = true): String {
    if (places < 0) return this.toString()

    val roundResult: String

    val isNegative: Boolean = this.toDouble() < 0

    val wd = DecimalFormat("###,###.##")
    val bd = BigDecimal(this.toString()).setScale(places, BigDecimal.ROUND_HALF_UP)

    // Splits the plain decimal form on the dot, adding ".0" when there is none, so there are always
    // two parts: 3 with places 2 gives "3" and "00".
    val number = bd.toPlainString().let { if (it.contains('.')) it else "$it.0" }.split("\\.".toRegex()).dropLastWhile{ it.isEmpty() }.toTypedArray()

    var entero = wd.format(number[0].toDouble())
    // The decimal part comes from the plain form, so no exponent appears in this string.
    var decimal = entero + "," + number[1]

    // Any missing trailing zeros are added back here: 1.5 with places 2 gives "1,50".
    if (number[1].length < places) {
        val sb = StringBuilder(number[1])
        for (i in 0 until places - number[1].length) {
            sb.append("0")
        }
        decimal = entero + "," + sb

        entero = decimal
    } else if (places != 0) {
        entero = decimal
    }

    roundResult = if (isNegative && !entero.contains("-")) {
        "-$entero"
    } else {
        entero
    }

    // Si el resultado es entero, se quitan los decimales
    var finalResult: String = roundResult
    // For example, 3 with places 2 becomes "3" instead of "3,00", while 3.5 keeps "3,50".
    if (!showDecimalsWhenInt) {
        try {
            val resultado = roundResult.replace(",", ".")
            if (resultado.toDouble() == resultado.toDouble().roundToInt().toDouble()) {
                finalResult = resultado.toDouble().roundToInt().toString().replace(".", ",")
            }
        } catch (e: Exception) {
            elog(e, (this as Any).javaClass.simpleName ?: "Unknown")
        }
    }

    return finalResult
}

/**
 * Produces the same comma-joined format as Double.round, but the rounded BigDecimal is turned back
 * into a Double string first, so the padding loop adds back lost zeros: 1.5f with places 2 goes
 * from 1.50 to "1.5" to "1,50". With places 0, only the whole part is kept. Any exception is
 * logged and gives an empty string.
 */
fun Float.round(places: Int): String {
    if (places < 0) return this.toString()

    try {
        val resultado: String
        val entero: String

        val isNegative = this < 0
        val wd = DecimalFormat("###,###.##")
        val bd = BigDecimal(this.toString()).setScale(places, BigDecimal.ROUND_HALF_UP)

        val number = bd.toDouble().toString().split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()

        entero = wd.format(number[0].toDouble())
        val decimal = entero + "," + number[1]

        if (number[1].length < places) {
            val sb = StringBuilder(number[1])
            for (i in 0 until places - number[1].length) {
                sb.append("0")
            }
            resultado = entero + "," + sb
        } else if (places != 0) {
            resultado = decimal
        } else {
            resultado = entero
        }

        return if (isNegative && !resultado.contains("-")) {
            "-$resultado"
        } else resultado
    } catch (e: Exception) {
        Log.e("TextExtensions", "Error: " + e.localizedMessage, e)
        return ""
    }

}

/**
 * Builds comma-joined text like Float.round, without grouping, then parses it back. "1,57" does
 * not parse as it is, so the second attempt, with the comma turned into a dot, yields 1.57 from
 * 1.567 with places 2. If neither attempt parses, the input is returned unchanged.
 */
fun Double.roundDecimals(places: Int): Double {
    if (places < 0) return this

    var newEntero = this // Valor de entrada por si hay algún error

    val isNegative: Boolean = this < 0
    val wd = DecimalFormat("######.##")
    val bd = BigDecimal(this.toString()).setScale(places, BigDecimal.ROUND_HALF_UP)

    val number =
        bd.toDouble().toString().split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

    var entero = wd.format(number[0].toDouble())
    val decimal = entero + "," + number[1]

    if (number[1].length < places) {
        val sb = StringBuilder(number[1])
        for (i in 0 until places - number[1].length) {
            sb.append("0")
        }
        entero = "$entero,$sb"
    } else if (places != 0) {
        entero = decimal
    }

    if (isNegative && !entero.contains("-")) {
        entero = "-$entero"
    }

    entero.toDoubleOrNull()?.let { newEntero = it }
    entero.replace(",", ".").toDoubleOrNull()?.let { newEntero = it }

    return newEntero
}

/**
 * Adds a leading '#' when the text has none, so "FF0000" and "#FF0000" both parse. Unparseable
 * text is logged and gives defaultColor.
 */
fun String?.toColor(defaultColor: Int = Color.BLACK): Int {
    return if (this.isNullOrEmpty()) {
        defaultColor
    } else {
        try {
            Color.parseColor(if (!this.contains('#')) "#$this" else this)
        } catch (e: Exception) {
            elog(e, "TextExtensions")
            defaultColor
        }
    }
}

/**
 * Null arguments count as filled. Only a non-null empty string makes this false, and no arguments
 * at all gives true.
 */
fun allFilled(vararg strings: String?): Boolean = strings.all { it == null || it.isNotEmpty() }

/**
 * Compares the text held by the current layout with the view's full text. The layout is null until
 * the view is laid out, so the comparison is then made against the string "null".
 */
fun TextView?.isEllipsized(): Boolean = this != null && this.layout?.text.toString() != this.getString()

/**
 * Resolves the resource and shows an untitled dialog whose OK button runs action. Returns null if
 * the lookup or showing the dialog throws.
 */
@JvmOverloads
fun Context.alertDialog(textResource: Int, theme: Int = 0, cancelable: Boolean = true, action: () -> Unit = {}): AlertDialog? {
    return try {
        val text = this.getString(textResource)
        text.alertDialog(this, theme, null, cancelable, action)
    } catch (e: Exception) {
        elog(e, this.javaClass.simpleName ?: "Unknown")
        null
    }
}

/**
 * Passes the optional title through to String.alertDialog. The result is the shown dialog, or
 * null.
 */
@JvmOverloads
fun Context.alertDialog(text: String, title: String? = null, theme: Int = 0, cancelable: Boolean = true, action: () -> Unit = {}) =
    try {
        text.alertDialog(this, theme, title, cancelable, action)
    } catch (e: Exception) {
        elog(e, this.javaClass.simpleName ?: "Unknown")
        null
    }

/**
 * The dialog is not cancelable, so OK, which finishes the activity, is the only way to close it.
 */
fun Activity.alertDialogFinish(textResource: Int, theme: Int = 0) =
    try {
        getString(textResource).alertDialog(this, theme, cancelable = false) { finish() }
    } catch (e: Exception) {
        elog(e, this.javaClass.simpleName ?: "Unknown")
        null
    }

/**
 * Here title comes after cancelable and has no default, so it must always be passed. A null title
 * shows no title.
 */
fun String.alertDialog(context: Context, theme: Int = 0, cancelable: Boolean = true, title: CharSequence?, action: () -> Unit = {}) =
    try {
        AlertDialog.Builder(context, theme)
            .setTitle(title)
            .setMessage(this)
            .positive(android.R.string.ok, action)
            .setCancelable(cancelable)
            .show()
    } catch (e: Exception) {
        elog(e, this.javaClass.simpleName ?: "Unknown")
        null
    }

fun String.alertDialogFinish(context: Activity, theme: Int = 0) =
    try {
        AlertDialog.Builder(context, theme)
            .setMessage(this)
            .positive(android.R.string.ok) { context.finish() }
            .setCancelable(false)
            .show()
    } catch (e: Exception) {
        elog(e, this.javaClass.simpleName ?: "Unknown")
        null
    }

/**
 * Here the title is a string resource id.
 */
fun String.alertDialogTitle(context: Context, title: Int, theme: Int = 0, cancelable: Boolean = true, action: () -> Unit = {}) =
    try {
        AlertDialog.Builder(context, theme)
            .setTitle(title)
            .setMessage(this)
            .positive(android.R.string.ok, action)
            .setCancelable(cancelable)
            .show()
    } catch (e: Exception) {
        elog(e, this.javaClass.simpleName ?: "Unknown")
        null
    }

/**
 * Builds the dialog from the binding's context, without a title.
 */
fun String.alertDialogBinding(viewBinding: ViewBinding, theme: Int = 0, cancelable: Boolean = true, action: () -> Unit = {}) =
    try {
        AlertDialog.Builder(viewBinding.context, theme)
            .setMessage(this)
            .positive(android.R.string.ok, action)
            .setCancelable(cancelable)
            .show()
    } catch (e: Exception) {
        elog(e, this.javaClass.simpleName ?: "Unknown")
        null
    }

/**
 * A title of 0 means no title, since 0 is the null resource id.
 */
fun String.alertDialog(viewBinding: ViewBinding, theme: Int = 0, cancelable: Boolean = true, title: Int = 0, action: () -> Unit = {}) =
    try {
        AlertDialog.Builder(viewBinding.context, theme)
            .apply {
                if (title != 0) setTitle(title)
            }
            .setMessage(this)
            .positive(android.R.string.ok, action)
            .setCancelable(cancelable)
            .show()
    } catch (e: Exception) {
        elog(e, this.javaClass.simpleName ?: "Unknown")
        null
    }

fun String.alertDialog(context: Context, theme: Int = 0, title: String? = null, cancelable: Boolean = true, action: () -> Unit = {}) =
    try {
        AlertDialog.Builder(context, theme)
            .setTitle(title)
            .setMessage(this)
            .positive(android.R.string.ok, action)
            .setCancelable(cancelable)
            .show()
    } catch (e: Exception) {
        elog(e, this.javaClass.simpleName ?: "Unknown")
        null
    }

/**
 * Gives each link's first occurrence in the current text a span that calls its action, and the
 * movement method makes those spans respond to taps. If a link's text is missing, indexOf returns
 * -1, setSpan throws, and only that link is skipped after logging. Existing spans are dropped
 * because the text is rebuilt from its plain string.
 */
fun TextView.makeClickable(vararg links: TextViewLink) {
    val text = getString()
    val spannable: Spannable = SpannableString(text)

    links.forEach { link ->
        try {
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    link.action()
                }
            }
            val i = text.indexOf(link.text)
            spannable.setSpan(clickableSpan, i, i + link.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            elog(e, "TextExtensions")
        }
    }

    this.text = spannable
    this.movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Appends each char code in hex without padding: "A" gives "41", and a newline gives "a".
 */
fun String.getHex(): String {
    val b = StringBuilder()
    for (element in this) {
        b.append(Integer.toHexString(element.code))
    }

    return b.toString()
}

/**
 * Null and empty both fall back to other, so both (null or "x") and ("" or "x") give "x".
 */
infix fun String?.or(other: String) = if (this != null && this.length > 0) {
    this
} else {
    other
}

/**
 * Reduces both versions to digits and dots, then compares parts as numbers from the left, and the
 * first part that differs decides: "1.10" is higher than "1.9". When all shared parts are equal,
 * the one with more parts wins, unless only that one is marked alpha or beta. So "1.2.1" is higher
 * than "1.2", but "1.2-beta1", which reduces to "1.2.1", is not. Equal versions give false.
 */
infix fun String.isHigherVersion(oldVersion: String): Boolean {

    val oldVersionNumbers: String = oldVersion.toNumbers()
    val currentVersionNumbers: String = this.toNumbers()

    val oldVersionParts: List<String> = oldVersionNumbers.split(".")
    val currentVersionParts: List<String> = currentVersionNumbers.split(".")

    val numParts = if (oldVersionParts.size < currentVersionParts.size) {
        oldVersionParts.size
    } else {
        currentVersionParts.size
    }

    for (i in 0 until numParts) {
        // A part that is not a number, such as the empty part in "1..2", throws. The error is
        // printed and that position counts as equal.
        try {
            if (currentVersionParts[i].toInt() > oldVersionParts[i].toInt()) {
                return true
            } else if (currentVersionParts[i].toInt() < oldVersionParts[i].toInt()) {
                return false
            }
        } catch (e: Exception) {
            println("Error: " + e.localizedMessage)
            e.printStackTrace()
        }
    }

    // Equal common parts with more parts in the old version give false, unless the old version is
    // marked alpha or beta and this version is neither.
    if (oldVersionParts.size > currentVersionParts.size) {
        if (oldVersion.contains("alpha") || oldVersion.contains("beta")) {
            if (!this.contains("alpha") && !this.contains("beta")) {
                return true
            }
            return false
        }
        return false
    } else if (oldVersionParts.size < currentVersionParts.size) {
        if (this.contains("alpha") || this.contains("beta")) {
            if (!oldVersion.contains("alpha") && !oldVersion.contains("beta")) {
                return false
            }
            return true
        }
        return true
    }

    // Reached only when both have the same number of parts, so this is false.
    return currentVersionParts.size > oldVersionParts.size
}

/**
 * Hyphens become dots before every other non-digit is removed, so "2.0-rc3" becomes "2.0.3".
 */
private fun String.toNumbers(): String {
    val string = this.replace("-", ".")
    return string.replace("[^\\d.]".toRegex(), "")
}

/**
 * Reads the raw resource line by line and rejoins the lines with a newline, so CRLF endings become
 * LF and a final line break is dropped. A missing resource is logged and gives an empty string.
 */
fun Context.getTextFromRaw(id: Int): String = try {
    val stringBuilder = StringBuilder()
    BufferedReader(InputStreamReader(resources.openRawResource(id))).readLines().forEach { line ->
        if (stringBuilder.isNotEmpty()) {
            stringBuilder.append('\n')
        }
        stringBuilder.append(line)
    }
    stringBuilder.toString()
} catch (e: Exception) {
    elog(e, this.javaClass.simpleName ?: "Unknown")
    null
} ?: ""

fun Context.getTextFromRaw(id: String): String = try {
    // A null id from the name lookup becomes 0, which openRawResource cannot open, so the result
    // is an empty string.
    this.getTextFromRaw(this.getResourceIdFromName(id, "raw") ?: 0)
} catch (e: Exception) {
    elog(e, this.javaClass.simpleName ?: "Unknown")
    null
} ?: ""

/**
 * True if at least one argument occurs in the receiver, matching case. A null receiver or an empty
 * argument list gives false.
 */
fun String?.containsAny(vararg text: String) = if (this == null) {
    false
} else {
    text.any {
        contains(it)
    }
}

/**
 * Only empty becomes null. Blank text such as a space is kept.
 */
fun String?.nullIfEmpty(): String? = if (this == null) {
    null
} else if (this.isEmpty()) {
    null
} else {
    this
}

/**
 * Separates values with divider. Strings are quoted through getEscaped, other values use toString,
 * and null becomes an empty field, so listOf("x", 3, null) gives a quoted x, then 3, then an empty
 * last field.
 */
fun List<Any?>.toCsvLine(divider: String = ","): String {
    val stringBuilder = StringBuilder()
    forEachIndexed { index, any ->
        if (index > 0) {
            stringBuilder.append(divider)
        }
        when (any) {
            is String -> stringBuilder.append(any.getEscaped())
            else -> stringBuilder.append(any?.toString() ?: "")
        }
    }
    return stringBuilder.toString()
}

/**
 * Wraps the text in double quotes and writes each inner quote as a backslash followed by a quote.
 */
fun String?.getEscaped(): String? = if (this == null) {
    null
} else {
    "\"" + this.replace("\"", "\\\"") + "\""
}

/**
 * Replaces any existing focus listener. crossinline is needed because onFocused runs later, inside
 * the listener, not inside this call. With autoRemoveFocus the field loses focus right after the
 * callback, so the next focus fires it again.
 */
inline fun EditText.onFocusGained(autoRemoveFocus: Boolean = true, crossinline onFocused: () -> Unit) {
    setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            onFocused()
            if (autoRemoveFocus) {
                clearFocus()
            }
        }
    }
}

/**
 * Turns commas into dots, then checks the text before the first dot against limitEnter and the
 * text after the last dot against limitDecimal. A null limit means no limit, and with both null
 * the result is true at once. So "123,45" with limits 3 and 2 passes, while "123.456" fails.
 */
fun String.checkDecimals(limitEnter: Int? = null, limitDecimal: Int? = null): Boolean = if (limitEnter == null && limitDecimal == null) {
    true
} else {
    val string = replace(",", ".")
    if (string.contains(".")) {
        val decimalPart = string.split(".").first()
        val entryPart = string.split(".").last()
        decimalPart.length <= (limitEnter ?: Int.MAX_VALUE) && entryPart.length <= (limitDecimal ?: Int.MAX_VALUE)
    } else {
        string.length <= (limitEnter ?: Int.MAX_VALUE)
    }
}

/**
 * Accepts letters, digits, plus, underscore, dot and hyphen before a single @, and letters,
 * digits, dots and hyphens after it. No dot is required after the @, so "a@b" passes.
 */
fun String.isValidEmail(): Boolean = this.matches(Regex("^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+$"))

/**
 * A null separator joins with nothing. The separator is skipped while the builder is still empty,
 * so leading empty items add none: ["", "a"] with "," gives "a".
 */
fun List<String>.join(separator: String? = null) = StringBuilder().let {
    forEach { string ->
        if (it.isNotEmpty() && separator != null) it.append(separator)
        it.append(string)
    }
    it.toString()
}

/**
 * Compares the value with its Int truncation, so values outside the Int range, such as 1e10, and
 * NaN count as not whole.
 */
fun Number.isWholeNumber(): Boolean = toDouble() == toInt().toDouble()
