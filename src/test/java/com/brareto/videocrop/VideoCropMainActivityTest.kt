/*
 * Covers two ways the crop screen can end. In the first, a real 640 x 360 clip is written by the
 * host's ffmpeg, MediaPlayer is told its length, the 3:4 ratio is chosen in info mode, and the
 * returned crop rectangle is checked in video pixels. In the second, the screen is pointed at a
 * content URI whose query yields no rows, and it is expected to finish during setup. Native
 * graphics mode gives real bitmap and canvas behaviour rather than no-op drawing.
 */
package com.brareto.videocrop

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import com.brareto.architecture.base.LibApplication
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = LibApplication::class)
class VideoCropMainActivityTest {

    @Test
    fun ratioGivesTheCentredAreaInVideoPixelsInInfoMode() {
        val app = RuntimeEnvironment.getApplication()
        val video = File(app.filesDir, "wide.mp4").absolutePath
        // This needs ffmpeg on the PATH, and a non-zero exit fails the test here. The command
        // writes a two-second, 10 fps test pattern in yuv420p, overwrites any old file with -y,
        // and uses -nostdin so it never waits on input.
        assertEquals(0, ProcessBuilder(
            "ffmpeg", "-nostdin", "-loglevel", "error", "-f", "lavfi",
            "-i", "testsrc=size=640x360:rate=10:duration=2", "-pix_fmt", "yuv420p", "-y", video
        ).start().waitFor())
        // MediaInfo takes a duration of 2000 ms and a preparation delay of 0, so the player
        // prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), ShadowMediaPlayer.MediaInfo(2000, 0))

        val intent = Intent(app, VideoCropMainActivity::class.java)
            .putExtra(VideoCropMainActivity.ARG_STR_VIDEO_URI, video)
            .putExtra(VideoCropMainActivity.ARG_STR_VIDEO_CROP_RATIO, VideoCropMainActivity.STR_RATIO_3_4)
            .putExtra(VideoCropMainActivity.ARG_BOOL_JUST_INFO, true)
        val activity = Robolectric.buildActivity(VideoCropMainActivity::class.java, intent).setup().get()
        // Runs everything queued on the main looper, including player callbacks, before the
        // compose button is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.compose).performClick()

        val result = shadowOf(activity)
        // 3:4 at full height gives 360 × 3 / 4 = 270 wide. The left edge is (640 − 270) / 2 = 185,
        // and the right edge is 185 + 270 = 455.
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // 3:4 on the 640 x 360 cover: 270 x 360, centred.
        assertEquals(Rect(185, 0, 455, 360),
            result.resultIntent.getParcelableExtra<Rect>(VideoCropMainActivity.RES_RECT_CROP_AREA))
    }

    @Test
    fun contentUriWithNoRowFinishesAsAnUnsupportedVideo() {
        val app = RuntimeEnvironment.getApplication()
        // The URI has no data behind it; only the cursor registered below answers a query on it.
        val uri = Uri.parse("content://media/external/video/media/404")
        // The query finds no row.
        val cursor = RoboCursor().apply { setColumnNames(listOf(MediaStore.Images.Media.DATA)) }
        // Any query on this URI now gets an empty cursor that still has the DATA column, so the
        // lookup finds the column but no row.
        shadowOf(app.contentResolver).setCursor(uri, cursor)

        // Neither a ratio nor the info flag is given; only the unresolvable URI matters here.
        val intent = Intent(app, VideoCropMainActivity::class.java)
            .putExtra(VideoCropMainActivity.ARG_STR_VIDEO_URI, uri.toString())
        val activity = Robolectric.buildActivity(VideoCropMainActivity::class.java, intent).setup().get()

        // The activity is expected to have finished already inside setup(), with nothing clicked.
        assertTrue(activity.isFinishing)
    }
}
