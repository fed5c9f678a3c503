/*
 * Opens SelectMusicActivity on its third page, where LocalMusicListFragment lists the app's
 * external "music" folder. It checks that only the real mp3 tone is listed, by its name without
 * extension. A tap on the row, then on its use button, finishes the activity with that name and
 * the song's own path.
 */
package com.brareto.simple_music_selector.ui.fragment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.brareto.simple_music_selector.R
import com.brareto.simple_music_selector.ui.activity.SelectMusicActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LocalMusicListFragmentTest {

    /**
     * Measures and lays the list out at a fixed 1080x1920, so that rows are bound and can be
     * looked up by position.
     */
    private fun RecyclerView.layoutNow() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun localTabListsTheAudioFilesAndReturnsTheChosenOne() {
        val app = RuntimeEnvironment.getApplication()
        val folder = File(app.getExternalFilesDir(null), "music").apply { mkdirs() }
        val song = File(folder, "rain.mp3")
        // A real 1 s mp3 made by the ffmpeg command line, so the file is genuine audio.
        val rc = ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-y", song.path)
            .inheritIO().start().waitFor()
        assertEquals(0, rc)
        File(folder, "notes.txt").writeText("not music")

        val activity = Robolectric.buildActivity(SelectMusicActivity::class.java).setup().get()
        // Index 2 is the third page. Idling lets the pager create that fragment and its view.
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails the test if there is no LocalMusicListFragment or more than one.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<LocalMusicListFragment>().single()
        val list = page.requireView() as RecyclerView
        list.layoutNow()
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("rain", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_name).text)

        // A tap previews the song and shows its "use" button, which hands it back.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Laid out again after the tap so that the rebound row has its use button.
        list.layoutNow()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.use_tv).performClick()

        val shadow = shadowOf(activity)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals("rain", shadow.resultIntent.getStringExtra(SelectMusicActivity.RES_STR_NAME))
        // The original file's absolute path is expected back, not a copy.
        assertEquals(song.absolutePath, shadow.resultIntent.getStringExtra(SelectMusicActivity.RES_STR_FILE_PATH))
    }
}
