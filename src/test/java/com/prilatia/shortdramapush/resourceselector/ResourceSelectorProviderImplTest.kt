/*
 * Opens the Flutter home page through FlutterBoost, sends a pickMedia call on the app's method
 * channel as if it came from Dart, and answers the media picker that the call starts. The nested
 * pick helper idles until the channel handler runs and checks that a MatisseActivity was started
 * for result. It then feeds the chosen result through the home activity's result registry and
 * returns what the channel replied. Flutter pages are closed after each test.
 */
package com.prilatia.shortdramapush.resourceselector

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.brareto.architecture.base.LibApplication
import com.elroro.closeFlutterPages
import com.elroro.openFlutterPage
import com.idlefish.flutterboost.FlutterBoost
import com.zhihu.matisse.ui.MatisseActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class ResourceSelectorProviderImplTest {
    @After
    fun closePages() = closeFlutterPages()

    @Test
    fun flutterPickGetsThePickedFilesInOrderAndNoneWhenTheUserBacksOut() {
        val home = openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/home")).get()
        val messenger = FlutterEngineCache.getInstance().get(FlutterBoost.ENGINE_ID)!!.dartExecutor.binaryMessenger
        // reply keeps 'no reply' if no Result method runs, so a missing answer shows up as a
        // readable value in the failed assertion.
        fun pick(resultCode: Int, picked: Intent?): String {
            var reply = "no reply"
            messenger.callFromFlutter("com.prilatia.shortdramapush/channel", "pickMedia",
                mapOf("mimeType" to 2, "minCount" to 1, "maxCount" to 3), object : MethodChannel.Result {
                    override fun success(result: Any?) { reply = result.toString() }
                    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode" }
                    override fun notImplemented() { reply = "notImplemented" }
                })
            // Idling lets the handler run and start the picker before the started-activity request
            // is read.
            shadowOf(Looper.getMainLooper()).idle()
            val request = shadowOf(home).nextStartedActivityForResult
            assertEquals(MatisseActivity::class.java.name, request.intent.component!!.className)
            // Dispatching with the captured request code reaches the launcher that started the
            // picker.
            home.activityResultRegistry.dispatchResult(request.requestCode, resultCode, picked)
            shadowOf(Looper.getMainLooper()).idle()
            return reply
        }

        val clips = ClipData.newRawUri("", Uri.fromFile(java.io.File("/sdcard/b.mp4")))
        clips.addItem(ClipData.Item(Uri.fromFile(java.io.File("/sdcard/a.mp4"))))
        // Paths come out in ClipData order, b before a, so the reply keeps the picker's order and
        // does not sort it.
        assertEquals("""{"paths":["/sdcard/b.mp4","/sdcard/a.mp4"]}""", pick(Activity.RESULT_OK, Intent().apply { clipData = clips }))
        // A cancelled pick still answers success, with an empty paths list rather than an error.
        assertEquals("""{"paths":[]}""", pick(Activity.RESULT_CANCELED, null))
    }
}
