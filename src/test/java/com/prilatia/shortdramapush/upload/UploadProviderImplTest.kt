/*
 * Checks the upload handler that Flutter reaches over the app's method channel, using the mock
 * server from LegacyServer for both network steps. Each test queues its responses in the order the
 * handler asks for them: first the upload token, then, on success, the multipart post of the file.
 * callUpload opens the Flutter home so the cached engine exists, sends "upload" as if from Dart,
 * and turns whichever Result callback fires into a string. The tests then read the recorded
 * requests in arrival order to check the token query and the posted body.
 */
package com.prilatia.shortdramapush.upload

import android.content.Intent
import com.brareto.architecture.base.LibApplication
import com.brareto.audio_compose.utils.ShadowAutoZone
import com.brareto.network.LegacyServer
import com.brareto.speech_engine.LocalServer
import com.elroro.closeFlutterPages
import com.elroro.openFlutterPage
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * instrumentedPackages makes Robolectric instrument that qiniu package, because a shadow such as
 * ShadowAutoZone only takes effect on instrumented classes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class, instrumentedPackages = ["com.qiniu.android.common"], shadows = [ShadowAutoZone::class])
class UploadProviderImplTest {
    /**
     * Closes the Flutter pages after each test, so the next test's openFlutterPage starts with no
     * pages left from this one.
     */
    @After
    fun closePages() = closeFlutterPages()

    @Test
    fun aFlutterUploadPostsTheFileToTheTokensHostAndAnswersItsUrl() {
        val server = LegacyServer.use()
        server.enqueue(MockResponse().setBody("""{"status":"OK","token":"ak:c2lnbg==:eyJzY29wZSI6ImIiLCJkZWFkbGluZSI6MjAwMDAwMDAwMH0=","prefix":"http://cdn"}"""))
        // Answers the file post. The JSON content type lets the upload client parse the body and
        // read its "key".
        server.enqueue(MockResponse().setBody("""{"key":"k1","hash":"h"}""").setHeader("Content-Type", "application/json"))
        val voice = File(RuntimeEnvironment.getApplication().filesDir, "voice.aac").apply { writeText("voice") }

        assertEquals("http://cdn/k1", callUpload(voice))
        // takeRequest hands requests back in arrival order, so this first one is the token
        // request, identified by its m and a query parameters.
        val token = server.takeRequest(1, TimeUnit.SECONDS)!!.requestUrl!!
        assertEquals("security" to "uploadToken", token.queryParameter("m") to token.queryParameter("a"))
        val post = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("POST", post.method)
        // The multipart body carries the file's bytes, so the text written into voice.aac has to
        // appear in it.
        assertTrue(post.body.readUtf8().contains("voice"))
    }

    @Test
    fun aFlutterUploadAsksTheServerForItsTokenAndAnswersAFailureWhenItIsRefused() {
        val server = LegacyServer.use()
        // Only the refusal is queued. A FAIL status has to end the call before any file post is
        // made.
        server.enqueue(MockResponse().setBody("""{"status":"FAIL","msg":"no token"}"""))
        val voice = File(RuntimeEnvironment.getApplication().filesDir, "voice.aac").apply { writeText("voice") }

        // callUpload puts "error " before the message given to error(), so this checks that the
        // handler failed through error() with that message.
        assertEquals("error 上传失败:", callUpload(voice))
        val token = server.takeRequest(1, TimeUnit.SECONDS)!!.requestUrl!!
        assertEquals("security" to "uploadToken", token.queryParameter("m") to token.queryParameter("a"))
    }

    /**
     * Returns the handler's answer as text: the success value itself, "error " plus the message,
     * or "notImplemented".
     */
    private fun callUpload(voice: File): String {
        // Opening the home route creates the FlutterBoost engine cached under ENGINE_ID, which the
        // next call reads with !!.
        openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/home"))
        // Sentinel that stays until a Result callback replaces it. The wait below ends on that
        // change.
        var reply = "no reply"
        FlutterEngineCache.getInstance().get(FlutterBoost.ENGINE_ID)!!.dartExecutor.binaryMessenger.callFromFlutter(
            "com.prilatia.shortdramapush/channel", "upload", mapOf("type" to "hs", "file" to voice.path),
            object : MethodChannel.Result {
                override fun success(result: Any?) { reply = result.toString() }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorMessage" }
                override fun notImplemented() { reply = "notImplemented" }
            })
        // The reply comes only after the network steps, so the test waits until one of the
        // callbacks has set it.
        LocalServer.awaitMain { reply != "no reply" }
        return reply
    }
}
