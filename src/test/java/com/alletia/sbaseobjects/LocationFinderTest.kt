/*
 * Checks LocationFinder against Robolectric's shadow LocationManager with GPS enabled. The same
 * finder is asked for a single fix twice: once before the permission is granted and once after,
 * with stop called in between. A third request follows straight after the second. Two fixes are
 * then simulated, with the main looper idled after each so that delivery runs. The list of
 * received coordinates shows which fixes reached the callback.
 */
package com.alletia.sbaseobjects

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.alletia.sbaseobjects.tools.LocationFinder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationFinderTest {
    @Test
    fun givesTheLocationOnceAfterThePermissionThenStops() {
        val activity = Robolectric.buildActivity(SFragmentActivityTest.PermissionsActivity::class.java).setup().get()
        val lm = shadowOf(activity.getSystemService(LocationManager::class.java))
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val finder = LocationFinder(activity)
        val got = mutableListOf<Pair<Double, Double>>()
        // without the permission nothing is asked of the provider
        assertTrue(finder.getLocation(justOnce = true) { lat, lng, _ -> got += lat to lng })
        assertTrue(lm.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())

        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        finder.stop()
        assertTrue(finder.getLocation(justOnce = true) { lat, lng, _ -> got += lat to lng })
        // asked again within 60 seconds: ignored
        assertFalse(finder.getLocation { _, _, _ -> })
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 41.6; longitude = 2.28; time = System.currentTimeMillis() }
        lm.simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()
        // A copy of the fix with latitude 0 would add a second pair to got if the listener were
        // still registered.
        lm.simulateLocation(Location(fix).apply { latitude = 0.0 })
        shadowOf(Looper.getMainLooper()).idle()
        // the first fix stops the listener, so the second is not delivered
        assertEquals(listOf(41.6 to 2.28), got)
    }
}
