/*
 * Checks how SelectSubtitleViewModel loads a narration task and submits its chosen lines. The
 * loaded plots are spoken by 甲, 乙, 乙, 甲. The view model must show 甲's lines alone and checked, and
 * group 乙's run into one unchecked row. The submit must post only the ids of the checked lines.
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class SelectSubtitleViewModelTest {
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
    fun narrationLinesStandAloneAreSelectedAndOnlySelectedLinesAreSubmitted() {
        val a = """{"id":"a","name":"甲"}"""
        val b = """{"id":"b","name":"乙"}"""
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"id":"t1","isNarration":true,
            "speakers":[$a,$b],"params":{"localVideoPath":"/v.mp4","originVideoStartTime":5},
            "plots":[{"id":1,"text":"一","speaker":$a},{"id":2,"text":"二","speaker":$b},
                     {"id":3,"text":"三","speaker":$b},{"id":4,"text":"四","speaker":$a}]}}"""))
        val vm = SelectSubtitleViewModel()
        vm.loadTask("t1")
        assertNotNull(await { vm.taskDetail.value })
        // speakerName is observed so that a LiveData which computes only while active gets its
        // value. The expected text ends with speaker a's id, not its name.
        assertEquals("角色a", vm.speakerName.let { ld -> ld.observeForever { }; ld.value })
        // The path is paired with start 5 and end 0, since the params give no end time.
        assertEquals("/v.mp4" to (5L to 0L), vm.videoFileInfo.value)
        // 甲 narrates: its lines stand alone and are checked; 乙's two lines form one unchecked row
        assertEquals(listOf(1, 0, 1), vm.subtitleContentList.map { it.itemType })
        // The grouped row takes the speaker of its lines.
        assertEquals("b", vm.subtitleContentList[1].speaker?.id)
        // A single row reads its own flag; a grouped row counts as checked only if all of its
        // lines are checked.
        assertEquals(listOf(true, false, true), vm.subtitleContentList.map {
            it.singleBean?.isSelected?.value ?: it.subListBean!!.all { s -> s.isSelected.value == true }
        })
        // Discards the detail request so the next takeRequest gets the submit.
        server.takeRequest(5, TimeUnit.SECONDS)

        var next: Unit? = null
        vm.viewModelScope.launch { next = vm.toNextPageEvent.first() }
        // Enqueued after the detail answer was used, so it answers the submit.
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{}}"""))
        vm.submitTaskNext()
        assertNotNull(await { next })
        val body = server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()
        assertTrue(body, body.contains("\"sentences\":[1,4]"))
    }
}
