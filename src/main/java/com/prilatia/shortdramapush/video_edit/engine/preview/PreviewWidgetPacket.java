/*
 * Pairs a selected widget with the corner layout drawn and hit-tested around it; list index i
 * belongs to bound point i.
 */
package com.prilatia.shortdramapush.video_edit.engine.preview;

import com.prilatia.shortdramapush.video_edit.engine.PreviewWidget;

import java.util.List;

public class PreviewWidgetPacket {
    public final PreviewWidget previewWidget;
    public final List<CornerIcon> cornerIconList; //边角信息

    public PreviewWidgetPacket(PreviewWidget previewWidget, List<CornerIcon> cornerIconList) {
        this.previewWidget = previewWidget;
        this.cornerIconList = cornerIconList;
    }
}
