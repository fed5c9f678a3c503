/*
 * Implements Engine on the Meishe SDK around one timeline made by TimelineHelper from 1080, 1920
 * and 30, on which the video track, caption and blur groups and two audio tracks are built.
 * Playback, seeking, preview and export all go through the NvsStreamingContext singleton, whose
 * callbacks this class sets and clears. Export runs one compile pass and, when the SDK reports
 * that pass failed, a second one from composeBySoftware. clear() drops every callback and the
 * status listener and removes the timeline from the context.
 */
package com.prilatia.shortdramapush.video_edit.engine;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoTrack;
import com.brareto.meishe.TimelineHelper;
import com.brareto.utils_standard.util.ThreadUtils;
import com.prilatia.shortdramapush.video_edit.engine.blur.BlurGroup;
import com.prilatia.shortdramapush.video_edit.engine.blur.BlurGroupImpl;
import com.prilatia.shortdramapush.video_edit.engine.caption.CaptionGroup;
import com.prilatia.shortdramapush.video_edit.engine.caption.CaptionGroupImpl;

import java.io.File;

public class MeiseEngine implements Engine {

    /**
     * This engine's own view of playback: set true by play, false by pause and by the stopped
     * callback.
     */
    private boolean isPlaying;

    private PlayStatusListener playStatusListener;

    /**
     * Each mapping delegates to the live window; until getPreviewView or setPreviewView sets one,
     * it returns a new PointF at (0, 0).
     */
    private final LocationTranslator locationTranslator = new LocationTranslator() {
        @Override
        public PointF mapViewToCanonical(PointF pointF) {
            if (liveWindow == null) {
                return new PointF();
            }
            return liveWindow.mapViewToCanonical(pointF);
        }

        @Override
        public PointF mapCanonicalToView(PointF pointF) {
            if (liveWindow == null) {
                return new PointF();
            }
            return liveWindow.mapCanonicalToView(pointF);
        }

        @Override
        public PointF mapNormalizedToView(PointF pointF) {
            if (liveWindow == null) {
                return new PointF();
            }
            return liveWindow.mapNormalizedToView(pointF);
        }

        @Override
        public PointF mapViewToNormalized(PointF pointF) {
            if (liveWindow == null) {
                return new PointF();
            }
            return liveWindow.mapViewToNormalized(pointF);
        }
    };

    /**
     * The constructor body runs after every field initializer, so the timeline and tracks exist
     * before the playback callback is registered.
     */
    public MeiseEngine() {
        setPlaybackCallback();
    }

    /**
     * Registers the playback callback again, as needed after clear() has set it to null.
     */
    public void setPlayCallback() {
        setPlaybackCallback();
    }

    private void setPlaybackCallback() {
        NvsStreamingContext.getInstance().setPlaybackCallback(new NvsStreamingContext.PlaybackCallback() {
            @Override
            public void onPlaybackStopped(NvsTimeline nvsTimeline) {
                // Stop events are the only SDK signal that clears isPlaying; the status listener
                // then receives false.
                MeiseEngine.this.isPlaying = false;
                playStatusListener.onPlayStatusChanged(MeiseEngine.this.isPlaying);
            }

            @Override
            public void onPlaybackEOF(NvsTimeline nvsTimeline) {

            }

            @Override
            public void onPlaybackPreloadingCompletion(NvsTimeline nvsTimeline) {

            }
        });
    }


    /**
     * Field initializers run in textual order, so this line must stay above the track and group
     * fields that are built from timeline.
     */
    private final NvsTimeline timeline = TimelineHelper.createTimeline(1080,1920,30);

    @Override
    public LocationTranslator getLocationTranslator() {
        return locationTranslator;
    }

    @Override
    public void changeVideoSize(int width, int height) {
        timeline.changeVideoSize(width,height);
    }

    private final NvsVideoTrack nvsVideoTrack =  timeline.appendVideoTrack();

    @Override
    public NvsVideoTrack getVideoClipGroup() {
        return nvsVideoTrack;
    }

    private final CaptionGroup captionGroup = new CaptionGroupImpl(timeline);

    @Override
    public CaptionGroup getCaptionGroup() {
        return captionGroup;
    }

    private final BlurGroup blurGroup = new BlurGroupImpl(timeline);

    @Override
    public BlurGroup getBlurGroup() {
        return blurGroup;
    }


