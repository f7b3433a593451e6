/*
 * Holds one state entry whose icon arrives as Base64 text; each read of bitmap decodes that text
 * again, and if decoding throws it logs the exception and yields null.
 */
package com.zentavia.hospitalgranollers.datamanager.database.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import com.alletia.skotlinextensions.elog

data class Estat(val id: Int, val icona: String, val titol: String, val descripcio: String) {
    val bitmap : Bitmap?
        get() {
            return try {
                val b = Base64.decode(icona, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(b, 0, b.size)
            } catch (e : Exception) {
                elog(e, "Estat")
                null
            }
        }
}
