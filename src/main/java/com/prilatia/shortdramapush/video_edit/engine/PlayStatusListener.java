/*
 * Told whether playback runs; MeiseEngine passes false when playback stops.
 */
package com.prilatia.shortdramapush.video_edit.engine;

public interface PlayStatusListener {

    void onPlayStatusChanged(boolean isPlaying);
}
