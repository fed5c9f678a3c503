/*
 * Checks how RemixByRoleSelectSceneViewModel turns a love-task detail into scene items, preselects
 * the lines of the two roles and submits the chosen scenes through modifyParams. The clip and line
 * times in the detail give the item types, start times and trims traced in the asserts.
 */
package com.prilatia.shortdramapush.video_edit.vm.remix_by_role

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
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RemixByRoleSelectSceneViewModelTest {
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
    fun scenesOfTheTwoMainRolesThatFollowEachOtherAreSubmitted() {
        // clip 1000..12000; lines: 甲 2000-4000, 乙 4500-6000, 甲 8000-9000
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"id":"r1",
            "speakers":[{"id":"1","name":"甲"},{"id":"2","name":"乙"}],
            "plots":[{"id":1,"text":"一","startTime":2000,"endTime":4000,"speaker":{"id":"1"}},
                     {"id":2,"text":"二","startTime":4500,"endTime":6000,"speaker":{"id":"2"}},
                     {"id":3,"text":"三","startTime":8000,"endTime":9000,"speaker":{"id":"1"}}],
            "params":{"localVideoPath":"/v.mp4","originVideoStartTime":1000,"originVideoEndTime":12000}}}"""))
        val vm = RemixByRoleSelectSceneViewModel()
        vm.loadTask("r1")
        await { vm.subtitleContentList.takeIf { it.isNotEmpty() } }
        assertEquals("/v1/task/love/taskDetail?id=r1", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        // silent gaps over 1 s become scenes of their own; the 500 ms gap joins the next line
        assertEquals(listOf(1, 0, 0, 1, 0, 1), vm.subtitleContentList.map { it.itemType })
        // Times run from 0 at the clip start. The first gap covers 0 to 2000, 乙 starts at 4000
        // because it takes the 500 ms gap, and the last gap starts at 9000.
        assertEquals(listOf(0L, 2000L, 4000L, 6000L, 8000L, 9000L), vm.subtitleContentList.map { it.startTime })
        // clipTrimIn adds the clip start back: 2000 + 1000 = 3000.
        assertEquals(3000L, vm.subtitleContentList[1].clipTrimIn)
        // both roles are chosen; the last line of 甲 has no chosen neighbour within 1 s and is dropped
        assertEquals(listOf(false, true, true, false, false, false), vm.subtitleContentList.map { it.isSelected.value })
        // The two chosen scenes, 2000 to 4000 and 4000 to 6000, add up to 4 s.
        assertEquals(4f, vm.selectSceneDuration.value)

        server.enqueue(MockResponse().setBody("""{"code":"0","data":{}}"""))
        var next: Unit? = null
        vm.viewModelScope.launch { next = vm.toNextPageEvent.first() }
        vm.submitTaskNext()
        assertNotNull(await { next })
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/v1/task/love/modifyParams", request.path)
        val params = JSONObject(request.body.readUtf8()).getJSONObject("params")
        val scenes = params.getJSONArray("remixByRoleSceneInfoList")
        assertEquals(2, scenes.length())
        // The second scene ends at 6000, and adding the 1000 clip start gives 7000.
        assertEquals(7000L, scenes.getJSONObject(1).getLong("clipTrimOut"))
        // speakerList carries a third entry, with id -1, after the two roles.
        assertEquals("-1", params.getJSONArray("speakerList").getJSONObject(2).getString("id"))
    }
}
