package com.brareto.speech_engine

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Shared helpers of the speech and audio tests. */
object LocalServer {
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
