package com.android.anima.model;

/**
 * Timing of one spoken word of a subtitle section, in frames of the whole video (60 per second).
 */
public class ShotWordParams {
    private final int charStartFrame;
    private final int charEndFrame;

    public ShotWordParams(int charStartFrame, int charEndFrame) {
        this.charStartFrame = charStartFrame;
        this.charEndFrame = charEndFrame;
    }

    public int getCharStartFrame() {
        return charStartFrame;
    }

    public int getCharEndFrame() {
        return charEndFrame;
    }
}
