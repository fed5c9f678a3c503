/*
 * Robolectric tests for routing through ARouter. They check that navigation before init throws,
 * that route paths open their activities with the caller's extras, and that providers resolve by
 * path and by interface. They also check that the publish page forwards to the Flutter export page
 * and closes when it returns. Every test first resets ARouter and then calls init on the fresh
 * application, so routing state doesn't carry over between tests.
 */
package com.alibaba.android.arouter.routes

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.exception.InitException
import com.alibaba.android.arouter.launcher.ARouter
import com.brareto.ai_common.utils.RouteHelper
import com.brareto.route.provider.permission.PermissionProvider
import com.brareto.route.provider.ssvideo.SSVideoMainProvider
import com.brareto.route.provider.vip.MainFromVipProvider
import com.brareto.vip.ui.VipActivity
import com.elroro.closeFlutterPages
import com.elroro.openFlutterPage
import com.idlefish.flutterboost.FlutterBoost
import com.prilatia.shortdramapush.BuildConfig
import com.prilatia.shortdramapush.VideoPublishActivity
import com.prilatia.shortdramapush.web.ui.WebPageActivity
import com.prilatia.shortdramapush.web.vm.WebPageViewModel
import com.syriRa.VCore.tools.permission.PermissionProviderImpl
import io.flutter.embedding.engine.FlutterEngineCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouteTableTest {
    /**
     * Closes Flutter pages a test opened, such as the home route in the provider test.
     */
    @After
    fun closePages() = closeFlutterPages()

    private val app get() = RuntimeEnvironment.getApplication()

    /** ARouter keeps its state for the process while every test gets a new application: its debug destroy forgets it. */
    private fun forgetARouter() {
        ARouter.openDebug()
        // runCatching lets the reset go on even if destroy throws.
        runCatching { ARouter.getInstance().destroy() }
    }

    /**
     * Pops the next activity the application started; routes navigated without a context start
     * through the application.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun navigationBeforeInitFailsAsInARouter() {
        forgetARouter()
        // init was skipped, so this navigation must throw InitException.
        assertThrows(InitException::class.java) { ARouter.getInstance().build("/vip/vip202206").navigation() }
    }

    @Test
    fun thePathsOpenTheirPagesWithTheCallersExtras() {
        forgetARouter()
        ARouter.init(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With an activity as caller, the VIP page is started for result, so it is read from that
        // activity's shadow with request code 1001.
        RouteHelper.toVip(activity, true, "视频解说")
        val vip = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VipActivity::class.java.name, vip.intent.component!!.className)
        assertEquals(1001, vip.requestCode)
        assertEquals("视频解说", vip.intent.getStringExtra("moduleName"))

        ARouter.getInstance().build("/app/shareWebView").withString("webUrl", "https://docs.example/guide.html").navigation()
        val web = started()
        assertEquals(WebPageActivity::class.java.name, web.component!!.className)
        // Launching the page with the routed intent shows that the webUrl extra reaches
        // WebPageViewModel.webPageUrl.
        val page = Robolectric.buildActivity(WebPageActivity::class.java, web).setup().get()
        assertEquals("https://docs.example/guide.html", ViewModelProvider(page)[WebPageViewModel::class.java].webPageUrl.value)
    }

    @Test
    fun theProvidersAreFoundByPathAndByType() {
        forgetARouter()
        ARouter.init(app)
        // Lookup by interface type; the next line looks up by path and casts.
        assertTrue(ARouter.getInstance().navigation(PermissionProvider::class.java) is PermissionProviderImpl)
        val ss = ARouter.getInstance().build("/ssvideo_app/main_provider").navigation() as SSVideoMainProvider
        assertEquals(BuildConfig.SERVER_HOST, ss.httpBaseUrl)

        // the VIP pages' refresh asks the Flutter side to reload the user
        openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/home"))
        (ARouter.getInstance().build("/app/to_main").navigation() as MainFromVipProvider).refreshVipInfo()
        // Runs posted main-looper work so the channel message is sent before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val messenger = FlutterEngineCache.getInstance().get(FlutterBoost.ENGINE_ID)!!.dartExecutor.binaryMessenger
        assertEquals("updateUserInfo", messenger.sentToFlutter("com.prilatia.shortdramapush/channel").last().method)
    }

    @Test
    fun thePublishPageHandsTheVideoToTheExportPageAndCloses() {
        forgetARouter()
        ARouter.init(app)
        ARouter.getInstance().build("/app/videoPublish").withBoolean("freeLocalSave", true)
            .withString("enterParamType", "31").withString("filePath", "/sdcard/out.mp4").navigation()
        // Setting up the publish page with the routed intent makes it start the export page for
        // result right away.
        val controller = Robolectric.buildActivity(VideoPublishActivity::class.java, started()).setup()
        val export = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals("ypapp://dramapush/export", export.intent.getStringExtra("route"))
        assertTrue(export.intent.getStringExtra("paramsJson")!!.contains("\"path\":\"/sdcard/out.mp4\""))
        // A cancelled result from the export page must make the publish page finish once the
        // looper has run.
        shadowOf(controller.get()).receiveResult(export.intent, Activity.RESULT_CANCELED, null)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(controller.get().isFinishing)
    }
}
