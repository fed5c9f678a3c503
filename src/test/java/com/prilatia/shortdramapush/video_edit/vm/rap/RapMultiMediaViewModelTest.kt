/*
 * Checks that RapMultiMediaViewModel.submitTask posts a rap task to the mock server and emits the
 * returned id on toWaitPageEvent. The collector is started before the submit, and the loop idles
 * the main looper until the id arrives. The recorded request body is then checked field by field.
 */
package com.prilatia.shortdramapush.video_edit.vm.rap

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.network.NetConfig
import com.prilatia.shortdramapush.video_edit.net.VideoEditServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RapMultiMediaViewModelTest {
    private val server = VideoEditServer.use()

    @After
    fun tearDown() {
        System.clearProperty(NetConfig.HOST_PROPERTY)
    }

    @Test
    fun submittedClipGoesOutAsTaskParamsAndOpensTheWaitPage() {
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"id":"r1"}}"""))
        val vm = RapMultiMediaViewModel()
        var taskId: String? = null
        vm.viewModelScope.launch { taskId = vm.toWaitPageEvent.first() }

        // The checks below expect 9000 as sourceDuration, 1500 and 4000 ms for the range from 1.5
        // and 4, light as deduplicationMode and false for openBlurBg.
        vm.submitTask("https://a.example/x.mp3", 9000, "/sdcard/v.mp4", 1.5f, 4f, "9:16", "light", arrayListOf("e1"), null, false)
        val end = System.currentTimeMillis() + 10_000
        while (taskId == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("r1", taskId)

        // MockWebServer hands back requests in arrival order, so this is the submit call.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/v1/task/rap/submitTask", request.path)
        val body = JSONObject(request.body.readUtf8())
        assertEquals(9000, body.getLong("sourceDuration"))
        val params = body.getJSONObject("params")
        assertEquals("/sdcard/v.mp4", params.getString("localVideoPath"))
        // seconds on the slider become milliseconds in the task
        assertEquals(1500, params.getLong("originVideoStartTime"))
        assertEquals(4000, params.getLong("originVideoEndTime"))
        assertEquals("9:16", params.getString("sizeInfo"))
        assertEquals("light", params.getString("deduplicationMode"))
        assertEquals(false, params.getBoolean("openBlurBg"))
    }
}
