/*
 * Tests OriginalComposeActivity opened from the Flutter home by route. For task o8, stored locally
 * and returned by the mock server, the page downloads the dub audio, composes the video into the
 * task's output directory and opens the export page with the saved path; for an unknown id it
 * shows a toast and finishes. The source clip and the dub wav are real files made by ffmpeg, so
 * both the compose and the download have data. The dispatcher answers the dub URL and o8's detail,
 * and gives null data to everything else.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import android.content.Intent
import android.os.Looper
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.meishe.MeisheHelper
import com.elroro.closeFlutterPages
import com.elroro.openFlutterPage
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.prilatia.shortdramapush.providers.localtask.LocalTaskProvider
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.net.VideoEditServer
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OriginalComposeActivityTest {
    private val server = VideoEditServer.use()

    @After
    fun tearDown() {
        closeFlutterPages()
        server.dispatcher = QueueDispatcher()
        System.clearProperty(NetConfig.HOST_PROPERTY)
    }

    /**
     * Returns the first non-null value of get, idling the main looper 50 ms and sleeping 10 ms per
     * pass; after 20 s it returns null, which the callers' !! turns into a failure.
     */
    private fun <T> await(get: () -> T?): T? {
        val end = System.currentTimeMillis() + 20_000
        var value = get()
        while (value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            value = get()
        }
        return value
    }

    private fun ffmpeg(out: File, vararg input: String) {
        // stderr is merged into stdout and read fully before waitFor, so the pipe cannot fill and
        // block, and that output becomes the assertion message on a nonzero exit.
        val process = ProcessBuilder(listOf("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i") + input + out.path)
            .redirectErrorStream(true).start()
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
    }

    /** The Flutter side pushes the route with the task id, as FlutterTool turns it into an intent. */
    private fun pushRoute(home: android.app.Activity, taskId: String): OriginalComposeActivity {
        FlutterBoost.instance().pushNativeRoute(FlutterBoostRouteOptions("ypapp://dramapush/originalCompose", mapOf("taskId" to taskId), 1, null))
        // The activity is built from the intent the push left on the home's for-result queue.
        return Robolectric.buildActivity(OriginalComposeActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
    }

    @Test
    fun aStoredDubbedTaskReachesTheExportPageWithTheSavedFileAndAnUnknownOneClosesThePage() {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        // The clip goes into o8's resource root, and its parent directories are made before ffmpeg
        // writes there.
        val video = File(getLocalTaskResourceManager("o8").rootDir, "src.mp4").apply { parentFile!!.mkdirs() }
        // Makes a 4 s, 64x48, 5 fps test pattern with the yuv420p pixel format.
        ffmpeg(video, "testsrc=d=4:s=64x48:r=5", "-pix_fmt", "yuv420p")
        val dub = File.createTempFile("dub", ".wav").also { ffmpeg(it, "sine=d=2") }
        // The detail splits the same clip into two scenes, 0 to 2000 ms and 2000 to 4000 ms, and
        // only the first scene has narration, from 0 to 1500 ms.
        val detail = """{"id":"o8","dubbingStatus":3,"businessName":"原创解说","businessType":"NARRATION_ORIGINAL",
            "originalNarration":{"dubAudios":[{"audio":"${server.url("/dub/o8.wav")}","utteranceIds":[1],
                "frontends":[{"word":"开场白","startTime":0,"endTime":1500}]}],"narrations":[],"rapSrt":[],"rapAudio":""},
            "params":{"localVideoPath":"${video.path}","canvasWidth":64,"canvasHeight":48,"deduplicationMode":"changeVideoSpeed",
                "effectList":["MirrorFlip"],"subtitlePositionOffset":{"x":0.0,"y":0.7},"originalSceneInfoList":[
                {"videoInfo":{"videoPath":"${video.path}","startTime":0,"endTime":2000,"speed":1},
                 "narration":{"id":1,"startTime":0,"endTime":1500,"text":"开场白","isPlot":false}},
                {"videoInfo":{"videoPath":"${video.path}","startTime":2000,"endTime":4000,"speed":1}}]}}"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                // a HEAD (the downloader's check) gets headers only, as from a real server
                "/dub/o8.wav" -> if (request.method == "HEAD") MockResponse().setHeader("Content-Length", dub.length())
                    else MockResponse().setBody(Buffer().write(dub.readBytes()))
                "/v1/task/original/taskDetail?id=o8" -> MockResponse().setBody("""{"code":"0","data":$detail}""")
                else -> MockResponse().setBody("""{"code":"0","data":null}""")
            }
        }
        // Stores o8 locally before the page opens, blocking until the provider call returns.
        runBlocking { ModuleProviderLazy(LocalTaskProvider::class.java).value.createOrUpdateLocalTask("o8", detail) }
        val home = openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/home")).get()

        val compose = pushRoute(home, "o8")
        val export = await { shadowOf(compose).nextStartedActivityForResult }!!.intent
        assertEquals("ypapp://dramapush/export", export.getStringExtra("route"))
        val saved = File(JSONObject(export.getStringExtra("paramsJson")!!).getString("path"))
        // The composed file must be in o8's composeOutputDir and not empty.
        assertEquals(getLocalTaskResourceManager("o8").composeOutputDir, saved.parent)
        assertTrue(saved.length() > 0)
        // Equal sizes show the whole dub was downloaded into cachedDubAudioDir under the task's
        // id.
        assertEquals(dub.length(), File(getLocalTaskResourceManager("o8").cachedDubAudioDir, "o8.wav").length())

        val unknown = pushRoute(home, "none")
        // takeIf turns false into null, so await keeps polling until the page for the unknown id
        // finishes.
        await { unknown.isFinishing.takeIf { it } }!!
        assertEquals("任务数据丢失，请稍后重试", ShadowToast.getTextOfLatestToast())
    }
}
