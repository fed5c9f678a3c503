/*
 * Defines a video editing engine built around one NvsTimeline: its video track, caption and blur
 * groups, background music and dub audio tracks, coordinate mapping, playback and seeking,
 * listeners, preview view, export to a file and teardown. Times are in the timeline's units;
 * MeiseEngine treats 100*1000 of them as 100 ms, so they are microseconds there.
 */
package com.prilatia.shortdramapush.video_edit.engine;

import android.content.Context;
import android.view.View;

import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoTrack;
import com.prilatia.shortdramapush.video_edit.engine.blur.BlurGroup;
import com.prilatia.shortdramapush.video_edit.engine.caption.CaptionGroup;

public interface Engine {

    void changeVideoSize(int width,int height);

    NvsVideoTrack  getVideoClipGroup();

    CaptionGroup getCaptionGroup();

    BlurGroup getBlurGroup();

    LocationTranslator getLocationTranslator();

    NvsAudioTrack getBgMusicGroup();

    NvsAudioTrack getDubAudioGroup();

    void play();

    void pause();

    void seek(long time);

    long getDuration();

    long getPlayTime();

    boolean isPlaying();

    View getPreviewView(Context context);

    void setPreviewView(View view);

    void setPlayStatusListener(PlayStatusListener playStatusListener);

    void setProgressListener(PlayProgressListener progressListener);

    void startCompose(String outPath,ComposeListener listener);

    void refresh();

    void clear();

    NvsTimeline getTimeLine();

}
