/*
 * Checks that ComposeFinishViewModel.getConfig shows a loading message, loads VIP info and the
 * after-save guide through two requests, and ends the loading even when a request fails. Answers
 * are queued on the shared mock server and served in order.
 */
package com.prilatia.shortdramapush.video_edit.vm

import android.os.Looper
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.network.NetConfig
import com.prilatia.shortdramapush.video_edit.net.VideoEditServer
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class ComposeFinishViewModelTest {
    private val server = VideoEditServer.use()

    @After
    fun tearDown() {
        System.clearProperty(NetConfig.HOST_PROPERTY)
    }

    /**
     * idle runs only main-thread work that is already due. get is called once more after the loop,
     * so a value that arrives late is still returned.
     */
    private fun <T> await(get: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return get()
    }

    @Test
    fun configLoadsVipInfoAndGuideAndAFailedRequestStillEndsTheLoading() {
        // Queued answers go out in request order, so the VIP request must come first and the guide
        // request second.
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"supportAvailable":true,"supportTagImage":"t.png"}}"""))
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"type":"AFTER_SAVE","title":"进群"}}"""))
        val vm = ComposeFinishViewModel()
        vm.getConfig()
        // The loading message is set at once, before any answer arrives.
        assertEquals("正在获取信息", vm.loadingEvent.value?.content)
        assertEquals("进群", await { vm.composeFinishGuideInfo.value }?.title)
        assertEquals(true, vm.accountVipInfo.value?.supportAvailable)
        assertEquals(false, await { vm.loadingEvent.value?.content?.takeIf { it == false } })
        assertEquals("/v1/distribution/qrcode?type=AFTER_SAVE",
            server.takeRequest(5, TimeUnit.SECONDS).let { server.takeRequest(5, TimeUnit.SECONDS) }!!.path)

        server.enqueue(MockResponse().setResponseCode(500))
        val failed = ComposeFinishViewModel()
        failed.getConfig()
        assertEquals(false, await { failed.loadingEvent.value?.content?.takeIf { it == false } })
        // With only the 500 answer queued, the loading still ends and no VIP info is set.
        assertNull(failed.accountVipInfo.value)
    }
}
