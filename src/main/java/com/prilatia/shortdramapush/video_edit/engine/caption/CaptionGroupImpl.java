/*
 * Owns the modular captions added to a timeline and applies group-wide moves and scales through
 * each caption's preview widget. Readings of scale and translation come from the first caption,
 * falling back to 1 or 0 when the list is empty. Each caption deletes itself through the delete
 * callback, which removes it from both the timeline and the list.
 */
package com.prilatia.shortdramapush.video_edit.engine.caption;

import com.meicam.sdk.NvsCaption;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineCaption;

import java.util.ArrayList;
import java.util.List;

public class CaptionGroupImpl implements CaptionGroup, CaptionImpl.CaptionAction {

    private NvsTimeline videoTrack;
    private final List<Caption>     captionList;

    public CaptionGroupImpl(NvsTimeline videoTrack) {
        this.captionList = new ArrayList<>();
        this.videoTrack = videoTrack;
    }

    @Override
    public List<Caption> getCaptionList() {
        return captionList;
    }

    @Override
    public Caption addCaption(String text, Long inPoint, Long outPoint) {
        // Returns null and records nothing if the timeline cannot create the caption.
        NvsTimelineCaption caption = videoTrack.addModularCaption(text, inPoint, outPoint);
        if (caption == null) {return null;}
        CaptionImpl caption1 = new CaptionImpl(caption, this);
        captionList.add(caption1);
        return caption1;
    }

    @Override
    public void translate(float xOffset, float yOffset) {
        for (Caption caption : captionList) {
            // The same offset goes to every caption, so their positions relative to each other are
            // kept.
            caption.getPreviewWidget().translate(xOffset, yOffset);
        }
    }

    @Override
    public void scale(float scale) {
        for (Caption caption : captionList) {
            caption.getPreviewWidget().scale(scale);
        }
    }

    @Override
    public float getScaleX() {
        if (captionList.isEmpty()) {
            return 1;
        }
        return captionList.get(0).getPreviewWidget().getScaleX();
    }

    @Override
    public float getTranslateX() {
        if (captionList.isEmpty()) {
            return 0;
        }
        return captionList.get(0).getPreviewWidget().getTranslateX();
    }

    @Override
    public float getTranslateY() {
        if (captionList.isEmpty()) {
            return 0;
        }
        return captionList.get(0).getPreviewWidget().getTranslateY();
    }

    @Override
    public void removeAllCaption() {
        // Each caption is removed from the timeline before the list is cleared, so the two stay in
        // step.
        for (Caption caption : captionList) {
            videoTrack.removeCaption(caption.getCaption());
        }
        captionList.clear();
    }

    @Override
    public void delete(Caption caption, NvsTimelineCaption captionOld) {
        videoTrack.removeCaption(captionOld);
        captionList.remove(caption);
    }

    @Override
    public Caption copyCaption(Caption caption, NvsCaption captionOld) {

        return null;
    }


}
