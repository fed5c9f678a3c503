/*
 * Tests the AI task history adapter's click handling and the history screen's handling of a bad
 * result. Tasks are built with status 1, 2 and -1, which the asserts treat as finished, running
 * and failed. Clicks go through the adapter's item click listener as a tap would, and
 * onClickComplete records the id of each task that opens.
 */
package com.brareto.del.subtitle.ui.task

import android.graphics.Rect
import android.view.View
import com.brareto.architecture.base.LibApplication
import com.brareto.del.subtitle.bean.RemoveSubtitleData
import com.brareto.del.subtitle.bean.ResponseTaskHistory
import com.brareto.del.subtitle.ui.AiSubtitleHistoryActivity
import com.brareto.del.subtitle.vm.DelWaterMarkViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class AiHistoryAdapterTest {
    /**
     * Only the task id and status vary; every other field is empty, false or null.
     */
    private fun task(id: String, status: Int) =
        ResponseTaskHistory(0, id, "", status, "", emptyList(), "", "", false, null, null, null)

    @Test
    fun editModeSelectsByTaskIdButNotRunningTasksAndOtherwiseOnlyFinishedOnesOpen() {
        val app = RuntimeEnvironment.getApplication()
        val adapter = AiHistoryAdapter(app.cacheDir, DelWaterMarkViewModel())
        adapter.setList(listOf(task("done", 1), task("running", 2), task("failed", -1)))
        val opened = mutableListOf<String>()
        adapter.onClickComplete = { item, _ -> opened.add(item.taskId) }
        val click = { position: Int -> adapter.getOnItemClickListener()!!.onItemClick(adapter, View(app), position) }

        // Outside edit mode only a finished task opens; a running one is refused with a toast.
        (0..2).forEach(click)
        assertEquals(listOf("done"), opened)
        assertEquals("视频处理中，请稍等再试", ShadowToast.getTextOfLatestToast())

        // In edit mode a tap toggles the task's selection, except for a running task.
        adapter.isEditable = true
        // Trace: tap 0 selects done, tap 1 is ignored as running, tap 2 selects failed, and tap 0
        // again deselects done, so only failed is left and nothing new opens.
        click(0); click(1); click(2); click(0)
        assertEquals(listOf("failed"), adapter.mSelectList)
        assertEquals(listOf("done"), opened)
    }

    @Test
    fun aFinishedTaskWhoseResultIsNotJsonIsReportedOnTheHistoryScreen() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AiSubtitleHistoryActivity::class.java).setup().get()
        val video = File(app.cacheDir, "org.mp4").apply { writeText("v") }
        // Stores a local record for task t1 with a real video file in the cache, under the same id
        // as the history entry below.
        DelWaterMarkViewModel().saveSubtitleData(RemoveSubtitleData("t1", video.path, Rect(0, 0, 10, 10), null, null))
        val adapter = activity.binding.list.adapter as AiHistoryAdapter
        adapter.setList(listOf(
            ResponseTaskHistory(0, "t1", "", 1, "", listOf("https://cdn.example/r.mp4"), "", "", false, null, null, null)))

        adapter.getOnItemClickListener()!!.onItemClick(adapter, View(app), 0)
        // The result URL points at an mp4, not at JSON text, and the screen reports this with its
        // data-error toast.
        assertEquals("下载数据异常", ShadowToast.getTextOfLatestToast())
    }
}
