/*
 * Checks how HighEnergyTaskWaitViewModel.queryTask polls a task's detail and reports through a
 * WaitViewModel. Answers are queued on the shared mock server in order: either a queued status
 * followed by ready subtitles, or a failure with a reason. The await helper idles the main looper
 * without moving its clock, so the two-second poll delay has to be passed by hand.
 */
package com.prilatia.shortdramapush.video_edit.vm

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.network.NetConfig
import com.prilatia.shortdramapush.common.ui.WaitViewModel
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.net.VideoEditServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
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
class HighEnergyTaskWaitViewModelTest {
    /** One server for the process: the api proxy keeps its base URL (VideoEditServer). */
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
    fun queuedTaskIsPolledUntilItsSubtitlesAreReady() {
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"srtStatus":1}}"""))
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"srtStatus":3,"statusDesc":"ok"}}"""))
        val vm = HighEnergyTaskWaitViewModel()
        val wait = WaitViewModel()
        var ready: TaskDetailBean? = null
        // first() suspends until the first emission, so the collector is started before the query
        // and is already waiting when the event comes.
        vm.viewModelScope.launch { ready = vm.toSelectSubtitlePageEvent.first() }

        vm.queryTask("t1", wait)
        // The first answer's srtStatus 1 gives the queued text.
        assertEquals("正在排队制作中", await { wait.progressText.value })
        // The detail is fetched with a GET that carries the task id in its query.
        assertEquals("/v1/task/energy/taskDetail?id=t1", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        // the next poll comes two seconds later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The second answer, srtStatus 3, is handed on through the event with its statusDesc.
        assertEquals("ok", await { ready }!!.statusDesc)
    }

    @Test
    fun failedTaskShowsTheServersReasonAndAMissingIdClosesThePage() {
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"srtStatus":-1,"statusDesc":"识别失败","failReason":"无人声"}}"""))
        val wait = WaitViewModel()
        HighEnergyTaskWaitViewModel().queryTask("t2", wait)
        assertEquals("任务失败", await { wait.progressText.value })
        assertEquals("无人声", wait.msgContentText.value)
        assertEquals("积分将自动返还到您的账户", wait.hintText.value)

        // The count is taken so the null-id call can be shown to send nothing.
        val before = server.requestCount
        val vm = HighEnergyTaskWaitViewModel()
        vm.queryTask(null, wait)
        // The close event is set at once, before any request.
        assertNotNull(vm.closePageEvent.value)
        assertEquals(0, server.requestCount - before)
    }
}
