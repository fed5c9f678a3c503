/*
 * Drives KeyExtractActivity, the selected-clip adapter, AfterEditV2Activity and FuncCreator under
 * Robolectric. Task input is written to disk first: a TaskResourceArchive saved under a task id,
 * plus a JSON list of subtitle lines in that task's folder. The activity is then built with the id
 * as an extra, and the main looper is advanced so its loading finishes. Timelines are checked
 * through the bar items of the centre layout.
 */
package com.brareto.crosscutting.ui

import android.content.Intent
import android.media.MediaFormat
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brareto.crosscutting.R
import com.brareto.crosscutting.adapter.SelectedVideoAdapter
import com.brareto.crosscutting.bean.SelectedVideoItem
import com.brareto.crosscutting.bean.TaskResourceArchive
import com.brareto.crosscutting.ui.v2.AfterEditV2Activity
import com.brareto.crosscutting.ui.v2.FuncCreator
import com.brareto.crosscutting.ui.v2.FuncType
import com.brareto.crosscutting.utils.FileManager
import com.brareto.crosscutting.utils.SrtEntity
import com.brareto.crosscutting.utils.SrtExt
import com.brareto.meishe.MeisheHelper
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class KeyExtractActivityTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Renders the lavfi source into tmp with ffmpeg, and if the exit code is not 0 the process
     * output becomes the failure message.
     */
    private fun media(name: String, source: String): File {
        val out = File(tmp.root, name)
        val process = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", source, out.path)
            .redirectErrorStream(true).start()
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
        return out
    }

    /**
     * Builds KeyExtractActivity with the task id extra and takes it to the resumed state through
     * setup().
     */
    private fun open(taskId: String) = Robolectric.buildActivity(
        KeyExtractActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), KeyExtractActivity::class.java).putExtra(KeyExtractActivity.ARG_STR_TASK_ID, taskId)
    ).setup().get()

    @Test
    fun theTaskVideoAndItsLinesFillTheTimelineByRole() {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        // without a saved archive the page closes at once
        assertTrue(open("none").isFinishing)

        val video = media("v.mp4", "testsrc=d=8:s=160x120:r=25")
        TaskResourceArchive(listOf(video.path), 0L, 0L).save("k1")
        val lines = listOf(
            SrtExt(SrtEntity(1, 0, 2000, "第一句"), "1"),
            SrtExt(SrtEntity(2, 2500, 3000, "第二句"), "2"),
            SrtExt(SrtEntity(3, 7000, 7500, "第三句"), "1"),
            SrtExt(SrtEntity(4, -1, 500, "无效"), "2")
        )
        // The lines are written as Gson JSON into the task folder under
        // TaskResourceArchive.SRT_EXT_NAME before the activity opens.
        File(FileManager.getTaskFileDir("k1"), TaskResourceArchive.SRT_EXT_NAME).writeText(Gson().toJson(lines))
        val activity = open("k1")
        // Advances the main looper 200 ms so that work the activity posted while loading runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        assertEquals(1, activity.binding.layoutCenter.layoutMainVideo.getAllBarItems().size)
        // roles 1 and 2 plus the no-dialogue group (the gap 3000..7000 is longer than 3 s)
        assertEquals(setOf(1, 2, -1), activity.roleIndex2CaptionGroup.keys)
        assertEquals(2, activity.roleIndex2CaptionGroup[1]!!.getAllBarItems().size)
        assertEquals(1, activity.roleIndex2CaptionGroup[2]!!.getAllBarItems().size)
    }

    @Test
    fun deletingTwoSelectedClipsInARowRemovesTheTwoTapped() {
        // The AppCompat theme is set before setup because AppCompat widgets need a Theme.AppCompat
        // descendant.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val activity = controller.setup().get()
        val adapter = SelectedVideoAdapter()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        activity.setContentView(list)
        val items = listOf("a", "b", "c").map { SelectedVideoItem("/videos/$it.mp4", "", it, it) }
        adapter.addData(0, items)
        shadowOf(Looper.getMainLooper()).idle()
        // The rows are captured before any click, so deleteC is the view that was bound to c at
        // that time. The second click therefore has to remove c even though removing a has shifted
        // the positions.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        fun deleteOf(name: String) =
            rows.first { it.findViewById<TextView>(R.id.videoName).text == name }.findViewById<android.view.View>(R.id.delete)

        val deleteA = deleteOf("a")
        val deleteC = deleteOf("c")
        deleteA.performClick()
        deleteC.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // b stays, followed by the "add" tile
        assertEquals(listOf(items[1], null), adapter.data)
    }

    @Test
    fun theEditorCutsLaterFilesOnTheTrimmedTimeline() {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        // two 4 s files, 1 s trimmed off each end: each gives 2 s of the lines' timeline
        val first = media("a.mp4", "testsrc=d=4:s=160x120:r=25")
        val second = media("b.mp4", "testsrc=d=4:s=160x120:r=25")
        // what the device's extractor reports for them
        listOf(first, second).forEach {
            // ShadowMediaExtractor only reports tracks registered for a data source, so each file
            // gets a 160x120 avc track whose duration is 4_000_000 microseconds (4 s).
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(it.path), MediaFormat.createVideoFormat("video/avc", 160, 120).apply {
                setLong(MediaFormat.KEY_DURATION, 4_000_000L)
            }, ByteArray(0))
        }
        TaskResourceArchive(listOf(first.path, second.path), 1L, 1L).save("k2")
        val lines = listOf(SrtEntity(1, 500, 1500, "第一句"), SrtEntity(2, 2500, 3500, "第二句"))
        // Unlike the previous test, these lines go to validSrt.json and carry no role.
        File(FileManager.getTaskFileDir("k2"), "validSrt.json").writeText(Gson().toJson(lines))
        val activity = Robolectric.buildActivity(
            AfterEditV2Activity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AfterEditV2Activity::class.java).putExtra(AfterEditV2Activity.ARG_STR_TASK_ID, "k2")
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        // the second line lies 500 ms into the second file's usable part, so it gets a clip too
        assertEquals(2, activity.binding.layoutCenter.layoutMainVideo.getAllBarItems().size)
    }

    @Test
    fun theEditorsHomeMenuOffersToCloseAnOpenSubtitleAndToOpenAClosedOne() {
        // getHomeFunc(false) must return exactly these four types in this order, so adding or
        // reordering a home entry breaks this check.
        assertEquals(
            listOf(FuncType.HOME_OPEN_SUBTITLE, FuncType.HOME_DEL_ORIGIN_SUBTITLE, FuncType.HOME_RATIO, FuncType.HOME_VOLUME),
            FuncCreator.getHomeFunc(false).map { it.type }
        )
        assertEquals(FuncType.HOME_CLOSE_SUBTITLE, FuncCreator.getHomeFunc(true).first().type)
    }
}
