package com.alletia.sutils.classes

import com.alletia.skotlinextensions.toColor

object SUtils {
    /**
     * "#RRGGBB", "RRGGBB" or "#AARRGGBB"; black when empty or unparsable.
     */
    @JvmStatic
    fun getColor(color: String?): Int = color.toColor()
}
