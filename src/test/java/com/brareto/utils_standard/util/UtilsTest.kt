/*
 * Tests the app-wide helpers under Robolectric: Utils.getApp finding the running Application,
 * SharedPreferences access through SPUtils, ThreadUtils tasks on three executors reporting on the
 * main thread, and ActivityUtils tracking a live activity. Task callbacks are collected in a list.
 * That list is checked only after a short sleep and a main-looper idle, because the callbacks run
 * on the main thread.
 */
package com.brareto.utils_standard.util

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    @Test
    fun getAppFindsTheRunningApplicationAndModuleAppUtilReadsItsPackage() {
        assertSame(RuntimeEnvironment.getApplication(), Utils.getApp())
        assertEquals("com.prilatia.shortdramapush", AppUtils.getAppPackageName())
        // This app is none of the four known packages.
        assertFalse(ModuleAppUtil.isInMainApp())
        assertFalse(ModuleAppUtil.isBookApp())
    }

    @Test
    fun spValuesAreStoredUnderTheirFileAndClearEmptiesOnlyThatFile() {
        SPUtils.getInstance("UtilsTest").put("channelVipOpenBefore", true)
        SPUtils.getInstance().put("tok", "abc")
        // 5,000,000,000 is above Int's range, so the long put and get must keep the full value.
        SPUtils.getInstance().put("exp", 5_000_000_000L)
        SPUtils.getInstance().put("count", 3)
        // Reads the platform preferences file of the same name directly, showing that
        // getInstance(name) writes to that file.
        val stored = Utils.getApp().getSharedPreferences("UtilsTest", 0)
        assertTrue(stored.getBoolean("channelVipOpenBefore", false))
        assertEquals("abc", SPUtils.getInstance().getString("tok"))
        assertEquals(5_000_000_000L, SPUtils.getInstance().getLong("exp", 0))
        assertEquals(3, SPUtils.getInstance().getInt("count", 0))
        // An absent string reads "" unless a default is given.
        assertEquals("", SPUtils.getInstance().getString("none"))
        assertNull(SPUtils.getInstance().getString("none", null))
        // Clearing the named file leaves the default instance's values in place.
        SPUtils.getInstance("UtilsTest").clear(true)
        assertFalse(stored.contains("channelVipOpenBefore"))
        assertEquals("abc", SPUtils.getInstance().getString("tok"))
    }

    @Test
    fun taskDeliversResultFailureAndCancelOnTheMainThread() {
        val seen = mutableListOf<String>()
        fun task(body: () -> String) = object : ThreadUtils.Task<String>() {
            override fun doInBackground(): String = body()
            override fun onSuccess(result: String) { seen += "ok:$result:${ThreadUtils.isMainThread()}" }
            override fun onCancel() { seen += "cancel:${ThreadUtils.isMainThread()}" }
            override fun onFail(t: Throwable) { seen += "fail:${t.message}:${ThreadUtils.isMainThread()}" }
        }
        var worker = ""
        ThreadUtils.executeByIo(task { worker = Thread.currentThread().name; "a" })
        // The thrown exception reaches onFail with its message rather than escaping the worker.
        ThreadUtils.executeBySingle(task { throw IllegalStateException("b") })
        val gate = java.util.concurrent.CountDownLatch(1)
        val cancelled = task { gate.await(); "never" }
        ThreadUtils.executeByFixed(2, cancelled)
        // Cancelled while blocked on the gate, this task reports onCancel and never onSuccess,
        // even after the gate opens.
        cancelled.cancel()
        gate.countDown()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // The IO executor names its threads with a util-io prefix.
        assertTrue(worker.startsWith("util-io"))
        assertEquals(setOf("ok:a:true", "fail:b:true", "cancel:true"), seen.toSet())
        assertEquals(3, seen.size)
    }

    @Test
    fun activityInStackIsFoundUntilItFinishes() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(ActivityUtils.isActivityExistsInStack(Activity::class.java))
        controller.get().finish()
        // After finish the check returns false, without the controller being driven through
        // destroy.
        assertFalse(ActivityUtils.isActivityExistsInStack(Activity::class.java))
    }
}
