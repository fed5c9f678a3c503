/*
 * Checks MakeType's enterParams strings, "&"-separated "number|label" segments, both as built and
 * as parsed back, and the ERROR result for malformed input.
 */
package com.brareto.route.bean

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MakeTypeTest {
    @Test
    fun enterParamsRoundTripAndBadInputGivesError() {
        assertEquals("0|短视频区&1|故事视频&0|empty", MakeType.VIDEO_STORY.enterParams)
        assertEquals(MakeType.VIDEO_STORY, MakeType.parseEnterParams("0|短视频区&1|故事视频&5|x"))
        assertEquals("5", MakeType.getParam3_Value("0|短视频区&1|故事视频&5|x"))
        // Two segments are enough for this type, and there is then no third value to read.
        assertEquals(MakeType.TOOLS_DE_DUPLICATION, MakeType.parseEnterParams("1|x&29|y"))

        assertEquals(MakeType.ERROR, MakeType.parseEnterParams(null))
        assertEquals(MakeType.ERROR, MakeType.parseEnterParams("0|短视频区&1"))
        assertEquals(MakeType.ERROR, MakeType.parseEnterParams("9|a&9|b&9|c"))
        assertEquals("", MakeType.getParam3_Value("1|x&29|y"))
    }

    @Test
    fun aiRouteTakesItsSecondSegmentFromTheInput() {
        // The built string keeps the input's second segment and adds "0|empty" as the third.
        val ai = MakeType.parseEnterParams("6|AI&3|time")
        assertEquals(MakeType.AI_COMMON, ai)
        assertEquals("6|AI&3|time&0|empty", ai.enterParams)
    }
}
