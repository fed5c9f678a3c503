/*
 * Runs a remix-by-role task from scene choice to compose against the mock server. source() writes
 * a 12 s clip with ffmpeg into the task's folder and registers its metadata on the shadow
 * retriever. The dispatcher records every request, keeps the params the scene screen sends, and
 * returns them in later task details. The wait screen must open scene selection, and after the
 * scenes are submitted it must open the editor. The editor must load two scenes and put a chosen
 * de-dup effect into its compose request.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.remix_by_role

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.view.View
import com.brareto.architecture.network.NetConfig
import com.brareto.meishe.MeisheHelper
import com.prilatia.shortdramapush.common.R as CommonR
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.net.VideoEditServer
import com.prilatia.shortdramapush.video_edit.ui.dlg.DeduplicationConfigDialog
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class RemixByRoleTaskWaitActivityTest {
    private val server = VideoEditServer.use()

    @After
    fun tearDown() {
        // Queued answering is restored so later tests that enqueue on this server are not answered
        // by this dispatcher.
        server.dispatcher = QueueDispatcher()
        System.clearProperty(NetConfig.HOST_PROPERTY)
    }

    /**
     * Polls get until it returns non-null or 10 s pass; a timeout returns null, which the callers'
     * !! turns into a failure.
     */
    private fun <T> await(get: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        var value = get()
        while (value == null && System.currentTimeMillis() < end) {
            // the screens wait on the main clock (delays, polls), so it is moved on too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            value = get()
        }
        return value
    }

    /** A 12 s clip in the task's folder; the host's media retriever is told what a device would read. */
    private fun source(taskId: String): File {
        val out = File(getLocalTaskResourceManager(taskId).rootDir, "src.mp4").apply { parentFile!!.mkdirs() }
        // The clip is a 12 s, 64x48, 5 fps test pattern; -y overwrites any file left by an earlier
        // run.
        val ffmpeg = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=d=12:s=64x48:r=5",
            "-pix_fmt", "yuv420p", out.path).redirectErrorStream(true).start()
        // Output is merged and drained before waitFor, and it is the failure message when ffmpeg
        // exits non-zero.
        assertEquals(ffmpeg.inputStream.bufferedReader().readText(), 0, ffmpeg.waitFor())
        // The shadow retriever reads nothing from the file, so the size, rotation and 12000 ms
        // duration are registered under its path.
        mapOf(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "64", MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "48",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION to "0", MediaMetadataRetriever.METADATA_KEY_DURATION to "12000")
            .forEach { (key, value) -> ShadowMediaMetadataRetriever.addMetadata(out.path, key, value) }
        return out
    }

    @Test
    fun scenesChosenPerRoleReachTheEditorAndAnEditIsInItsComposeRequest() {
        // The editor reached at the end needs the Meishe SDK set up with the application.
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val video = source("r7")
        // clip 1000..12000; lines: 甲 2000-4000, 乙 4500-6000, 甲 8000-9000
        val detail = JSONObject("""{"id":"r7","srtStatus":3,
            "speakers":[{"id":"1","name":"甲"},{"id":"2","name":"乙"}],
            "plots":[{"id":1,"text":"一","startTime":2000,"endTime":4000,"speaker":{"id":"1"}},
                     {"id":2,"text":"二","startTime":4500,"endTime":6000,"speaker":{"id":"2"}},
                     {"id":3,"text":"三","startTime":8000,"endTime":9000,"speaker":{"id":"1"}}],
            "params":{"localVideoPath":"${video.path}","originVideoStartTime":1000,"originVideoEndTime":12000}}""")
        val posted = CopyOnWriteArrayList<Pair<String, String>>()
        // the server keeps the params the scene choice sends and gives them back with the task
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                val body = request.body.readUtf8()
                posted.add(path to body)
                if (path == "/v1/task/love/modifyParams") {
                    // The params are replaced wholesale, so later task details hold only what the
                    // scene screen sent.
                    detail.put("params", JSONObject(body).getJSONObject("params"))
                }
                // Any path containing /taskDetail gets the current detail; every other path gets a
                // bare success.
                return MockResponse().setBody(
                    if (path.contains("/taskDetail")) """{"code":"0","data":$detail}""" else """{"code":"0"}"""
                )
            }
        }
        val wait = Robolectric.buildActivity(RemixByRoleTaskWaitActivity::class.java, Intent().putExtra("taskId", "r7")).setup().get()
        val toScenes = await { shadowOf(wait).nextStartedActivity }!!
        assertEquals(RemixByRoleSelectSceneActivity::class.java.name, toScenes.component!!.className)

        // both roles are chosen on entry; their scenes are submitted
        val scenes = Robolectric.buildActivity(RemixByRoleSelectSceneActivity::class.java, toScenes).setup().get()
        // This await has no !!, so a timeout here is not a failure by itself, and the click below
        // runs either way.
        await { scenes.viewModel.subtitleContentList.takeIf { it.isNotEmpty() } }
        scenes.findViewById<View>(CommonR.id.btnHeadRightBtn)!!.performClick()
        val back = await { shadowOf(scenes).nextStartedActivity }!!
        assertEquals(RemixByRoleTaskWaitActivity::class.java.name, back.component!!.className)

        // Built from the returned intent. The detail it loads now carries the submitted params,
        // and it must open the editor.
        val wait2 = Robolectric.buildActivity(RemixByRoleTaskWaitActivity::class.java, back).setup().get()
        val toEditor = await { shadowOf(wait2).nextStartedActivity }!!
        assertEquals(RemixByRoleEditVideoActivity::class.java.name, toEditor.component!!.className)
        val editor = Robolectric.buildActivity(RemixByRoleEditVideoActivity::class.java, toEditor).setup().get()
        // takeIf turns false into null, so await waits for a successful load.
        await { editor.viewModel.loadTaskInfoSuccess.value?.takeIf { it } }!!
        // The editor must hold two scenes, with trim-outs of 5000 and 7000 ms in that order.
        assertEquals(listOf(5000L, 7000L), editor.viewModel.sceneList.map { it.clipTrimOut })

        // a de-duplication effect chosen in the config dialog goes out with the compose request
        editor.binding.tvDeduplicationConfig.performClick()
        // The current config is copied with its effect list replaced by mirror and passed back the
        // way a choice in the dialog would be, with an empty second argument.
        DeduplicationConfigDialog.selectBack!!(
            editor.viewModel.curDuplicateConfigBean.value!!.copy(duplicateFunList = arrayListOf("mirror")), "")
        // Lets main-thread work from that choice run before output is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        editor.binding.tvOutput.performClick()
        // The compose request is original/modifyParams, not the love/modifyParams post the scene
        // screen sends.
        val compose = await { posted.firstOrNull { it.first == "/v1/task/original/modifyParams" } }!!
        val params = JSONObject(compose.second).getJSONObject("params")
        assertEquals("mirror", params.getJSONArray("effectList").getString(0))
        // The two scenes go out as two scene-info entries alongside the effect.
        assertEquals(2, params.getJSONArray("remixByRoleSceneInfoList").length())
    }
}
