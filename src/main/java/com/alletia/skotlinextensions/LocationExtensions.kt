/*
 * Wraps Android location services as extensions. Two provider checks query LocationManager. Two
 * geocoding calls run Geocoder lookups inside background and deliver results through callbacks
 * wrapped in main. distance computes great-circle distance between two coordinate pairs. Geocoding
 * exceptions are logged with elog and then treated as no match.
 */
package com.alletia.skotlinextensions

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.util.Locale
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

fun Context.isGPSEnabled(): Boolean {
    val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

/**
 * Reports only the network provider's state; GPS is checked separately by isGPSEnabled.
 */
fun Context.isLocationEnabled(): Boolean {
    val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
}

/**
 * Calls onDone exactly once, with the first match, or with null when nothing matches or the lookup
 * throws.
 */
fun Context.getCoordinates(address: String, onDone: (Address?) -> Unit): Job = background {
    val geocoder = Geocoder(this@getCoordinates, Locale.getDefault())
    val result = try {
        geocoder.getFromLocationName(address, 1)?.firstOrNull()
    }
    catch (e: Exception) {
        elog(e, geocoder::class.java.simpleName ?: "Unknown")
        null
    }
    main { onDone(result) }
}

/**
 * Addresses pair with items by index, so items must be at least as long as addresses. An address
 * that throws or matches nothing gets no callback.
 */
fun Context.getMultipleCoordinates(items: List<Any>, addresses: List<String>, onDone: (Any, Address) -> Unit): Job = background {
    val geocoder = Geocoder(this@getMultipleCoordinates, Locale.getDefault())

    addresses.forEachIndexed { index, s ->
        val result = try {
            geocoder.getFromLocationName(s, 1)?.firstOrNull()
        }
        catch (e: Exception) {
            elog(e, geocoder::class.java.simpleName ?: "Unknown")
            null
        }
        result?.let { main { onDone(items[index], result) } }
    }
}

@SuppressLint("MissingPermission")
fun distance(latA: Double, lngA: Double, latB: Double, lngB: Double): Double {
    val earthRadius = 3958.75 // in miles
    val distanceLat = Math.toRadians(latB - latA)
    val distanceLng = Math.toRadians(lngB - lngA)
    val sindLat = sin(distanceLat / 2)
    val sindLng = sin(distanceLng / 2)
    // Haversine formula, where a is the squared half-chord. For 1 degree of latitude along the
    // equator, a is about 7.6e-5 and c is about 0.01745 rad.
    val a = sindLat * sindLat + (cos(Math.toRadians(latA)) * cos(Math.toRadians(latB)) * sindLng * sindLng)
    val c = 2 * atan2(sqrt(a), sqrt(1 - a))
    // Multiplying miles by 1609 gives meters. In that 1-degree example the result is about 69.09
    // miles, or about 111,170 m.
    return (earthRadius * c * 1609) // result in meters
}
