/*
 * Holds media helpers: an audio duration lookup in milliseconds through MediaPlayer, and a
 * "compose" cache directory that is created on demand.
 */
package com.prilatia.shortdramapush.deduplicate

import android.media.MediaPlayer
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.Utils
import java.io.File
import java.io.IOException

object Util {
    @Throws(IOException::class)
    fun getAudioDurationMs(filePath: String): Int {
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(filePath)
            // prepare() runs synchronously, and any error propagates to the caller. The finally
            // block still releases the player.
            mediaPlayer.prepare()
            return mediaPlayer.duration
        } finally {
            mediaPlayer.release()
        }
    }

    /**
     * The getter re-creates the File and re-checks the directory on every access.
     */
    val cacheComposeVideoDir: File get() {
        val dirFile = File(Utils.getApp().cacheDir, "compose")
        FileUtils.createOrExistsDir(dirFile)
        return dirFile
    }
}
