/*
 * Checks that this module's data-binding layouts inflate through the app-wide mapper under
 * Robolectric. The main removal screen's binding is the generated implementation class, and an
 * inflated history layout has its refresh field set, with the list nested directly inside it.
 */
package com.brareto.del.subtitle

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.brareto.del.subtitle.databinding.VmActivityDelWatermarkMainBindingImpl
import com.brareto.del.subtitle.databinding.VmActivityHistoryBinding
import com.brareto.del.subtitle.ui.DelMarkMainAct
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    @Test
    fun delSubtitleBindingsInflateThroughTheAppWideMapper() {
        val activity = Robolectric.buildActivity(DelMarkMainAct::class.java).create().get()
        assertTrue(activity.binding is VmActivityDelWatermarkMainBindingImpl)

        // A layout whose binding has a SmartRefreshLayout field gets it from the app-wide mapper too.
        val history = DataBindingUtil.inflate<VmActivityHistoryBinding>(
            LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.vm_activity_history, null, false
        )
        assertNotNull(history.refresh)
        // The list's parent must be the very object in the refresh field, so the field points at
        // the inflated layout's own view and not at a separate instance.
        assertTrue(history.list.parent === history.refresh)
    }
}
