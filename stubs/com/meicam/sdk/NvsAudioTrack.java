// Stands in for the Meishe SDK class com.meicam.sdk.NvsAudioTrack (not served by any registry).
package com.meicam.sdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NvsAudioTrack extends NvsTrack<NvsAudioClip> {
    private final Map<NvsAudioClip, String> transitions = new HashMap<>();

    NvsAudioTrack(NvsTimeline timeline) {
        super(timeline);
    }

    @Override
    NvsAudioClip newClip(String filePath, long inPoint, long trimIn, long trimOut, boolean image) {
        return new NvsAudioClip(this, filePath, inPoint, trimIn, trimOut);
    }

    @Override
    List<? extends NvsTrack<?>> siblings() {
        return timeline.audioTracks;
    }

    /** A null or empty name removes the transition after the clip. */
    public void setBuiltinTransition(int srcClipIndex, String transitionName) {
        NvsAudioClip clip = getClipByIndex(srcClipIndex);
        if (clip == null || transitionName == null || transitionName.isEmpty()) {
            transitions.remove(clip);
        } else {
            transitions.put(clip, transitionName);
        }
    }
}