    /**
     * Appended before dupAudioTrack, so background music is the timeline's first audio track and
     * dubbing its second.
     */
    private final NvsAudioTrack bgMusicTrack = timeline.appendAudioTrack();

    @Override
    public NvsAudioTrack getBgMusicGroup() {
        return bgMusicTrack;
    }

    private final NvsAudioTrack dupAudioTrack = timeline.appendAudioTrack();

    @Override
    public NvsAudioTrack getDubAudioGroup() {
        return dupAudioTrack;
    }

    @Override
    public void play() {
        long playTime = getPlayTime();
        // With a duration of 10,000,000 and a position of 9,950,000, only 50,000 remain, below
        // 100*1000, so playback starts again from 0; at 9,800,000 it resumes in place.
        long duration = timeline.getDuration();
        // Restart from the beginning when less than 100 ms are left
        if(duration - playTime < 100*1000) {
            playTime = 0;
        }
        NvsStreamingContext.getInstance().seekTimeline(timeline,playTime,1,0);
        this.isPlaying = true;
        // Plays from playTime to the end of the timeline, so a restart from 0 covers the whole
        // duration.
        NvsStreamingContext.getInstance().playbackTimeline(timeline,playTime,duration,1,false,0);
    }

    @Override
    public void pause() {
        // The flag is cleared at once rather than waiting for the stopped callback, so isPlaying()
        // is false right after pause().
        this.isPlaying = false;
        NvsStreamingContext.getInstance().pausePlayback();
    }

    @Override
    public void seek(long time) {
        NvsStreamingContext.getInstance().seekTimeline(timeline,time,1,0);
    }

    @Override
    public long getDuration() {
        return timeline.getDuration();
    }

    @Override
    public long getPlayTime() {
        // Reads the position from the SDK on each call, so nothing is cached between play, pause
        // and seek.
        return NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
    }

    @Override
    public boolean isPlaying() {
        return this.isPlaying;
    }

    private NvsLiveWindow liveWindow;

    @Override
    public View getPreviewView(Context context) {
        // The window is created once per engine; later calls return it and ignore the context
        // passed in.
        if(liveWindow != null) {
            return  liveWindow;
        }
        liveWindow = new NvsLiveWindow(context);
        liveWindow.setFillMode(1);
        NvsStreamingContext.getInstance().connectTimelineWithLiveWindow(timeline,liveWindow);
        return  liveWindow;
    }

    @Override
    public void setPreviewView(View view) {
        // The cast throws ClassCastException for any view that is not an NvsLiveWindow; the new
        // window replaces any from getPreviewView for both preview and point mapping.
        liveWindow = (NvsLiveWindow) view;
        liveWindow.setFillMode(1);
        NvsStreamingContext.getInstance().connectTimelineWithLiveWindow(timeline,liveWindow);
    }

    @Override
    public void setPlayStatusListener(PlayStatusListener playStatusListener) {
        this.playStatusListener = playStatusListener;
    }

    @Override
    public void setProgressListener(PlayProgressListener listener) {
        // Positions become fractions of the duration: 2,500,000 of 10,000,000 gives 0.25, and a
        // duration of 0 yields NaN or Infinity. The lambda parameter is also named timeline, so
        // this.timeline is needed to reach the field.
        NvsStreamingContext.getInstance().setSeekingCallback((timeline, timestamp) -> listener.onSeeking(timestamp *1.0f/this.timeline.getDuration()));

        // Positions reported during playback are turned into the same fraction of the duration.
        NvsStreamingContext.getInstance().setPlaybackCallback2((nvsTimeline, timestamp) -> listener.onProgressChange(timestamp *1.0f/this.timeline.getDuration()));
    }

