/*
 * Wraps one lazily created ExoPlayer that plays one audio URI at a time with one attached
 * listener. playAudio may be called repeatedly. releasePlayer frees the player, so the next
 * playAudio builds a new one.
 */
package com.prilatia.shortdramapush.video_edit.midi

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class AudioPlayer {
    private var exoPlayer: ExoPlayer? = null
    private var currentListener: Player.Listener? = null

    private fun initializePlayer(context: Context) {
        if (exoPlayer == null) {
            exoPlayer = ExoPlayer.Builder(context).build()
        }
    }

    /**
     * 播放音频
     * @param context 上下文
     * @param audioUrl 音频的 URI
     * @param playbackStateListener 播放事件回调
     */
    fun playAudio(
        context: Context,
        audioUrl: String,
        playbackStateListener: Player.Listener
    ) {
        initializePlayer(context)
        // Stopping first discards the previous item before the new one is set.
        exoPlayer?.stop()
        val mediaItem = MediaItem.fromUri(audioUrl)
        exoPlayer?.setMediaItem(mediaItem)
        exoPlayer?.prepare()
        exoPlayer?.play()
        // The earlier listener is detached so that only the newest callback receives events.
        currentListener?.let { exoPlayer?.removeListener(it) }
        exoPlayer?.addListener(playbackStateListener)
        currentListener = playbackStateListener
    }

    /**
     * 停止播放
     */
    fun stopAudio() {
        exoPlayer?.stop()
    }

    /**
     * 释放播放器资源
     */
    fun releasePlayer() {
        exoPlayer?.release()
        exoPlayer = null
        currentListener = null
    }
}
