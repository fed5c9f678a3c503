// Stands in for the Meishe SDK class com.meicam.sdk.NvsVideoTrack (not served by any registry).
// Keeps its clips, the transitions after clips, its track effects and its captions.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NvsVideoTrack extends NvsTrack<NvsVideoClip> {
    private final Map<NvsVideoClip, NvsVideoTransition> transitions = new HashMap<>();
    final List<NvsTrackVideoFx> trackFx = new ArrayList<>();
    final List<NvsTrackCaption> captions = new ArrayList<>();

    NvsVideoTrack(NvsTimeline timeline) {
        super(timeline);
    }

    @Override
    NvsVideoClip newClip(String filePath, long inPoint, long trimIn, long trimOut, boolean image) {
        return new NvsVideoClip(this, filePath, inPoint, trimIn, trimOut, image);
    }

    @Override
    List<? extends NvsTrack<?>> siblings() {
        return timeline.videoTracks;
    }

    /** A null or empty name removes the transition after the clip. */
    public NvsVideoTransition setBuiltinTransition(int srcClipIndex, String transitionName) {
        NvsVideoClip clip = getClipByIndex(srcClipIndex);
        if (clip == null || transitionName == null || transitionName.isEmpty()) {
            transitions.remove(clip);
            return null;
        }
        NvsVideoTransition transition = new NvsVideoTransition(transitionName);
        transitions.put(clip, transition);
        return transition;
    }

    /**
     * Here the package id becomes the transition name, whereas the SDK applies the installed
     * transition package that the id names.
     */
    public NvsVideoTransition setPackagedTransition(int srcClipIndex, String packageId) {
        return setBuiltinTransition(srcClipIndex, packageId);
    }

    public NvsVideoTransition getTransitionBySourceClipIndex(int srcClipIndex) {
        return transitions.get(getClipByIndex(srcClipIndex));
    }

    public NvsTrackVideoFx addBuiltinTrackVideoFx(long inPoint, long duration, String fxName) {
        NvsTrackVideoFx fx = new NvsTrackVideoFx(fxName, inPoint, duration);
        trackFx.add(fx);
        return fx;
    }

    /**
     * The renderer is ignored here and the effect gets a null name, whereas the SDK renders the
     * effect through the renderer.
     */
    public NvsTrackVideoFx addCustomTrackVideoFx(long inPoint, long duration, NvsCustomVideoFx.Renderer renderer) {
        return addBuiltinTrackVideoFx(inPoint, duration, null);
    }

    public boolean removeTrackVideoFx(NvsTrackVideoFx fx) {
        return trackFx.remove(fx);
    }

    public NvsTrackVideoFx getFirstTrackVideoFx() {
        return trackFx.isEmpty() ? null : trackFx.get(0);
    }

    public NvsTrackVideoFx getNextTrackVideoFx(NvsTrackVideoFx fx) {
        int next = trackFx.indexOf(fx) + 1;
        return next > 0 && next < trackFx.size() ? trackFx.get(next) : null;
    }

    public NvsTrackCaption addModularCaption(String text, long inPoint, long duration) {
        NvsTrackCaption caption = new NvsTrackCaption(text, inPoint, duration);
        captions.add(caption);
        return caption;
    }

    /** Returns the caption after the removed one. */
    public NvsTrackCaption removeCaption(NvsTrackCaption caption) {
        int index = captions.indexOf(caption);
        if (index < 0) {
            return null;
        }
        captions.remove(index);
        return index < captions.size() ? captions.get(index) : null;
    }
}
