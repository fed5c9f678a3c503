package com.elroro

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.brareto.architecture.base.LibApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Starts the Flutter engine as App.onCreate does, then opens the Flutter host page for [intent]
 * (the app's theme is not in the manifest yet).
 */
fun openFlutterPage(intent: Intent, startEngine: Boolean = true): FlutterPageActivity {
    if (startEngine) runBlocking { FlutterProviderImpl().initEngine() }
    val controller = Robolectric.buildActivity(FlutterPageActivity::class.java, intent)
    controller.get().setTheme(com.brareto.architecture.R.style.Translucent_NoTitle_Default)
    controller.setup()
    shadowOf(Looper.getMainLooper()).idle()
    return controller.get()
}

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class FlutterProviderImplTest {
    @Test
    fun toPageOpensFlutterPageActivityShowingTheRouteAndItsArguments() {
        val home = openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/home"))

        FlutterProviderImpl().toPage("ypapp://dramapush/vip", mapOf("from" to "首页"))

        val started = shadowOf(home).nextStartedActivity
        assertEquals(FlutterPageActivity::class.java.name, started.component!!.className)
        val page = openFlutterPage(started, startEngine = false)
        val shown = page.supportFragmentManager.findFragmentByTag("flutter_fragment")!!.view as TextView
        assertEquals("ypapp://dramapush/vip\nfrom: 首页", shown.text.toString())
    }
}
