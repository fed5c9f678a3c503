/*
 * Media helpers that read an audio file's length and give the compose cache folder.
 */
package com.brareto.lib.videoremoveduplicates

import android.media.MediaPlayer
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.Utils
import java.io.File
import java.io.IOException

object Util {

    @Throws(IOException::class)
    fun getAudioDurationMs(filePath: String): Int {
        val mediaPlayer = MediaPlayer()
        // finally releases the player even when setDataSource or prepare throws.
        try {
            mediaPlayer.setDataSource(filePath)
            mediaPlayer.prepare()
            return mediaPlayer.duration
        } finally {
            mediaPlayer.release()
        }
    }

    /**
     * Each read creates the folder under cacheDir if it is missing.
     */
    val cacheComposeVideoDir: File get() {
        val dir = File(Utils.getApp().cacheDir, "compose")
        FileUtils.createOrExistsDir(dir)
        return dir
    }

}
