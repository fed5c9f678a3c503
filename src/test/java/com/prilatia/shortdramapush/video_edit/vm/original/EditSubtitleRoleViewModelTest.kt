/*
 * Walks EditSubtitleRoleViewModel through loading an original-mode task, giving a speaker to a
 * selected line, and submitting. It then checks the JSON that the submit sends. The await helper
 * polls a getter while idling the main looper, and it returns the value or null after 10 s.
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EditSubtitleRoleViewModelTest {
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
        // The getter is read once more after the loop, so a timeout gives null and the assert
        // fails.
        return get()
    }

    @Test
    fun rolesGivenToSelectedLinesAreSentWithTheNarrationRequest() {
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"id":"o1",
            "speakers":[{"id":"1","name":"甲"},{"id":"2","name":"乙"}],
            "plots":[{"id":10,"text":"你好","speaker":{"id":"1"}},{"id":11,"text":"再见","speaker":{"id":"1"}}],
            "params":{"localVideoPath":"/v.mp4","originVideoStartTime":1000}}}"""))
        val vm = EditSubtitleRoleViewModel()
        vm.loadTask("o1")
        // takeIf keeps await waiting until both plots have become lines, not only until the list
        // exists.
        assertEquals(2, await { vm.subtitleContentList.takeIf { it.size == 2 } }!!.size)
        assertEquals("/v1/task/original/taskDetail?id=o1", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        // ids 1..16 keep their palette colour
        assertEquals("#95DE64", vm.speakerList[1].color)
        // The detail has no originVideoEndTime, so the end comes out as 0.
        assertEquals("/v.mp4" to (1000L to 0L), vm.videoFileInfo.value)

        // the second line is given role 乙; selection is cleared afterwards
        vm.subtitleContentList[1].isSelected().value = true
        assertTrue(vm.checkHasSelectedScene())
        // Speaker 乙 with id 2 goes to each selected line, here only the second one, and the
        // selection is cleared.
        vm.setSelectedSpeaker(vm.speakerList[1])
        assertFalse(vm.checkHasSelectedScene())

        server.enqueue(MockResponse().setBody("""{"code":"0","data":{}}"""))
        var next: Unit? = null
        // The collector starts before submitTaskNext so the one-off event is caught.
        vm.viewModelScope.launch { next = vm.toNextPageEvent.first() }
        vm.submitTaskNext()
        assertNotNull(await { next })
        val body = JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8())
        assertEquals("o1", body.getString("id"))
        val plots = body.getJSONArray("plots")
        // The first line keeps speaker 1 from the detail. The second now carries 2 and keeps its
        // text.
        assertEquals("1", plots.getJSONObject(0).getString("speakerId"))
        assertEquals("2", plots.getJSONObject(1).getString("speakerId"))
        assertEquals("再见", plots.getJSONObject(1).getString("text"))
    }
}
