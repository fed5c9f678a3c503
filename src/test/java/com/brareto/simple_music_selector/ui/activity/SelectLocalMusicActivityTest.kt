/*
 * Checks that SelectLocalMusicActivity lists only the audio file in the app's external "music"
 * folder and shows no empty-state view. A first tap on the row previews the song and reveals its
 * use button; tapping that button finishes the activity with a copy of the song and its file name.
 */
package com.brareto.simple_music_selector.ui.activity

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brareto.simple_music_selector.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SelectLocalMusicActivityTest {

    /**
     * Measures and lays the list out at 1080x1920 by hand, so that rows are bound and
     * findViewHolderForAdapterPosition can return them.
     */
    private fun RecyclerView.layoutNow() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun musicFolderIsListedAndPickedSongReturnsToCallerAsACopy() {
        val app = RuntimeEnvironment.getApplication()
        val folder = File(app.getExternalFilesDir(null), "music").apply { mkdirs() }
        // The bytes are plain text, not real audio. The test later compares these exact bytes with
        // the returned copy.
        File(folder, "rain.mp3").writeText("rain-audio")
        // The player can open the song, so its preview starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(File(folder, "rain.mp3").path), ShadowMediaPlayer.MediaInfo(3000, 0))
        // notes.txt must be left out, which is why exactly one item is expected.
        File(folder, "notes.txt").writeText("not music")

        val activity = Robolectric.buildActivity(SelectLocalMusicActivity::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        assertEquals(1, rv.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_music).visibility)

        // A first tap previews the song and shows its "use" button; the button hands it back.
        rv.layoutNow()
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Laid out again after the click so that the row is rebound with its use button visible.
        rv.layoutNow()
        val use = rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.use_tv)
        assertEquals(View.VISIBLE, use.visibility)
        use.performClick()

        val shadow = shadowOf(activity)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val picked = File(shadow.resultIntent.getStringExtra(SelectLocalMusicActivity.RES_STR_MUSIC_PATH)!!)
        assertEquals("rain.mp3", shadow.resultIntent.getStringExtra(SelectLocalMusicActivity.RES_STR_NAME))
        assertEquals("rain-audio", picked.readText())
        // A returned path different from the source, holding the same bytes, shows that a copy was
        // handed back rather than the original.
        assertTrue(picked.absolutePath != File(folder, "rain.mp3").absolutePath)
    }
}
