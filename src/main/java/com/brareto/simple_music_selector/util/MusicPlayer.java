/*
 * Plays one file at a time with a new MediaPlayer for each play call and keeps playback inside a
 * range. With no end the player loops by itself. With an end, rangeCheck runs every 100 ms on the
 * main thread and seeks back to the start once the position passes the end. Path, range and volume
 * stay in fields, so play() can rebuild the player after stop, and a volume set early is applied
 * on prepare.
 */
package com.brareto.simple_music_selector.util;

import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Previews one audio file, looping between a start and an end position.
 */
public class MusicPlayer {

    /**
     * Playback can pass endMs by up to about this much before the jump back.
     */
    private static final long CHECK_INTERVAL_MS = 100;

    private MediaPlayer mediaPlayer;
    private String path;
    private long startMs;
    private long endMs;
    private float volume = 1.0F;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable rangeCheck = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }
            // With startMs 5000 and endMs 20000, the first check at or after 20000 ms seeks back
            // to 5000; an endMs of 0 turns the jump off.
            if (endMs > 0 && mediaPlayer.isPlaying() && mediaPlayer.getCurrentPosition() >= endMs) {
                mediaPlayer.seekTo((int) startMs);
            }
            // Reposts itself until release removes it.
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    /**
     * The length of an audio file in ms, or -1 when it can't be read.
     */
    public static long getDurationMs(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // An unparsable duration throws NumberFormatException, which the RuntimeException
            // catch turns into -1.
            return duration == null ? -1 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignore) {
            }
        }
    }

    public void play(String path) {
        play(path, 0, 0);
    }

    /**
     * Plays path from startMs; an endMs of 0 plays to the end.
     */
    public void play(String path, long startMs, long endMs) {
        // Releasing first means an earlier player and its range check never run beside the new
        // one.
        release();
        this.path = path;
        this.startMs = startMs;
        this.endMs = endMs;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            // With an end set, the range check and the completion listener below replace looping.
            mediaPlayer.setLooping(endMs <= 0);
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.setVolume(volume, volume);
                // Reads the field at prepare time, so a start set while preparing is used.
                mp.seekTo((int) this.startMs);
                mp.start();
                handler.removeCallbacks(rangeCheck);
                handler.post(rangeCheck);
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                mp.seekTo((int) this.startMs);
                mp.start();
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            release();
        }
    }

    /**
     * Resumes from the start position after the range was changed, else where it paused.
     */
    public void play() {
        // After stop or a failed start, rebuilds the player from the stored path and range.
        if (mediaPlayer == null) {
            if (path != null) {
                play(path, startMs, endMs);
            }
            return;
        }
        try {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } catch (IllegalStateException ignore) {
        }
    }

    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (IllegalStateException ignore) {
        }
    }

    public void stop() {
        release();
    }

    public void release() {
        handler.removeCallbacks(rangeCheck);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignore) {
            }
            mediaPlayer = null;
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException ignore) {
            }
        }
    }

    /**
     * In seconds; playback goes back to the new start.
     */
    public void setStartPosition(float seconds) {
        // Seconds to ms, then ms to the µs that seekTo expects: 2.5 s gives startMs 2500,
        // seekTo(2500000) and a player position of 2500 ms.
        startMs = (long) (seconds * 1000);
        seekTo((int) (startMs * 1000));
    }

    /**
     * In seconds.
     */
    public void setEndPosition(float seconds) {
        endMs = (long) (seconds * 1000);
    }

    /**
     * In microseconds.
     */
    public void seekTo(int positionUs) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.seekTo(positionUs / 1000);
        } catch (IllegalStateException ignore) {
        }
    }
}
