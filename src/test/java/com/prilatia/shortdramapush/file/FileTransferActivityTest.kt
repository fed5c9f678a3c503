/*
 * Launches FileTransferActivity with a file URI and drives the main looper until the activity
 * finishes. A proxy registered in ProviderManager stands in for the video-edit provider and
 * records the path passed to toMidiMainActivity. setUp registers it before each test, and tearDown
 * removes the entry so the shared provider map does not carry it into other tests. One test
 * expects a byte-exact copy in the cache directory; the other expects a refusal toast and no
 * hand-off.
 */
package com.prilatia.shortdramapush.file

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration

/** A song-template package opened from outside is copied to the cache and handed to the MIDI editor. */
@RunWith(RobolectricTestRunner::class)
class FileTransferActivityTest {
    /**
     * Only the proxy sets this; JUnit builds a fresh test instance per method, so it starts null
     * in each test.
     */
    private var handedPath: String? = null

    @Before
    fun setUp() {
        // Every proxy method returns null; only toMidiMainActivity has an effect, which is to
        // store its first argument.
        val provider = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VideoEditProvider::class.java)) { _, m, args ->
            if (m.name == "toMidiMainActivity") handedPath = args[0] as String
            null
        } as VideoEditProvider
        // The provider map is process-wide, so the entry is written while holding the
        // ProviderManager lock.
        synchronized(ProviderManager) { ProviderManager.providers[VideoEditProvider::class.java] = provider }
    }

    @After
    fun tearDown() {
        synchronized(ProviderManager) { ProviderManager.providers.remove(VideoEditProvider::class.java) }
    }

    private fun open(action: String, file: File?): FileTransferActivity {
        val intent = Intent(action).setClass(RuntimeEnvironment.getApplication(), FileTransferActivity::class.java)
        if (file != null) intent.data = Uri.fromFile(file)
        val activity = Robolectric.buildActivity(FileTransferActivity::class.java, intent).setup().get()
        // Up to 100 rounds, each advancing the main looper by 100 ms and sleeping 10 ms of real
        // time, give background work about 10 s of looper time and 1 s of wall time; the loop
        // stops as soon as the activity is finishing.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (activity.isFinishing) break
            Thread.sleep(10)
        }
        // A final idle runs whatever the last round posted, such as the toast read by the refusal
        // test.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun templatePackageIsCopiedToCacheAndOpensMidiEditor() {
        val pkg = File(RuntimeEnvironment.getApplication().filesDir, "song.jttgq")
        // Only the extension and the bytes matter here; the bytes are compared one by one against
        // the copy below.
        pkg.writeBytes(byteArrayOf(80, 75, 5, 6, 1, 2, 3))
        val activity = open(Intent.ACTION_VIEW, pkg)
        assertTrue(activity.isFinishing)
        val copy = File(handedPath!!)
        assertEquals(RuntimeEnvironment.getApplication().cacheDir, copy.parentFile)
        // The copy has a different path but sits in the cache dir with the same bytes, so the
        // activity copies the file instead of passing on the original.
        assertNotEquals(pkg.absolutePath, copy.absolutePath)
        assertArrayEquals(pkg.readBytes(), copy.readBytes())
    }

    @Test
    fun otherFilesAndOtherActionsAreRefused() {
        val mp3 = File(RuntimeEnvironment.getApplication().filesDir, "song.mp3").apply { writeText("x") }
        assertTrue(open(Intent.ACTION_VIEW, mp3).isFinishing)
        assertEquals("不支持该文件格式", ShadowToast.getTextOfLatestToast())
        // For ACTION_SEND the refusal toast has a ':0' suffix, so the message depends on the
        // intent action.
        assertTrue(open(Intent.ACTION_SEND, mp3).isFinishing)
        assertEquals("不支持该文件格式:0", ShadowToast.getTextOfLatestToast())
        assertNull(handedPath)
    }
}
