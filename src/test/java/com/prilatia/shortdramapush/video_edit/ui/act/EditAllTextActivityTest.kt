/*
 * Checks that EditAllTextActivity's confirm button refuses any empty text, and once every text is
 * filled in, finishes with RESULT_OK and the edited list under "textList". The second click has to
 * wait out the button's click throttle: both real time and the main looper's clock are moved
 * forward first.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.prilatia.shortdramapush.video_edit.bean.Narration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EditAllTextActivityTest {
    @Test
    fun confirmWaitsForEveryTextAndThenReturnsTheList() {
        // Two lines, the second empty. curIndex 1 points at the empty one.
        val intent = Intent().putParcelableArrayListExtra(
            "textList", arrayListOf(Narration(id = 1, optimizeText = "甲"), Narration(id = 2, optimizeText = ""))
        ).putExtra("curIndex", 1)
        val activity = Robolectric.buildActivity(EditAllTextActivity::class.java, intent).setup().get()
        assertEquals(2, activity.sceneList.size)

        // An empty text keeps the screen open with a toast.
        activity.binding.titlebar.btnHeadRightBtn.performClick()
        assertFalse(activity.isFinishing)
        // Robolectric keeps the last toast shown, so the refusal can be read back.
        assertEquals("文案不能为空，请修改空的文案", ShadowToast.getTextOfLatestToast())

        // The text is filled in straight on the activity's list, which is the list the confirm
        // step checks and sends back.
        activity.sceneList[1].optimizeText = "乙"
        // Clicks closer than the throttle interval are dropped.
        Thread.sleep(600)
        // Moves the main looper's clock forward as well, so the throttle's timing sees the gap on
        // both clocks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.binding.titlebar.btnHeadRightBtn.performClick()
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Both lines come back in order, with the filled-in second one.
        val back = result.resultIntent.getParcelableArrayListExtra<Narration>("textList")!!
        assertEquals(listOf("甲", "乙"), back.map { it.optimizeText })
    }
}
