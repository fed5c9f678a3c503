/*
 * Checks how a drama task is opened for editing. A task with no saved resources calls the
 * completion callback and starts nothing. A task whose resource archive was saved starts
 * KeyExtractActivity with its id, after writing a subtitle file in the task directory; the saved
 * trim is kept.
 */
package com.brareto.crosscutting.drama

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.brareto.crosscutting.bean.TaskResourceArchive
import com.brareto.crosscutting.ui.KeyExtractActivity
import com.brareto.crosscutting.utils.FileManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DramaTaskUtilsTest {

    @Test
    fun aTaskWithSavedResourcesOpensKeyExtractWhileALostOneOnlyReportsBack() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme must be set before setup, because AppCompat views need an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val activity = controller.setup().get()
        var completed = 0

        // Nothing was saved for "lost", so the callback runs at once and no activity is started.
        DramaTaskUtils.handleTask2Edit(DramaTaskDetailBean(id = "lost", businessName = "高能混剪", businessType = "HIGH_ENERGY"), activity) { completed++ }
        assertEquals(1, completed)
        assertNull(shadowOf(activity).nextStartedActivity)

        // Saves one video path with trim values 1000 and 2000 under task id t1.
        assertTrue(TaskResourceArchive(listOf("/videos/a.mp4"), 1000L, 2000L).save("t1"))
        DramaTaskUtils.handleTask2Edit(DramaTaskDetailBean(id = "t1", businessName = "高能混剪", businessType = "HIGH_ENERGY"), activity) { completed++ }
        // This run finishes asynchronously, so the main looper is idled for up to 10 seconds until
        // the second completion.
        val deadline = System.currentTimeMillis() + 10_000
        while (completed < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(KeyExtractActivity::class.java.name, started.component!!.className)
        assertEquals("t1", started.getStringExtra("taskId"))
        // An empty JSON array is expected in the subtitle file in the task directory.
        assertEquals("[]", File(FileManager.getTaskFileDir("t1"), TaskResourceArchive.SRT_EXT_NAME).readText())
        // Loading t1 back returns the saved start trim of 1000.
        assertEquals(1000L, TaskResourceArchive.load("t1")!!.startTrim)
    }
}
