package com.prilatia.shortdramapush.upgrade.provider

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.network.NetConfig
import com.elroro.closeFlutterPages
import com.elroro.openFlutterPage
import com.idlefish.flutterboost.FlutterBoost
import com.prilatia.shortdramapush.upgrade.UpgradeDialog
import com.prilatia.shortdramapush.video_edit.net.VideoEditServer
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class UpgradeProviderImplTest {
    private val server = VideoEditServer.use()

    @After
    fun tearDown() {
        closeFlutterPages()
        System.clearProperty(NetConfig.HOST_PROPERTY)
    }

    @Test
    fun aNewerVersionOnTheServerShowsTheUpgradeDialog() {
        server.enqueue(MockResponse().setBody(
            """{"code":"0","data":{"versionCode":99,"versionName":"2.0.0","content":"修复问题","downloadUrl":"https://dl.example/app.apk"}}"""))
        val home = openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/home")).get()
        var reply = "no reply"
        FlutterEngineCache.getInstance().get(FlutterBoost.ENGINE_ID)!!.dartExecutor.binaryMessenger.callFromFlutter(
            "com.prilatia.shortdramapush/channel", "checkUpgrade", mapOf("popFlag" to true), object : MethodChannel.Result {
                override fun success(result: Any?) { reply = result.toString() }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode" }
                override fun notImplemented() { reply = "notImplemented" }
            })
        var dialog: UpgradeDialog? = null
        val end = System.currentTimeMillis() + 10_000
        while (dialog == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            dialog = home.supportFragmentManager.findFragmentByTag("upgrade") as UpgradeDialog?
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("1", reply)
        assertEquals("/v1/config/version", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        val shown = dialog!!.dialog as AlertDialog
        assertEquals("修复问题", shown.findViewById<TextView>(android.R.id.message).text.toString())
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://dl.example/app.apk", shadowOf(home).nextStartedActivity.dataString)
    }
}
