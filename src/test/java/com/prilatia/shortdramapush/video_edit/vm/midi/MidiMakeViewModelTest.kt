package com.prilatia.shortdramapush.video_edit.vm.midi

import com.brareto.meishe.MeisheHelper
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
        val cached = File(app.cacheDir, "t.mid").apply { writeText("x") }
        val elsewhere = File(app.filesDir, "t.mid").apply { writeText("x") }
        // as the app does at start: the view model's engine needs the Meishe context
        MeisheHelper.initMeishe(app)
        val vm = MidiMakeViewModel()

        vm.applyTemplate(cached.absolutePath)
        vm.applyTemplate(elsewhere.absolutePath)
        vm.applyTemplate("")

        assertFalse(cached.exists())
        assertTrue(elsewhere.exists())
        assertNull(vm.templateBean.value)
    }
}
