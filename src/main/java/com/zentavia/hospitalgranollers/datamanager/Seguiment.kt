/*
 * One Seguiment entry, mapped by Gson from capitalised JSON keys.
 */
package com.zentavia.hospitalgranollers.datamanager

import com.google.gson.annotations.SerializedName
import com.alletia.skotlinextensions.toDate
import java.util.Date

data class Seguiment (
    @SerializedName("Data") val data: String,
    @SerializedName("NomFamiliar") val nomFamiliar: String,
    @SerializedName("Text") val text: String
) {
    /**
     * Parsed on every read; if parsing yields null, the current time is returned instead.
     */
    val dataObject: Date
        get() {
            return data.toDate("yyyy-MM-dd'T'HH:mm:ss") ?: Date()
        }
}
