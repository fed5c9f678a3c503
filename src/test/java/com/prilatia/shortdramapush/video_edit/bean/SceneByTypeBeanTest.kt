/*
 * Checks how a scene group adds up its duration: placed scenes count their timeline span, unplaced
 * ones their trimmed source span.
 */
package com.prilatia.shortdramapush.video_edit.bean

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SceneByTypeBeanTest {

    @Test
    fun allDurationUsesTimelineLengthElseTrimLength() {
        // Placed on the timeline: 1.5 s; not placed yet: trimmed source of 2.0 s.
        val placed = SceneInfo(startTime = 1000L, endTime = 2500L, clipTrimIn = 0L, clipTrimOut = 9000L)
        val unplaced = SceneInfo(clipTrimIn = 3000L, clipTrimOut = 5000L)
        val group = SceneByTypeBean.create(arrayListOf(placed, unplaced))

        assertEquals(SceneByTypeBean.TYPE_PLOT, group.itemType)
        // 2500 − 1000 = 1500 for the placed scene plus 5000 − 3000 = 2000 for the unplaced one
        // gives 3500. The placed scene's trim range of 9000 is ignored.
        assertEquals(3500L, group.allDuration)
        // The single-scene form, given 0 as its second argument, reports 0 even though the scene
        // spans 1.5 s on the timeline.
        assertEquals(0L, SceneByTypeBean.create(placed, 0).allDuration)
    }
}
