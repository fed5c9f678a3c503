/*
 * Covers how OriginalTaskWaitViewModel.queryTask handles a task detail. While dubbingStatus is 2,
 * it shows a progress text, moves an outside source into the task folder, records the new path and
 * polls again. It opens the dub page once optimizeStatus is 3. The test also checks that a missing
 * source stops polling with expiry texts, and that an empty id closes the page at once.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.provider.ModuleProviderLazy
import com.prilatia.shortdramapush.common.ui.WaitViewModel
import com.prilatia.shortdramapush.providers.localtask.LocalTaskProvider
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.net.VideoEditServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class OriginalTaskWaitViewModelTest {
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
    fun dubbingTaskCopiesTheSourceIntoTheTaskAndOpensTheDubPageWhenOptimized() {
        val source = File.createTempFile("src", ".mp4").apply { writeText("video") }
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"id":"o1","dubbingStatus":2,"params":{"localVideoPath":"${source.absolutePath}"}}}"""))
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{}}"""))
        val vm = OriginalTaskWaitViewModel()
        val wait = WaitViewModel()
        var dub: Unit? = null
        // The collector is launched first so the one-off dub event is caught.
        vm.viewModelScope.launch { dub = vm.toDubPageEvent.first() }

        vm.queryTask("o1", wait)
        assertEquals("正在给解说文案配音", await { wait.progressText.value })
        assertEquals("/v1/task/original/taskDetail?id=o1", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        // the source lies outside the task folder: it is copied in and the new path is sent back
        val modify = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/v1/task/original/modifyParams", modify.path)
        val copied = getLocalTaskResourceManager("o1").rootDir
        assertTrue(modify.body.readUtf8().contains(copied))
        val stored = runBlocking { ModuleProviderLazy<LocalTaskProvider>().value.findLocalTask("o1") }
        assertTrue(stored!!.detail!!.contains(copied))

        // The next round's answers are queued only after the first round's two requests are
        // consumed, so each request gets its own answer in order.
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"id":"o1","optimizeStatus":3,"params":{"localVideoPath":"${source.absolutePath}"}}}"""))
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{}}"""))
        // Moving the paused looper 2 s ahead lets the delayed next poll run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNotNull(await { dub })
    }

    @Test
    fun aMissingSourceStopsPollingAndAMissingIdClosesThePage() {
        // This path does not exist on disk, so nothing can be copied.
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"id":"o2","dubbingStatus":2,"params":{"localVideoPath":"/nowhere/gone.mp4"}}}"""))
        val wait = WaitViewModel()
        OriginalTaskWaitViewModel().queryTask("o2", wait)
        assertEquals("本地资源已过期", await { wait.progressText.value })
        assertEquals("请重新提交制作", wait.msgTitleText.value)
        server.takeRequest(5, TimeUnit.SECONDS)
        // 3 s of looper time pass and no new request reaches the server, which shows that polling
        // has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(null, server.takeRequest(200, TimeUnit.MILLISECONDS))

        val vm = OriginalTaskWaitViewModel()
        // An empty id sets closePageEvent without any request, so no await is needed.
        vm.queryTask("", wait)
        assertNotNull(vm.closePageEvent.value)
    }
}
