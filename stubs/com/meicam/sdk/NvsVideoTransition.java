// Stands in for the Meishe SDK class com.meicam.sdk.NvsVideoTransition (not served by any registry).
package com.meicam.sdk;

public class NvsVideoTransition extends NvsFx {
    private final String name;
    private long duration = 1_000_000L;

    NvsVideoTransition(String name) {
        this.name = name;
    }

    public void setVideoTransitionDuration(long duration, int durationMatchMode) {
        this.duration = duration;
    }
}
