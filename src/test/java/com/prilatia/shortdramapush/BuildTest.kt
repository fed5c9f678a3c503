package com.prilatia.shortdramapush

import com.brareto.utils_standard.util.TimeFormatUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The build's own wiring: a given R keeps its pinned id and finds its resource; first-commit code runs on the host. */
@RunWith(RobolectricTestRunner::class)
class BuildTest {
    @Test
    fun givenRIdIsPinnedAndResolves() {
        assertEquals(0x7f120051, com.example.dkplayer_armv7a.R.string.app_name)
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.app_name), app.getString(com.example.dkplayer_armv7a.R.string.app_name))
    }

    @Test
    fun timeFormatRoundsToTheSecondAndDoesNotWrapHours() {
        assertEquals("01:00", TimeFormatUtils.formatMMSS(59_999))
        assertEquals("00:00", TimeFormatUtils.formatMMSS(0))
        assertEquals("61:05", TimeFormatUtils.formatMMSS(3_665_000))
    }
}
