/*
 * Loads a local path or remote URL into an ExoPlayer, reusing the view's player when it is one;
 * URL loads stream over HTTP through the shared disk cache.
 */
package com.brareto.exoplayer

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView

fun PlayerView.setFilePath(path: String) {
    val item = MediaItem.fromUri(Uri.parse(path))
    // A missing or non-ExoPlayer player is replaced by a new one; nothing here calls prepare, so
    // playback waits for SimplePlayerView.play or similar.
    val exoPlayer = (player as? ExoPlayer) ?: ExoPlayer.Builder(context).build()
    exoPlayer.setMediaItem(item)
    player = exoPlayer
}

fun ExoPlayer.setUrl(url: String) {
    val dataSourceFactory = CacheDataSource.Factory()
        .setCache(ExoCache.cache)
        .setUpstreamDataSourceFactory(
            DefaultHttpDataSource.Factory().setUserAgent("ExoPlayer")
        )
    val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
        .createMediaSource(MediaItem.fromUri(url))
    setMediaSource(mediaSource)
}

fun PlayerView.setUrl(url: String) {
    val exoPlayer = (player as? ExoPlayer) ?: ExoPlayer.Builder(context).build()
    exoPlayer.setUrl(url)
    player = exoPlayer
}
