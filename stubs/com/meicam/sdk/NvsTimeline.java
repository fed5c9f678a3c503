// Stands in for the Meishe SDK class com.meicam.sdk.NvsTimeline (not served by any registry).
// Keeps its video and audio tracks, captions and timeline effects; its duration is that of its
// longest track.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the tracks, captions and timeline effects in plain lists; nothing is decoded or rendered,
 * and flags such as the z-value render order are only stored. Index calls give false or null when
 * the index is out of range. A caption or effect removal returns the item that moved into the
 * removed one's place. The video size change just rewrites the width and height of the held
 * resolution and always reports success.
 */
public class NvsTimeline {
    private final NvsVideoResolution videoRes;
    final NvsRational videoFps;
    private final NvsAudioResolution audioRes;
    final List<NvsVideoTrack> videoTracks = new ArrayList<>();
    final List<NvsAudioTrack> audioTracks = new ArrayList<>();
    private final List<NvsTimelineCaption> captions = new ArrayList<>();
    private final List<NvsTimelineVideoFx> timelineFx = new ArrayList<>();
    private boolean renderOrderByZValue;

    NvsTimeline(NvsVideoResolution videoRes, NvsRational videoFps, NvsAudioResolution audioRes) {
        this.videoRes = videoRes;
        this.videoFps = videoFps;
        this.audioRes = audioRes;
    }

    public long getDuration() {
        long duration = 0;
        for (NvsVideoTrack track : videoTracks) {
            duration = Math.max(duration, track.getDuration());
        }
        for (NvsAudioTrack track : audioTracks) {
            duration = Math.max(duration, track.getDuration());
        }
        return duration;
    }

    public NvsVideoResolution getVideoRes() {
        return videoRes;
    }

    public boolean changeVideoSize(int width, int height) {
        videoRes.imageWidth = width;
        videoRes.imageHeight = height;
        return true;
    }

    public void enableRenderOrderByZValue(boolean enable) {
        renderOrderByZValue = enable;
    }

    public NvsVideoTrack appendVideoTrack() {
        NvsVideoTrack track = new NvsVideoTrack(this);
        videoTracks.add(track);
        return track;
    }

    public NvsVideoTrack insertVideoTrack(int trackIndex) {
        NvsVideoTrack track = new NvsVideoTrack(this);
        videoTracks.add(Math.max(0, Math.min(trackIndex, videoTracks.size())), track);
        return track;
    }

    public boolean removeVideoTrack(int trackIndex) {
        if (trackIndex < 0 || trackIndex >= videoTracks.size()) {
            return false;
        }
        videoTracks.remove(trackIndex);
        return true;
    }

    public boolean moveVideoTrack(int trackIndex, int destTrackIndex) {
        if (trackIndex < 0 || trackIndex >= videoTracks.size() || destTrackIndex < 0 || destTrackIndex >= videoTracks.size()) {
            return false;
        }
        videoTracks.add(destTrackIndex, videoTracks.remove(trackIndex));
        return true;
    }

    public int videoTrackCount() {
        return videoTracks.size();
    }

    public NvsVideoTrack getVideoTrackByIndex(int trackIndex) {
        return trackIndex >= 0 && trackIndex < videoTracks.size() ? videoTracks.get(trackIndex) : null;
    }

    public NvsAudioTrack appendAudioTrack() {
        NvsAudioTrack track = new NvsAudioTrack(this);
        audioTracks.add(track);
        return track;
    }

    public boolean removeAudioTrack(int trackIndex) {
        if (trackIndex < 0 || trackIndex >= audioTracks.size()) {
            return false;
        }
        audioTracks.remove(trackIndex);
        return true;
    }

    public NvsAudioTrack getAudioTrackByIndex(int trackIndex) {
        return trackIndex >= 0 && trackIndex < audioTracks.size() ? audioTracks.get(trackIndex) : null;
    }

    public NvsTimelineCaption addModularCaption(String text, long inPoint, long duration) {
        NvsTimelineCaption caption = new NvsTimelineCaption(text, inPoint, duration);
        captions.add(caption);
        return caption;
    }

    /** Returns the caption after the removed one. */
    public NvsTimelineCaption removeCaption(NvsTimelineCaption caption) {
        int index = captions.indexOf(caption);
        if (index < 0) {
            return null;
        }
        captions.remove(index);
        return index < captions.size() ? captions.get(index) : null;
    }

    public NvsTimelineCaption getFirstCaption() {
        return captions.isEmpty() ? null : captions.get(0);
    }

    public NvsTimelineCaption getNextCaption(NvsTimelineCaption caption) {
        int next = captions.indexOf(caption) + 1;
        return next > 0 && next < captions.size() ? captions.get(next) : null;
    }

    public List<NvsTimelineCaption> getCaptionsByTimelinePosition(long position) {
        List<NvsTimelineCaption> found = new ArrayList<>();
        for (NvsTimelineCaption caption : captions) {
            if (position >= caption.getInPoint() && position < caption.getOutPoint()) {
                found.add(caption);
            }
        }
        return found;
    }

    public NvsTimelineVideoFx addBuiltinTimelineVideoFx(long inPoint, long duration, String fxName) {
        NvsTimelineVideoFx fx = new NvsTimelineVideoFx(fxName, null, inPoint, duration);
        timelineFx.add(fx);
        return fx;
    }

    public NvsTimelineVideoFx addPackagedTimelineVideoFx(long inPoint, long duration, String packageId) {
        NvsTimelineVideoFx fx = new NvsTimelineVideoFx(null, packageId, inPoint, duration);
        timelineFx.add(fx);
        return fx;
    }

    /** Returns the effect after the removed one. */
    public NvsTimelineVideoFx removeTimelineVideoFx(NvsTimelineVideoFx fx) {
        int index = timelineFx.indexOf(fx);
        if (index < 0) {
            return null;
        }
        timelineFx.remove(index);
        return index < timelineFx.size() ? timelineFx.get(index) : null;
    }

    public NvsTimelineVideoFx getFirstTimelineVideoFx() {
        return timelineFx.isEmpty() ? null : timelineFx.get(0);
    }

    public NvsTimelineVideoFx getLastTimelineVideoFx() {
        return timelineFx.isEmpty() ? null : timelineFx.get(timelineFx.size() - 1);
    }

    public NvsTimelineVideoFx getNextTimelineVideoFx(NvsTimelineVideoFx fx) {
        int next = timelineFx.indexOf(fx) + 1;
        return next > 0 && next < timelineFx.size() ? timelineFx.get(next) : null;
    }
}
