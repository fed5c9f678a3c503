/*
 * Checks that DeduplicationConfigViewModel.getConfigList restores a given choice of size, blur
 * background and effects, keeps only the listed effects, and fills its function list ending with
 * the speed mode. No server is needed, and the main looper is idled only before the function list
 * is read.
 */
package com.prilatia.shortdramapush.video_edit.vm

import android.os.Looper
import com.brareto.architecture.base.LibApplication
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.SizeInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class DeduplicationConfigViewModelTest {

    @Test
    fun configListKeepsFilteredEffectsRestoresTheGivenChoiceAndEndsWithTheSpeedMode() {
        val vm = DeduplicationConfigViewModel()
        // not-an-effect matches no effect id, so only MD5 can come back selected.
        vm.selectedConfig = DuplicateConfigBean(
            sizeInfo = SizeInfoBean("1:1", "1:1"),
            duplicateFunList = arrayListOf("MD5", "not-an-effect"),
            openBlurBg = false
        )
        vm.getConfigList()

        assertEquals("1:1", vm.curSizeInfo?.sizeName)
        assertFalse(vm.openBlurBg)
        // effects are named by their funcName and only the listed names are kept, each id once
        assertTrue(vm.duplicateEffectList.isNotEmpty())
        assertTrue(vm.duplicateEffectList.all { vm.configFilter.contains(it.name) })
        assertEquals(vm.duplicateEffectList.size, vm.duplicateEffectList.map { it.id }.toSet().size)
        assertEquals(listOf("MD5"), vm.duplicateEffectList.filter { it.selected }.map { it.id })
        assertEquals(setOf("MD5"), vm.selectedDuplicateEffectIdList.keys)
        // Six effects are shown until showAllEffect(true) shows the full list in its own order.
        assertEquals(6, vm.showDuplicatesEffectList.size)
        vm.showAllEffect(true)
        assertEquals(vm.duplicateEffectList, vm.showDuplicatesEffectList.toList())

        // The function list is filled by work posted to the main thread, so it is read only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("滤镜去重", vm.duplicatesFuncList.first { it.id == "func1" }.name)
        assertEquals("changeVideoSpeed", vm.duplicatesFuncList.last().id)
    }
}
