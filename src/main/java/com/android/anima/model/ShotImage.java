package com.android.anima.model;

/**
 * One shot of an AV: where it starts and ends on the video, in seconds.
 */
public class ShotImage {
    private final float startTimeS;
    private final float endTimeS;

    public ShotImage(float startTimeS, float endTimeS) {
        this.startTimeS = startTimeS;
        this.endTimeS = endTimeS;
    }

    public float getStartTimeS() {
        return startTimeS;
    }

    public float getEndTimeS() {
        return endTimeS;
    }
}
