/*
 * Drives the deep de-duplication screen from its Flutter route through to the export page. A real
 * 3-second clip made with ffmpeg is picked through a proxied ResourceSelectorProvider, the config
 * dialog is opened, a mode and a size are tapped, and the test then checks the screen's config
 * text and the params the export page receives. Each step waits with idleUntil for the state the
 * previous step posts: the result path, the dialog, its mode list, the dialog closing, then the
 * trim and export starts. Every server request gets the same success body.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.provider.ProviderManager
import com.elroro.closeFlutterPages
import com.elroro.openFlutterPage
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider
import com.prilatia.shortdramapush.video_edit.net.VideoEditServer
import com.prilatia.shortdramapush.video_edit.ui.dlg.DeduplicationConfigDialog
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** Deep de-dup (去重): the config dialog's chosen mode and size reach the screen and the composed task. */
@RunWith(RobolectricTestRunner::class)
class RemoveDuplicatesActivityTest {
    /**
     * The generated clip lives in this folder, which JUnit deletes after each test.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun tearDown() {
        closeFlutterPages()
        synchronized(ProviderManager) { ProviderManager.providers.remove(ResourceSelectorProvider::class.java) }
        System.clearProperty(NetConfig.HOST_PROPERTY)
        // The dispatcher belongs to the shared VideoEditServer.server, so the fixed-reply
        // dispatcher is swapped for a plain queue dispatcher; otherwise later tests would still
        // get this test's answer.
        VideoEditServer.server.dispatcher = QueueDispatcher()
    }

    private fun idleUntil(done: () -> Boolean) {
        // Idles the main looper and sleeps 10 ms per pass until done returns true or 30 s pass; it
        // does not fail on timeout by itself, so the next assertion or lookup fails instead.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun layOut(list: RecyclerView) {
        // Measuring with zero specs and then laying out at 1080x1920 gives the list a size, so it
        // binds rows; without this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun aTappedModeAndSizeReachTheConfigTextAndTheComposedTask() {
        VideoEditServer.use().dispatcher = object : Dispatcher() {
            // Every path gets code 200 with null data, so request order and count do not matter.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"code":"200","data":null}""")
        }
        val video = tmp.newFile("clip.mp4")
        // Needs an ffmpeg binary on the PATH: lavfi testsrc writes a 3 s, 160x120, 10 fps clip,
        // and the asserted exit status 0 stops the test here if ffmpeg is missing or fails.
        assertEquals(0, ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=3:size=160x120:rate=10",
            "-y", video.path).inheritIO().start().waitFor())
        synchronized(ProviderManager) {
            // The proxy returns the clip's file URI for select and null for every other method.
            ProviderManager.providers[ResourceSelectorProvider::class.java] = Proxy.newProxyInstance(
                ResourceSelectorProvider::class.java.classLoader, arrayOf(ResourceSelectorProvider::class.java)
            ) { _, method, _ -> if (method.name == "select") listOf(Uri.fromFile(video)) else null } as ResourceSelectorProvider
        }
        // The Flutter home opens the screen by its route with the banner's config.
        val home = openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/home")).get()
        FlutterBoost.instance().pushNativeRoute(FlutterBoostRouteOptions("ypapp://dramapush/removeDuplicates",
            mapOf("future" to """{"businessType":"DEEP_DEDUPLICATE","config":{"freeCount":2}}"""), 0, null))
        // Takes the intent from the for-result queue if the push started one there, and otherwise
        // from the plain started queue.
        val pushed = shadowOf(home).nextStartedActivityForResult?.intent ?: shadowOf(home).nextStartedActivity
        assertEquals(RemoveDuplicatesActivity::class.java.name,
            RuntimeEnvironment.getApplication().packageManager.resolveActivity(pushed, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(RemoveDuplicatesActivity::class.java, pushed).setup().get()
        activity.binding.tvSelectLocalVideo.performClick()
        // Waits until the view model's resultPath is set, so the picked video is in place before
        // the dialog opens.
        idleUntil { activity.vm.resultPath.value != null }

        // 去重设置: the user taps the mode 变速去重 and the size 4:3, then closes the dialog.
        activity.binding.llDeduplication.performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is DeduplicationConfigDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DeduplicationConfigDialog>().single()
        val types = dialog.binding.rvDeduplicationType
        val sizes = dialog.binding.rvSize
        // The mode list fills after the dialog shows, so the name search waits for it; a missing
        // name gives index -1, and the view-holder lookup then returns null and fails.
        idleUntil { dialog.vm.duplicatesFuncList.isNotEmpty() }
        val mode = dialog.vm.duplicatesFuncList.indexOfFirst { it.name == "变速去重" }
        // Both lists are laid out only after the wait, so rows exist for the clicks below.
        listOf(types, sizes).forEach { layOut(it) }
        types.findViewHolderForAdapterPosition(mode)!!.itemView.performClick()
        sizes.findViewHolderForAdapterPosition(dialog.vm.sizeList.indexOfFirst { it.sizeName == "4:3" })!!.itemView.performClick()
        dialog.binding.ivClose.performClick()
        idleUntil { activity.supportFragmentManager.fragments.none { it is DeduplicationConfigDialog } }
        // The expected text lists the size and then the mode, each followed by 、, in the order the
        // dialog joins them.
        assertEquals("4:3、变速去重、", activity.binding.tvConfigStr.text.toString())

        // 立即生成: the trim page answers 0..3 s, and the composed video goes to the export page with the task's params.
        activity.binding.tvCreate.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val trim = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("ypapp://dramapush/videoTrim", trim.getStringExtra("route"))
        // The trim page's answer arrives as a map under the ActivityResult extra, here 0 to 3.
        shadowOf(activity).receiveResult(trim, Activity.RESULT_OK,
            Intent().putExtra("ActivityResult", hashMapOf("trimIn" to 0, "trimOut" to 3)))
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val export = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("ypapp://dramapush/export", export.getStringExtra("route"))
        // paramsJson holds a params field that is itself a JSON string, so it is parsed twice; the
        // tapped 变速去重 mode arrives as changeVideoSpeed.
        val params = JSONObject(JSONObject(export.getStringExtra("paramsJson")!!).getString("params"))
        assertEquals("4:3", params.getString("sizeInfo"))
        assertEquals("changeVideoSpeed", params.getString("deduplicationMode"))
    }
}
