/*
 * Holds a view's width, height and x and y location as one immutable value.
 */
package com.alletia.skotlinextensions

data class ViewParams(val width: Int, val height: Int, val xLocation: Int, val yLocation: Int)
