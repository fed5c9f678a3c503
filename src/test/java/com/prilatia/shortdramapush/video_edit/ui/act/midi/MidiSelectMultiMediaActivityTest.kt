/*
 * Exercises the MIDI template flow from the template file to the task submit. The test zips a
 * template file, makes a 4-second clip with a sine track using ffmpeg, and picks the clip through
 * a proxy selector. After the trim page answers 1 s to 3 s, it checks that an audio file was
 * uploaded and that the submit body carries the upload URL, the video path and the start time. Up
 * to three providers are replaced with Proxy doubles in the shared ProviderManager map and removed
 * afterwards, together with the host property. The dispatcher records every request.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.provider.ProviderManager
import com.brareto.meishe.MeisheHelper
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.providers.account.UserInfo
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider
import com.prilatia.shortdramapush.providers.upload.HsUploadProvider
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.video_edit.net.VideoEditServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class MidiSelectMultiMediaActivityTest {
    /**
     * Lists every provider class the test may replace, so dropDoubles can remove each one under
     * the map's lock.
     */
    private val doubles = listOf(ResourceSelectorProvider::class.java, HsUploadProvider::class.java, VideoEditProvider::class.java)

    @After
    fun dropDoubles() {
        synchronized(ProviderManager) { doubles.forEach { ProviderManager.providers.remove(it) } }
        System.clearProperty(NetConfig.HOST_PROPERTY)
    }

    /** A provider answering [answer] for the methods it names and nothing for the others. */
    private inline fun <reified T> double(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * Adds the quiet flags before the given arguments; a nonzero exit fails the test.
     */
    private fun ffmpeg(vararg args: String) =
        assertEquals(0, ProcessBuilder(listOf("ffmpeg", "-v", "error") + args).inheritIO().start().waitFor())

    private fun idleUntil(done: () -> Boolean) {
        // Same loop as the other tests, with a 15 s cap; a timeout shows up as a failure in the
        // following assertion.
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aPickedVideoShowsInTheListAndItsAudioReachesTheSubmit() {
        val requests = CopyOnWriteArrayList<RecordedRequest>()
        VideoEditServer.use().dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                // Only submitTask paths get data with id t9; every other path gets null data, and
                // all replies carry code 200.
                val data = if (request.path!!.startsWith("/v1/task/midi/submitTask")) """{"id":"t9"}""" else "null"
                return MockResponse().setBody("""{"code":"200","data":$data}""")
            }
        }
        UserKVOwner.userInfo = UserInfo(points = UserInfo.Points(temp = "5"))
        // as the app does at start: the make view model's engine needs the Meishe context
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())

        // The nanoTime suffix gives each run its own directory, so files from earlier runs are not
        // reused.
        val dir = File(System.getProperty("java.io.tmpdir"), "midi-${System.nanoTime()}").apply { mkdirs() }
        val video = File(dir, "clip.mp4")
        // Two lavfi inputs make a 160x120 10 fps video and a sine tone, each 4 s long; -shortest
        // ends the file at the shorter stream.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=4:size=160x120:rate=10", "-f", "lavfi", "-i", "sine=duration=4",
            "-shortest", "-y", video.path)
        val template = File(dir, "song.jttgq")
        // The template is a zip with three entries, each holding the single byte x.
        ZipOutputStream(template.outputStream()).use { zip ->
            listOf("original.txt", "accompaniment.mp3", "original.mid").forEach {
                zip.putNextEntry(ZipEntry(it)); zip.write("x".toByteArray()); zip.closeEntry()
            }
        }

        // The user picks the video in the selector; the audio goes to the cloud; the task page is the edit module's.
        val uploaded = CopyOnWriteArrayList<String>()
        synchronized(ProviderManager) {
            ProviderManager.providers[ResourceSelectorProvider::class.java] =
                double<ResourceSelectorProvider> { name, _ -> if (name == "select") listOf(Uri.fromFile(video)) else null }
            ProviderManager.providers[HsUploadProvider::class.java] =
                double<HsUploadProvider> { name, args -> if (name == "uploadToHs") (true to "https://cdn.example/a.mp3").also { uploaded.add(args[0] as String) } else null }
            // A double is added only when providerClassMap has no class for VideoEditProvider, so
            // a registered one is used as it is.
            if (ProviderManager.providerClassMap[VideoEditProvider::class.java] == null) {
                ProviderManager.providers[VideoEditProvider::class.java] = double<VideoEditProvider> { _, _ -> null }
            }
        }

        val intent = Intent().putExtra("templatePath", template.path)
        val activity = Robolectric.buildActivity(MidiSelectMultiMediaActivity::class.java, intent).setup().get()
        idleUntil { activity.makeViewModel.templateBean.value != null }

        // The list's footer opens the selector; the picked video becomes the list's first item.
        val list = activity.binding.rvLocal
        // Layout gives the list a size so the adapter's footer view exists to be clicked.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        activity.adapter.footerLayout!!.getChildAt(0).performClick()
        idleUntil { activity.vm.videoList.isNotEmpty() }
        assertEquals(listOf(video.path), activity.vm.videoList.map { it.localPath })
        // The adapter count includes the footer row, so minus one leaves exactly the one picked
        // video.
        assertEquals(1, (list.adapter as RecyclerView.Adapter<*>).itemCount - 1)

        // Create: the trim page (Flutter) answers 1 s..3 s; the audio of that span is uploaded and submitted.
        activity.binding.tvCreate.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val trim = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(trim.intent, Activity.RESULT_OK,
            Intent().putExtra("ActivityResult", hashMapOf("trimIn" to 1.0, "trimOut" to 3.0)))
        // The page finishing is the signal that upload and submit have both run.
        idleUntil { activity.isFinishing }

        assertTrue(File(uploaded.single()).length() > 0)
        val submit = requests.single { it.path!!.startsWith("/v1/task/midi/submitTask") }.body.readUtf8()
        assertTrue(submit, submit.contains("\"sourceUrl\":\"https://cdn.example/a.mp3\""))
        // A trimIn of 1.0 s shows up as originVideoStartTime 1000, so the submit carries
        // milliseconds.
        assertTrue(submit, submit.contains(video.path) && submit.contains("\"originVideoStartTime\":1000"))
    }
}
