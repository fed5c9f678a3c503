/*
 * Checks two outcomes of RemixByRoleTaskWaitViewModel.queryTask. A detail with srtStatus -1 shows
 * the subtitle-failure title and the failure progress text. A detail whose params already hold a
 * scene list emits toEditPageEvent. The await helper idles the main looper until its getter gives
 * a value or 10 s pass.
 */
package com.prilatia.shortdramapush.video_edit.vm.remix_by_role

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.network.NetConfig
import com.prilatia.shortdramapush.common.ui.WaitViewModel
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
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
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class RemixByRoleTaskWaitViewModelTest {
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
    fun failedSubtitlesShowTheStageMessageAndChosenScenesOpenTheEditor() {
        // the source already lies in the task folder, so nothing is copied
        val source = File(File(getLocalTaskResourceManager("r2").rootDir).apply { mkdirs() }, "s.mp4").apply { writeText("v") }
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"id":"r2","srtStatus":-1,"params":{"localVideoPath":"${source.absolutePath}"}}}"""))
        val wait = WaitViewModel()
        RemixByRoleTaskWaitViewModel().queryTask("r2", wait)
        assertEquals("提取解说文案失败", await { wait.msgTitleText.value })
        assertEquals("任务失败", wait.progressText.value)
        assertEquals("/v1/task/love/taskDetail?id=r2", server.takeRequest(5, TimeUnit.SECONDS)!!.path)

        // This detail has no source path, and the one scene in remixByRoleSceneInfoList leads to
        // the editor event.
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"id":"r3","params":{"remixByRoleSceneInfoList":[{"itemType":0}]}}}"""))
        val vm = RemixByRoleTaskWaitViewModel()
        var edit: Unit? = null
        // The collector starts before queryTask so the one-off event is not missed.
        vm.viewModelScope.launch { edit = vm.toEditPageEvent.first() }
        vm.queryTask("r3", WaitViewModel())
        assertNotNull(await { edit })
    }
}
