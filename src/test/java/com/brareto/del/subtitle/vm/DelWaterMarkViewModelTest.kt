/*
 * Tests the removal view model against a MockWebServer started once for the class. The server's
 * URL reaches the network layer through a system property set before any request. One test submits
 * an AI removal task and checks the outgoing body and both callbacks; the other checks the preview
 * size calculation.
 */
package com.brareto.del.subtitle.vm

import android.graphics.Rect
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.brareto.network.ServiceAssembler
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DelWaterMarkViewModelTest {
    companion object {
        private val server = MockWebServer()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server.start()
            // Must be set before any view model request is built; it is cleared after the class so
            // the property does not outlive the server.
            System.setProperty(ServiceAssembler.HOST_PROPERTY, server.url("/").toString())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            System.clearProperty(ServiceAssembler.HOST_PROPERTY)
            server.shutdown()
        }
    }

    /** Submits the area the user drew and returns "ok <taskId>" or "failed <message>". */
    private fun submit(vm: DelWaterMarkViewModel, activity: AppCompatActivity, area: Rect): String {
        var outcome: String? = null
        vm.commitTask(activity.lifecycle, "https://cdn.example/v.mp4", area, 12, null,
            { outcome = "ok $it" }, { outcome = "failed $it" })
        // Polls for up to 10 s, idling the main looper on each round so callbacks posted to it can
        // run; without the idle, the outcome would stay null.
        val end = System.currentTimeMillis() + 10_000
        while (outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // A timeout shows up as "no answer" in the failed assertion, not as an exception.
        return outcome ?: "no answer"
    }

    @Test
    fun aiRemovalTaskIsSubmittedWithTheDrawnAreaAndServerRefusalIsPassedOn() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val vm = DelWaterMarkViewModel()
        server.enqueue(MockResponse().setBody(
            """{"status":"OK","data":{"waitTime":3,"wait_num":1,"taskId":"t-7","taskHandleMessage":""}}"""))
        assertEquals("ok t-7", submit(vm, activity, Rect(10, 600, 300, 680)))
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertTrue(request.path!!.contains("m=aitask&a=txtSubmit"))
        val body = request.body.readUtf8()
        // the area goes out as xmin, xmax, ymin, ymax of the drawn rect, with the model and function id
        assertTrue(body, body.contains(""""area":{"xmin":10,"xmax":300,"ymin":600,"ymax":680}"""))
        assertTrue(body, body.contains(""""mode_type":"VideoSubtitleRemover"""") && body.contains(""""item_id":"94""""))
        assertTrue(body, body.contains(""""amount":"12"""") && body.contains(""""videopath":"https://cdn.example/v.mp4""""))

        // A reply with status ERROR passes its msg text to the failure callback unchanged.
        server.enqueue(MockResponse().setBody("""{"status":"ERROR","code":"-10008","msg":"美贝不足"}"""))
        assertEquals("failed 美贝不足", submit(vm, activity, Rect(0, 0, 10, 10)))
        // Takes the second request off the server so the queue is left empty.
        server.takeRequest(5, TimeUnit.SECONDS)
    }

    @Test
    fun previewSizeShrinksInFivePercentStepsUntilTheHeightFits() {
        val vm = DelWaterMarkViewModel()
        // 1920 is taller than 1500, so both sides shrink by 5% of the original per step; 80% still
        // gives 1536, and 75% gives 810x1440, the first size that fits.
        assertArrayEquals(intArrayOf(810, 1440), vm.getMaxSize(1080, 1920, 1080, 1500))
        // A wide frame is scaled to the full 1080 width instead: 1080/1920 of 1080 is 607.5,
        // truncated to 607.
        assertArrayEquals(intArrayOf(1080, 607), vm.getMaxSize(1920, 1080, 1080, 1500))
    }
}
