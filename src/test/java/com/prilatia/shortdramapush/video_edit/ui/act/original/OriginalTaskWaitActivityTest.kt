/*
 * Runs one original-narration task through its screens against the mock server from
 * VideoEditServer.use(), from role editing to compose. The host's ffmpeg writes a clip and a tone
 * into the task's folder, and the clip's metadata is registered on the shadow retriever. A
 * dispatcher answers every request from one mutable task detail and records each path and body.
 * Each screen is built from the intent the previous one started, and changing the detail between
 * screens steers the wait screen first to role editing and then to the editor.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.view.View
import com.brareto.architecture.network.NetConfig
import com.brareto.meishe.MeisheHelper
import com.prilatia.shortdramapush.common.R as CommonR
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.net.VideoEditServer
import com.prilatia.shortdramapush.video_edit.ui.dlg.AddBlurBoxDialog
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
class OriginalTaskWaitActivityTest {
    private val server = VideoEditServer.use()

    @After
    fun tearDown() {
        // Queued answering is restored so later tests that enqueue responses on this server are
        // not answered by this test's dispatcher.
        server.dispatcher = QueueDispatcher()
        System.clearProperty(NetConfig.HOST_PROPERTY)
    }

    /**
     * Calls get until it returns non-null or 10 s pass; a timeout returns null, which the callers'
     * !! turns into a failure.
     */
    private fun <T> await(get: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        var value = get()
        while (value == null && System.currentTimeMillis() < end) {
            // the screens wait on the main clock (delays, polls), so it is moved on too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The short sleep lets responses arriving on the mock server's thread land before the
            // next check.
            Thread.sleep(10)
            value = get()
        }
        return value
    }

    /**
     * For example, ("testsrc=d=4:s=64x48:r=5", "-pix_fmt", "yuv420p") becomes -i testsrc=...
     * -pix_fmt yuv420p and then the output path, which -y lets ffmpeg overwrite.
     */
    private fun ffmpeg(out: File, vararg input: String) {
        val process = ProcessBuilder(listOf("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i") + input + out.path)
            .redirectErrorStream(true).start()
        // Errors are merged into the read stream, so all output is drained before waitFor. That
        // output becomes the failure message when the exit code is not 0.
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
    }

    @Test
    fun rolesSetAfterTheSubtitlesAreSentAndTheDubbedTaskOpensTheEditorWhoseBlurBoxIsComposed() {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        // the source already lies in the task's folder, so nothing is copied
        val video = File(getLocalTaskResourceManager("o7").rootDir, "src.mp4").apply { parentFile!!.mkdirs() }
        ffmpeg(video, "testsrc=d=4:s=64x48:r=5", "-pix_fmt", "yuv420p")
        // The shadow retriever reads nothing from the file, so values matching what was generated
        // are registered under its path: 64x48, no rotation, 4000 ms.
        mapOf(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "64", MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "48",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION to "0", MediaMetadataRetriever.METADATA_KEY_DURATION to "4000")
            .forEach { (key, value) -> ShadowMediaMetadataRetriever.addMetadata(video.path, key, value) }
        val music = File(video.parentFile, "music.wav").also { ffmpeg(it, "sine=d=4") }
        // Both plots start with speaker 1, and srtStatus is 3. The object is serialised again on
        // every taskDetail request, so later edits change what the screens load.
        val detail = JSONObject("""{"id":"o7","srtStatus":3,
            "speakers":[{"id":"1","name":"甲"},{"id":"2","name":"乙"}],
            "plots":[{"id":10,"text":"你好","speaker":{"id":"1"}},{"id":11,"text":"再见","speaker":{"id":"1"}}],
            "originalNarration":{"dubAudios":[],"narrations":[{"id":1,"text":"开场白","start_time":0,"end_time":2000}]},
            "params":{"localVideoPath":"${video.path}","bgMusic":{"localPath":"${music.path}","id":3}}}""")
        val posted = CopyOnWriteArrayList<Pair<String, String>>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                // The body can be read only once, so it is kept here for the assertions below.
                posted.add(path to request.body.readUtf8())
                return MockResponse().setBody(when {
                    path.startsWith("/v1/task/original/taskDetail") -> """{"code":"0","data":$detail}"""
                    // The roles check reports no illegal roles and nothing that must be fixed;
                    // every other path gets a bare success code.
                    path.startsWith("/v1/task/rolesCheck") -> """{"code":"0","data":{"illegalNum":0,"mustFix":false,"rolesLegal":true}}"""
                    else -> """{"code":"0"}"""
                })
            }
        }
        val wait = Robolectric.buildActivity(OriginalTaskWaitActivity::class.java, Intent().putExtra("taskId", "o7")).setup().get()
        val toRoles = await { shadowOf(wait).nextStartedActivity }!!
        assertEquals(EditSubtitleRoleActivity::class.java.name, toRoles.component!!.className)

        val roles = Robolectric.buildActivity(EditSubtitleRoleActivity::class.java, toRoles).setup().get()
        // takeIf keeps a list of any other size as null, so await waits until both plots are
        // loaded as lines.
        val lines = await { roles.viewModel.subtitleContentList.takeIf { it.size == 2 } }!!
        // the second line is given to 乙, then the roles are submitted
        lines[1].isSelected().value = true
        roles.viewModel.setSelectedSpeaker(roles.viewModel.speakerList[1])
        roles.findViewById<View>(CommonR.id.btnHeadRightBtn)!!.performClick()
        val back = await { shadowOf(roles).nextStartedActivity }!!
        assertEquals(OriginalTaskWaitActivity::class.java.name, back.component!!.className)
        val plots = JSONObject(posted.first { it.first == "/v1/task/original/genNarration" }.second).getJSONArray("plots")
        assertEquals(listOf("1", "2"), (0 until plots.length()).map { plots.getJSONObject(it).getString("speakerId") })

        // once dubbed, the same wait screen opens the editor for the task
        detail.remove("srtStatus")
        // With srtStatus gone and dubbingStatus 3, the next taskDetail answer describes a dubbed
        // task.
        detail.put("dubbingStatus", 3)
        val wait2 = Robolectric.buildActivity(OriginalTaskWaitActivity::class.java, back).setup().get()
        val toEditor = await { shadowOf(wait2).nextStartedActivity }!!
        assertEquals(EditOriginalVideoActivity::class.java.name, toEditor.component!!.className)

        // a blur box added in the editor goes out with the compose request
        val editor = Robolectric.buildActivity(EditOriginalVideoActivity::class.java, toEditor).setup().get()
        // takeIf maps a false flag to null, so await waits until the task info has actually
        // loaded.
        await { editor.viewModel.loadTaskInfoSuccess.value?.takeIf { it } }!!
        editor.binding.tvRemoveSubtitle.performClick()
        // Runs the pending fragment transaction so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        (editor.supportFragmentManager.findFragmentByTag("AddBlurBoxDialog") as AddBlurBoxDialog).binding.tvAddBox.performClick()
        editor.binding.tvOutput.performClick()
        // The compose request is the modifyParams post. It must name task o7 and carry exactly one
        // mask for the one box added.
        val compose = await { posted.firstOrNull { it.first == "/v1/task/original/modifyParams" } }!!
        val params = JSONObject(compose.second).apply { assertEquals("o7", getString("id")) }.getJSONObject("params")
        assertEquals(1, params.getJSONArray("maskInfoList").length())
    }
}
