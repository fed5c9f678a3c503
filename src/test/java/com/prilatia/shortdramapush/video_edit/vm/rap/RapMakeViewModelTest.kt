/*
 * Checks that RapMakeViewModel.getPointRuleConfig requests the rap points rule and builds
 * taskPointRule from it. The step of 15000 ms shows as 15 whole seconds, and nonVip 30 shows as
 * the points cost.
 */
package com.prilatia.shortdramapush.video_edit.vm.rap

import android.os.Looper
import com.brareto.architecture.network.NetConfig
import com.brareto.meishe.MeisheHelper
import com.prilatia.shortdramapush.video_edit.net.VideoEditServer
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RapMakeViewModelTest {
    private val server = VideoEditServer.use()

    @After
    fun tearDown() {
        System.clearProperty(NetConfig.HOST_PROPERTY)
    }

    @Test
    fun pointRuleTextGivesTheStepInWholeSeconds() {
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"nonVip":30,"step":15000}}"""))
        // as the app does at start: the view model's engine needs the Meishe context
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val vm = RapMakeViewModel()
        vm.getPointRuleConfig()
        val end = System.currentTimeMillis() + 10_000
        // taskPointRule stays null until the answer is handled. The loop idles the main looper and
        // stops after 10 s.
        while (vm.taskPointRule.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("15秒消耗30积分，不足15秒按15秒计算", vm.taskPointRule.value)
        assertEquals("/v1/config/specificPointsRule?businessType=RAP_NARRATION", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
    }
}
