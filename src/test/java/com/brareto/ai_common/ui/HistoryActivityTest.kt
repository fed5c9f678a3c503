/*
 * Robolectric tests of HistoryActivity through two subclasses that supply its model name, asset
 * folder and button set, with one of them also supplying a single step name. Each test builds the
 * activity, gives its adapter rows parsed from JSON, and lays the list out by hand at 720x2000 so
 * row view holders exist before reading their views. The first test follows a succeeded row, a
 * failed row and a click on the check button. The second only draws a one-node progress bar.
 */
package com.brareto.ai_common.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.brareto.ai_common.bean.HistorySupportButton
import com.brareto.ai_common.bean.ResponseTaskHistory
import com.brareto.ai_common.widget.NodeProgressBar
import com.brareto.ai_video_config.R
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

class TestHistoryActivity : HistoryActivity() {
    /**
     * Holds task ids in the order check was called.
     */
    val checked = mutableListOf<String>()
    /**
     * A fresh temp folder is made for each activity; after the click, the test looks for ok1/next
     * under it.
     */
    val dir: File = Files.createTempDirectory("ai_history").toFile()
    override val aiModel = "m"
    override val assetDir = dir
    /**
     * check = true enables the check button, which the first test expects to be visible on a
     * succeeded row; OneStepHistoryActivity keeps the default.
     */
    override val supportButton = HistorySupportButton(check = true)

    override fun check(item: ResponseTaskHistory) {
        // This only records the id, so the test can assert which row the click reached.
        checked += item.taskId
    }
}

class OneStepHistoryActivity : HistoryActivity() {
    override val aiModel = "m"
    override val assetDir: File = Files.createTempDirectory("ai_history").toFile()
    override val supportButton = HistorySupportButton()
    /**
     * With one step name, the row's bar is expected to have nodeCount 1.
     */
    override val nodeNameList = listOf("完成")
}

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {

    /**
     * The tests use status 1 for a succeeded task and -1 for a failed one. All other fields are
     * fixed, including waitTime 150 and a create time with a +0800 offset.
     */
    private fun task(id: String, status: Int) = Gson().fromJson(
        """{"waitTime":150,"taskId":"$id","modelType":"m","taskHandleStatus":$status,"taskHandleMessage":"",""" +
            """"successImgUrl":[],"createTime":"2024-05-01T10:20:30+0800","completeTime":"","checked":false}""",
        ResponseTaskHistory::class.java
    )

    @Test
    fun rowsFollowTaskStatusAndCheckingATaskMarksItComplete() {
        // the rows are given as a loaded page would give them
        val activity = Robolectric.buildActivity(TestHistoryActivity::class.java).setup().get()
        activity.adapter.setList(listOf(task("ok1", 1), task("bad2", -1)))
        val list = activity.binding.list
        // Measuring and laying out at exact sizes creates the row views that
        // findViewHolderForAdapterPosition returns; this runs again after the click so the rebound
        // rows are read.
        fun layout() {
            list.measure(
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)
            )
            list.layout(0, 0, 720, 2000)
        }
        layout()
        // The !! fails the test if no view holder exists at that position.
        fun text(position: Int, id: Int) =
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id)

        // succeeded: the check button and 75 % until it is used; failed: its status and no estimate
        assertEquals(View.VISIBLE, text(0, R.id.check).visibility)
        assertEquals("75%", text(0, R.id.processPercent).text.toString())
        assertEquals("已完成", text(0, R.id.estimateDuration).text.toString())
        assertEquals("作品名称:ok1", text(0, R.id.productName).text.toString())
        assertEquals(View.GONE, text(1, R.id.check).visibility)
        assertEquals("生成失败", text(1, R.id.status).text.toString())
        assertEquals("", text(1, R.id.estimateDuration).text.toString())

        // The test clicks check, idles the main looper so posted work runs, and then lays out
        // again before reading the row.
        text(0, R.id.check).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        layout()
        assertEquals(listOf("ok1"), activity.checked)
        assertTrue(File(File(activity.dir, "ok1"), "next").exists())
        assertEquals("100%", text(0, R.id.processPercent).text.toString())
    }

    @Test
    fun aRowWithASingleStepDrawsItsProgress() {
        val activity = Robolectric.buildActivity(OneStepHistoryActivity::class.java).setup().get()
        activity.adapter.setList(listOf(task("ok1", 1)))
        val list = activity.binding.list
        list.measure(
            View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 720, 2000)
        val bar = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<NodeProgressBar>(R.id.nodeProgress)
        assertEquals(1, bar.nodeCount)
        // There is no assertion; the test passes as long as drawing onto a 720x100 bitmap does not
        // throw.
        bar.draw(Canvas(Bitmap.createBitmap(720, 100, Bitmap.Config.ARGB_8888)))
    }
}
