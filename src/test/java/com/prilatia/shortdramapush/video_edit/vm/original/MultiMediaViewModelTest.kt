/*
 * Checks that MultiMediaViewModel.submitTask posts an original-mode task whose params carry the
 * clip range in milliseconds and the chosen options. It also checks that toWaitPageEvent emits the
 * returned id only when one is present. Each call is awaited until loadingEvent carries false
 * before the next answer is queued.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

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
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MultiMediaViewModelTest {
    private val server = VideoEditServer.use()

    @After
    fun tearDown() {
        System.clearProperty(NetConfig.HOST_PROPERTY)
    }

    private fun <T> await(get: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return get()
    }

    @Test
    fun submittedTaskCarriesTheClipRangeInMsAndOpensTheWaitPageWithItsId() {
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"id":"t9"}}"""))
        val vm = MultiMediaViewModel()
        var waitId: String? = null
        vm.viewModelScope.launch { waitId = vm.toWaitPageEvent.first() }
        // The start and end are passed as 1.5 and 9 seconds, and the body must hold 1500 and 9000
        // ms.
        vm.submitTask("https://cdn/a.mp3", 12000, "/v.mp4", 1.5f, 9f, "9:16", "m1", arrayListOf("e1"), null, "happy", false)
        assertEquals("t9", await { waitId })
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/v1/task/original/submitTask", request.path)
        val body = JSONObject(request.body.readUtf8())
        assertEquals("https://cdn/a.mp3", body.getString("sourceUrl"))
        val params = body.getJSONObject("params")
        assertEquals(1500L, params.getLong("originVideoStartTime"))
        assertEquals(9000L, params.getLong("originVideoEndTime"))
        assertEquals("/v.mp4", params.getString("localVideoPath"))
        assertEquals("9:16", params.getString("sizeInfo"))
        assertEquals("m1", params.getString("deduplicationMode"))
        assertEquals("happy", params.getString("selectedDubRoleEmotionFlag"))
        // This waits for loading to end, so the first call is complete before the second answer is
        // queued.
        await { vm.loadingEvent.value?.takeIf { it.content == false } }

        // an answer without a task id opens nothing
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"id":""}}"""))
        var second: String? = null
        vm.viewModelScope.launch { second = vm.toWaitPageEvent.first() }
        // Most optional arguments are null here, and the answer's id is an empty string.
        vm.submitTask("u", 1, "/v.mp4", 0f, 1f, "9:16", null, null, null, null, true)
        server.takeRequest(5, TimeUnit.SECONDS)
        await { vm.loadingEvent.value?.takeIf { it.content == false } }
        // second stays null because no event came before loading ended.
        assertNull(second)
    }
}
