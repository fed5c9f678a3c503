/*
 * Runs the demo service against a MockWebServer under Robolectric and checks both the request Http
 * builds and how replies reach the subscribers. Each call subscribes with a MainDataSubscriber or
 * MainListSubscriber whose callbacks fill an Outcome. The main looper is then idled until
 * onComplete has run. The first test traces a routed call through success, a business error and an
 * HTTP error. The second shows a cache-lifetime call answered from memory until the memory cache
 * is cleared.
 */
package com.brareto.network

import android.os.Looper
import com.brareto.network.exception.HttpException
import com.brareto.network.exception.NetworkException
import com.brareto.network.exception.StatusCodeException
import com.brareto.network.optional.cache.HttpCache
import com.brareto.network.template.result.MainDataSubscriber
import com.brareto.network.template.result.MainListSubscriber
import com.brareto.network.template.result.MainStatus
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HttpTest {
    /** One server for the class: Http keeps each service, with its base URL, for the process. */
    companion object {
        private val server = MockWebServer()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server.start()
            // Must be set before the first Http.create, because each service is made with the base
            // URL read at that time.
            System.setProperty(ServiceAssembler.HOST_PROPERTY, server.url("/").toString())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            System.clearProperty(ServiceAssembler.HOST_PROPERTY)
            server.shutdown()
        }
    }

    /** Runs the main looper until [done] holds; results are delivered there. */
    private fun awaitMain(done: () -> Boolean) {
        // Gives up after 10 s, so the final check fails with a message instead of hanging.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no result delivered", done())
    }

    /**
     * Filled from the subscriber callbacks on the main looper, with completed marking that
     * onComplete ran.
     */
    private class Outcome<T> {
        var result: T? = null
        var error: NetworkException? = null
        var completed = false
    }

    private fun charge(): Outcome<DemoItem> {
        val outcome = Outcome<DemoItem>()
        Http.create(DemoInterface::class.java).charge(3, "coin_6").subscribe(object : MainDataSubscriber<DemoItem>() {
            override fun onResult(data: DemoItem) {
                outcome.result = data
            }

            override fun handleException(exception: NetworkException): Boolean {
                outcome.error = exception
                // Returns the base handling's result, so recording the error changes nothing else.
                return super.handleException(exception)
            }

            override fun onComplete() {
                outcome.completed = true
            }
        })
        // Waits on completion rather than a result, because failed calls also reach onComplete, as
        // the 502 case asserts.
        awaitMain { outcome.completed }
        return outcome
    }

    @Test
    fun routedCallCarriesRouteTokenConstQueryAndJsonBodyAndMapsStatus() {
        server.enqueue(MockResponse().setBody("""{"status":"OK","code":"0","data":{"name":"six coins"}}"""))
        val ok = charge()
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        // Query order follows the expanded form's parameters: m and a from @Route, then the
        // constant bucket, then the template's token last.
        assertEquals("/?m=pay&a=charge&bucket=vcore-tmp&token=tok-1", request.path)
        assertEquals("""{"type":3,"item_id":"coin_6"}""", request.body.readUtf8())
        assertTrue(request.getHeader("Content-Type")!!.startsWith("application/json"))
        assertEquals("six coins", ok.result!!.name)
        assertNull(ok.error)

        // A business status other than OK reaches handleException with the server's code and message.
        server.enqueue(MockResponse().setBody("""{"status":"ERROR","code":"30101","msg":"already taken"}"""))
        val refused = charge()
        // The reply's status, code and msg fields land in MainStatus's code, srcCode and message.
        val status = (refused.error as StatusCodeException).status as MainStatus
        assertEquals(listOf("ERROR", "30101", "already taken"), listOf(status.code, status.srcCode, status.message))
        assertNull(refused.result)

        // An HTTP failure arrives as HttpException, and onComplete still runs.
        server.enqueue(MockResponse().setResponseCode(502))
        val broken = charge()
        assertTrue(broken.error is HttpException)
        assertTrue(broken.completed)
    }

    @Test
    fun cacheLifetimeAnswersRepeatsFromMemoryUntilCleared() {
        fun items(): List<DemoItem>? {
            val outcome = Outcome<List<DemoItem>>()
            Http.create(DemoInterface::class.java).items(1).subscribe(object : MainListSubscriber<DemoItem>() {
                override fun onResult(data: List<DemoItem>) {
                    outcome.result = data
                }

                override fun onComplete() {
                    outcome.completed = true
                }
            })
            awaitMain { outcome.completed }
            return outcome.result
        }
        // One reply serves the first call and one serves the call after clearing, because the
        // repeat in between never reaches the server.
        repeat(2) { server.enqueue(MockResponse().setBody("""{"status":"OK","list":[{"name":"a"},{"name":"b"}]}""")) }

        val before = server.requestCount
        assertEquals(listOf("a", "b"), items()!!.map { it.name })
        // The cache-lifetime header stays on the client side.
        assertNull(server.takeRequest(5, TimeUnit.SECONDS)!!.getHeader("cache-lifetime"))
        assertEquals(listOf("a", "b"), items()!!.map { it.name })
        // Two calls, one request.
        assertEquals(before + 1, server.requestCount)

        HttpCache.getInstance().clearMemoryCache(false)
        items()
        // After clearing, the call reaches the server again, with the declared type query placed
        // before the route's m and a.
        assertEquals("/?type=1&m=pay&a=coinItems&token=tok-1", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
    }
}
