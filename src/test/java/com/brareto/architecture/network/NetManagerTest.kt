/*
 * Robolectric tests of NetManager and its request helpers against a MockWebServer whose URL is
 * passed through the NetConfig host property. setUp starts the server, sets that property, and
 * empties NetManager's private retrofitMap by reflection. tearDown clears the property and stops
 * the server. One test posts a report through suspendReportApi. The other installs a config with a
 * Handler and follows a success, an HTTP error returned as a failed Result, and a failure passed
 * through doLeakRequest's callbacks.
 */
package com.brareto.architecture.network

import com.brareto.stats.api.suspendReportApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

@RunWith(RobolectricTestRunner::class)
class NetManagerTest {
    private val server = MockWebServer()

    interface TaskApi {
        @POST("v1/task/submit")
        suspend fun submit(@Body body: JsonBody): Map<String, Any?>
    }

    /** Adds a header before the call and turns an HTTP error into ApiException, as the app's handler does. */
    private class Handler : RequestHandler {
        /**
         * Each failure is stored with the showToast flag it arrived with, in arrival order.
         */
        val errors = mutableListOf<Pair<Throwable, Boolean>>()
        /**
         * Every request gets a sysCode header, which the test reads back on the server side.
         */
        override fun onBeforeRequest(request: Request, chain: Interceptor.Chain): Request =
            request.newBuilder().addHeader("sysCode", "Android").build()

        override fun onAfterRequest(response: Response, chain: Interceptor.Chain): Response {
            // Throwing here turns a 500 or 403 response into an ApiException that carries that
            // code.
            if (!response.isSuccessful) throw ApiException(response.message, response.code)
            return response
        }

        override fun onErrorCall(e: Throwable, showToast: Boolean): Boolean {
            errors += e to showToast
            // Returns false for every error.
            return false
        }
    }

    @Before
    fun setUp() {
        server.start()
        // The property carries the server's root URL, including the trailing slash.
        System.setProperty(NetConfig.HOST_PROPERTY, server.url("/").toString())
        // Retrofit instances are cached per config owner for the process; an earlier test's one points elsewhere.
        (NetManager::class.java.getDeclaredField("retrofitMap").apply { isAccessible = true }.get(NetManager) as MutableMap<*, *>).clear()
    }

    @After
    fun tearDown() {
        System.clearProperty(NetConfig.HOST_PROPERTY)
        server.shutdown()
    }

    @Test
    fun reportApiPostsTheJsonBodyToTheConfiguredHostAndReturnsTheBean() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"ok":true}"""))
        val result = suspendReportApi {
            reportApiErr(mapOf("url" to "v1/tools/retrievevideo", "stateCode" to 500).toJsonBody().putParam("token", "t1"))
        }
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("POST /upload/event HTTP/1.1", request.requestLine)
        assertTrue(request.getHeader("Content-Type")!!.startsWith("application/json"))
        // The body keeps insertion order, with token after the map's two entries, and 500 stays a
        // JSON number.
        assertEquals("""{"url":"v1/tools/retrievevideo","stateCode":500,"token":"t1"}""", request.body.readUtf8())
        // The {"ok":true} body comes back as a map holding a Boolean.
        assertEquals(mapOf("ok" to true), result.getOrThrow())
    }

    @Test
    fun handlerShapesRequestsAndReceivesFailures() = runBlocking {
        val handler = Handler()
        // The request below still reaches the mock server rather than api.example, as the
        // takeRequest that follows shows.
        NetManager.netConfig = NetConfig.Builder()
            .setBaseUrl("https://api.example/")
            .addRetrofitConverterFactory(GsonConverterFactory.create())
            .setRequestHandler(handler)
            .build()
        // Both lookups use Any::class.java as the owner key.
        val config = NetManager.getNetConfigByCached(Any::class.java)
        val api = NetManager.get(TaskApi::class.java, Any::class.java)

        server.enqueue(MockResponse().setBody("""{"id":"42"}"""))
        // 12500L is expected to be sent as a whole number, as the body check below shows.
        val ok = suspendRequestNetApi(config, true) { api.submit(JsonBody().putParam("duration", 12500L)) }
        val sent = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/v1/task/submit", sent.path)
        assertEquals("Android", sent.getHeader("sysCode"))
        assertEquals("""{"duration":12500}""", sent.body.readUtf8())
        assertEquals("42", ok.getOrThrow()["id"])

        // An HTTP error thrown by the handler inside OkHttp reaches the caller as ApiException.
        server.enqueue(MockResponse().setResponseCode(500))
        val failed = suspendRequestNetApi(config, false) { api.submit(JsonBody()) }
        // The failed Result holds an ApiException with code 500, and the handler received the same
        // instance with showToast false.
        assertEquals(500, (failed.exceptionOrNull() as ApiException).code)
        assertSame(failed.exceptionOrNull(), handler.errors.single().first)
        assertEquals(false, handler.errors.single().second)

        // The leak request hands the same failure to the handler, then onError, then onFinally.
        server.enqueue(MockResponse().setResponseCode(403))
        val calls = mutableListOf<String>()
        // The block's "after call" entry is never added, because submit throws on the 403 first.
        doLeakRequest(Dispatchers.IO, config, true, { calls += "onError ${(it as ApiException).code}" }, { calls += "onFinally" }) {
            api.submit(JsonBody())
            calls += "after call"
        }.join()
        assertEquals(listOf("onError 403", "onFinally"), calls)
        // showToast is true this time, matching the flag passed to doLeakRequest.
        assertEquals(403 to true, (handler.errors.last().first as ApiException).code to handler.errors.last().second)
    }
}
