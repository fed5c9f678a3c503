/*
 * Checks that toVideoPartList flattens scene groups into DuplicatesPart entries in list order, one
 * per scene. Each part takes the scene's path, trim in and out, and timeline start and end, in
 * that order.
 */
package com.prilatia.shortdramapush.video_edit.ext

import com.prilatia.shortdramapush.providers.deduplicate_nvs.DuplicatesPart
import com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean
import com.prilatia.shortdramapush.video_edit.bean.SceneInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoEditExtTest {

    @Test
    fun scenesBecomePartsInOrderWithTheirTrimAndTimelineTimes() {
        val narration = SceneInfo(videoPath = "/a.mp4", startTime = 0L, endTime = 2000L, clipTrimIn = 100L, clipTrimOut = 2100L)
        val plot1 = SceneInfo(videoPath = "/b.mp4", startTime = 2000L, endTime = 3000L, clipTrimIn = 0L, clipTrimOut = 1000L)
        // Every field is null here, so the expected part shows the fallbacks: an empty path and 0
        // for each time.
        val plot2 = SceneInfo(videoPath = null, startTime = null, endTime = null, clipTrimIn = null, clipTrimOut = null)
        val parts = listOf(
            SceneByTypeBean.create(narration, 0),
            SceneByTypeBean.create(arrayListOf(plot1, plot2))
        ).toVideoPartList()

        // The single narration scene comes first, then the two plot scenes in the order they sit
        // inside their group.
        assertEquals(
            listOf(
                DuplicatesPart("/a.mp4", 100L, 2100L, 0L, 2000L),
                DuplicatesPart("/b.mp4", 0L, 1000L, 2000L, 3000L),
                DuplicatesPart("", 0L, 0L, 0L, 0L)
            ),
            parts
        )
    }
}
