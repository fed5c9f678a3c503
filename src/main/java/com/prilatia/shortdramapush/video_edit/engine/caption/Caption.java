/*
 * Contract for one timeline caption: its text, font, size, opacity, style package and time span, a
 * plot flag, a preview handle for moving and scaling, and copying or deleting through its group.
 */
package com.prilatia.shortdramapush.video_edit.engine.caption;

import com.meicam.sdk.NvsTimelineCaption;
import com.prilatia.shortdramapush.video_edit.engine.PreviewWidget;

public interface Caption {
    NvsTimelineCaption getCaption();

    PreviewWidget getPreviewWidget();

    void setText(String content);

    void setPlot(boolean plot);

    boolean isPlot();

    long getInPoint();

    long getOutPoint();

    void setFontSize(int size);

    int getFontSize();

    void setAlpha(float alpha);

    float getAlpha();

    void setTextStyle(String packageId, String filePath);

    void setTextFont(String path);

    String getTextStyleId();

    Caption copy();

    void delete();

    int getType();
}
