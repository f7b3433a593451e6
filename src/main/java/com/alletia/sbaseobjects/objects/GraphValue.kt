/*
 * Holds one named series of numbers for a graph, with its colours, unit, rounding and optional
 * display settings; every field is mutable.
 */
package com.alletia.sbaseobjects.objects

data class GraphValue(
        var name: String,
        var color: Int,
        var rippleColor: Int,
        var unit: String,
        var rounding: Int,
        var values: List<Number>,
        var isCurrency: Boolean = false,
        var customMax: Number? = null,
        var valueSuffix: String? = null,
        var yHintDivision : Double = 1.0
)
