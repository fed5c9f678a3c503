/*
 * Drives MsComposePlayerControl inside a Robolectric activity with a real 2 s composition. Binding
 * the engine should start playback, the seek bar and total time should follow the clip, and
 * pausing the activity should stop playback. The main looper is advanced by hand with idleFor, so
 * the control's timed posts run only when the test lets time pass.
 */
package com.brareto.ms_compose.util

import android.os.Looper
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brareto.meishe.MeisheHelper
import com.brareto.ms_compose.intef.IMeiSheCompose
import com.brareto.ms_tl.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MsComposePlayerControlTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun controlStartsPlaybackShowsProgressAndStopsWithTheActivity() {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val clip = File(tmp.root, "c.mp4")
        val process = ProcessBuilder(
            "ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=d=2:s=160x120:r=25", "-pix_fmt", "yuv420p", clip.path
        ).redirectErrorStream(true).start()
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
        val engine = IMeiSheCompose.create(1080, 1920)
        engine.getMainBgVideoLine()!!.appendVideo(clip.path)

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() so that AppCompat views can inflate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val activity = controller.setup().get()
        val control = MsComposePlayerControl(activity)
        val root = control.getRootView()
        val play = root.findViewById<ImageView>(R.id.iv_play)!!
        // playback starts by itself shortly after the engine is bound
        control.setEngine(engine)
        val looper = shadowOf(Looper.getMainLooper())
        var waited = 0
        // Waits up to 100 steps of 20 ms, about 2 s, for the play button to turn selected.
        while (!play.isSelected && waited++ < 100) {
            looper.idleFor(Duration.ofMillis(20))
        }
        assertEquals(true, engine.isPlaying())

        looper.idleFor(Duration.ofMillis(1000))
        // After about 1 s of a 2 s clip the bar reads near 500, which puts the full bar at 1000.
        // The check allows 30 either way.
        assertEquals(500.0, root.findViewById<SeekBar>(R.id.play_progress)!!.progress.toDouble(), 30.0)
        assertEquals("00:02", root.findViewById<TextView>(R.id.tv_total_time)!!.text)

        // leaving the screen pauses playback
        controller.pause()
        assertEquals(false, engine.isPlaying())
        assertEquals(false, play.isSelected)
        // A tap resumes playback. After 2 more seconds the 2 s clip has ended and the button is no
        // longer selected.
        play.performClick()
        assertEquals(true, engine.isPlaying())
        looper.idleFor(Duration.ofMillis(2000))
        assertEquals(false, play.isSelected)
    }
}
