/*
 * Shares a file written to the app's files folder. Sharing to WeChat, which is absent, only toasts
 * and starts nothing. The common image share opens a chooser whose send intent carries the file as
 * a content URI.
 */
package com.prilatia.shortdramapush.common.utils

import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import com.brareto.architecture.tools.ActivityStack
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareUtilTest {
    @Test
    fun missingTargetAppToastsAndCommonShareOffersTheFilesThroughTheProvider() {
        val app = RuntimeEnvironment.getApplication()
        // ShareUtil shares from the top activity; earlier tests' activities (other data dirs) are never destroyed.
        ReflectionHelpers.getField<ArrayList<*>>(ActivityStack, "activityList").clear()
        val file = File(app.filesDir, "cover.png").apply { writeText("png") }

        // Robolectric has no WeChat installed, so this call toasts "未安装微信" (WeChat not installed)
        // and starts no activity.
        ShareUtil.shareWechatFriend(file.path)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)

        ShareUtil.shareImages(arrayListOf(file.path))
        // The chooser wraps the send intent under EXTRA_INTENT, and the files travel as a Uri list
        // under EXTRA_STREAM.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val uris = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // cover.png in filesDir is exposed under the provider's files/ path, giving this content
        // URI.
        assertEquals("content://com.prilatia.shortdramapush.fileprovider/files/cover.png", uris.single().toString())
    }
}
