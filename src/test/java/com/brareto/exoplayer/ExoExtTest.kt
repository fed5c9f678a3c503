/*
 * Checks that SimplePlayerView keeps one ExoPlayer when its source changes from a local file path
 * to a URL. Each path or URL becomes the current media item's URI unchanged.
 */
package com.brareto.exoplayer

import android.net.Uri
import androidx.media3.exoplayer.ExoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExoExtTest {

    @Test
    fun playerViewKeepsOnePlayerForAFileAndThenAUrl() {
        val view = SimplePlayerView(RuntimeEnvironment.getApplication())
        view.setFilePath("/sdcard/DCIM/a.mp4")
        val player = view.player as ExoPlayer
        assertEquals(Uri.parse("/sdcard/DCIM/a.mp4"), player.currentMediaItem!!.localConfiguration!!.uri)

        view.setUrl("http://localhost:8080/v/b.mp4")
        assertSame(player, view.player)
        assertEquals(Uri.parse("http://localhost:8080/v/b.mp4"), player.currentMediaItem!!.localConfiguration!!.uri)
        // onDestroy comes only after the last read of the player.
        view.onDestroy()
    }
}
