/*
 * Receives seek and playback positions as fractions of the timeline duration, e.g. 0.25 a quarter
 * through.
 */
package com.prilatia.shortdramapush.video_edit.engine;

public interface PlayProgressListener {

    void onSeeking(float progress);

    void onProgressChange(float progress);
}
