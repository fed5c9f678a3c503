/*
 * Tests the narration editor end to end, plus MakeViewModel and SelectBgMusicDialog. Each instance
 * takes the shared VideoEditServer through use(), and serve installs a dispatcher that wraps each
 * path's data in a "0" code and records every path and body. video shells out to ffmpeg for a real
 * 3 s clip that the task's params point at. await polls with both the main looper and real time,
 * because the view model's steps wait on the main clock. The music tests host the dialog on an
 * AppCompat activity and await the result of showAndWaitResult.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.network.NetConfig
import com.brareto.meishe.MeisheHelper
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.video_edit.bean.ConfigInfo
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.SceneInfo
import com.prilatia.shortdramapush.video_edit.net.VideoEditServer
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectBgMusicDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.showAndWaitResult
import com.prilatia.shortdramapush.video_edit.vm.MakeViewModel
import com.prilatia.shortdramapush.video_edit.vm.MusicViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class EditVideoActivityTest {
    /**
     * A field initialiser runs on each new test instance, so use() clears the shared server before
     * every test.
     */
    private val server = VideoEditServer.use()
    /**
     * Filled on the server's thread and read by the test, hence a concurrent list.
     */
    private val bodies = CopyOnWriteArrayList<Pair<String, String>>()

    @After
    fun tearDown() {
        server.dispatcher = QueueDispatcher()
        System.clearProperty(NetConfig.HOST_PROPERTY)
    }

    private fun video(): File {
        val out = File(RuntimeEnvironment.getApplication().filesDir, "src.mp4")
        // Needs ffmpeg on the PATH. It renders lavfi's testsrc for 3 s at 160×120 and 10 fps, with
        // stderr merged into stdout.
        val process = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
            "testsrc=duration=3:size=160x120:rate=10", out.path).redirectErrorStream(true).start()
        // The process output is the assertion's message, so a failed render shows why, and exit
        // code 0 is required.
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
        return out
    }

    private fun serve(task: String) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The query string is cut off so the when below can match on the bare path.
                val path = request.path!!.substringBefore('?')
                bodies.add(path to request.body.readUtf8())
                val data = when (path) {
                    "/v1/task/narration/taskDetail" -> task
                    "/v1/material/casts" -> """[{"id":7,"name":"甲","voice":"v","voiceType":"t","icon":"","sample":"","cost":0,"providerType":1}]"""
                    "/v1/config/calculatepoints" -> """{"amount":10}"""
                    "/v1/material/fancyfonts", "/v1/material/normalFonts" -> """{"list":[]}"""
                    else -> "{}"
                }
                // Every answer, including the empty default, is wrapped in the same "0" code
                // envelope.
                return MockResponse().setBody("""{"code":"0","data":$data}""")
            }
        }
    }

    /**
     * Like BoundScreensTest's await, but with a 15 s limit. It calls get once more at the end, so
     * the value returned is the latest one.
     */
    private fun <T> await(get: () -> T?): T? {
        val end = System.currentTimeMillis() + 15_000
        while (get() == null && System.currentTimeMillis() < end) {
            // the view model waits on the main clock (delay) between its steps
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        return get()
    }

    @Test
    fun loadedTaskShowsItsScenesAndAChangedLineIsSavedOnBack() {
        // Three plots spanning 0–3000 ms. The middle plot's optimizeText is empty, so it isn't
        // narrated.
        serve("""{"id":"t1","businessName":"解说","businessType":"NARRATION",
            "params":{"localVideoPath":"${video().path}","originVideoStartTime":0,"originVideoEndTime":3000},
            "plots":[{"id":1,"text":"原一","optimizeText":"解说一","startTime":0,"endTime":1000},
                     {"id":2,"text":"原二","optimizeText":"","startTime":1000,"endTime":2000},
                     {"id":3,"text":"原三","optimizeText":"解说三","startTime":2000,"endTime":3000}]}""")
        // as the app does at start: the view model's engine needs the Meishe context
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val intent = Intent().putExtra("taskId", "t1").putExtra("enableEdit", true)
        val activity = Robolectric.buildActivity(EditVideoActivity::class.java, intent).setup().get()
        // Waits until loading the task reports success; takeIf keeps a false value from ending the
        // wait.
        assertNotNull(await { activity.viewModel.loadTaskInfoSuccess.value?.takeIf { it } })

        // a narrated line, the unnarrated scene between as one group, the second narrated line
        val list = activity.binding.rvSceneList
        assertEquals(listOf(1, 0, 1), activity.viewModel.sceneTypeList.map { it.itemType })
        // The adapter shows one row per group, 3 in all.
        assertEquals(3, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("解说一", first.findViewById<TextView>(R.id.etSubtitle).text.toString())

        // its edit button opens the text editor, whose changed line comes back
        first.findViewById<View>(R.id.ivEdit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The editor is started for a result, so it is read from the for-result queue.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(EditAllTextActivity::class.java.name, started.intent.component!!.className)
        val lines = started.intent.getParcelableArrayListExtra<Narration>("textList")!!
        // Only the narrated lines go to the editor. The empty middle plot is left out.
        assertEquals(listOf("解说一", "解说三"), lines.map { it.optimizeText })
        lines[0].optimizeText = "新解说"
        // Delivers the edited list back as the editor would, with RESULT_OK.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("textList", lines))
        shadowOf(Looper.getMainLooper()).idle()

        // leaving the screen saves the task's params with the changed line
        activity.onBackPressed()
        // Waits until the save request has been recorded.
        assertNotNull(await { bodies.firstOrNull { it.first == "/v1/task/narration/modifyParams" } })
        val body = bodies.first { it.first == "/v1/task/narration/modifyParams" }.second
        assertTrue(body, body.contains("\"id\":\"t1\""))
        // The saved params carry the new text, followed by a full-width comma.
        assertTrue(body, body.contains("新解说，"))
        // The screen finishes only after the save.
        assertTrue(await { activity.isFinishing.takeIf { it } } == true)
    }

    @Test
    fun editedLineDifferingByMoreThanTheConfiguredShareIsMarked() {
        // as the app does at start: the view model's engine needs the Meishe context
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        // Built directly, with no screen, so only the view model's own rules are checked.
        val vm = MakeViewModel()
        // 20% allowed; the edit is 3 characters short of a 10-character line
        vm.appConfig.value = ConfigInfo(count_difference = 20)
        vm.curScene.value = SceneInfo(narration = Narration(text = "一二三四五六七八九十", optimizeText = "一二三四五六七八九十"))
        vm.curEditTxt.value = "一二三四五六七"
        // 10 − 7 = 3 characters short, which is 30% of the line. That is above the 20% allowed.
        assertEquals("相差:3字", vm.getCurEditTextLengthDifferentStr())
        // Being over the share sets the difference flag.
        assertEquals(true, vm.curEditTxtLengthDifferentSelected.value)
    }

    /** An AppCompat screen to show the music dialog on, the test server answering. */
    private fun dialogHost(): AppCompatActivity {
        // Every request from the dialog gets an answer. "{}" as the task data goes unused here.
        serve("{}")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup creates the activity, so the dialog is shown on an
        // AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        return controller.setup().get()
    }

    @Test
    fun bgMusicDialogClosedWithoutAPickAnswersNoMusic() {
        val activity = dialogHost()
        val dialog = SelectBgMusicDialog()
        // showAndWaitResult suspends until the dialog gives a result, so it runs in async and the
        // test reads the result after the dialog closes.
        val result = activity.lifecycleScope.async { dialog.showAndWaitResult(activity.supportFragmentManager) }
        shadowOf(Looper.getMainLooper()).idle()
        // The close button ends the dialog without a pick.
        dialog.binding.titleBar.ivClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Closing must have completed the waiting call already, with no further looper work.
        assertTrue(result.isCompleted)
        assertNull(runBlocking { result.await() })
    }

    @Test
    fun bgMusicDialogClosedByBackAnswersNoMusic() {
        val activity = dialogHost()
        val dialog = SelectBgMusicDialog()
        val result = activity.lifecycleScope.async { dialog.showAndWaitResult(activity.supportFragmentManager) }
        shadowOf(Looper.getMainLooper()).idle()
        // Back goes through the dialog itself, not the activity.
        dialog.requireDialog().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(result.isCompleted)
        assertNull(runBlocking { result.await() })
    }

    @Test
    fun bgMusicPreviewThatCannotLoadHidesTheLoading() {
        val activity = dialogHost()
        var loading = false
        var player: ShadowMediaPlayer? = null
        // Keeps the shadow of each MediaPlayer created, so the test can push the player's state
        // later.
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        val dialog = SelectBgMusicDialog()
        dialog.setSelectListener(object : SelectBgMusicDialog.OnSelectListener {
            override fun showLoading() { loading = true }
            // Returning null stands for a download that fails, so the preview has no local file to
            // play.
            override suspend fun downloadMusic(url: String, path: String): String? = null
            override fun hideLoading() { loading = false }
            override fun selectMusic(music: MusicBean?) {}
            override fun changeVolume(value: Float) {}
            override fun getVolume(): Float = 0.5f
            override fun onDubVolumeChanged(value: Float) {}
            override fun getDubVolume(): Float = 1.0f
        })
        activity.lifecycleScope.async { dialog.showAndWaitResult(activity.supportFragmentManager) }
        shadowOf(Looper.getMainLooper()).idle()
        // The provider is keyed on the dialog, so it returns the dialog's own MusicViewModel.
        val playMusic = ViewModelProvider(dialog)[MusicViewModel::class.java].playMusic
        // Polls up to 5 s for hideLoading, idling the main looper and sleeping between checks.
        // Returns whether loading ended.
        fun loadingEnds(): Boolean {
            val deadline = System.currentTimeMillis() + 5000
            while (loading && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            return !loading
        }

        // a track the player cannot take
        playMusic.value = MusicBean(id = 1, url = "http://localhost/missing.m4a")
        // Setting a track shows the loading at once.
        assertTrue(loading)
        assertTrue(loadingEnds())

        // a track whose preparation fails later, as a broken stream does on a device
        val url = "http://localhost/broken.m4a"
        // Registers the URL with ShadowMediaPlayer, so setting it as a data source is accepted and
        // the player gets as far as preparing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(url)), ShadowMediaPlayer.MediaInfo(1000, -1))
        playMusic.value = MusicBean(id = 2, url = url)
        val deadline = System.currentTimeMillis() + 5000
        // Waits until the player has reached PREPARING, so the error below arrives during
        // preparation.
        while (player?.state != ShadowMediaPlayer.State.PREPARING && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // Fires the player's error listener as a failed stream would. The loading has to end in
        // response.
        player!!.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        assertTrue(loadingEnds())
    }
}
