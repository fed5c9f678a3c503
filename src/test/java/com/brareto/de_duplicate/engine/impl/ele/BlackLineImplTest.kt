package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.BlackLineData
import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.util.TimelineHelper
import com.brareto.meishe.MeisheHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** A looping black line shows for durationS, hides for intervalS, over its span on the timeline. */
@RunWith(RobolectricTestRunner::class)
class BlackLineImplTest {

    private val engine = Proxy.newProxyInstance(IEngine::class.java.classLoader, arrayOf(IEngine::class.java)) { _, m, _ ->
        when (m.name) {
            "getDstWidth" -> 1080
            "getDstHeight" -> 1920
            "getDurationMills" -> 10000L
            else -> null
        }
    } as IEngine

    @Test
    fun showRangesFollowLoopParams() {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val timeline = TimelineHelper.createTimeline(1080, 1920, 30)!!
        val line = BlackLineImpl(engine, timeline, BlackLineData(0, 10000, durationS = 2f, intervalS = 1f)) {}

        // 2 s on, 1 s off over 10 s: the 1 s remainder adds a fourth cycle past the out point.
        assertEquals(
            listOf(TimeRange(0, 2000), TimeRange(3000, 5000), TimeRange(6000, 8000), TimeRange(9000, 11000)),
            line.getShowDurationRange()
        )
        // No interval: one range over the whole span; the same values again change nothing.
        assertTrue(line.setLoopParam(2f, 0f))
        assertEquals(listOf(TimeRange(0, 10000)), line.getShowDurationRange())
        assertFalse(line.setLoopParam(2f, 0f))

        // Editing the span by hand drops "apply to all".
        line.getTimeAxis().setOutPointMills(6000)
        assertFalse(line.getData().applyAll)
        assertEquals(6000L, line.getData().outPointMs)
    }
}
