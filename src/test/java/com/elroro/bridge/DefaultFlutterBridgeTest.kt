/*
 * Drives the method channel between the cached Flutter engine and native code. Once a page has
 * started the engine, the test takes the engine stored under FlutterBoost.ENGINE_ID from
 * FlutterEngineCache. It calls in on its binary messenger as the Dart side would, and Reply
 * captures the answer. In the other direction, sentToFlutter lists the calls native code sent out,
 * so a native request can be checked by its method and arguments.
 */
package com.elroro.bridge

import android.content.Intent
import android.os.Looper
import com.brareto.architecture.base.LibApplication
import com.elroro.FlutterProviderImpl
import com.elroro.closeFlutterPages
import com.elroro.openFlutterPage
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class DefaultFlutterBridgeTest {
    @After
    fun closePages() = closeFlutterPages()

    /**
     * Calls in both directions use this channel name.
     */
    private val channel = "com.prilatia.shortdramapush/channel"

    /** What the Flutter side gets back: the success value, "error <code>" or "notImplemented". */
    private class Reply : MethodChannel.Result {
        /**
         * Stays "no reply" until one of the three callbacks runs; the saveTo test polls on it.
         */
        var text = "no reply"
        override fun success(result: Any?) { text = result.toString() }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { text = "error $errorCode" }
        override fun notImplemented() { text = "notImplemented" }
    }

    @Test
    fun channelCallsReachTheBridgeAndItsAnswersComeBack() {
        // Opening a page starts the engine, so its cache entry exists only after this line.
        openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/home")).get()
        val messenger = FlutterEngineCache.getInstance().get(FlutterBoost.ENGINE_ID)!!.dartExecutor.binaryMessenger
        fun call(method: String, args: Any?) = Reply().also { messenger.callFromFlutter(channel, method, args, it) }.text

        // getUserInfo answers with error code -1 until updateUserInfo has stored a user.
        assertEquals("error -1", call("getUserInfo", null))
        assertEquals("1", call("updateUserInfo", mapOf("user" to mapOf("id" to 7, "name" to "剧友"))))
        // The stored user comes back as JSON with the same nested keys and values that were passed
        // in.
        assertEquals("""{"user":{"id":7,"name":"剧友"}}""", call("getUserInfo", null))
        // An empty path gets the same -1 error.
        assertEquals("error -1", call("getVideoInfo", mapOf("path" to "")))
        assertEquals("notImplemented", call("noSuchMethod", null))

        // Native to Flutter: the call goes out on the channel; only a "1" reply would grant the free use.
        assertFalse(runBlocking { FlutterProviderImpl().useFreeCredits("imageEdit") })
        // last() picks the call useFreeCredits has just sent. Its arguments arrive as JSON text
        // keyed "name".
        val sent = messenger.sentToFlutter(channel).last()
        assertEquals("useFreeCredits", sent.method)
        assertEquals("""{"name":"imageEdit"}""", sent.arguments)
    }

    @Test
    fun savingFilesThatAllFailIsReportedAsAnError() {
        openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/home")).get()
        val messenger = FlutterEngineCache.getInstance().get(FlutterBoost.ENGINE_ID)!!.dartExecutor.binaryMessenger
        // the video was removed before it could be saved, so nothing reaches the album
        val gone = File(RuntimeEnvironment.getApplication().cacheDir, "gone.mp4")
        val reply = Reply()
        // The file is never created, so every path in the list fails.
        messenger.callFromFlutter(channel, "saveTo", mapOf("files" to listOf(gone.path)), reply)
        // saveTo answers asynchronously, so the test polls for up to 10 seconds. Each round idles
        // the main looper so posted replies can run, then sleeps for 10 ms to give other threads
        // time.
        val end = System.currentTimeMillis() + 10_000
        while (reply.text == "no reply" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // When every file fails, the bridge answers with error code -1.
        assertEquals("error -1", reply.text)
    }
}
