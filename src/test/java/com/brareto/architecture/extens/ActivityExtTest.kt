/*
 * Robolectric test of toActivityWaitResult, a suspending call that starts an activity for a result
 * and resumes with that result. The coroutine starts undispatched on Main, so it runs up to its
 * suspension at once. The test then finds the started intent, feeds a result back through the
 * shadow activity, and reads the completed Deferred.
 */
package com.brareto.architecture.extens

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

class HostActivity : AppCompatActivity()
class PickActivity : AppCompatActivity()

@RunWith(RobolectricTestRunner::class)
class ActivityExtTest {
    @Test
    fun waitResultStartsTheActivityWithTheBundleAndResumesWithItsResult() {
        val controller = Robolectric.buildActivity(HostActivity::class.java)
        val host = controller.get()
        // The theme is set before setup because an AppCompatActivity needs an AppCompat theme to
        // be created.
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        controller.setup()
        // UNDISPATCHED runs the block on this thread until it first suspends, so the activity
        // start is already issued before the looper is idled.
        val waiting = GlobalScope.async(Dispatchers.Main, CoroutineStart.UNDISPATCHED) {
            host.toActivityWaitResult(PickActivity::class.java, bundle = bundleOf("taskId" to "t1"))
        }
        ShadowLooper.idleMainLooper()
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(PickActivity::class.java.name, started.intent.component!!.className)
        assertEquals("t1", started.intent.getStringExtra("taskId"))
        // Still active, because the call is waiting for a result.
        assertTrue(waiting.isActive)

        // Delivers RESULT_OK with path /a.mp4 as the answer to the intent that was started.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("path", "/a.mp4"))
        ShadowLooper.idleMainLooper()
        // getCompleted throws if the Deferred has not finished, so this line also asserts
        // completion.
        val result = waiting.getCompleted()
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("/a.mp4", result.data!!.getStringExtra("path"))
    }
}
