/*
 * Robolectric test of WaitActivity polling a task's status from a mock server set up through
 * LegacyServer. The activity is started with a model, a task id and the class to open on success,
 * and each queued response answers one poll. idleUntil alternates idling the main looper with
 * short sleeps until a condition holds or ten seconds pass. The After hook clears the host
 * property, so later tests do not use this server.
 */
package com.brareto.ai_common.ui

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.brareto.network.LegacyServer
import com.brareto.network.ServiceAssembler
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WaitActivityTest {

    /**
     * Builds a poll response holding only task t1; this test treats status 2 as running, 1 as
     * succeeded and -1 as failed.
     */
    private fun task(status: Int, images: String = "[]", waitTime: Int = 0) =
        """{"status":"OK","data":[{"waitTime":$waitTime,"taskId":"t1","modelType":"m","taskHandleStatus":$status,""" +
            """"taskHandleMessage":"","successImgUrl":$images,"createTime":"","completeTime":"","checked":false}]}"""

    private fun start(): WaitActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), WaitActivity::class.java)
            .putExtra(WaitActivity.ARG_STR_MODEL, "m")
            .putExtra(WaitActivity.ARG_STR_TASK_ID, "t1")
            .putExtra(WaitActivity.ARG_SER_HISTORY_CLASS, AppCompatActivity::class.java)
        // AppCompatActivity is passed as the history class so the test can compare the started
        // component's class name against it.
        return Robolectric.buildActivity(WaitActivity::class.java, intent).setup().get()
    }

    private fun idleUntil(done: () -> Boolean) {
        // On timeout the loop simply ends and the next assertion fails, so the test does not hang.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @After
    fun clearHost() {
        System.clearProperty(ServiceAssembler.HOST_PROPERTY)
    }

    @Test
    fun waitsWhileTheTaskRunsThenOpensHistoryOnSuccessAndClosesOnFailure() {
        val server = LegacyServer.use()
        // waitTime 90 is expected to appear as a 90-second estimate; the success response waits in
        // the queue for the next poll.
        server.enqueue(MockResponse().setBody(task(2, waitTime = 90)))
        server.enqueue(MockResponse().setBody(task(1, images = """["https://img.example/1.png"]""")))
        val activity = start()
        idleUntil { activity.binding.tvWaitDes.text.isNotEmpty() }
        assertEquals("预计90秒制作完成", activity.binding.tvWaitDes.text.toString())
        // takeRequest also confirms that the first poll went to the aitask txtResult action.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS)!!.path!!.contains("m=aitask&a=txtResult"))

        // the next poll comes 5 s later and reports success: the history screen opens
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(WaitActivity.RETRY_INTERVAL_MS))
        // Finishing shows that the success response was handled; the next started activity must
        // then be the history class.
        idleUntil { activity.isFinishing }
        assertEquals(AppCompatActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // a failed task closes the screen with a toast and opens nothing
        server.enqueue(MockResponse().setBody(task(-1)))
        // The new activity takes the queued -1 response on its first poll.
        val failed = start()
        idleUntil { failed.isFinishing }
        assertEquals("生成失败", ShadowToast.getTextOfLatestToast())
        // Null means no activity was started.
        assertNull(shadowOf(failed).nextStartedActivity)
    }
}
