/*
 * Tests the Call extension runners and the OpenAI helpers against the server StubServerRule runs.
 * Ws is the parsed body: a BaseResponse whose registered reactions append to reacted, so each test
 * sees which reaction a runner applied for an HTTP code or a message. ws reaches the served host
 * and offline an address the tests expect to fail, for which every runner hands back null. await
 * bridges the callback runners into a return value by pumping the main looper until the callback
 * fires.
 */
package com.alletia.tools

import android.os.Looper
import com.aallam.openai.api.exception.AuthenticationException
import com.alletia.tools.openai.CHATGPT4
import com.alletia.tools.openai.chatGpt
import com.alletia.tools.openai.chatGptFlow
import com.alletia.tools.openai.listModels
import com.google.gson.annotations.SerializedName
import com.zentavia.hospitalgranollers.StubServerRule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The hospital's JSON envelope, with the reactions a caller registers. */
class Ws : BaseResponse() {
    @SerializedName("msg") override var message: String = ""
    var res: String = ""
    /**
     * Gson skips transient fields, so reacted is never read from JSON and starts empty on every
     * body.
     */
    @Transient var reacted = ""

    /**
     * Gson creates Ws through its no-argument constructor, so these reactions exist on every
     * parsed body.
     */
    init {
        httpCodeReactions.add(HttpCodeReaction(404) { reacted += "404 " })
        // For a 500 answer only this reaction fires, giving "not200 ".
        httpCodeReactions.add(HttpCodeReaction(anyCodeOtherThan = 200) { reacted += "not200 " })
        messageReactions.add(MessageReaction("1001") { reacted += "1001 " })
    }
}

interface StubWs {
    @GET("api/v1/public/tempsespera") fun tempsEspera(): Call<Ws>
    @GET("api/v1/visites/llistat") fun visites(): Call<Ws>
    @GET("api/v1/status/{code}") fun status(@Path("code") code: Int): Call<Ws>
}

@RunWith(RobolectricTestRunner::class)
class RetrofitRunnersTest {
    companion object {
        @ClassRule @JvmField val server = StubServerRule()
    }

    private fun api(url: String) = Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create())
        .build().create(StubWs::class.java)
    private val ws = api("https://ws.hospital.example/")
    private val offline = api("http://127.0.0.1:9/")

    /** Starts a runner and waits for its action, running the main looper meanwhile. */
    private fun <T> await(start: ((T?) -> Unit) -> Unit): T? {
        var result: T? = null
        // The latch, not result, marks completion, because null is a valid result for the offline
        // calls.
        val done = CountDownLatch(1)
        start { result = it; done.countDown() }
        // Up to 1000 rounds of idling plus a 10 ms wait, about 10 s, before giving up.
        for (i in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done.await(10, TimeUnit.MILLISECONDS)) return result
        }
        throw AssertionError("action never ran")
    }

    @Test
    fun getDeliversBodyOrErrorBodyWithCodeReaction() {
        val ok = await<Ws> { a -> ws.tempsEspera().get { a(it) } }!!
        assertEquals("OK" to 200, ok.res to ok.httpCode)
        assertEquals("", ok.reacted)
        val notFound = await<Ws> { a -> ws.status(404).get { a(it) } }!!
        assertEquals(404, notFound.httpCode)
        // A 404 still delivers a Ws rather than null, with httpCode and message filled in.
        assertEquals("HTTP 404", notFound.message)
        assertEquals("404 ", notFound.reacted) // the exact code wins over anyCodeOtherThan
        // A connection failure reaches the callback as null rather than as an exception.
        assertNull(await<Ws> { a -> offline.status(200).get { a(it) } })
    }

    @Test
    fun blockingAndSuspendingRunners() = runBlocking {
        // with a scope on the main thread the result was read before the launched call ended
        val ko = ws.visites().get(CoroutineScope(Dispatchers.IO))!!
        assertEquals("1001 ", ko.reacted)
        // getSuspend also returns the body of a non-200 answer, with its code and the reactions
        // that fired.
        val error = ws.status(500).getSuspend()!!
        assertEquals(500 to "not200 ", error.httpCode to error.reacted)
        assertNull(offline.status(200).getSuspend())
    }

    @Test
    fun backgroundGetAndGetAsParam() {
        assertEquals("OK", await<Ws> { a -> ws.tempsEspera().backgroundGet { a(it) } }!!.res)
        assertNull(await<Ws> { a -> offline.tempsEspera().backgroundGet(CoroutineScope(Dispatchers.IO)) { a(it) } })
        assertEquals(404, await<Ws> { a -> ws.status(404).getAsParam { a(it) } }!!.httpCode)
    }

    @Test
    fun getOrDummyTakesTheDummyWhileEnabled() {
        // isEnabled is a getter over enabled, so flipping enabled changes the next call; the dummy
        // body embeds the request path so the assertion shows which request it answered.
        val dummies = object : DummyGenerator {
            var enabled = true
            override val isEnabled get() = enabled
            override fun getDummyResponseFor(request: Request) = "{\"res\":\"dummy ${request.url.encodedPath}\"}"
        }
        assertEquals("dummy /api/v1/public/tempsespera", await<Ws> { a -> ws.tempsEspera().getOrDummy<Ws>(dummies) { a(it) } }!!.res)
        dummies.enabled = false
        assertEquals("OK", await<Ws> { a -> ws.tempsEspera().getOrDummy<Ws>(dummies) { a(it) } }!!.res)
        // The lambda form builds the Call itself; with no generator passed the answer is expected
        // from the server.
        assertEquals("OK", await<Ws> { a -> { ws.tempsEspera() }.getOrDummy { a(it) } }!!.res)
    }

    @Test
    fun openAiModelsAndChat() = runBlocking {
        listModels("sk-test")
        // listModels is expected to log exactly two lines under the OpenAI tag, each naming a gpt-
        // model.
        assertEquals(listOf(true, true), ShadowLog.getLogsForTag("OpenAI").map { it.msg.contains("gpt-") })
        val chunks = StringBuilder()
        var completed = ""
        val chat = chatGpt("Hola", apiKey = "sk-test", onChunkReceived = { chunks.append(it) }, onComplete = { completed = it })
        // The reply counts the messages sent: one here, the prompt alone.
        assertEquals("You said: Hola (1 messages)", completed)
        assertEquals(completed, chunks.toString())
        assertEquals(listOf("Hola", completed), chat.map { it.content })
        // chat now holds the prompt and the reply, so with Adeu the request carries three
        // messages, hence "(3 messages)".
        val next = chatGptFlow("Adeu", "sk-test", CHATGPT4, chat).toList()
        // Streamed chunks are joined in order, with a missing delta counted as empty.
        assertEquals("You said: Adeu (3 messages)", next.joinToString("") { it.choices.first().delta?.content ?: "" })
        // a refused key reaches the caller as the client's exception
        assertThrows(AuthenticationException::class.java) { runBlocking { chatGpt("Hola") } }
        // Ends the block with Unit, since runBlocking would otherwise return the exception from
        // assertThrows and JUnit needs a test method that returns nothing.
        Unit
    }
}
