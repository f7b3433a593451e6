package com.alletia.sbaseobjects.tools

import android.content.Context
import android.content.res.TypedArray

/**
 * Attribute readers for custom views: each returns the attribute's value when the layout gives
 * one, and null (or the default) otherwise.
 */
fun TypedArray.color(context: Context, index: Int): Int? =
    if (hasValue(index)) getColor(index, 0) else null

/**
 * Never null: the default stands in for an absent attribute.
 */
fun TypedArray.boolean(context: Context, index: Int, default: Boolean): Boolean =
    getBoolean(index, default)

fun TypedArray.int_(context: Context, index: Int): Int? =
    if (hasValue(index)) getInt(index, 0) else null

fun TypedArray.dimen(context: Context, index: Int): Float? =
    if (hasValue(index)) getDimension(index, 0f) else null

/**
 * Rounded to whole pixels; a non-zero dimension gives at least 1 px.
 */
fun TypedArray.dimenPixelSize(context: Context, index: Int): Int? =
    if (hasValue(index)) getDimensionPixelSize(index, 0) else null
