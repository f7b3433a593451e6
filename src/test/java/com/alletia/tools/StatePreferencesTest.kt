/*
 * Tests the DataStore put helpers and flow collectors, the mapState and combineStates helpers over
 * StateFlow, and SystemInfo. Each put helper is the transform handed to edit; each collector reads
 * one key from a snapshot of store.data and emits it into the shared FlowCollector, so read fills
 * in call order.
 */
package com.alletia.tools

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StatePreferencesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun dataStorePutsAndCollectors() = runBlocking { withTimeout(10000) {
        val store = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + SupervisorJob())) {
            // PreferenceDataStoreFactory requires the preferences_pb extension on the file.
            File(app.filesDir, "ds_test.preferences_pb")
        }
        store.edit(DSPreferencesPutInt("i", 7))
        store.edit(DSPreferencesPutString("s", "text"))
        store.edit(DSPreferencesPutBoolean("b", true))
        store.edit(DSPreferencesPutDouble("d", 1.5))
        store.edit(DSPreferencesPutStringSet("set", setOf("a", "b")))
        val read = mutableListOf<Any?>()
        val into = FlowCollector<Any?> { read += it }
        // store.data never completes, so take(1) is what lets each collect return.
        store.data.take(1).collect(DSPreferencesFlowOfIntCollector(into, "i"))
        store.data.take(1).collect(DSPreferencesFlowOfStringCollector(into, "s"))
        store.data.take(1).collect(DSPreferencesFlowOfBooleanCollector(into, "b"))
        store.data.take(1).collect(DSPreferencesFlowOfDoubleCollector(into, "d"))
        store.data.take(1).collect(DSPreferencesFlowOfStringSetCollector(into, "set"))
        // A missing key emits null, the last entry expected in read.
        store.data.take(1).collect(DSPreferencesFlowOfLongCollector(into, "missing"))
        assertEquals(listOf(7, "text", true, 1.5, setOf("a", "b"), null), read)
    } }

    @Test
    fun derivedStatesFollowTheirSources() = runBlocking {
        val a = MutableStateFlow(2)
        val b = MutableStateFlow("x")
        val doubled = a.mapState { it * 2 }
        val both = combineStates(a, b) { n, s -> s.repeat(n) }
        assertEquals(4 to "xx", doubled.value to both.value)
        a.value = 3
        b.value = "y"
        // value already reflects the new sources without suspending, for the mapped and the
        // combined state alike.
        assertEquals(6 to "yyy", doubled.value to both.value)
        // first() on a derived state returns its current value at once.
        assertEquals(6, withTimeout(5000) { doubled.first() })
        assertEquals("yyy", withTimeout(5000) { both.first() })
    }

    @Test
    fun systemInfoFromTheApplicationContext() {
        val info = SystemInfo(app)
        assertTrue(info.screenWidth > 0 && info.screenDensity > 0)
    }
}
