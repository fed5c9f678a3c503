/*
 * Describes an overlay on the preview, a caption or a blur as getType reports with the two type
 * constants, holding a list of bound points and offering translate, scale, mirror and rotate
 * operations.
 */
package com.prilatia.shortdramapush.video_edit.engine;

import android.graphics.PointF;

import java.util.List;

public interface PreviewWidget {

    int TypeCaption = 0;

    int TypeBlur =  1;

    List<PointF> getBound();

    void setBound(List<PointF> bound);

    float getTranslateX();

    float getTranslateY();

    float getScaleX();

    float getScaleY();

    float getRotate();

    int getType();

    void scale(float scale);

    void horizontalMirror();

    void rotate(float rotate);

    void setScale(float scaleX, float scaleY);

    void translate(float x, float y);

    void setRotate(float degreeZ);

}
