/*
 * Robolectric tests for SelectTimeDlg, each shown in a bare FragmentActivity. Each test shows the
 * dialog, idles the main looper so its view exists, and then reads or drives the views through the
 * data binding. The dialog's callback records each picked time in milliseconds, and its Boolean
 * return decides whether the dialog dismisses itself. The last test also opens the other timeline
 * dialogs and recreates the activity, to check that the fragment manager can rebuild each dialog
 * from its class.
 */
package com.brareto.de_duplicate.activity.dlg

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupDlgSelectTimeBinding
import com.brareto.meishe.MeisheHelper
import com.brareto.network.LegacyServer
import com.contrarywind.view.WheelView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Picking a time on the timeline: minutes, seconds and frames (60 a second) up to the clip's length. */
@RunWith(RobolectricTestRunner::class)
class SelectTimeDlgTest {

    /**
     * Any view of the inflated layout leads to its binding, and tv_title is used as the anchor.
     * The !! fails the test if the layout was not inflated through data binding.
     */
    private fun bindingOf(dlg: SelectTimeDlg): DupDlgSelectTimeBinding =
        DataBindingUtil.findBinding(dlg.requireView().findViewById(R.id.tv_title))!!

    /**
     * Showing and dismissing a DialogFragment go through fragment transactions posted to the main
     * looper. Without this idle, findFragmentByTag would not yet reflect the change.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * cur and total are in seconds. The callback appends the picked milliseconds to picked and
     * returns answer. The activity is returned so the test can look the dialog up by the tag
     * "time".
     */
    private fun show(cur: Float, total: Float, answer: Boolean, picked: MutableList<Long>): Pair<FragmentActivity, SelectTimeDlg> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dlg = SelectTimeDlg("结束时间", cur, total) { picked.add(it); answer }
        dlg.show(activity.supportFragmentManager, "time")
        idle()
        return activity to dlg
    }

    @Test
    fun confirmHandsBackTheShownTimeAndStaysOpenWhenRefused() {
        val picked = mutableListOf<Long>()
        // The clip is 90 s and the dialog opens at 75.5 s.
        val (activity, dlg) = show(75.5f, 90f, false, picked)
        assertEquals("结束时间", bindingOf(dlg).tvTitle.text.toString())
        // 1:15 and 30 frames
        bindingOf(dlg).tvConfirm.performClick()
        idle()
        // 75 s plus 30 frames of 1/60 s each, which is 500 ms, gives 75_500 ms. Only that one
        // value arrives.
        assertEquals(listOf(75_500L), picked)
        // Because the callback returned false, the dialog is still registered under its tag.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("time"))

        val accepted = mutableListOf<Long>()
        val (activity2, dlg2) = show(2f, 10f, true, accepted)
        bindingOf(dlg2).tvConfirm.performClick()
        idle()
        assertEquals(listOf(2_000L), accepted)
        // Because the callback returned true, the dialog removed itself from the fragment manager.
        assertNull(activity2.supportFragmentManager.findFragmentByTag("time"))
    }

    @Test
    fun reachingTheLastMinuteResetsTheSecondsIntoTheClipsRange() {
        val picked = mutableListOf<Long>()
        // 0:30 and 15 frames of a 1:30.5 clip
        val (_, dlg) = show(30.25f, 90.5f, false, picked)
        val minutes = bindingOf(dlg).timepicker.findViewById<WheelView>(R.id.min)
        // the user rolls the minute wheel up one row, to the last minute
        // one row: text size 18sp at the picker's line spacing 2.2
        val row = 18 * minutes.resources.displayMetrics.scaledDensity * 2.2f
        val t = SystemClock.uptimeMillis()
        // The finger presses at y 200 and lifts one row higher 50 ms later. This moves the wheel
        // up one item, from minute 0 to minute 1.
        minutes.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 200f, 0))
        minutes.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 200f - row, 0))
        // A 90.5 s clip has only minutes 0 and 1, so item 1 is the last minute.
        assertEquals(1, minutes.currentItem)
        val seconds = bindingOf(dlg).timepicker.findViewById<WheelView>(R.id.second)
        // In the last minute only 30 whole seconds remain past 1:00, so the seconds wheel shrinks
        // to items 0..30, which is 31 entries.
        assertEquals(31, seconds.adapter.itemsCount)

        // Confirm reads the wheels: 60 s plus 15 frames times 1000/60 ms, or 250 ms, gives 60_250.
        bindingOf(dlg).tvConfirm.performClick()
        idle()
        // seconds back to 0, frames kept: 1:00 and 15 frames
        assertEquals(listOf(60_250L), picked)
    }

    @Test
    fun theTimelineDialogsComeBackWhenTheActivityIsRecreated() {
        // the transition and filter dialogs ask for their lists
        LegacyServer.use(object : Dispatcher() {
            // Every request gets a success envelope with an empty data list, so the dialogs that
            // load lists receive no items.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("{\"code\":200,\"msg\":\"\",\"data\":[]}")
        })
        // and the transition list adds the editing engine's own transitions
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        // The controller is kept so that recreate can be called on the same activity later.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val shown = controller.get().supportFragmentManager
        SelectTimeDlg("结束时间", 2f, 10f) { true }.show(shown, "time")
        StengthSetDlg(0.5f, "强度", {}).show(shown, "strength")
        TransiteDlg(null, "", 1000).show(shown, "transition")
        SpliteMultiDlg {}.show(shown, "split")
        FilterDlg(null).show(shown, "filter")
        VideoVolumeDlg(1f).show(shown, "volume")
        VideoSpeedDlg(12_000, 1f) {}.show(shown, "speed")
        // Two classes named VideoSpeedDlg live in different packages, so the second one is written
        // with its full name.
        com.brareto.de_duplicate.activity.dlg.speed.VideoSpeedDlg(12_000, 1f) {}.show(shown, "curve speed")
        // This commits all eight show transactions before the activity is recreated.
        idle()
        // a rotation: the fragment manager builds each open dialog anew from its class
        val restored = controller.recreate().get().supportFragmentManager
        // Idling lets the restored fragments create their views, which bindingOf needs below.
        idle()
        assertTrue(restored.findFragmentByTag("time") is SelectTimeDlg)
        assertTrue(restored.findFragmentByTag("strength") is StengthSetDlg)
        assertTrue(restored.findFragmentByTag("transition") is TransiteDlg)
        assertTrue(restored.findFragmentByTag("split") is SpliteMultiDlg)
        assertTrue(restored.findFragmentByTag("filter") is FilterDlg)
        assertTrue(restored.findFragmentByTag("volume") is VideoVolumeDlg)
        assertTrue(restored.findFragmentByTag("speed") is VideoSpeedDlg)
        assertTrue(restored.findFragmentByTag("curve speed") is com.brareto.de_duplicate.activity.dlg.speed.VideoSpeedDlg)
        // the restored time dialog still closes on confirm
        bindingOf(restored.findFragmentByTag("time") as SelectTimeDlg).tvConfirm.performClick()
        idle()
        // A null lookup shows the rebuilt instance, not the one created above, dismissed itself on
        // confirm.
        assertNull(restored.findFragmentByTag("time"))
    }
}
