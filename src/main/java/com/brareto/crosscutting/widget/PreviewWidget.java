/*
 * Contract for an editable item over the preview: four bound corners, an id, its corner buttons
 * and its transform. PreviewTouchView rewrites current previews' bound points in place, so
 * getBound must return a mutable list of at least four points.
 */
package com.brareto.crosscutting.widget;

import android.graphics.PointF;

import java.util.List;

/**
 * 预览编辑控件
 */
public interface PreviewWidget {

    List<PointF> getBound();

    String getId();

    WidgetButtonSupport getButtonSupport();

    void copy();

    void delete();

    /**
     * Defaults give no host, guide lines and snapping on, and ignore double taps.
     */
    default PreviewWidget getHostPreviewWidget() {
        return null;
    }

    default boolean autoAlignGuideLines() {
        return true;
    }

    default void doubleClicked() {

    }

    double getTranslateX();

    double getTranslateY();

    float getRotation();

    float getScaleX();

    float getScaleY();

    void setTranslate(float translateX, float translateY);

    void translate(float diffX, float diffY);

    void rotate(float angle);

    void setScale(double scaleX, double scaleY);

    void scale(float scale);

    boolean previewSelectable();
}
