/*
 * Drives the video-edit provider the way the Flutter home does: by channel calls, by a native
 * route push, and by calls on the provider obtained through ModuleProviderLazy. Opening the home
 * route comes first in each test, because that sets up the provider and ARouter as on a device.
 * Each started screen is checked through Robolectric's shadows: nextStartedActivity on the home
 * activity or on the application, depending on which context starts it. The ARouter tests first
 * turn on debug and destroy the router, so the init run by the home binds to this test's
 * application. The last test also checks that a timeline's free count flows into the export page's
 * parameters without changing the stored subtitle-removal count.
 */
package com.prilatia.shortdramapush.video_edit

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.crosscutting.ui.SelectVideoActivity
import com.brareto.del.subtitle.ui.EntranceActivity
import androidx.lifecycle.lifecycleScope
import com.brareto.provider.center.info.InfoProvider
import com.elroro.closeFlutterPages
import com.elroro.openFlutterPage
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.video_edit.ui.act.ResolveLinkActivity
import com.prilatia.shortdramapush.video_edit.ui.act.TaskWaitActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class VideoEditProviderImplTest {
    /**
     * Closes the Flutter pages after each test, so every test opens its own home.
     */
    @After
    fun closePages() = closeFlutterPages()

    /** The Flutter home: opening it creates and initialises the provider (and ARouter) as on a device. */
    private fun home() = openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/home")).get()

    /**
     * Sends a channel call with no arguments and returns at once. Only a reply delivered during
     * callFromFlutter is seen; anything later leaves "no answer".
     */
    private fun call(method: String): String {
        var answer = "no answer"
        FlutterEngineCache.getInstance().get(FlutterBoost.ENGINE_ID)!!.dartExecutor.binaryMessenger
            .callFromFlutter("com.prilatia.shortdramapush/channel", method, null, object : MethodChannel.Result {
                // The success value is turned into text, so a null result reads as "null".
                override fun success(result: Any?) { answer = "$result" }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "error $errorCode" }
                override fun notImplemented() { answer = "notImplemented" }
            })
        return answer
    }

    @Test
    fun videoEditFromTheHomeOpensResolveLinkAndAnUnknownMethodIsNotImplemented() {
        val home = home()
        call("videoEdit")
        // nextStartedActivity removes the start it returns from the queue, so each start can be
        // read once, in order.
        assertEquals(ResolveLinkActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // A method the channel handler doesn't know has to answer through notImplemented().
        assertEquals("notImplemented", call("noSuchMethod"))
    }

    @Test
    fun aNarrationTaskDetailOpensTaskWaitActivityWithTheTask() {
        val home = home()
        // Run inside runBlocking so the call, including any suspension, finishes before the
        // started intent is read.
        runBlocking { ModuleProviderLazy(VideoEditProvider::class.java).value.toTaskDetailActivity("task-7") }
        // Read from the home activity's shadow, because the start goes through that activity.
        val next = shadowOf(home).nextStartedActivity
        assertEquals(TaskWaitActivity::class.java.name, next.component!!.className)
        assertEquals("task-7", next.getStringExtra("taskId"))
    }

    @Test
    fun crossCuttingAndSubtitleRemovalOpenTheirEntrancesThroughARouter() {
        // ARouter keeps its first application for the process: its debug destroy lets the init bind this one
        ARouter.openDebug()
        // Wrapped so the test carries on if destroy throws. It has to run before home(), whose
        // init then binds this test's application.
        runCatching { ARouter.getInstance().destroy() }
        home()
        val provider = ModuleProviderLazy(VideoEditProvider::class.java).value
        // These starts go through the application context, so they are read from the application's
        // shadow, not the home's.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // the Flutter home reaches the high-energy entry through its native route
        FlutterBoost.instance().pushNativeRoute(FlutterBoostRouteOptions("ypapp://dramapush/crossCutting", emptyMap(), 0, null))
        assertEquals(SelectVideoActivity::class.java.name, app.nextStartedActivity.component!!.className)
        // Called with null, the provider still has to open the subtitle-removal entrance, with the
        // module name in its extras.
        provider.toRemoveSubtitle(null)
        val entrance = app.nextStartedActivity
        assertEquals(EntranceActivity::class.java.name, entrance.component!!.className)
        assertEquals("字幕消除", entrance.getStringExtra("moduleName"))
    }

    @Test
    fun theTimelinesBannerFreeCountMakesItsExportFreeAndLeavesTheSubtitleRemovalsCount() {
        ARouter.openDebug()
        runCatching { ARouter.getInstance().destroy() }
        // ARouter is reset here too, so this test doesn't depend on which test first set it up.
        val home = home()
        // Set to a known value so the next assertion can show that the timeline's freeCount of 2
        // doesn't overwrite it.
        CommonKVOwner.removeSubtitleMaxFreeUseCount = 5
        ModuleProviderLazy(VideoEditProvider::class.java).value.toDupTimeline("/sdcard/a.mp4", """{"config":{"freeCount":2}}""")
        assertEquals(5, CommonKVOwner.removeSubtitleMaxFreeUseCount)

        // the timeline's export (not signed in, so not VIP) opens the Flutter export page with a free export
        val info = ModuleProviderLazy(InfoProvider::class.java).value
        // Launched on the home's lifecycle scope, because the call is made from a coroutine.
        // Idling the main looper on the next line runs it to the point where the export screen
        // starts.
        home.lifecycleScope.launch { info.call(mapOf("method" to "toExport", "path" to "/sdcard/out.mp4", "from" to "原创助手")) }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The export page is started for a result, so it shows up in the for-result queue rather
        // than in nextStartedActivity.
        val export = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals("ypapp://dramapush/export", export.getStringExtra("route"))
        // The freeCount of 2 given to toDupTimeline shows up here as a free export in the page's
        // JSON parameters.
        assertTrue(export.getStringExtra("paramsJson")!!.contains("\"hasFreeCount\":true"))
    }
}
