/*
 * Checks MidiTaskWaitViewModel.queryTask on a detail with dubbingStatus 3. The source video lies
 * outside the task folder, so it is copied in, the new path goes out through modifyParams and into
 * the local task record, and then toEditPageEvent fires. The collector is launched before
 * queryTask so the event is not missed. The loop idles the main looper until the event arrives or
 * 10 s pass.
 */
package com.prilatia.shortdramapush.video_edit.vm.midi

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
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class MidiTaskWaitViewModelTest {
    private val server = VideoEditServer.use()

    @After
    fun tearDown() {
        System.clearProperty(NetConfig.HOST_PROPERTY)
    }

    @Test
    fun dubbedTaskCopiesTheSourceIntoTheTaskAndOpensTheEditPage() {
        // A real temp file is needed because only an existing source can be copied. It sits in the
        // system temp folder, outside the task's folder.
        val source = File.createTempFile("src", ".mp4").apply { writeText("video") }
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"id":"m1","dubbingStatus":3,"params":{"localVideoPath":"${source.absolutePath}"}}}"""))
        // The second answer serves the modifyParams call that follows the detail request.
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{}}"""))
        val vm = MidiTaskWaitViewModel()
        var edit: Unit? = null
        vm.viewModelScope.launch { edit = vm.toEditPageEvent.first() }

        vm.queryTask("m1", WaitViewModel())
        val end = System.currentTimeMillis() + 10_000
        while (edit == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertNotNull(edit)
        assertEquals("/v1/task/midi/taskDetail?id=m1", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        // the source lies outside the task folder: it is copied in and the new path is sent back
        val modify = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/v1/task/midi/modifyParams", modify.path)
        // Only the task's root folder is matched, so the test does not depend on the name the copy
        // gets.
        val copied = getLocalTaskResourceManager("m1").rootDir
        assertTrue(modify.body.readUtf8().contains(copied))
        // The local record is read back inside runBlocking, and its detail text must name the new
        // folder too.
        val stored = runBlocking { ModuleProviderLazy<LocalTaskProvider>().value.findLocalTask("m1") }
        assertTrue(stored!!.detail!!.contains(copied))
    }
}
