/*
 * Runs the data manager's Kotlin calls under Robolectric against the local HTTPS server that the
 * class rule starts once for the whole class. Each test turns a callback into a plain return value
 * through call, so it can assert on it. Login posts a patient's user and PIN and saves the
 * returned token in the app's preferences. The follow-up and date-change calls then depend on that
 * saved token. The expected counts, names and texts are those the server serves for these codes.
 */
package com.zentavia.hospitalgranollers.datamanager

import com.zentavia.hospitalgranollers.StubServerRule
import com.zentavia.hospitalgranollers.datamanager.database.model.Estat
import com.zentavia.hospitalgranollers.datamanager.listeners.SDMAPIListener
import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult
import com.zentavia.hospitalgranollers.datamanager.webservices.results.LoginResult
import com.zentavia.hospitalgranollers.global.PreferencesHospital
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.atomic.AtomicReference

/** DatamanagerKt's Retrofit calls against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class DatamanagerKtTest {
    companion object {
        @ClassRule @JvmField val server = StubServerRule()
    }

    private val c = RuntimeEnvironment.getApplication()

    /**
     * The callback may fire on another thread, so it stores its value in an AtomicReference.
     * DatamanagerAPITest.await then receives that reference, and whatever await gives back becomes
     * the result.
     */
    private fun <T> call(job: ((T) -> Unit) -> Unit): T = AtomicReference<T>().also { r -> job { r.set(it) } }.let { DatamanagerAPITest.await(it) }

    private fun login() {
        val l = call<LoginResult> { done -> DatamanagerAPI.login(c, "11111111A", "1234", object : SDMAPIListener() {
            override fun onCompletion(result: DataManagerResult) = done(result.wsresult as LoginResult)
        }) }
        // Later calls read the token from preferences, so a test that needs a session must call
        // this first.
        PreferencesHospital.saveUserToken(c, l.token)
    }

    @Test
    fun followUps() {
        assertEquals(0, call<Int> { seguimentsActius(it) }) // no session yet
        login()
        assertEquals(2, call<Int> { seguimentsActius(it) })
        val list = call<List<Seguiment>> { llistaSeguiment(it) }
        assertEquals(listOf("Ha salido de quirófano", "Está en planta"), list.map { it.text })
    }

    @Test
    fun patientStatusByFamilyCode() {
        // The three-argument callback (states, selected index, patient name) is packed into a
        // Triple so call can return it as one value.
        val known = call<Triple<List<Estat>, Int, String?>> { done -> llistaEstats("FAM111") { l, s, n -> done(Triple(l, s, n)) } }
        assertEquals(2, known.first.size)
        assertEquals(2, known.second)
        assertEquals("Anna Serra Puig", known.third)
        // An unknown family code still yields a list: one placeholder state with id 0, selected
        // index 0.
        val unknown = call<Triple<List<Estat>, Int, String?>> { done -> llistaEstats("NOPE") { l, s, n -> done(Triple(l, s, n)) } }
        assertEquals(0, unknown.second)
        assertEquals(0, unknown.first.single().id)
    }

    @Test
    fun changeDateGivesTheEditPage() {
        login()
        // A null URL becomes "none" so the assertion fails with a readable message instead of a
        // null dereference.
        val url = call<String> { done -> canviDiaHora(501) { done(it ?: "none") } }
        assertTrue(url, url.startsWith("https://api.clinic.example/web/canvidiahora/501?token="))
    }

    @Test
    fun appNotBlockedContinues() {
        // bloqueigApp takes only the continuation. The true is supplied here, not by bloqueigApp,
        // so the check is only that the continuation is reached.
        assertEquals(true, call<Boolean> { done -> c.bloqueigApp { done(true) } })
    }
}
