/*
 * Stand-in for ExoMedia's com.devbrackets.android.exomedia.listener.OnErrorListener (ExoMedia is not
 * served by any registry). Told when the video cannot be played; returns true when it has handled the error.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
