/*
 * Tests how FlutterProviderImpl opens Flutter host pages and reports what a publish flow returns.
 * openFlutterPage starts the engine, builds a FlutterPageActivity for the intent, applies a theme,
 * runs setup and idles the main looper. It records every controller in openedPages, so
 * closeFlutterPages, run after each test, can destroy whatever is still open. To follow a
 * navigation, a test reads the intent the current page started from its shadow and opens it with
 * the same helper, passing startEngine false because the engine is already running.
 */
package com.elroro

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.LibApplication
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.prilatia.shortdramapush.providers.flutter.FlutterRouteResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController

/**
 * Starts the Flutter engine as App.onCreate does, then opens the Flutter host page for [intent]
 * (the app's theme is not in the manifest yet).
 */
fun openFlutterPage(intent: Intent, startEngine: Boolean = true): ActivityController<FlutterPageActivity> {
    // runBlocking waits until engine initialisation finishes before the activity is built.
    if (startEngine) runBlocking { FlutterProviderImpl().initEngine() }
    val controller = Robolectric.buildActivity(FlutterPageActivity::class.java, intent)
    openedPages += controller
    // The theme goes on the activity before setup(), which drives onCreate, onStart and onResume.
    controller.get().setTheme(com.brareto.architecture.R.style.Translucent_NoTitle_Default)
    controller.setup()
    // Runs work posted to the main looper while the page was created, so a caller already sees the
    // attached fragment.
    shadowOf(Looper.getMainLooper()).idle()
    return controller
}

/**
 * Shared by every test in the process; closeFlutterPages empties it after each test.
 */
private val openedPages = ArrayList<ActivityController<FlutterPageActivity>>()

/** Destroys the pages a test opened, so they leave the app's activity stack. */
fun closeFlutterPages() {
    // Pages a test destroyed itself, such as the export page in the publish test, are skipped. The
    // rest are paused, stopped and destroyed in lifecycle order.
    openedPages.filterNot { it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
    openedPages.clear()
}

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class FlutterProviderImplTest {
    @After
    fun closePages() = closeFlutterPages()

    @Test
    fun toPageOpensFlutterPageActivityShowingTheRouteAndItsArguments() {
        // A resumed home page gives toPage an activity to start from, and its shadow records the
        // intent that was started.
        val home = openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/home")).get()

        FlutterProviderImpl().toPage("ypapp://dramapush/vip", mapOf("from" to "首页"))

        val started = shadowOf(home).nextStartedActivity
        assertEquals(FlutterPageActivity::class.java.name, started.component!!.className)
        val page = openFlutterPage(started, startEngine = false).get()
        // The fragment's view here is a TextView holding the route, then one line for the "from"
        // argument.
        val shown = page.supportFragmentManager.findFragmentByTag("flutter_fragment")!!.view as TextView
        assertEquals("ypapp://dramapush/vip\nfrom: 首页", shown.text.toString())
    }

    @Test
    fun toPublishGoesHomeOnlyWhenTheExportPageClosesWithAnimatedFalse() {
        val home = openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/home")).get()
        // Runs one full round trip. toPublish suspends inside home's lifecycleScope, the export
        // page opens from the intent started for a result, and finishContainer closes it with
        // pageResult. The result is then dispatched back so the suspended call can return.
        fun publish(pageResult: Map<String, Any>?): FlutterRouteResult? {
            var published: FlutterRouteResult? = null
            // The call is launched rather than run with runBlocking because toPublish waits for an
            // activity result, which only arrives after the looper is idled again.
            home.lifecycleScope.launch { published = FlutterProviderImpl().toPublish("/v.mp4", "图片编辑", "t1", "IMAGE") }
            shadowOf(Looper.getMainLooper()).idle()
            val request = shadowOf(home).nextStartedActivityForResult
            val exportPage = openFlutterPage(request.intent, startEngine = false)
            val export = exportPage.get()
            val page = export.supportFragmentManager.findFragmentByTag("flutter_fragment") as FlutterBoostFragment
            // The "IMAGE" publish hands the export page the free-credit key imageEdit.
            assertTrue((page.view as TextView).text.contains("freeCreditKey: imageEdit"))
            page.finishContainer(pageResult)
            // Destroyed here, so closeFlutterPages skips it later.
            exportPage.pause().stop().destroy()
            // The activity result is delivered by hand. The result code and intent the export page
            // set are passed to home's registry under the request code.
            home.activityResultRegistry.dispatchResult(request.requestCode, shadowOf(export).resultCode, shadowOf(export).resultIntent)
            shadowOf(Looper.getMainLooper()).idle()
            return published
        }
        // Only a result map with animated=false yields true; animated=true and a null result both
        // yield false.
        assertEquals(FlutterRouteResult(true), publish(mapOf("animated" to false)))
        assertEquals(FlutterRouteResult(false), publish(mapOf("animated" to true)))
        assertEquals(FlutterRouteResult(false), publish(null))
    }

    @Test
    fun pageOpenedWithoutARouteResumesWithNoFlutterFragment() {
        // With no "route" extra, the page resumes without adding a fragment.
        val page = openFlutterPage(Intent()).get()
        assertNull(page.supportFragmentManager.findFragmentByTag("flutter_fragment"))
    }
}
