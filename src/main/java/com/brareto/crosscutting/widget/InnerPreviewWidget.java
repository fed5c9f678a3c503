/*
 * Stands for one corner button of a host widget, such as delete, copy or a scale handle. It holds
 * only an id, a four-point box and the host, and it ignores every transform. PreviewTouchView
 * creates these during hit tests and fills in the box. When one is pressed, the touch view acts on
 * getHostPreviewWidget rather than on the button.
 */
package com.brareto.crosscutting.widget;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class InnerPreviewWidget implements PreviewWidget {

    private final String id;
    private final PreviewWidget host;
    private final List<PointF> bound;
    private final WidgetButtonSupport widgetButtonSupport;

    public InnerPreviewWidget(String id, PreviewWidget host) {
        this.id = id;
        this.host = host;
        // Four zeroed corners, so changeBoundOnCenter can set indexes 0 to 3 without growing the
        // list.
        this.bound = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            bound.add(new PointF());
        }
        widgetButtonSupport = new WidgetButtonSupport();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public List<PointF> getBound() {
        return bound;
    }

    @Override
    public WidgetButtonSupport getButtonSupport() {
        return widgetButtonSupport;
    }

    /**
     * False keeps the center guide lines hidden while a button is pressed.
     */
    @Override
    public boolean autoAlignGuideLines() {
        return false;
    }

    @Override
    public PreviewWidget getHostPreviewWidget() {
        return host;
    }

    /**
     * Empty because actionUp copies or deletes the host instead.
     */
    @Override
    public void copy() {

    }

    @Override
    public void delete() {

    }

    @Override
    public boolean previewSelectable() {
        return true;
    }

    @Override
    public void setTranslate(float translateX, float translateY) {

    }

    /**
     * Identity values, since a button has no translation, rotation or scale of its own.
     */
    @Override
    public double getTranslateX() {
        return 0;
    }

    @Override
    public double getTranslateY() {
        return 0;
    }


    @Override
    public void translate(float diffX, float diffY) {

    }

    @Override
    public void rotate(float angle) {

    }

    @Override
    public float getRotation() {
        return 0;
    }

    @Override
    public void setScale(double scaleX, double scaleY) {

    }

    @Override
    public void scale(float scale) {

    }

    @Override
    public float getScaleX() {
        return 1f;
    }

    @Override
    public float getScaleY() {
        return 1f;
    }

}
