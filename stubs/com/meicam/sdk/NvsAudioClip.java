// Stands in for the Meishe SDK class com.meicam.sdk.NvsAudioClip (not served by any registry).
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsAudioClip extends NvsClip {
    private final List<NvsAudioFx> fxList = new ArrayList<>();
    private long fadeInDuration;
    private long fadeOutDuration;

    NvsAudioClip(NvsAudioTrack track, String filePath, long inPoint, long trimIn, long trimOut) {
        super(track, filePath, inPoint, trimIn, trimOut);
    }

    public long getFadeInDuration() {
        return fadeInDuration;
    }

    public void setFadeInDuration(long fadeInDuration) {
        this.fadeInDuration = fadeInDuration;
    }

    public long getFadeOutDuration() {
        return fadeOutDuration;
    }

    public void setFadeOutDuration(long fadeOutDuration) {
        this.fadeOutDuration = fadeOutDuration;
    }

    /**
     * The effect is only stored in the clip's list. Unlike the SDK, nothing here ever runs the
     * renderer on the clip's audio.
     */
    public NvsAudioFx appendCustomFx(NvsCustomAudioFx.Renderer renderer) {
        NvsAudioFx fx = new NvsCustomAudioFx(renderer);
        fxList.add(fx);
        return fx;
    }
}
