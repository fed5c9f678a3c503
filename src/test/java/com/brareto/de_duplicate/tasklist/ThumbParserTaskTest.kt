/*
 * Tests SerialTaskManager in two ways. First, a ThumbParserTask runs on a clip made by ffmpeg,
 * while ShadowMediaExtractor supplies the duration the real extractor would report. The test waits
 * for the result by polling the main looper, then adds the same path again and expects the cached
 * result at once. Second, StoppableTask blocks until it is stopped, which checks that removing a
 * listener stops its running task and starts the next one.
 */
package com.brareto.de_duplicate.tasklist

import android.media.MediaFormat
import android.os.Looper
import com.brareto.de_duplicate.tasklist.core.ITask
import com.brareto.de_duplicate.tasklist.core.ITaskProcessCreator
import com.brareto.de_duplicate.tasklist.core.ITaskProcessListener
import com.brareto.de_duplicate.tasklist.core.SerialTaskManager
import com.brareto.de_duplicate.tasklist.thumb.ThumbData
import com.brareto.de_duplicate.tasklist.thumb.ThumbParserTask
import com.brareto.meishe.MeisheHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The timeline's thumbnail strip: a video's frames are taken every 2 s through the task queue. */
@RunWith(RobolectricTestRunner::class)
class ThumbParserTaskTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Each call writes a clip of the given length at 320x240 and 25 fps in yuv420p, named after
     * its length.
     */
    private fun clip(seconds: Int): File {
        val out = File(tmp.root, "v$seconds.mp4")
        val process = ProcessBuilder(
            "ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=d=$seconds:s=320x240:r=25",
            "-pix_fmt", "yuv420p", out.path
        ).redirectErrorStream(true).start()
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
        return out
    }

    /**
     * Keeps the most recent success so that await and the asserts can read it.
     */
    private class Result : ITaskProcessListener<ThumbData> {
        var data: ThumbData? = null
        override fun onSucess(result: ThumbData) { data = result }
    }

    /**
     * Polls for up to 60 s, idling the main looper on each pass so that anything posted there
     * runs. On a timeout it returns quietly, and the later !! fails instead.
     */
    private fun await(result: Result) {
        val end = System.currentTimeMillis() + 60_000
        while (result.data == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun framesEveryTwoSecondsAndASecondRequestReusesTheResult() {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val video = clip(5)
        // what the device's extractor reports for this file
        val format = MediaFormat.createVideoFormat("video/avc", 320, 240).apply { setLong(MediaFormat.KEY_DURATION, 5_000_000L) }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.path), format, ByteArray(0))
        val manager = SerialTaskManager()
        val first = Result()
        manager.addTask(ThumbParserTask(video.path), first)
        await(first)
        val data = first.data!!
        // 5000 ms: frames at 0, 2000 and 4000 ms, scaled to at most 32640 pixels (320x240 -> 160x120)
        assertEquals(listOf(0L, 2000L, 4000L), data.bitmapList.map { it.curMills })
        assertEquals(120, data.bitmapList[0].bitmap.height)

        // the same path is the same task: the finished result is handed over at once
        val second = Result()
        manager.addTask(ThumbParserTask(video.path), second)
        // No await is needed here, because the stored result reaches the second listener during
        // addTask itself.
        assertSame(data, second.data)
    }

    /** A task whose run waits until it is stopped, then reports what it has, as the thumb parser does. */
    private class StoppableTask : ITask {
        /**
         * started is released when process begins. stopped is released by stop, and process waits
         * on it for up to 10 s.
         */
        val started = CountDownLatch(1)
        val stopped = CountDownLatch(1)
        private var result: Any? = null
        override fun getTaskProcess() = ITaskProcessCreator {
            object : ITaskProcessCreator.ITaskProcessor<ITask, Any> {
                override fun process(task: ITask, listener: ITaskProcessListener<Any>) {
                    started.countDown()
                    stopped.await(10, TimeUnit.SECONDS)
                    // The result is reported even after the task has been stopped and removed.
                    // This is the late result the second test exercises.
                    listener.onSucess("partial")
                }

                override fun stop() = stopped.countDown()
            }
        }
        override fun getTaskResult() = result
        override fun setTaskResult(result: Any?) { this.result = result }
        /**
         * Matching by identity keeps the two instances apart, so the second is queued instead of
         * merged.
         */
        override fun isSameTask(src: ITask) = src === this
    }

    @Test
    fun aRemovedTasksLateResultLeavesTheNextRunningTaskTracked() {
        val manager = SerialTaskManager()
        val first = StoppableTask()
        val second = StoppableTask()
        val firstListener = object : ITaskProcessListener<Any> { override fun onSucess(result: Any) {} }
        val secondListener = object : ITaskProcessListener<Any> { override fun onSucess(result: Any) {} }
        manager.addTask(first, firstListener)
        // The test waits until the first task is really running, so the second has to queue behind
        // it.
        assertTrue(first.started.await(10, TimeUnit.SECONDS))
        manager.addTask(second, secondListener)

        // Leaving the first: it stops and the second starts; the first still reports its frames.
        manager.removeTask(firstListener)
        assertTrue(second.started.await(10, TimeUnit.SECONDS))
        // Idling delivers whatever the first task posted late while the second is running.
        shadowOf(Looper.getMainLooper()).idle()

        // Leaving the second stops it too.
        manager.removeTask(secondListener)
        // stopped released within 2 s shows that removeTask reached the second task's running
        // processor.
        assertTrue(second.stopped.await(2, TimeUnit.SECONDS))
        manager.clear()
    }
}
