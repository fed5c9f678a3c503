/*
 * Stand-in for ExoMedia's com.devbrackets.android.exomedia.listener.OnPreparedListener (ExoMedia is not
 * served by any registry). Told when the video is ready to play.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
