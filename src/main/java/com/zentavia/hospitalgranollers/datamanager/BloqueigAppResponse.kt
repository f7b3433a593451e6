/*
 * Carries a web-service result and exposes its two timestamp strings as Date values.
 */
package com.zentavia.hospitalgranollers.datamanager

import com.alletia.sdatamanager.webservices.results.BasicWSResult
import com.alletia.skotlinextensions.toDate
import java.util.Date

data class BloqueigAppResponse(
    val bloqueig: Boolean,
    val motiu: String,
    val dataDesDe: String,
    val dataFins: String,
    val versioMinima: String,
    val versioActual: String
) : BasicWSResult() {

    /**
     * Parsed anew on every read, like endDate; a null parse falls back to the current time.
     */
    val startDate: Date
        get() {
            return dataDesDe.toDate("yyyy-MM-dd'T'HH:mm:ss") ?: Date()
        }

    val endDate: Date
        get() {
            return dataFins.toDate("yyyy-MM-dd'T'HH:mm:ss") ?: Date()
        }
}
