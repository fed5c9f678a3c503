/*
 * Robolectric tests of the LibActivity and LibDialogFragment bases using TestPageBinding, whose
 * root is a plain FrameLayout. OrderActivity records the order in which its init hooks run and
 * every loading call instead of showing a dialog, and it reads a title argument. BottomDialog sets
 * its window size and raises a loading message from initData. The tests check init order, binding
 * and lifecycle owner wiring, the activity stack, reactions to LibViewModel events, and that a
 * dialog's loading call reaches its host activity.
 */
package com.brareto.architecture.base

import android.content.Intent
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.tools.ActivityStack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

class OrderActivity : LibActivity<TestPageBinding>() {
    val steps = ArrayList<String>()
    val loading = ArrayList<Pair<Boolean, String>>()
    /**
     * Reads the intent extra named title, because stringArg uses the property name as its key.
     */
    val title by stringArg()

    override fun onBaseInit() {
        // super is called first, so the base's own setup runs before the step is recorded.
        super.onBaseInit()
        steps += "onBaseInit"
    }

    override fun initView() {
        steps += "initView"
    }

    override fun initData() {
        steps += "initData"
    }

    override fun setLoadingDialog(show: Boolean, msg: String) {
        // Records each call as a pair rather than showing anything, so the tests can compare the
        // whole sequence.
        loading += show to msg
    }
}

class BottomDialog : LibDialogFragment<TestPageBinding>() {
    var dataReady = false

    /**
     * Slot 0 gets the width and slot 2 the gravity. Slot 1 is left as given, and the test expects
     * the window height to be WRAP_CONTENT.
     */
    override fun resize(size: IntArray) {
        size[0] = android.view.ViewGroup.LayoutParams.MATCH_PARENT
        size[2] = android.view.Gravity.BOTTOM
    }

    override fun initData() {
        dataReady = true
        // Called on the dialog, this is expected to land in the host activity's loading list.
        setLoadingDialog(true, "上传中")
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class LibActivityTest {
    @Test
    fun startsWithBindingRunsInitStepsInOrderAndFollowsViewModelEvents() {
        val controller = Robolectric.buildActivity(OrderActivity::class.java, Intent().putExtra("title", "剧名"))
        val activity = controller.get()
        // The app's theme is not in the manifest yet.
        activity.setTheme(com.brareto.architecture.R.style.Translucent_NoTitle_Default)
        // setup drives the activity through create and resume, so all three steps are recorded by
        // the time it returns.
        controller.setup()
        assertEquals(listOf("onBaseInit", "initView", "initData"), activity.steps)
        assertSame(activity.binding.root, activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))
        assertSame(activity, activity.binding.lifecycleOwner)
        assertEquals("剧名", activity.title)
        assertSame(activity, ActivityStack.topActivity)

        val vm = LibViewModel()
        // Subscribes the activity to the view model's loading and close events.
        activity.attachBaseVMEvent(vm)
        vm.loadingEvent.value = "正在加载".event()
        // A false loading event is recorded with an empty message.
        vm.loadingEvent.value = event(false)
        assertEquals(listOf(true to "正在加载", false to ""), activity.loading)
        vm.closePageEvent.value = event(true)
        assertTrue(activity.isFinishing)

        // Destroying the only activity leaves the stack with no top activity.
        controller.destroy()
        assertNull(ActivityStack.topActivity)
    }

    @Test
    fun dialogInflatesItsBindingSizesItsWindowAndShowsLoadingOnItsScreen() {
        val controller = Robolectric.buildActivity(OrderActivity::class.java)
        controller.get().setTheme(com.brareto.architecture.R.style.Translucent_NoTitle_Default)
        val activity = controller.setup().get()
        val dialog = BottomDialog()
        // showNow commits the fragment at once, so initData has run before the next line.
        dialog.showNow(activity.supportFragmentManager, "bottom")
        assertTrue(dialog.dataReady)
        assertSame(dialog.viewLifecycleOwner, dialog.binding.lifecycleOwner)
        val params = dialog.dialog!!.window!!.attributes
        assertEquals(android.view.ViewGroup.LayoutParams.MATCH_PARENT, params.width)
        assertEquals(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, params.height)
        assertEquals(android.view.Gravity.BOTTOM, params.gravity)
        assertEquals(listOf(true to "上传中"), activity.loading)
    }
}
