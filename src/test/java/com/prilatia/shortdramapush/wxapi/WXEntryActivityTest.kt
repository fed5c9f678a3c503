package com.prilatia.shortdramapush.wxapi

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import com.brareto.architecture.base.LibApplication
import com.elroro.closeFlutterPages
import com.elroro.openFlutterPage
import com.idlefish.flutterboost.FlutterBoost
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The WeChat app as the SDK knows it: its package with WeChat's public signing certificate. */
fun installWeChat() {
    val cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
        .getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
    shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
        packageName = "com.tencent.mm"
        signatures = arrayOf(Signature(cert))
        applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
    })
}

/** Delivers [resp] to the app's [entry] activity the way the WeChat app sends its answers. */
fun deliverWeChatAnswer(entry: Class<*>, resp: BaseResp) {
    val app = RuntimeEnvironment.getApplication()
    val bundle = Bundle()
    resp.toBundle(bundle)
    bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
    MMessageActV2.send(app, MMessageActV2.Args().apply {
        targetPkgName = app.packageName
        targetClassName = entry.name
        content = "weixin://sendresp"
        this.bundle = bundle
    })
    val intent = shadowOf(app).nextStartedActivity
    assertEquals(entry.name, intent.component!!.className)
    Robolectric.buildActivity(entry as Class<android.app.Activity>, intent).setup()
}

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class WXEntryActivityTest {
    @After
    fun closePages() = closeFlutterPages()

    @Test
    fun weChatsSignInAnswerEndsTheWaitingSignInWithItsCode() {
        installWeChat()
        openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/login"))
        val messenger = FlutterEngineCache.getInstance().get(FlutterBoost.ENGINE_ID)!!.dartExecutor.binaryMessenger
        var reply = "no reply"
        messenger.callFromFlutter("com.prilatia.shortdramapush/channel", "loginWeChat", null, object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result.toString() }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode" }
            override fun notImplemented() { reply = "notImplemented" }
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("no reply", reply)

        deliverWeChatAnswer(WXEntryActivity::class.java, SendAuth.Resp().apply { errCode = 0; code = "wx-code-1" })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("""{"code":"wx-code-1"}""", reply)
    }
}
