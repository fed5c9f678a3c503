/*
 * Tests two MidiMakeViewModel rules without a server: which template paths applyTemplate takes,
 * and when arePlotWithinNarrations counts a plot as covered by a visible narration.
 */
package com.prilatia.shortdramapush.video_edit.vm.midi

import com.brareto.meishe.MeisheHelper
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.OriginalNarrationTime
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MidiMakeViewModelTest {
    @Test
    fun onlyJttgqTemplatesAreTakenAndARejectedOneIsDeletedOnlyFromTheCache() {
        val app = RuntimeEnvironment.getApplication()
        // Two files share a name, one under cacheDir and one under filesDir. This shows that a
        // rejected template is deleted only when it lies in the cache.
        val cached = File(app.cacheDir, "t.mid").apply { writeText("x") }
        val elsewhere = File(app.filesDir, "t.mid").apply { writeText("x") }
        // as the app does at start: the view model's engine needs the Meishe context
        MeisheHelper.initMeishe(app)
        val vm = MidiMakeViewModel()

        vm.applyTemplate(cached.absolutePath)
        vm.applyTemplate(elsewhere.absolutePath)
        // An empty path is tried as well, and none of the three calls sets templateBean.
        vm.applyTemplate("")

        assertFalse(cached.exists())
        assertTrue(elsewhere.exists())
        assertNull(vm.templateBean.value)
    }

    @Test
    fun aPlotAroundAVisibleNarrationIsNotAddedAsItsOwnScene() {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val vm = MidiMakeViewModel()
        val narrations = mutableListOf(OriginalNarrationTime(end_time = 5000, start_time = 3000, isVisible = true))

        // the plot starts before the narration and ends after it, so its footage is already used
        assertTrue(vm.arePlotWithinNarrations(Narration(startTime = 2000, endTime = 6000), narrations))
        // A plot from 6000 to 8000 starts after the narration ends at 5000, so it is not within
        // it.
        assertFalse(vm.arePlotWithinNarrations(Narration(startTime = 6000, endTime = 8000), narrations))
    }
}
