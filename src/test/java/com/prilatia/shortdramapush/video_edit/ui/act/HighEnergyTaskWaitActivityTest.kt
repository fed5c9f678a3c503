/*
 * Checks that pushing the high-energy wait route from an opened Flutter home starts
 * HighEnergyTaskWaitActivity, that the page asks the mock server for task h1's detail, and that it
 * then starts KeyExtractActivity with the same task id. Before any page opens, the test puts a
 * do-nothing VideoEditProvider proxy into the shared ProviderManager map, saves a resource archive
 * under h1 and queues one detail response. tearDown undoes that shared state: it closes the
 * Flutter pages, clears the host property and removes the provider entry.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.content.Intent
import android.os.Looper
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.provider.ProviderManager
import com.brareto.crosscutting.bean.TaskResourceArchive
import com.brareto.crosscutting.ui.KeyExtractActivity
import com.elroro.closeFlutterPages
import com.elroro.openFlutterPage
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.video_edit.net.VideoEditServer
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class HighEnergyTaskWaitActivityTest {
    /**
     * The server handle is taken once per test instance, and the single queued response below
     * serves the one detail request the page makes.
     */
    private val server = VideoEditServer.use()

    @After
    fun tearDown() {
        closeFlutterPages()
        System.clearProperty(NetConfig.HOST_PROPERTY)
        // The provider map is shared by every test in the process, so the entry is removed under
        // the same ProviderManager lock used to add it.
        synchronized(ProviderManager) { ProviderManager.providers.remove(VideoEditProvider::class.java) }
    }

    @Test
    fun theFlutterRouteOpensTheWaitPageWithItsTaskAndTheFinishedTaskOpensKeyExtract() {
        val app = RuntimeEnvironment.getApplication()
        // an activity missing from the manifest fails to start
        shadowOf(app).checkActivities(true)
        // the page only needs a VideoEditProvider to be there
        val provider = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VideoEditProvider::class.java)) { _, _, _ -> null }
        // The proxy answers null to every method, and it is written under the ProviderManager
        // lock, matching tearDown.
        synchronized(ProviderManager) { ProviderManager.providers[VideoEditProvider::class.java] = provider as VideoEditProvider }
        TaskResourceArchive(listOf("/videos/a.mp4"), 0L, 0L).save("h1")
        server.enqueue(MockResponse().setBody("""{"code":"0","data":{"id":"h1","srtStatus":3}}"""))

        val home = openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/home")).get()
        FlutterBoost.instance().pushNativeRoute(FlutterBoostRouteOptions("ypapp://dramapush/highEnergyTaskWait", mapOf("taskId" to "h1"), 4, null))
        val pushed = shadowOf(home).nextStartedActivityForResult.intent
        // Robolectric keeps one record of started activities for the whole application, so
        // clearing it stops the pushed intent from being read again as the wait page's next start.
        shadowOf(home).clearNextStartedActivities()
        // Resolving through the package manager checks that the manifest maps the pushed intent to
        // the wait activity, not only that the intent names a component.
        assertEquals(HighEnergyTaskWaitActivity::class.java.name, app.packageManager.resolveActivity(pushed, 0)!!.activityInfo.name)

        val page = Robolectric.buildActivity(HighEnergyTaskWaitActivity::class.java, pushed).setup().get()
        assertEquals("/v1/task/energy/taskDetail?id=h1", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, idling the main looper on each pass so posted results run and
        // sleeping 10 ms so the network call can finish; on timeout, nextStartedActivity is null
        // and the assertion below fails.
        while (shadowOf(page).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val next = shadowOf(page).nextStartedActivity
        assertEquals(KeyExtractActivity::class.java.name, next.component!!.className)
        assertEquals("h1", next.getStringExtra("taskId"))
    }
}
