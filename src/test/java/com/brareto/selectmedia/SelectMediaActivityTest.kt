/*
 * Drives SelectMediaActivity through its video pipeline: an album result leads to
 * VideoCropMainActivity, started only for the crop area, whose rect then leads to
 * VideoTrimActivity, whose times finally make the activity finish with a processed file. Each step
 * is fed by calling onActivityResult with the request code of the activity the shadow recorded as
 * started last, so the calls must come in this order. ShadowMediaPlayer is given a 3000 ms
 * duration for each clip. The first test makes a real clip with the ffmpeg command line and
 * measures the result with ffprobe.
 */
package com.brareto.selectmedia

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.brareto.architecture.base.LibApplication
import com.brareto.video_trim.VideoTrimActivity
import com.brareto.videocrop.VideoCropMainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class SelectMediaActivityTest {

    /**
     * Runs ffprobe on the first video stream and returns its one CSV line, trimmed. With
     * "csv=s=x:p=0" the fields are unlabelled and joined by "x", so width,height reads as
     * "320x180". The output is read to the end before waitFor is called.
     */
    private fun probe(path: String, entries: String) = ProcessBuilder(
        "ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entries, "-of", "csv=s=x:p=0", path
    ).start().let { p -> p.inputStream.bufferedReader().readText().trim().also { p.waitFor() } }

    @Test
    fun pickedVideoGoesThroughCropAreaAndTrimTimesThenOneFfmpegPassCropsAndCuts() {
        val app = RuntimeEnvironment.getApplication()
        // The Robolectric package info gets a versionName before ARouter is initialised with the
        // test application.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        ARouter.init(app)
        val video = File(app.filesDir, "picked.mp4")
        // lavfi's testsrc makes a 640x360 clip at 10 fps lasting 3 s in yuv420p. The exit code
        // must be 0, so a failing ffmpeg run stops the test here.
        assertEquals(0, ProcessBuilder(
            "ffmpeg", "-nostdin", "-loglevel", "error", "-f", "lavfi",
            "-i", "testsrc=size=640x360:rate=10:duration=3", "-pix_fmt", "yuv420p", "-y", video.absolutePath
        ).start().waitFor())
        val uri = Uri.fromFile(video)
        // MediaInfo(3000, 0) makes the shadowed player report a 3000 ms duration for this data
        // source, matching the clip, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(3000, 0))

        val intent = Intent(app, SelectMediaActivity::class.java)
            .putExtra(SelectMediaActivity.ARG_INT_MIME_TYPE, SelectMediaActivity.MIME_VIDEO)
            .putExtra(SelectMediaActivity.ARG_BOOL_NEED_CROP_VIDEO, true)
            .putExtra(SelectMediaActivity.ARG_BOOL_NEED_TRIM_VIDEO, true)
        // setup() moves the activity through create, start and resume before any result is fed to
        // it.
        val activity = Robolectric.buildActivity(SelectMediaActivity::class.java, intent).setup().get()
        val shadow = shadowOf(activity)

        activity.onActivityResult(SelectMediaActivity.REQ_ALBUM_MEDIA, Activity.RESULT_OK, Intent().setData(uri))
        // nextStartedActivityForResult takes the next recorded start for result. Its requestCode
        // is what the following onActivityResult call must echo back.
        val crop = shadow.nextStartedActivityForResult
        assertEquals(VideoCropMainActivity::class.java.name, crop.intent.component!!.className)
        assertTrue(crop.intent.getBooleanExtra(VideoCropMainActivity.ARG_BOOL_JUST_INFO, false))

        // Rect(40, 20, 360, 200) is 320 wide and 180 high, which is the 320x180 size the output is
        // expected to have.
        activity.onActivityResult(crop.requestCode, Activity.RESULT_OK,
            Intent().putExtra(VideoCropMainActivity.RES_RECT_CROP_AREA, Rect(40, 20, 360, 200)))
        val trim = shadow.nextStartedActivityForResult
        assertEquals(VideoTrimActivity::class.java.name, trim.intent.component!!.className)
        assertTrue(trim.intent.getBooleanExtra(VideoTrimActivity.ARG_BOOL_ONLY_INFO_RESULT, false))

        // A 500 to 1500 ms cut is a 1000 ms span, checked below as 1.0 s within 0.15 s.
        activity.onActivityResult(trim.requestCode, Activity.RESULT_OK, Intent()
            .putExtra(VideoTrimActivity.RES_LONG_VIDEO_START_TRIM, 500L)
            .putExtra(VideoTrimActivity.RES_LONG_VIDEO_END_TRIM, 1500L))
        // The final pass finishes asynchronously. The main looper is idled every 20 ms so that
        // posted work reaches the activity, and the wait stops after 30 s whether or not the
        // activity is finishing.
        val deadline = System.currentTimeMillis() + 30_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The !! fails the test if the result intent carries no path.
        val path = shadow.resultIntent.getStringExtra(SelectMediaActivity.RES_STR_MEDIA_PATH)!!
        assertEquals("320x180", probe(path, "stream=width,height"))
        assertEquals(1.0, probe(path, "format=duration").toDouble(), 0.15)
    }

    @Test
    fun cropWithoutTrimOnAVideoOverTheMaximumAsksForTheCropAreaBeforeTheTimes() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        ARouter.init(app)
        // long.mp4 is never written. Only the shadowed player's 3000 ms duration matters, because
        // that is what puts it over the 2000 ms maximum.
        val uri = Uri.fromFile(File(app.filesDir, "long.mp4"))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(3000, 0))

        // Crop is requested but trim is not. The 2000 ms maximum alone is what should bring the
        // trimmer in.
        val intent = Intent(app, SelectMediaActivity::class.java)
            .putExtra(SelectMediaActivity.ARG_INT_MIME_TYPE, SelectMediaActivity.MIME_VIDEO)
            .putExtra(SelectMediaActivity.ARG_BOOL_NEED_CROP_VIDEO, true)
            .putExtra(SelectMediaActivity.ARG_LONG_MAX_VIDEO_DURATION_MS, 2000L)
        val activity = Robolectric.buildActivity(SelectMediaActivity::class.java, intent).setup().get()

        // The 3 s video is over the 2 s maximum: the crop area is asked for first, then the times.
        activity.onActivityResult(SelectMediaActivity.REQ_ALBUM_MEDIA, Activity.RESULT_OK, Intent().setData(uri))
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VideoCropMainActivity::class.java.name, crop.intent.component!!.className)
        assertTrue(crop.intent.getBooleanExtra(VideoCropMainActivity.ARG_BOOL_JUST_INFO, false))
        activity.onActivityResult(crop.requestCode, Activity.RESULT_OK,
            Intent().putExtra(VideoCropMainActivity.RES_RECT_CROP_AREA, Rect(40, 20, 360, 200)))
        val trim = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VideoTrimActivity::class.java.name, trim.intent.component!!.className)
        // The 2000 ms maximum reaches the trimmer under the literal "maxTime" key. The default of
        // -1 shows when the extra is absent.
        assertEquals(2000L, trim.intent.getLongExtra("maxTime", -1))
    }
}
