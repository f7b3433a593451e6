package com.alletia.skotlinextensions

import com.alletia.sutils.classes.SDateUtils
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DateAndVersionRulesTest {
    private val instant = 1709634030000L // 2024-03-05T10:20:30Z

    @Test
    fun datesParseAndFormatBothWays() {
        val local = "2024-03-05T10:20:30".toDate("yyyy-MM-dd'T'HH:mm:ss")
        assertEquals("05/03/2024 10:20", SDateUtils.getDate(local!!.time, "dd/MM/yyyy HH:mm"))
        assertEquals(instant, "20240305102030".toDate("yyyyMMddHHmmss", fromGmt = true)?.time)
        assertEquals("20240305102030", SDateUtils.getDateUTC(instant, "yyyyMMddHHmmss"))
        assertEquals(instant, SDateUtils.getDate("Tue, 05 Mar 2024 10:20:30 +0000", "EEE, dd MMM yyyy HH:mm:ss Z", Locale.US)?.time)
        assertNull(SDateUtils.getDate("05/03/2024", "yyyy-MM-dd'T'HH:mm:ss"))
    }

    @Test
    fun versionComparison() {
        assertTrue("6.5.0".isHigherVersion("6.4.7"))
        assertTrue("6.10".isHigherVersion("6.9"))
        assertFalse("6.4.7".isHigherVersion("6.4.7"))
        assertFalse("6.4.6".isHigherVersion("6.4.7"))
        // a release is higher than its own pre-release, a pre-release is not higher than another pre-release's later part
        assertTrue("1.2.0".isHigherVersion("1.2.0-beta"))
        assertFalse("1.2.0-alpha".isHigherVersion("1.2.0.1-beta"))
        assertTrue("2.0.0.1-beta".isHigherVersion("2.0.0-beta"))
    }
}
