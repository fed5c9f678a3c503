/*
 * Lets the preview layer move, scale and outline one caption by forwarding each call to the SDK
 * caption. Bounds and translation fall back to an empty list or 0 when the SDK returns null.
 * Scaling pivots on the centre of the caption's bounding box, so the caption grows or shrinks in
 * place.
 */
package com.prilatia.shortdramapush.video_edit.engine.caption;

import android.graphics.PointF;

import com.meicam.sdk.NvsCaption;
import com.prilatia.shortdramapush.video_edit.engine.PreviewWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 字幕挂件类.
 */
public class CaptionPreviewWidget implements PreviewWidget {
    /**
     * Reused pivot for scale, overwritten on every call.
     */
    private final PointF point = new PointF();

    private final NvsCaption caption;

    public CaptionPreviewWidget(NvsCaption caption) {this.caption = caption;}

    @Override
    public int getType() {
        return PreviewWidget.TypeCaption;
    }

    @Override
    public List<PointF> getBound() {
        List<PointF> points = caption.getBoundingRectangleVertices();
        // Returns an empty list rather than null when the caption has no bounds.
        if (points == null) return new ArrayList<>();
        return points;
    }

    @Override
    public void setBound(List<PointF> bound) {

    }

    @Override
    public void translate(float xOffset, float yOffset) {
        if (null == caption) return;
        PointF pointF = new PointF(xOffset, yOffset);
        caption.translateCaption(pointF);
    }

    @Override
    public float getTranslateX() {
        if (caption.getCaptionTranslation() == null)
        return 0;
        return caption.getCaptionTranslation().x;
    }

    @Override
    public float getTranslateY() {
        if (caption.getCaptionTranslation() == null)
            return 0;
        return caption.getCaptionTranslation().y;
    }
    @Override
    public void scale(float scale) {
        System.out.println(scale);
        if (null == caption) return;
        // Factors at or below 0.5 are raised to 0.5, so 0.3 scales by 0.5.
        if (scale <= 0.5f){
            scale = 0.5f;
        }
        List<PointF> points = caption.getBoundingRectangleVertices();
        // With no bounding vertices there is no pivot, so the caption is left unscaled.
        if (null == points || points.isEmpty()) return;
        // Vertices 0 and 2 are opposite corners, so their midpoint is the centre. Corners (100,
        // 200) and (300, 400) give (200, 300).
        point.set((points.get(0).x + points.get(2).x) / 2, (points.get(0).y + points.get(2).y) / 2);
        caption.scaleCaption(scale, point);
    }
    @Override
    public float getScaleX() {
        return caption.getScaleX();
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
    }

    @Override
    public float getScaleY() {
        return caption.getScaleY();
    }

    @Override
    public void setRotate(float rotate) {

    }

    @Override
    public float getRotate() {
        return 0;
    }

    @Override
    public void rotate(float rotate) {

    }

    @Override
    public void horizontalMirror() {

    }

}
