/*
 * Uses the app's Flutter channel and the legacy network module to check that the signed-in user's
 * access token is sent with module requests and dropped after sign-out. It also checks that the
 * module's VIP page opens only for a signed-in user.
 */
package com.prilatia.shortdramapush.common

import android.content.Intent
import com.brareto.architecture.base.LibApplication
import com.brareto.crosscutting.net.CrossCuttingInterface
import com.brareto.network.Http
import com.brareto.network.LegacyServer
import com.brareto.network.ServiceAssembler
import com.brareto.vip.ui.NewVipActivity
import com.elroro.closeFlutterPages
import com.elroro.openFlutterPage
import com.idlefish.flutterboost.FlutterBoost
import com.prilatia.shortdramapush.providers.account.UserInfo
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class UserKVOwnerTest {
    /**
     * Closes the Flutter pages each test opened and clears the network module's host property.
     */
    @After
    fun tearDown() {
        closeFlutterPages()
        System.clearProperty(ServiceAssembler.HOST_PROPERTY)
    }

    @Test
    fun theSignedInUsersTokenGoesWithModuleRequestsAndASignedOutUsersDoesNot() {
        val server = LegacyServer.use()
        // Opening a Flutter page starts the engine that FlutterBoost caches under ENGINE_ID; the
        // messenger below is taken from it.
        openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/home"))
        val messenger = FlutterEngineCache.getInstance().get(FlutterBoost.ENGINE_ID)!!.dartExecutor.binaryMessenger
        // updateUserInfo must answer success with "1"; an error or an unimplemented method fails
        // the test.
        val reply = object : MethodChannel.Result {
            override fun success(result: Any?) = assertEquals("1", result)
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = throw AssertionError(errorCode)
            override fun notImplemented() = throw AssertionError()
        }
        // Queues an empty JSON answer, fires the upload-token request and returns the path, query
        // included, that reached the server; if no request comes within 5 s, the null check fails.
        fun uploadTokenRequest(): String {
            server.enqueue(MockResponse().setBody("{}"))
            Http.create(CrossCuttingInterface::class.java).uploadToken.subscribe({}, {})
            return server.takeRequest(5, TimeUnit.SECONDS)!!.path!!
        }

        // Signs in user 7 with token tk7 through the channel; the next module request must carry
        // token=tk7.
        messenger.callFromFlutter("com.prilatia.shortdramapush/channel", "updateUserInfo", mapOf("user" to mapOf("id" to 7, "accessToken" to "tk7")), reply)
        assertTrue(uploadTokenRequest().contains("token=tk7"))

        // A null argument signs the user out, after which tk7 must appear nowhere in the request
        // path.
        messenger.callFromFlutter("com.prilatia.shortdramapush/channel", "updateUserInfo", null, reply)
        assertFalse(uploadTokenRequest().contains("tk7"))
    }

    @Test
    fun aSignedInUserOpensTheModulesVipPageAndASignedOutOneIsAskedToSignIn() {
        LegacyServer.use(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("{}")
        })
        // Setting userInfo directly signs the user in without going through the channel.
        UserKVOwner.userInfo = UserInfo(UserInfo.User(id = 7, name = "剧友", accessToken = "tk7"))
        val vip = Robolectric.buildActivity(NewVipActivity::class.java).setup().get()
        assertFalse(vip.isFinishing)
        assertFalse(ShadowToast.getTextOfLatestToast() == "请先登录")

        UserKVOwner.userInfo = null
        // Signed out, the VIP page finishes during setup and toasts "请先登录" (please sign in first).
        assertTrue(Robolectric.buildActivity(NewVipActivity::class.java).setup().get().isFinishing)
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
    }
}
