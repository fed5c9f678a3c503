package com.brareto.speech_engine

import android.os.Looper
import com.brareto.network.ServiceAssembler
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * One loopback server for the speech and audio tests of a process: Http keeps each service with
 * the base URL it was first built with, so every test class answers on this same server.
 */
object LocalServer {
    private val server: MockWebServer by lazy { MockWebServer().apply { start() } }

    fun use(dispatcher: Dispatcher): MockWebServer {
        server.dispatcher = dispatcher
        System.setProperty(ServiceAssembler.HOST_PROPERTY, server.url("/").toString())
        while (server.takeRequest(0, java.util.concurrent.TimeUnit.MILLISECONDS) != null) {
            // drop requests left over from an earlier test
        }
        return server
    }

    /** Runs the main looper until [done] holds; results are delivered there. */
    fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no result delivered", done())
    }

    /** A short mp3 tone made by Debian's ffmpeg. */
    fun mp3(seconds: Double, dir: File): ByteArray {
        val out = File.createTempFile("tone", ".mp3", dir)
        val rc = ProcessBuilder(
            "ffmpeg", "-nostdin", "-loglevel", "error", "-f", "lavfi",
            "-i", "sine=frequency=440:duration=$seconds", "-ac", "1", "-ar", "16000", "-y", out.absolutePath
        ).inheritIO().start().waitFor()
        assertTrue("ffmpeg could not make a tone", rc == 0)
        return out.readBytes()
    }

    /** Duration in seconds, read by Debian's ffprobe. */
    fun duration(path: String): Double {
        val p = ProcessBuilder(
            "ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path
        ).start()
        return p.inputStream.bufferedReader().readText().trim().toDouble()
    }
}
