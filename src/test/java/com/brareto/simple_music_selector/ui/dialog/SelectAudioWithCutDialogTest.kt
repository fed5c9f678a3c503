/*
 * Shows SelectAudioWithCutDialog in a bare FragmentActivity and answers its local-music request
 * with a real 4 s tone. It then drags the start handle of CutMusicView by a quarter of its track
 * and checks the span passed to the listener. The tone is made and measured with the ffmpeg and
 * ffprobe command lines. Its measured length goes to both the metadata and the player shadows, so
 * every part of the dialog sees the same duration. The main looper is idled after each step that
 * posts work.
 */
package com.brareto.simple_music_selector.ui.dialog

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brareto.simple_music_selector.R
import com.brareto.simple_music_selector.ui.activity.SelectLocalMusicActivity
import com.brareto.simple_music_selector.widget.CutMusicView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SelectAudioWithCutDialogTest {

    /**
     * Sends one single-pointer event straight to onTouchEvent, bypassing dispatch. It uses a fixed
     * y of 10, and the down time and event time are both now.
     */
    private fun touch(view: View, action: Int, x: Float) {
        val now = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, 10f, 0))
    }

    @Test
    fun pickedLocalAudioIsCutToTheDraggedSpan() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup() creates the activity, so the dialog inflates under a
        // MaterialComponents theme.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()

        // A 4 s tone made by ffmpeg; the player and metadata shadows are given its real length.
        val audio = File(activity.cacheDir, "tone.mp3")
        assertEquals(0, ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=4", "-y", audio.path)
            .inheritIO().start().waitFor())
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", audio.path).start()
        // ffprobe reports seconds as a decimal, which is turned into milliseconds; for example
        // 4.04 becomes 4040. The measured value, not 4000, is used in every later check.
        val duration = (probe.inputStream.bufferedReader().readText().trim().toDouble() * 1000).toLong().also { probe.waitFor() }
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(audio.path), MediaMetadataRetriever.METADATA_KEY_DURATION, duration.toString())
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.path), ShadowMediaPlayer.MediaInfo(duration.toInt(), 0))

        // Stays null until the listener fires. It becomes an empty list for onSelectNothing, or
        // the five values in argument order for onMusicSelected.
        var chosen: List<Any?>? = null
        SelectAudioWithCutDialog.Builder()
            .setTrimMin(1000)
            .setSelectListener(object : SelectAudioWithCutDialog.OnMusicSelectListener {
                override fun onMusicSelected(trimStart: Long, trimEnd: Long, volume: Float, name: String?, videoPath: String?) {
                    chosen = listOf(trimStart, trimEnd, volume, name, videoPath)
                }

                override fun onSelectNothing() {
                    chosen = emptyList()
                }
            }).build().show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // The cast expects show() to have added the dialog under the tag "audio".
        val root = (activity.supportFragmentManager.findFragmentByTag("audio") as SelectAudioWithCutDialog).requireView()

        // The local picker answers with the tone.
        root.findViewById<View>(R.id.localMusic).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectLocalMusicActivity::class.java.name, request.intent.component!!.className)
        // The result uses the literal keys "name" and "musicPath" that the dialog reads back.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("name", "tone").putExtra("musicPath", audio.path))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.cutWithVolumeLayout).visibility)
        assertEquals("00:00", root.findViewById<TextView>(R.id.startTime).text)
        // The end label shows the whole duration as mm:ss.
        assertEquals("00:04", root.findViewById<TextView>(R.id.endTime).text)

        // Drag the start handle a quarter of the track to the right.
        val cut: CutMusicView = root.findViewById(R.id.cutLayout)
        // Laid out by hand only when the view has no width yet, at 1030x60.
        if (cut.width == 0) {
            cut.measure(View.MeasureSpec.makeMeasureSpec(1030, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY))
            cut.layout(0, 0, 1030, 60)
        }
        // The handle is 15 dp rounded to pixels. At density 1.0 that is 15 px, so the track is
        // 1030 - 30 = 1000 px and dx is 250 px.
        val handle = (15 * activity.resources.displayMetrics.density + 0.5f).toInt()
        val track = cut.width - 2 * handle
        val dx = track / 4f
        // The down event lands in the middle of the start handle, so the drag moves that handle.
        touch(cut, MotionEvent.ACTION_DOWN, handle / 2f)
        touch(cut, MotionEvent.ACTION_MOVE, handle / 2f + dx)
        touch(cut, MotionEvent.ACTION_UP, handle / 2f + dx)

        root.findViewById<View>(R.id.confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val span = chosen!!
        // The expected start is duration * dx / track. For example, 4000 * 250 / 1000 = 1000 ms,
        // with 2 ms allowed for rounding.
        assertEquals((duration * (dx / track)).toDouble(), (span[0] as Long).toDouble(), 2.0)
        // The end handle was not touched, so the end stays at the full duration.
        assertEquals(duration, span[1])
        // The volume is expected at its untouched 1.0, followed by the name and path passed back
        // from the picker.
        assertEquals(listOf(1.0f, "tone", audio.path), span.drop(2))
    }
}
