/*
 * Wraps the activity's LocationManager to pass latitude, longitude and accuracy to a callback.
 * getLocation and listenForLocations each call stop() first. They then hand any last known fix to
 * the callback and register a listener built by getListener. That listener stores itself in
 * locationListener, so stop() can remove it later. getLocation rate-limits calls through
 * lastRequest, and autostop lets the listener remove itself after its first fix. When GPS is off,
 * both entry points call onGpsDisabled, which by default shows openGpsSettings's dialog.
 */
package com.alletia.sbaseobjects.tools

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.alletia.sbaseobjects.R
import com.alletia.skotlinextensions.dlog
import com.alletia.skotlinextensions.isGPSEnabled

class LocationFinder(val activity: AppCompatActivity) {

  private val manager by lazy {
    activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
  }
  private var locationListener: LocationListener? = null
  /**
   * Time of the last accepted getLocation call in epoch milliseconds; 0 means the next call passes
   * the 60-second check.
   */
  private var lastRequest = 0L

  /**
   * When true, the next fix turns this flag off and unregisters the listener.
   */
  var autostop = false

  fun stop() {
    lastRequest = 0L
    locationListener?.let {
      // Below API 23, permission is granted at install time, so no runtime check is needed before
      // removeUpdates.
      if (Build.VERSION.SDK_INT < 23 ||
        activity.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        manager.removeUpdates(it)
      }
      // Clearing the field keeps a second stop() from trying to remove the same listener again.
      locationListener = null
    }
  }

  /**
   * Only one listener is tracked: building a new one overwrites locationListener, so callers must
   * stop() first or the old one is never removed.
   */
  private fun getListener(onReceived: (Double, Double, Float) -> Unit) = object : LocationListener {
    override fun onLocationChanged(location: Location) {
      onReceived(location.latitude, location.longitude, location.accuracy)
      // The flag is cleared before stop(), so the next getLocation starts from justOnce again.
      if (autostop) {
        autostop = false
        stop()
      }
    }

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
      dlog("Status changed: provider[$provider] status[$status]", "LocationFinder")
    }

    override fun onProviderEnabled(provider: String) {
      dlog("Provider enabled: $provider", "LocationFinder")
    }

    override fun onProviderDisabled(provider: String) {
      dlog("Provider disabled: $provider", "LocationFinder")
    }
  }.also { locationListener = it }

  /**
   * A call within 60 seconds of lastRequest is ignored and returns false; stop() resets lastRequest
   * to 0.
   */
  fun getLocation(justOnce: Boolean = false, onGpsDisabled: () -> Unit = { openGpsSettings() }, onReceived: (Double, Double, Float) -> Unit): Boolean {
    if ((System.currentTimeMillis() - lastRequest) < 60 * 1000) {
      dlog("GetLocation ignored", "LocationFinder")
      return false
    }

    stop()
    lastRequest = System.currentTimeMillis()
    dlog("GetLocation received", "LocationFinder")
    if (!activity.isGPSEnabled()) {
      dlog("GPS Disabled", "LocationFinder")
      // Resetting here means a call made after GPS is switched on is not rejected for the rest of
      // the 60 seconds.
      lastRequest = 0L
      onGpsDisabled()
      return false
    }

    dlog("Asking for permission", "LocationFinder")

    if (Build.VERSION.SDK_INT < 23 ||
      activity.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      // enabledOnly is false, so the chosen provider may be disabled; GPS_PROVIDER is used when
      // none is returned.
      val provider = manager.getBestProvider(Criteria(), false) ?: LocationManager.GPS_PROVIDER

      val lastKnownLocation = manager.getLastKnownLocation(provider)
      // A cached fix can reach onReceived right away, and again from the first live update.
      lastKnownLocation?.let { onReceived(it.latitude, it.longitude, it.accuracy) }
      // This is set before registering, so with justOnce the first live fix removes the listener.
      autostop = justOnce

      val listener = getListener(onReceived)
      try {
        // Updates are requested at least 320 ms apart and after moving at least 1 metre.
        manager.requestLocationUpdates(provider, 320L, 1f, listener)
      }
      catch (e: Exception) {
        Log.e("LocationFinder", "Error: ${e.localizedMessage}", e)
      }
      // The network provider shares the same listener object, so one removeUpdates in stop()
      // cancels both.
      if (!justOnce) {
        try {
          manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 320L, 1f, listener)
        }
        catch (e: Exception) {
          Log.e("LocationFinder", "Error: ${e.localizedMessage}", e)
        }
      }
    }
    return true
  }

  fun listenForLocations(requireGps: Boolean, onGpsDisabled: () -> Unit = { openGpsSettings() }, onReceived: (Double, Double, Float) -> Unit): Boolean {
    if (requireGps && !activity.isGPSEnabled()) {
      dlog("GPS Disabled", "LocationFinder")
      onGpsDisabled()
      return false
    }

    dlog("Asking for permission", "LocationFinder")

    // Unlike getLocation, this does not throttle; a listener already registered is stopped first.
    stop()
    // Only one provider is registered here: GPS when it is required, otherwise network.
    val provider = if (requireGps) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER

    try {
      val lastKnownLocation = manager.getLastKnownLocation(provider)
      lastKnownLocation?.let { onReceived(it.latitude, it.longitude, it.accuracy) }

      val listener = getListener(onReceived)
      manager.requestLocationUpdates(provider, 320L, 1f, listener)
    }
    catch (e: Exception) {
      Log.e("LocationFinder", "Error: ${e.localizedMessage}", e)
    }
    return true
  }

  fun openGpsSettings() {
    try {
      // If the user confirms, the dialog opens the system location source settings in a new task.
      AlertDialog.Builder(activity)
        .setTitle(R.string.enable_gps_title)
        .setMessage(R.string.enable_gps_message)
        .setPositiveButton(android.R.string.ok) { _, _ ->
          activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK })
        }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
    }
    catch (e: Exception) {
      Log.e("LocationFinder", "Error: ${e.localizedMessage}", e)
    }
  }
}
