/*
 * Runs the registered FFmpeg provider, resolved lazily through the module provider lookup under
 * LibApplication, on real audio made by the host's ffmpeg binary. The tests cover three things.
 * The listener form of execute reports progress in seconds and then either success or a return
 * code. The suspend helpers return a path or null. Cancelling a coroutine that is running execute
 * must stop the command rather than produce a result.
 */
package com.brareto.lib.ffmpeg

import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.provider.center.ffmpeg.FFmpegExecuteListener
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class FFmpegProviderImplTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val provider by ModuleProviderLazy<FFmpegProvider>()

    /**
     * Writes a 440 Hz sine of the given length with the host's ffmpeg and returns its absolute
     * path; a non-zero exit fails the test at once.
     */
    private fun tone(name: String, seconds: Int): String {
        val out = File(tmp.root, name).absolutePath
        val rc = ProcessBuilder(
            "ffmpeg", "-nostdin", "-loglevel", "error", "-f", "lavfi",
            "-i", "sine=frequency=440:duration=$seconds", "-y", out
        ).start().waitFor()
        assertEquals(0, rc)
        return out
    }

    /**
     * Collects listener callbacks; the latch opens on either success or error, so a test waits for
     * one outcome whichever it is.
     */
    private class Recorder : FFmpegExecuteListener {
        val done = CountDownLatch(1)
        val progress = ArrayList<Float>()
        var success = false
        var errorCode: Int? = null
        override fun onStart() {}
        override fun onProgress(progress: Float) { this.progress.add(progress) }
        override fun onLogMessage(msg: String) {}
        override fun onError(code: Int?, msg: String) { errorCode = code; done.countDown() }
        override fun onSuccess() { success = true; done.countDown() }
    }

    @Test
    fun registeredProviderRunsCommandAndReportsProgressInSecondsThenSuccess() {
        val input = tone("in.wav", 2)
        val out = File(tmp.root, "out.mp3")
        val listener = Recorder()

        provider.execute("-i $input -acodec libmp3lame -y ${out.absolutePath}", listener)

        // The 30 s bound keeps a hung command from blocking the run.
        assertTrue(listener.done.await(30, TimeUnit.SECONDS))
        assertTrue(listener.success)
        assertTrue(out.length() > 0)
        // The last progress line reports the output time reached: about 2 s of audio.
        assertEquals(2f, listener.progress.last(), 0.2f)
    }

    @Test
    fun failingCommandReportsReturnCodeAndSuspendHelpersReturnNull() = runBlocking {
        val listener = Recorder()
        // Array form of execute; the missing input makes ffmpeg fail, which must reach onError
        // with a non-zero code.
        provider.execute(arrayOf("-i", File(tmp.root, "missing.wav").absolutePath, "x.mp3"), listener)
        assertTrue(listener.done.await(30, TimeUnit.SECONDS))
        assertTrue(listener.errorCode != null && listener.errorCode != 0)

        // A failing suspend helper returns null rather than throwing.
        assertNull(provider.audioSpeedChange(File(tmp.root, "missing.wav").absolutePath, 1.5f))
    }

    @Test
    fun audiosMixAndConcatWriteNewFilesAndSingleInputIsReturnedAsIs() = runBlocking {
        val a = tone("a.wav", 1)
        val b = tone("b.wav", 2)

        // A single input comes back as the very same path, with nothing mixed.
        assertEquals(a, provider.audiosMix(null, arrayOf(a)))
        val mixed = provider.audiosMix(1.5f, arrayOf(a, b))!!
        assertTrue(File(mixed).length() > 0)
        val joined = provider.concatAudio(arrayListOf(a, b))!!
        assertTrue(File(joined).length() > 0)
    }

    @Test
    fun cancellingTheCallerStopsTheCommandInsteadOfReturningAFailure() = runBlocking {
        val out = File(tmp.root, "long.wav")
        var result: Result<String>? = null
        // -re writes the 30 s tone at its own pace, so the command is still running when cancelled
        val job = launch(Dispatchers.IO) {
            // result is only set if execute returns, so it stays null when the coroutine is
            // cancelled mid-command.
            result = provider.execute(arrayOf("-re", "-f", "lavfi", "-i", "sine=duration=30", "-y", out.absolutePath))
        }
        val end = System.currentTimeMillis() + 10_000
        // Waits up to 10 s for the output file to have bytes, so the command is surely running
        // before the cancel.
        while (out.length() == 0L && System.currentTimeMillis() < end) Thread.sleep(50)
        job.cancelAndJoin()

        // Cancellation leaves no result at all, not a failure Result.
        assertNull(result)
        // The size is read after a short pause and again a second later; equal sizes show ffmpeg
        // has stopped writing, so the process itself was stopped.
        Thread.sleep(300)
        val size = out.length()
        Thread.sleep(1000)
        assertEquals(size, out.length())
    }
}
