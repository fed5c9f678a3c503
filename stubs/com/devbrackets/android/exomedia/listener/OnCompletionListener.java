/*
 * Stand-in for ExoMedia's com.devbrackets.android.exomedia.listener.OnCompletionListener (ExoMedia is not
 * served by any registry). Told when playback reaches the end.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
