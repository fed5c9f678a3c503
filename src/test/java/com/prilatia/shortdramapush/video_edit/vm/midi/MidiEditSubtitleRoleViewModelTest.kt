/*
 * Checks that MidiEditSubtitleRoleViewModel.loadTask asks the mock server for the task detail and
 * then its speakers, in that order, and turns the answers into the clip's path and range, the
 * subtitle lines and coloured speakers. The answers are queued in the order the requests are
 * expected.
 */
package com.prilatia.shortdramapush.video_edit.vm.midi

import android.os.Looper
import com.brareto.architecture.network.NetConfig
import com.prilatia.shortdramapush.video_edit.net.VideoEditServer
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MidiEditSubtitleRoleViewModelTest {
    private val server = VideoEditServer.use()

    @After
    fun tearDown() {
        // Clears the host property after each test so a later test does not start with the value
        // left by this one.
        System.clearProperty(NetConfig.HOST_PROPERTY)
    }

    @Test
    fun loadedTaskGivesItsClipSubtitlesAndColouredSpeakers() {
        // The first answer serves the detail request: the path with start 1000 and end 3000
        // becomes videoFileInfo, and the two plots become the two subtitle lines.
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"id":"m1","params":{"localVideoPath":"/v.mp4",""" +
            """"originVideoStartTime":1000,"originVideoEndTime":3000},"plots":[{"id":1,"text":"你好"},{"id":2,"text":"再见"}]}}"""))
        // a null entry in the speaker list is skipped
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"list":[{"id":"2","name":"甲"},null]}}"""))
        val vm = MidiEditSubtitleRoleViewModel()

        vm.loadTask("m1")
        val end = System.currentTimeMillis() + 10_000
        // refreshRoleName turning true is taken as the sign that both answers are handled. The
        // loop idles the paused main looper so posted results run, and it stops after 10 s.
        while (vm.refreshRoleName.value != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("/v1/task/midi/taskDetail?id=m1", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        assertEquals("/v1/task/midi/speakers?id=m1", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        assertEquals(Pair("/v.mp4", Pair(1000L, 3000L)), vm.videoFileInfo.value)
        assertEquals(2, vm.subtitleContentList.size)
        assertEquals(listOf("甲"), vm.speakerList.map { it.name })
        // ids 1..16 take their fixed palette colour
        assertEquals("#95DE64", vm.speakerList[0].color)
    }
}
