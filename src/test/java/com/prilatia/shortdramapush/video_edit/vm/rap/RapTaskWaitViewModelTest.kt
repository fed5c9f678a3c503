/*
 * Checks two ends of RapTaskWaitViewModel.queryTask. A detail whose local source is gone shows the
 * expiry texts and stops polling. A detail answer with null data sets closePageEvent.
 */
package com.prilatia.shortdramapush.video_edit.vm.rap

import android.os.Looper
import com.brareto.architecture.network.NetConfig
import com.prilatia.shortdramapush.common.ui.WaitViewModel
import com.prilatia.shortdramapush.video_edit.net.VideoEditServer
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RapTaskWaitViewModelTest {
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
    fun aTaskWhoseSourceVideoIsGoneStopsWaitingAndAnEmptyDetailClosesThePage() {
        // dubbingStatus 3, but the local path does not exist on disk.
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"id":"r9","dubbingStatus":3,"params":{"localVideoPath":"/gone/v.mp4"}}}"""))
        val wait = WaitViewModel()
        RapTaskWaitViewModel().queryTask("r9", wait)
        assertEquals("本地资源已过期", await { wait.progressText.value })
        assertEquals("请重新提交制作", wait.msgTitleText.value)
        assertEquals("/v1/task/rap/taskDetail?id=r9", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        // no further poll
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // takeRequest gives null when nothing arrives within 200 ms.
        assertEquals(null, server.takeRequest(200, TimeUnit.MILLISECONDS))

        server.enqueue(MockResponse().setBody("""{"code":"0","data":null}"""))
        val vm = RapTaskWaitViewModel()
        vm.queryTask("r10", WaitViewModel())
        // The id here is not empty, so closing waits on the server's null data and needs await.
        assertNotNull(await { vm.closePageEvent.value })
    }
}
