@file:JvmName("ArraysKt")

package com.alletia.skotlinextensions

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Random

fun <T> Array<T>?.isBlank() = this == null || isEmpty()

fun <T> List<T>?.isBlank() = this == null || isEmpty()

/**
 * Returns false for an empty list.
 */
fun <T> List<T>.anyNull(): Boolean {
    if (!isBlank()) {
        forEach {
            if (it == null) return true
        }
        return false
    }

    return false
}

/**
 * Returns true for an empty list, since no element is non-null.
 */
fun <T> List<T>.allNull(): Boolean {
    if (!isBlank()) {
        forEach {
            if (it != null) return false
        }
        return true
    }

    return true
}

inline fun <reified T> Gson.fromJson(json: String): T =
    this.fromJson(json, object : TypeToken<T>() {}.type)

fun <T> Array<T>.swap(i: Int, j: Int): Array<T> {
    val temp = get(i)
    set(i, get(j))
    set(j, temp)
    return this
}

fun <T> MutableList<T>.swap(i: Int, j: Int): MutableList<T> {
    val temp = get(i)
    set(i, get(j))
    set(j, temp)
    return this
}

/**
 * Returns the given list if it's not blank, otherwise returns null
 **/
fun <T> List<T>.nullIfEmpty(): List<T>? {
    return if (isBlank()) null
    else this
}

/**
 * Returns a random item extracted from this array
 */
fun <T> Array<T>.getRandom(generator: Random = Random()): T {
    // Throws when the array is empty, because nextInt needs a positive bound.
    val index = generator.nextInt(size)
    return get(index)
}

/**
 * Shuffles the items of this array in place and returns it
 */
fun <T> Array<T>.shuffle(generator: Random = Random()): Array<T> {
    // Fisher-Yates: each step picks from the i unsettled slots and swaps the pick into slot i - 1,
    // so every permutation is equally likely.
    for (i in size downTo 2) {
        val randomIndex = generator.nextInt(i)
        swap(i - 1, randomIndex)
    }
    return this
}

/**
 * Returns a random item extracted from this list
 */
fun <T> List<T>.getRandom(generator: Random = Random()): T {
    // Throws when the list is empty, because nextInt needs a positive bound.
    val index = generator.nextInt(size)
    return get(index)
}

/**
 * Shuffles the items of this list in place and returns it
 */
fun <T> MutableList<T>.shuffle(generator: Random = Random()): MutableList<T> {
    for (i in size downTo 2) {
        val randomIndex = generator.nextInt(i)
        swap(i - 1, randomIndex)
    }
    return this
}

/**
 * Replaces the contents of the current [MutableList] with the specified elements.
 * If passed 'otherList' is null, current list is cleared.
 *
 * @param otherList The elements to be added to the list, might be null.
 */
fun <T> MutableList<T>.replaceWith(otherList: Collection<T>?) {
    clear()
    if (otherList != null) addAll(otherList)
}

fun <T> MutableCollection<in T>.safeAddAll(elements: Array<out T>?): Boolean {
    // Null or empty input returns false without touching the collection.
    if (elements == null || elements.isEmpty()) return false
    return addAll(elements.asList())
}

fun <T> MutableCollection<in T>.safeAddAll(elements: List<T>?): Boolean {
    if (elements == null || elements.isEmpty()) return false
    return addAll(elements)
}

/**
 * Returns the number of elements matching the given [predicate].
 */
inline fun <T> Iterable<T>.count(predicate: (T) -> Boolean): Int = filter(predicate).size

/**
 * Builds a string containing each toString() item of a list separated by the given string.
 */
fun <T> List<T>?.buildCommaSeparatedString(separator: String = ", "): String {
    val textList = StringBuilder("")

    this?.forEachIndexed { i, item ->
        textList.append(item.toString().capitalizeFirst())
        // No separator after the last item, so [a, b] gives "A, B" with each item's first letter
        // capitalized.
        if (i != this.size - 1) textList.append(separator)
    }

    return textList.toString()
}

/**
 * Returns an Spinner Adapter with this List<T>
 */
fun <T> List<T>.getSpinnerAdapter(context: Context, layout: Int = android.R.layout.simple_spinner_dropdown_item): ArrayAdapter<T> {
    return ArrayAdapter(context, layout, this)
}

/**
 * Populate the given spinner with a Spinner Adapter with this List<T>
 */
fun <T> List<T>.createSpinnerAdapter(context: Context, spinner: Spinner, layout: Int = android.R.layout.simple_spinner_dropdown_item, onItemSelected: (T?) -> Unit) {
    spinner.adapter = this.getSpinnerAdapter(context, layout)
    spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Indexes this list directly, so the list must stay in step with the adapter's
            // contents.
            onItemSelected(this@createSpinnerAdapter[position])
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // Called with null when the spinner loses its selection.
            onItemSelected(null)
        }
    }
}

/**
 * Adds an item to the list if adheres to the given condition
 */
fun <T> MutableList<T>.addIf(item: T, condition: (T) -> Boolean) {
    if (condition(item)) add(item)
}

/**
 * Adds the items that adhere to the given condition to the list
 */
fun <T> MutableList<T>.addFiltered(items: List<T>, condition: (T) -> Boolean) {
    items.forEach { item ->
        this.addIf(item, condition)
    }
}

/**
 * Adds an item to the list if it is not already present.
 */
fun <T> MutableList<T>.addIfMissing(item: T) {
    if (!this.contains(item)) this.add(item)
}

/**
 * Adds a list of items to the list, if each item is not already present.
 */
fun <T> MutableList<T>.addIfMissing(items: List<T>) {
    items.forEach { item ->
        this.addIfMissing(item)
    }
}

/**
 * Removes objects from the list based on a given filter
 */
fun <T> MutableList<T>.removeWhen(filter: (T) -> Boolean) {
    // Matching items are collected first, then the list is rebuilt, so the filter never sees a
    // list being changed.
    val kept = filterNot { filter(it) }
    clear()
    addAll(kept)
}

/**
 * Maps a list of floats with it's percent of the total.
 */
fun List<Float>.toPercent(): List<Float> = map { floatValue -> (floatValue * 100 / this.sum()) }

/**
 * Replaces the input list with the given item at an specific index
 *
 * Returns an altered copy of the list, leaving the original intact
 */
fun <T> List<T>.replaceAt(index: Int, item: T): List<T> {
    return toMutableList().apply {
        replaceAtMutable(index, item)
    }
}

/**
 * Replaces a MutableList with the given item at an specific index
 *
 * Alters the original MutableList
 */
fun <T> MutableList<T>.replaceAtMutable(index: Int, item: T) {
    // Remove then insert keeps the size unchanged; an index out of range throws before anything is
    // added.
    removeAt(index)
    add(index, item)
}

fun <T> Array<T>.anyNull(): Boolean {
    forEach {
        if (it == null) return true
    }
    return false
}

/**
 * Returns true for an empty array.
 */
fun <T> Array<T>.allNull(): Boolean {
    forEach {
        if (it != null) return false
    }
    return true
}
