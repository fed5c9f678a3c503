/*
 * Checks ResolveLinkViewModel's two paths. submitTask posts a narration task and emits the new id
 * to open the wait page, and downloadLinkVideo saves the file found at resultUrl. Answers are
 * queued on the shared mock server, and await idles the main looper until a value appears or 10 s
 * pass.
 */
package com.prilatia.shortdramapush.video_edit.vm

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.network.NetConfig
import com.prilatia.shortdramapush.video_edit.net.VideoEditServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class ResolveLinkViewModelTest {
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
    fun submittedTaskCarriesTheCutAndDedupParamsAndOpensTheWaitPage() {
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"id":"n7"}}"""))
        val vm = ResolveLinkViewModel()
        var taskId: String? = null
        // The collector starts before the submit, since first() waits for the next emission and
        // the id comes only once.
        vm.viewModelScope.launch { taskId = vm.toWaitPageEvent.first() }

        // Start and end are given in seconds and go out in ms: 1.5 becomes 1500 and 4 becomes
        // 4000, as the body check below shows.
        vm.submitTask("https://oss/a.mp3", 9000, "/sdcard/v.mp4", 1.5f, 4f, "9:16", "A", arrayListOf("MD5"), false)
        assertEquals("n7", await { taskId })
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/v1/task/narration/submitTask", request.path)
        val body = request.body.readUtf8()
        // Each fragment must appear verbatim in the JSON body, and the body is the failure
        // message.
        listOf("\"deduplicationMode\":\"A\"", "\"sizeInfo\":\"9:16\"", "\"localVideoPath\":\"/sdcard/v.mp4\"",
            "\"originVideoStartTime\":1500", "\"originVideoEndTime\":4000", "\"effectList\":[\"MD5\"]",
            "\"openBlurBg\":false").forEach { assertTrue(body, body.contains(it)) }
        // the loading shown for the request is taken down once it ends
        assertEquals(false, await { vm.loadingEvent.value?.content?.takeIf { it == false } })
    }

    @Test
    fun aFinishedDownloadTakesTheProgressMessageDown() {
        // Ten digit bytes are served as the video.
        server.enqueue(MockResponse().setBody("0123456789"))
        val vm = ResolveLinkViewModel()
        // The URL points at the mock server, so the download takes the queued answer.
        vm.resultUrl.value = server.url("/v.mp4").toString()

        vm.downloadLinkVideo()
        assertEquals(true, await { vm.downloadSuccess.value })
        // The saved file must hold exactly the served bytes.
        assertEquals("0123456789", java.io.File(vm.resultPath.value!!).readText())
        // the download progress shown meanwhile is dismissed, so the page is usable again
        assertEquals(false, vm.loadingEvent.value?.content)
    }
}
