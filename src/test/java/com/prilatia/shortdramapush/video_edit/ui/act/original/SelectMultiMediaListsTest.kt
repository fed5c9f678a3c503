/*
 * Opens SelectMultiMediaActivity the way the Flutter home does, by pushing its route through
 * FlutterBoost, then checks its clip list and its de-dup dialog. Provider interfaces are swapped
 * in ProviderManager for proxy doubles. The shared mock server gets a dispatcher that answers
 * every request with null data. tearDown undoes each of these steps: it closes the Flutter pages,
 * drops the doubles and puts the server back on queued answers.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.provider.ProviderManager
import com.elroro.closeFlutterPages
import com.elroro.openFlutterPage
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.video_edit.net.VideoEditServer
import com.prilatia.shortdramapush.video_edit.ui.dlg.DeduplicationConfigDialog
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** The original-narration media screen's lists: its clips with the add-video footer, and its de-dup options. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class SelectMultiMediaListsTest {
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * These are the provider types a test may replace; all of them are removed after each test,
     * whether or not that test installed them.
     */
    private val doubles = listOf(ResourceSelectorProvider::class.java, VideoEditProvider::class.java)

    @After
    fun tearDown() {
        closeFlutterPages()
        // Guarded by the same lock as the installs below.
        synchronized(ProviderManager) { doubles.forEach { ProviderManager.providers.remove(it) } }
        System.clearProperty(NetConfig.HOST_PROPERTY)
        // the server is shared: later tests enqueue their answers
        VideoEditServer.server.dispatcher = QueueDispatcher()
    }

    /**
     * Builds a java.lang.reflect.Proxy for interface T that passes every call, toString and
     * hashCode included, to answer by method name. A call without arguments gets an empty array,
     * and answer must return a value the method's return type accepts.
     */
    private inline fun <reified T> double(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * measure(0, 0) measures unspecified, and the fixed 1080x1920 layout then makes the
     * RecyclerView bind and attach its rows. Without this, childCount stays 0.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
    }

    /** The screen as the Flutter home opens it, by its route. */
    private fun openByRoute(): SelectMultiMediaActivity {
        VideoEditServer.use().dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"code":"200","data":null}""")
        }
        synchronized(ProviderManager) {
            // A VideoEditProvider double, which returns null for every call, is installed only
            // when no implementation class is mapped for that provider.
            if (ProviderManager.providerClassMap[VideoEditProvider::class.java] == null) {
                ProviderManager.providers[VideoEditProvider::class.java] = double<VideoEditProvider> { _, _ -> null }
            }
        }
        val home = openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/home")).get()
        FlutterBoost.instance().pushNativeRoute(FlutterBoostRouteOptions("ypapp://dramapush/selectMultiMedia", emptyMap(), 0, null))
        // The push may start the page for a result or plainly, so both captured intents are tried.
        val pushed = shadowOf(home).nextStartedActivityForResult?.intent ?: shadowOf(home).nextStartedActivity
        val app = RuntimeEnvironment.getApplication()
        // Resolving through the package manager shows that the route leads to the activity the
        // manifest declares.
        assertEquals(SelectMultiMediaActivity::class.java.name, app.packageManager.resolveActivity(pushed, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(SelectMultiMediaActivity::class.java, pushed).setup().get().also { idle() }
    }

    @Test
    fun theListShowsItsAddVideoFooterAndTappingItOpensThePicker() {
        val video = tmp.newFile("clip.mp4")
        val asked = CopyOnWriteArrayList<Any?>()
        synchronized(ProviderManager) {
            // Only select answers, with the one temp file, and it records its third argument;
            // every other call returns null.
            ProviderManager.providers[ResourceSelectorProvider::class.java] =
                double<ResourceSelectorProvider> { name, args ->
                    if (name == "select") listOf(Uri.fromFile(video)).also { asked.add(args[2]) } else null
                }
        }
        val activity = openByRoute()
        val list = activity.binding.rvLocal
        layOut(list)
        // no clip yet: the one row drawn is the footer
        assertEquals(1, list.childCount)
        // The footer the adapter holds must be the very view drawn at position 0.
        val footer = activity.adapter.footerLayout!!
        assertSame(footer, list.getChildAt(0))
        assertEquals(View.VISIBLE, footer.visibility)

        footer.getChildAt(0).performClick()
        idle()
        // the picker was asked for up to the 10 clips the screen takes; its pick is the list's first row
        assertEquals(listOf<Any?>(10), asked.toList())
        assertEquals(listOf(video.path), activity.vm.videoList.map { it.localPath })
        // The list is laid out again so the added clip is drawn; the footer stays last.
        layOut(list)
        assertEquals(2, list.childCount)
        assertSame(footer, list.getChildAt(1))
    }

    @Test
    fun theDeDupConfigShowsItsOptionsAndHandsBackATappedEffect() {
        val activity = openByRoute()
        activity.binding.llDeduplication.performClick()
        idle()
        // single() fails if the click opened no dialog or more than one.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DeduplicationConfigDialog>().single()
        val view = dialog.requireView()
        val sizes = view.findViewById<RecyclerView>(R.id.rv_size)
        val effects = view.findViewById<RecyclerView>(R.id.rv_deduplication_effect)
        // The type list is laid out too, though only sizes and effects are checked.
        listOf(sizes, effects, view.findViewById(R.id.rv_deduplication_type)).forEach { layOut(it) }
        assertTrue(sizes.childCount > 0)
        assertTrue(effects.childCount > 0)

        // the user switches the first effect on and closes the dialog
        val effect = dialog.vm.showDuplicatesEffectList.first()
        effects.getChildAt(0).findViewById<Switch>(R.id.sw_selected).performClick()
        // Closing the dialog hands the chosen config back to the activity.
        view.findViewById<View>(R.id.iv_close).performClick()
        idle()
        assertEquals(listOf(effect.id), activity.curDuplicateConfigBean.duplicateFunList)
        // The summary text is the failure message when the effect's name is missing from it.
        assertTrue(activity.binding.tvConfigStr.text.toString(), activity.binding.tvConfigStr.text.contains(effect.name!!))
    }
}
