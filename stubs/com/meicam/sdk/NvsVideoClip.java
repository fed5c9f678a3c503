// Stands in for the Meishe SDK class com.meicam.sdk.NvsVideoClip (not served by any registry).
// Keeps its effects and picture settings; nothing is decoded or drawn.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Only stores the clip's settings and effect lists, and none of them changes what is played. The
 * video type is 1 when the track read no duration from the file. Built-in and custom effects share
 * one list, which is the only one removeFx trims by index, while raw effects have their own. The
 * property effect is made on the first enable, kept on later enables and dropped on disable.
 * Removing all audio effects puts a fresh volume effect in place.
 */
public class NvsVideoClip extends NvsClip {
    /** Length given to a still image, whose file has no duration. */
    static final long IMAGE_DURATION = 4_000_000L;

    private final List<NvsVideoFx> fxList = new ArrayList<>();
    private final List<NvsVideoFx> rawFxList = new ArrayList<>();
    private NvsVideoFx propertyVideoFx;
    private NvsAudioFx audioVolumeFx = new NvsAudioFx();
    private final int videoType;
    private boolean rawSourceMode;
    private boolean imageMotionAnimationEnabled = true;
    private int imageMotionMode;
    private float panValue;
    private float scanValue;
    private boolean softWareDecoding;
    private NvsColor sourceBackgroundColor = new NvsColor(0f, 0f, 0f, 1f);
    private int sourceBackgroundMode;
    private float opacity = 1f;

    NvsVideoClip(NvsVideoTrack track, String filePath, long inPoint, long trimIn, long trimOut, boolean image) {
        super(track, filePath, inPoint, trimIn, trimOut);
        videoType = image ? 1 : 0;
    }

    /** 0 for a video, 1 for a still image. */
    public int getVideoType() {
        return videoType;
    }

    public void enableRawSourceMode(boolean enable) {
        rawSourceMode = enable;
    }

    public boolean getImageMotionAnimationEnabled() {
        return imageMotionAnimationEnabled;
    }

    public boolean isImageMotionAnimationEnabled() {
        return imageMotionAnimationEnabled;
    }

    public void setImageMotionAnimationEnabled(boolean enabled) {
        imageMotionAnimationEnabled = enabled;
    }

    public int getImageMotionMode() {
        return imageMotionMode;
    }

    public void setImageMotionMode(int imageMotionMode) {
        this.imageMotionMode = imageMotionMode;
    }

    public void setPanAndScan(float pan, float scan) {
        panValue = pan;
        scanValue = scan;
    }

    public void setSoftWareDecoding(boolean softWareDecoding) {
        this.softWareDecoding = softWareDecoding;
    }

    public void setSourceBackgroundColor(NvsColor color) {
        sourceBackgroundColor = color;
    }

    public int getSourceBackgroundMode() {
        return sourceBackgroundMode;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public NvsVideoFx appendBuiltinFx(String fxName) {
        NvsVideoFx fx = new NvsVideoFx(fxList, fxName);
        fxList.add(fx);
        return fx;
    }

    public NvsVideoFx appendRawBuiltinFx(String fxName) {
        NvsVideoFx fx = new NvsVideoFx(rawFxList, fxName);
        rawFxList.add(fx);
        return fx;
    }

    public NvsVideoFx appendCustomFx(NvsCustomVideoFx.Renderer renderer) {
        NvsVideoFx fx = new NvsCustomVideoFx(fxList, renderer);
        fxList.add(fx);
        return fx;
    }

    public boolean removeFx(int fxIndex) {
        if (fxIndex < 0 || fxIndex >= fxList.size()) {
            return false;
        }
        fxList.remove(fxIndex);
        return true;
    }

    public void enablePropertyVideoFx(boolean enable) {
        propertyVideoFx = enable ? (propertyVideoFx != null ? propertyVideoFx : new NvsVideoFx(null, "Property")) : null;
    }

    public NvsVideoFx getPropertyVideoFx() {
        return propertyVideoFx;
    }

    public NvsAudioFx getAudioVolumeFx() {
        return audioVolumeFx;
    }

    public void removeAllAudioFx() {
        audioVolumeFx = new NvsAudioFx();
    }
}
