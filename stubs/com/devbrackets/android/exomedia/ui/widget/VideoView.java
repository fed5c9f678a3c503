/*
 * Stand-in for ExoMedia's com.devbrackets.android.exomedia.ui.widget.VideoView (ExoMedia is not
 * served by any registry). It plays through Android's own android.widget.VideoView, which it holds
 * and fills; positions are in milliseconds.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {
    private final android.widget.VideoView player;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoPath(String path) {
        player.setVideoPath(path);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void seekTo(long milliSeconds) {
        player.seekTo((int) milliSeconds);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    /**
     * Plays again from the beginning.
     */
    public void restart() {
        player.seekTo(0);
        player.start();
    }

    public void stopPlayback() {
        player.stopPlayback();
    }

    /**
     * Only stops playback here, whereas ExoMedia's release also frees the underlying player for
     * good.
     */
    public void release() {
        player.stopPlayback();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared());
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion());
    }

    /**
     * The listener gets the player's error codes as the exception's message.
     */
    public void setOnErrorListener(OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null
                : (mp, what, extra) -> listener.onError(new Exception("what=" + what + " extra=" + extra)));
    }
}
