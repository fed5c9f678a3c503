/*
 * Lays out a DanmakuView exactly one item tall and starts it. Twenty seconds of looper time are
 * then advanced, after which exactly two children must be present and neither may be shifted
 * vertically. The item's height comes from inflating its binding once and measuring it.
 */
package com.brareto.vip.widget

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DanmakuViewTest {
    @Test
    fun itemsStayInsideAViewJustAsTallAsOneItem() {
        // The vip module's binding mapper is added so the item binding below can be inflated.
        val mapper = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
        (mapper.get(null) as MergedDataBinderMapper).addMapper(com.brareto.vip.DataBinderMapperImpl())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = DanmakuView(activity)
        // This item is inflated only to measure its natural height and is never added to the view.
        val item = com.brareto.vip.databinding.VipItemDanmakuBinding.inflate(activity.layoutInflater).root
        // measure(0, 0) is UNSPECIFIED on both axes, so measuredHeight is the item's own height.
        item.measure(0, 0)
        // The view is 1000 px wide and exactly one item high.
        activity.setContentView(view, ViewGroup.LayoutParams(1000, item.measuredHeight))
        view.addContent(listOf("开通了会员"))
        // Runs the work posted by addContent before the animation starts.
        shadowOf(Looper.getMainLooper()).idle()

        view.start()
        // each chain launches within 5 s, runs 7 s, then launches again from the pool
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))

        // Two children must be present after 20 s of looper time.
        assertEquals(2, view.childCount)
        for (i in 0 until view.childCount) {
            // A zero translationY on every child means no item moved off the single row.
            assertEquals(0f, view.getChildAt(i).translationY)
        }
    }
}
