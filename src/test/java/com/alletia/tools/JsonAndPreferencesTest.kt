/*
 * Round-trips values through both JSON extension pairs, then stores and reads through a
 * KPreferences subclass and CallCacheHelper on Robolectric's application context.
 */
package com.alletia.tools

import com.alletia.skotlinextensions.fromJson
import com.alletia.skotlinextensions.fromJsonMoshi
import com.alletia.skotlinextensions.getJson
import com.alletia.skotlinextensions.getMoshiJson
import com.alletia.skotlinextensions.json
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * name is nullable so a round trip with a null field, as in Item(2, null), is covered.
 */
data class Item(val id: Int, val name: String?)

@RunWith(RobolectricTestRunner::class)
class JsonAndPreferencesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun jsonRoundTrips() {
        val items = listOf(Item(1, "a"), Item(2, null))
        assertEquals(items, items.getJson().fromJson<List<Item>>())
        assertEquals(Item(3, "c"), Item(3, "c").getMoshiJson().fromJsonMoshi<Item>())
        assertEquals(Item(4, "d"), fromJson<Item>(Item(4, "d").json))
        val response = "{\"message\":\"m\",\"isCriticalError\":true}".fromJson<BaseResponse>()!!
        assertEquals("m", response.message)
        assertTrue(response.isCriticalError)
        // Text that is not JSON yields null rather than an exception.
        assertNull("not json".fromJson<Item>())
    }

    @Test
    fun preferencesReadAndWrite() = runBlocking {
        // The anonymous subclass supplies the preferences name and the context KPreferences works
        // with.
        val prefs = object : KPreferences() {
            override fun getPreferencesName() = "test_prefs"
            override fun getAppContext() = app
        }
        prefs.put("preferit_a", true)
        prefs.putJson("items", listOf(Item(1, "a")))
        assertTrue(prefs.getBool("preferit_a", false))
        assertEquals(listOf(Item(1, "a")), prefs.getString("items").fromJson<List<Item>>())
        prefs.remove("preferit_a")
        // Checks the removal by scanning every stored key for the prefix.
        assertFalse(prefs.keys().any { it.contains("preferit_") })

        val cache = CallCacheHelper(app, maxTime = 60_000)
        cache.setCache("url", "body", "{\"x\":1}")
        assertEquals("{\"x\":1}", cache.getCache("url", "body"))
        // Entries are found by URL and body together: the same URL with another body misses.
        assertNull(cache.getCache("url", "other"))
        cache.clearCache("url", "body")
        assertNull(cache.getCache("url", "body"))
        // maxTime 0 makes an entry too old as soon as it is written, so reading it straight back
        // gives null.
        val stale = CallCacheHelper(app, maxTime = 0, identifier = "stale")
        stale.setCache("url", "body", "r")
        assertNull(stale.getCache("url", "body"))
    }
}
