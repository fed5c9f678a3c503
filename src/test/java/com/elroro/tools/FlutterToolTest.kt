/*
 * Checks how FlutterBoost route requests from the Flutter side are turned into native navigation.
 * pushNativeRoute becomes an intent with the app's route action and the route as data, started for
 * a result with the given request code. open starts a FlutterBoostActivity carrying the route in
 * "url". A second test sends the remix-by-role route and checks that a value from its JSON
 * argument reaches the page's view model. After each test, the mock server's dispatcher is reset
 * and the host property is cleared.
 */
package com.elroro.tools

import android.content.Intent
import android.net.Uri
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.network.NetConfig
import com.elroro.closeFlutterPages
import com.elroro.openFlutterPage
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.prilatia.shortdramapush.video_edit.net.VideoEditServer
import com.prilatia.shortdramapush.video_edit.ui.act.remix_by_role.RemixByRoleSelectMultiMediaActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class FlutterToolTest {
    @After
    fun closePages() {
        closeFlutterPages()
        // QueueDispatcher is MockWebServer's default, so a test's custom responses do not carry
        // into the next test.
        VideoEditServer.server.dispatcher = QueueDispatcher()
        // Cleared so a host value set during a test does not carry into the next one.
        System.clearProperty(NetConfig.HOST_PROPERTY)
    }

    @Test
    fun flutterSidePushesOpenNativeRoutesByIntentAndFlutterRoutesInABoostPage() {
        val home = openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/home")).get()
        // The values mix types to show which ones survive as extras; the Double under "ratio" is
        // dropped.
        val args = mapOf<String, Any>("title" to "设置", "vip" to true, "count" to 3, "ratio" to 1.5)

        // The third argument, 9, comes back as the requestCode of the started activity.
        FlutterBoost.instance().pushNativeRoute(FlutterBoostRouteOptions("ypapp://dramapush/setting", args, 9, null))
        val native = shadowOf(home).nextStartedActivityForResult
        assertEquals("com.prilatia.shortdramapush.route", native.intent.action)
        assertEquals(Uri.parse("ypapp://dramapush/setting"), native.intent.data)
        assertEquals(9, native.requestCode)
        assertEquals("设置", native.intent.getStringExtra("title"))
        assertTrue(native.intent.getBooleanExtra("vip", false))
        assertEquals(3, native.intent.getIntExtra("count", 0))
        // Only String, Boolean and Int values travel as extras.
        assertFalse(native.intent.hasExtra("ratio"))

        // A route opened with open(), rather than pushed as a native route, starts a Flutter
        // container.
        FlutterBoost.instance().open(FlutterBoostRouteOptions("ypapp://dramapush/login", args, 0, "login_1"))
        val flutter = shadowOf(home).nextStartedActivity
        assertEquals(FlutterBoostActivity::class.java.name, flutter.component!!.className)
        // The container receives the route in its "url" extra.
        assertEquals("ypapp://dramapush/login", flutter.getStringExtra("url"))
    }

    @Test
    fun theRemixByRoleRouteOpensItsPageWithTheBanner() {
        // Every request gets code "200" with null data, so the page receives an empty reply for
        // any call it makes.
        VideoEditServer.use().dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"code":"200","data":null}""")
        }
        val home = openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/home")).get()
        // "future" carries a JSON string; its Time_Cropping value of 3 is expected to become
        // maxVideoTime.
        val banner = mapOf<String, Any>("future" to """{"config":{"Time_Cropping":3}}""")
        FlutterBoost.instance().pushNativeRoute(FlutterBoostRouteOptions("ypapp://dramapush/remixByRoleSelectMultiMedia", banner, 5, null))
        val pushed = shadowOf(home).nextStartedActivityForResult.intent
        val app = RuntimeEnvironment.getApplication()
        // Resolving through the package manager checks that the manifest maps this action and data
        // to the remix activity.
        assertEquals(RemixByRoleSelectMultiMediaActivity::class.java.name, app.packageManager.resolveActivity(pushed, 0)!!.activityInfo.name)
        val page = Robolectric.buildActivity(RemixByRoleSelectMultiMediaActivity::class.java, pushed).setup().get()
        // The page is not finishing, so it accepted the pushed intent.
        assertFalse(page.isFinishing)
        assertEquals(3, page.binding.vm!!.maxVideoTime)
    }
}
