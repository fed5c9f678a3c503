/*
 * Contract for a set of captions on one timeline, moved and scaled together and removable all at
 * once.
 */
package com.prilatia.shortdramapush.video_edit.engine.caption;

import java.util.List;

public interface CaptionGroup {

    List<Caption> getCaptionList();

    Caption addCaption(String text, Long inPoint, Long outPoint);

    void translate(float xOffset, float yOffset);

    void scale(float scale);

    float getScaleX();

    float getTranslateX();

    float getTranslateY();

    void removeAllCaption();
}
