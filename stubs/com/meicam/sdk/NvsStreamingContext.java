// Stands in for the Meishe SDK class com.meicam.sdk.NvsStreamingContext (not served by any
// registry). One instance exists once init() has run. Nothing is rendered: playback moves a
// playhead frame by frame on the main looper and reports it, seeking reports the new position,
// and compiling reports progress and then leaves a copy of the first clip's media at the output
// path. All callbacks arrive on the main looper.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class NvsStreamingContext {
    private static final Object PLAYBACK = new Object();
    private static NvsStreamingContext instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<NvsTimeline, Long> positions = new WeakHashMap<>();
    private NvsAssetPackageManager assetPackageManager;
    private PlaybackCallback playbackCallback;
    private PlaybackCallback2 playbackCallback2;
    private SeekingCallback seekingCallback;
    private CompileCallback compileCallback;
    private CompileCallback2 compileCallback2;
    private CompileCallback3 compileCallback3;
    private HardwareErrorCallback hardwareErrorCallback;
    private PlaybackExceptionCallback playbackExceptionCallback;
    private Hashtable<String, ?> compileConfigurations;
    private int customCompileVideoHeight;
    private NvsTimeline playing;
    private NvsTimeline compiling;

    private NvsStreamingContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Creates the one instance; the licence file is taken as given. */
    public static synchronized NvsStreamingContext init(Context context, String sdkLicenseFilePath, int flags) {
        if (instance == null) {
            instance = new NvsStreamingContext(context);
        }
        return instance;
    }

    /** Null until init() has run. */
    public static synchronized NvsStreamingContext getInstance() {
        return instance;
    }

    public static NvsAVFileInfo getAVInfoFromFile(String avFilePath, int flags) {
        return NvsAVFileInfo.read(avFilePath);
    }

    public NvsAVFileInfo getAVFileInfo(String avFilePath) {
        return NvsAVFileInfo.read(avFilePath);
    }

    /**
     * Every version field is zero in this stub. The SDK reports its own version numbers.
     */
    public SdkVersion getSdkVersion() {
        return new SdkVersion();
    }

    public NvsAssetPackageManager getAssetPackageManager() {
        if (assetPackageManager == null) {
            assetPackageManager = new NvsAssetPackageManager(context);
        }
        return assetPackageManager;
    }

    public List<String> getAllBuiltinVideoTransitionNames() {
        return Arrays.asList("Fade", "Turning", "Swap", "Stretch In", "Page Curl", "Lens Flare", "Star",
                "Dip To Black", "Dip To White", "Push To Right", "Push To Top", "Upper Left Into");
    }

    public NvsTimeline createTimeline(NvsVideoResolution videoEditRes, NvsRational videoFps, NvsAudioResolution audioEditRes) {
        return createTimeline(videoEditRes, videoFps, audioEditRes, 0);
    }

    /** Null when a size, the frame rate or the audio format is missing or not above zero. */
    public NvsTimeline createTimeline(NvsVideoResolution videoEditRes, NvsRational videoFps, NvsAudioResolution audioEditRes, int flags) {
        if (videoEditRes == null || videoEditRes.imageWidth <= 0 || videoEditRes.imageHeight <= 0
                || videoFps == null || videoFps.num <= 0 || videoFps.den <= 0
                || audioEditRes == null || audioEditRes.sampleRate <= 0 || audioEditRes.channelCount <= 0) {
            return null;
        }
        NvsTimeline timeline = new NvsTimeline(videoEditRes, videoFps, audioEditRes);
        positions.put(timeline, 0L);
        return timeline;
    }

    public boolean removeTimeline(NvsTimeline timeline) {
        if (timeline == playing) {
            stopPlayback();
        }
        return positions.remove(timeline) != null;
    }

    public boolean connectTimelineWithLiveWindow(NvsTimeline timeline, NvsLiveWindow liveWindow) {
        if (timeline == null || liveWindow == null) {
            return false;
        }
        liveWindow.timeline = timeline;
        return true;
    }

    public long getTimelineCurrentPosition(NvsTimeline timeline) {
        Long position = positions.get(timeline);
        return position != null ? position : 0;
    }

    public boolean seekTimeline(NvsTimeline timeline, long timestamp, int videoSizeMode, int flags) {
        if (timeline == null || timestamp < 0 || timestamp > timeline.getDuration()) {
            return false;
        }
        stopPlayback();
        positions.put(timeline, timestamp);
        handler.post(() -> {
            if (seekingCallback != null) {
                seekingCallback.onSeekingTimelinePosition(timeline, timestamp);
            }
        });
        return true;
    }

    /** Plays from start to end (to the timeline's end when end is negative), one frame per tick. */
    public boolean playbackTimeline(NvsTimeline timeline, long startTime, long endTime, int videoSizeMode,
                                    boolean preload, int flags) {
        // The videoSizeMode, preload and flags arguments are ignored. Preloading completion is
        // posted at once, and the playhead then moves one frame per timer tick with no decoding or
        // rendering behind it.
        if (timeline == null) {
            return false;
        }
        long end = endTime < 0 ? timeline.getDuration() : Math.min(endTime, timeline.getDuration());
        if (startTime < 0 || startTime >= end) {
            return false;
        }
        stopPlayback();
        playing = timeline;
        positions.put(timeline, startTime);
        long frame = 1_000_000L * timeline.videoFps.den / timeline.videoFps.num;
        handler.postAtTime(() -> {
            if (playbackCallback != null) {
                playbackCallback.onPlaybackPreloadingCompletion(timeline);
            }
        }, PLAYBACK, SystemClock.uptimeMillis());
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                long position = Math.min(getTimelineCurrentPosition(timeline) + frame, end);
                positions.put(timeline, position);
                if (playbackCallback2 != null) {
                    playbackCallback2.onPlaybackTimelinePosition(timeline, position);
                }
                if (position < end) {
                    handler.postAtTime(this, PLAYBACK, SystemClock.uptimeMillis() + frame / 1000);
                } else {
                    playing = null;
                    if (playbackCallback != null) {
                        playbackCallback.onPlaybackEOF(timeline);
                    }
                }
            }
        }, PLAYBACK, SystemClock.uptimeMillis() + frame / 1000);
        return true;
    }

    public boolean isPlaybackPaused() {
        return playing == null;
    }

    public void pausePlayback() {
        stopPlayback();
    }

    /** Stops playback and any compile in progress. */
    public void stop() {
        stopPlayback();
        if (compiling != null) {
            NvsTimeline timeline = compiling;
            compiling = null;
            handler.removeCallbacksAndMessages(timeline);
            if (compileCallback2 != null) {
                compileCallback2.onCompileCompleted(timeline, true);
            }
        }
    }

    private void stopPlayback() {
        if (playing == null) {
            return;
        }
        NvsTimeline timeline = playing;
        playing = null;
        handler.removeCallbacksAndMessages(PLAYBACK);
        if (playbackCallback != null) {
            playbackCallback.onPlaybackStopped(timeline);
        }
    }

    /**
     * Reports progress, then copies the media of the timeline's first clip to the output path and
     * reports completion; with no clip or a failed copy it reports a failure.
     */
    public boolean compileTimeline(NvsTimeline timeline, long startTime, long endTime, String outputFilePath,
                                   int videoResolutionGrade, int videoBitrateGrade, int flags) {
        return compileTimeline(timeline, startTime, endTime, outputFilePath, videoResolutionGrade, videoBitrateGrade,
                null, flags);
    }

    /** As above; the configurations (such as "fps") are kept with the other compile settings. */
    public boolean compileTimeline(NvsTimeline timeline, long startTime, long endTime, String outputFilePath,
                                   int videoResolutionGrade, int videoBitrateGrade,
                                   Hashtable<String, ?> configurations, int flags) {
        if (configurations != null) {
            compileConfigurations = configurations;
        }
        if (timeline == null || outputFilePath == null || compiling != null) {
            return false;
        }
        compiling = timeline;
        // Progress values 0, 20, 40, 60, 80 and 100 are all posted at once, ahead of the result.
        // The SDK reports progress as encoding goes on. Here the start, end, resolution and
        // bitrate grades and flags have no effect on the output.
        for (int progress = 0; progress <= 100; progress += 20) {
            int value = progress;
            handler.postAtTime(() -> {
                if (compileCallback != null) {
                    compileCallback.onCompileProgress(timeline, value);
                }
            }, timeline, SystemClock.uptimeMillis());
        }
        handler.postAtTime(() -> {
            compiling = null;
            String error = copyFirstClip(timeline, new File(outputFilePath));
            if (error == null) {
                if (compileCallback != null) {
                    compileCallback.onCompileFinished(timeline);
                }
            } else if (compileCallback != null) {
                compileCallback.onCompileFailed(timeline);
            }
            if (compileCallback2 != null) {
                compileCallback2.onCompileCompleted(timeline, false);
            }
            if (compileCallback3 != null) {
                // The hardware-encoder flag is always false here, and a failure always has error
                // type 1 with the copy error text.
                compileCallback3.onCompileCompleted(timeline, false, error == null ? 0 : 1, error == null ? "" : error, 0);
            }
        }, timeline, SystemClock.uptimeMillis());
        return true;
    }

    private static String copyFirstClip(NvsTimeline timeline, File output) {
        NvsVideoTrack track = timeline.getVideoTrackByIndex(0);
        NvsClip clip = track != null ? track.getClipByIndex(0) : null;
        if (clip == null) {
            NvsAudioTrack audioTrack = timeline.getAudioTrackByIndex(0);
            clip = audioTrack != null ? audioTrack.getClipByIndex(0) : null;
        }
        if (clip == null) {
            return "timeline has no clip";
        }
        try {
            File parent = output.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Files.copy(new File(clip.getFilePath()).toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return null;
        } catch (Exception e) {
            return String.valueOf(e.getMessage());
        }
    }

    /** The frame of the first video track's clip at the timestamp. */
    public Bitmap grabImageFromTimeline(NvsTimeline timeline, long timestamp, NvsRational proxyScale) {
        // Only a decoded frame of the first video track's clip is returned, without effects,
        // captions or other tracks, and proxyScale is ignored. The SDK renders the composited
        // timeline picture.
        NvsVideoTrack track = timeline.getVideoTrackByIndex(0);
        NvsVideoClip clip = track != null ? track.getClipByTimelinePosition(timestamp) : null;
        if (clip == null) {
            return null;
        }
        long mediaTime = clip.getTrimIn() + Math.round((timestamp - clip.getInPoint()) * clip.getSpeed());
        return NvsVideoFrameRetriever.frameOf(clip.getFilePath(), mediaTime, 0);
    }

    public NvsVideoFrameRetriever createVideoFrameRetriever(String videoFilePath) {
        return new NvsVideoFrameRetriever(videoFilePath);
    }

    public void setCompileConfigurations(Hashtable<String, ?> compileConfigurations) {
        this.compileConfigurations = compileConfigurations;
    }

    public int getCustomCompileVideoHeight() {
        return customCompileVideoHeight;
    }

    public void setCustomCompileVideoHeight(int customCompileVideoHeight) {
        this.customCompileVideoHeight = customCompileVideoHeight;
    }

    /** Nothing is cached here. */
    public void clearCachedResources(boolean asynchronous) {
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
        playbackCallback = callback;
    }

    public void setPlaybackCallback2(PlaybackCallback2 callback) {
        playbackCallback2 = callback;
    }

    public void setSeekingCallback(SeekingCallback callback) {
        seekingCallback = callback;
    }

    public void setCompileCallback(CompileCallback callback) {
        compileCallback = callback;
    }

    public void setCompileCallback2(CompileCallback2 callback) {
        compileCallback2 = callback;
    }

    public void setCompileCallback3(CompileCallback3 callback) {
        compileCallback3 = callback;
    }

    /** Kept; there is no hardware codec here to fail. */
    public void setHardwareErrorCallback(HardwareErrorCallback callback) {
        hardwareErrorCallback = callback;
    }

    /** Kept; playback here has no decoder to fail. */
    public void setPlaybackExceptionCallback(PlaybackExceptionCallback callback) {
        playbackExceptionCallback = callback;
    }

    public static class SdkVersion {
        public int majorVersion;
        public int minorVersion;
        public int revisionNumber;
    }

    public interface PlaybackCallback {
        void onPlaybackPreloadingCompletion(NvsTimeline timeline);

        void onPlaybackStopped(NvsTimeline timeline);

        void onPlaybackEOF(NvsTimeline timeline);
    }

    public interface PlaybackCallback2 {
        void onPlaybackTimelinePosition(NvsTimeline timeline, long position);
    }

    public interface SeekingCallback {
        void onSeekingTimelinePosition(NvsTimeline timeline, long position);
    }

    public interface CompileCallback {
        void onCompileProgress(NvsTimeline timeline, int progress);

        void onCompileFinished(NvsTimeline timeline);

        void onCompileFailed(NvsTimeline timeline);
    }

    public interface CompileCallback2 {
        void onCompileCompleted(NvsTimeline timeline, boolean isCanceled);
    }

    public interface CompileCallback3 {
        void onCompileCompleted(NvsTimeline timeline, boolean isHardwareEncoder, int errorType, String errorString, int flags);
    }

    public interface PlaybackExceptionCallback {
        void onPlaybackException(NvsTimeline timeline, int exceptionType, String exceptionString);
    }

    public interface HardwareErrorCallback {
        void onHardwareError(int errorType, String stringInfo);
    }
}