    @Override
    public void startCompose(String outFilePath,ComposeListener listener) {

        // Drops compile callbacks and configurations left from an earlier export before this pass
        // registers its own.
        clearCallback();

        NvsStreamingContext instance = NvsStreamingContext.getInstance();

        instance.setCompileCallback(new NvsStreamingContext.CompileCallback() {
            @Override
            public void onCompileProgress(NvsTimeline nvsTimeline, int progress) {
               listener.onProgressChange(progress);
            }

            @Override
            public void onCompileFinished(NvsTimeline nvsTimeline) {
                clearCallback();

                listener.onComposeSuccess(new File(outFilePath));
            }

            @Override
            public void onCompileFailed(NvsTimeline nvsTimeline) {

                // Hardware encoding failed, retry with software encoding
                ThreadUtils.runOnUiThread(() -> {
                    // The first pass's callbacks are removed before composeBySoftware registers
                    // its own, so only the second pass's callbacks remain.
                    clearCallback();

                    composeBySoftware(outFilePath,listener);
                });

            }
        });

        instance.setCompileCallback3(new NvsStreamingContext.CompileCallback3() {
            @Override
            public void onCompileCompleted(NvsTimeline nvsTimeline, boolean isHardwareEncoder, int errorType, String message, int flags) {
                // A non-zero errorType ends the export with a message carrying the error type,
                // encoder kind and SDK text; a zero errorType is left to the other callback.
                if(errorType != 0) {
                    clearCallback();
                    listener.onComposeFailed("硬编监听\nErrorType:"+errorType+"\n"+"isHardwareEncoder:"+isHardwareEncoder+"\n"+"ErrorMsg:"+message);
                }
            }
        });
        // Export height comes from the timeline's current video resolution rather than a fixed
        // value.
        instance.setCustomCompileVideoHeight(timeline.getVideoRes().imageHeight);

        // This pass and composeBySoftware compile the same range, 0 to the full duration, and
        // differ only in the last argument and in how failure is handled.
        instance.compileTimeline(timeline, 0, timeline.getDuration(),
                outFilePath,
                256,
                2,
                2);
    }

    /**
     * Final attempt: a failure here reaches the listener either as onComposeFailed(null) or as a
     * detail message from CompileCallback3, so listeners must accept a null message.
     */
    private void composeBySoftware(String outFilePath,ComposeListener listener) {
        NvsStreamingContext instance = NvsStreamingContext.getInstance();

        instance.setCompileCallback(new NvsStreamingContext.CompileCallback() {
            @Override
            public void onCompileProgress(NvsTimeline nvsTimeline, int progress) {
                listener.onProgressChange(progress);
            }

            @Override
            public void onCompileFinished(NvsTimeline nvsTimeline) {
                clearCallback();

                listener.onComposeSuccess(new File(outFilePath));
            }

            @Override
            public void onCompileFailed(NvsTimeline nvsTimeline) {
                clearCallback();
                listener.onComposeFailed(null);
            }
        });

        instance.setCompileCallback3(new NvsStreamingContext.CompileCallback3() {
            @Override
            public void onCompileCompleted(NvsTimeline nvsTimeline, boolean isHardwareEncoder, int errorType, String message, int flags) {
                if(errorType != 0) {
                    clearCallback();
                    listener.onComposeFailed("软编监听\nErrorType:"+errorType+"\n"+"isHardwareEncoder:"+isHardwareEncoder+"\n"+"ErrorMsg:"+message);
                }
            }
        });
        instance.setCustomCompileVideoHeight(timeline.getVideoRes().imageHeight);

        instance.compileTimeline(timeline, 0, timeline.getDuration(),
                outFilePath,
                256,
                2,
                1);
    }

    @Override
    public void refresh() {
        long playTime = getPlayTime();
        // Seeks to the current position again so the preview shows that frame anew, without
        // starting playback.
        NvsStreamingContext.getInstance().seekTimeline(timeline,playTime,0,0);
    }

    /**
     * Resets compile state only; seeking and playback callbacks stay, so preview listeners keep
     * working across an export.
     */
    private void clearCallback() {

        NvsStreamingContext.getInstance().setCompileConfigurations(null);

        NvsStreamingContext.getInstance().setCompileCallback(null);

        NvsStreamingContext.getInstance().setCompileCallback2(null);

        NvsStreamingContext.getInstance().setCompileCallback3(null);

    }

    /**
     * Unlike clearCallback, also drops the seeking and playback callbacks and the status listener,
     * and removes the timeline from the shared context; setPlayCallback can restore the stopped
     * callback.
     */
    @Override
    public void clear() {

        NvsStreamingContext.getInstance().setSeekingCallback(null);

        NvsStreamingContext.getInstance().setPlaybackCallback(null);

        NvsStreamingContext.getInstance().setPlaybackCallback2(null);

        NvsStreamingContext.getInstance().setCompileCallback(null);

        NvsStreamingContext.getInstance().setCompileCallback2(null);

        NvsStreamingContext.getInstance().setCompileCallback3(null);

        NvsStreamingContext.getInstance().removeTimeline(timeline);

        NvsStreamingContext.getInstance().clearCachedResources(true);

        this.playStatusListener = null;
    }

    @Override
    public NvsTimeline getTimeLine() {
        return this.timeline;
    }
}
