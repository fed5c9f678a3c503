/*
 * Wraps one timeline caption, passing text, font, size, opacity and style straight through to it
 * while keeping a plot flag of its own. The constructor sets the caption's text alignment and
 * builds the preview widget used for moving and scaling. Copy and delete are handed to the owning
 * group through CaptionAction, which receives both this wrapper and the underlying caption.
 */
package com.prilatia.shortdramapush.video_edit.engine.caption;

import com.meicam.sdk.NvsCaption;
import com.meicam.sdk.NvsTimelineCaption;
import com.brareto.meishe.MeisheAssetLoader;
import com.prilatia.shortdramapush.video_edit.engine.PreviewWidget;

import java.io.File;

public class CaptionImpl implements Caption {
    private boolean isPlot;
    private NvsTimelineCaption      caption;
    private CaptionPreviewWidget    previewWidget;

    public CaptionImpl(NvsTimelineCaption caption, CaptionAction action) {
        this.isPlot = false;
        caption.setTextAlignment(1);
        this.caption = caption;
        this.action = action;
        previewWidget = new CaptionPreviewWidget(caption);
    }

    private CaptionAction           action;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public NvsTimelineCaption getCaption() {
        return caption;
    }

    @Override
    public PreviewWidget getPreviewWidget() {
        return previewWidget;
    }


    @Override
    public void setText(String content) {
        caption.setText(content);
    }

    @Override
    public void setPlot(boolean plot) {
        // The flag is only stored here and is not passed to the timeline caption.
        isPlot = plot;
    }

    @Override
    public boolean isPlot() {
        return isPlot;
    }

    @Override
    public long getInPoint() {
        return caption.getInPoint();
    }

    @Override
    public long getOutPoint() {
        return caption.getOutPoint();
    }

    @Override
    public void setFontSize(int size) {
        caption.setFontSize(size);
    }

    @Override
    public int getFontSize() {
        // The caption's size is truncated to an int, so 23.8 reads back as 23.
        return (int) caption.getFontSize();
    }

    @Override
    public void setAlpha(float alpha) {
        caption.setOpacity(alpha);
    }

    @Override
    public float getAlpha() {
        return caption.getOpacity();
    }

    @Override
    public void setTextStyle(String packageId, String filePath) {
        StringBuilder stringBuilder = new StringBuilder();
        // The style package is first loaded from the given file through the asset loader. The
        // renderer is applied only when loading reports success; otherwise the caption keeps its
        // current style.
        if (MeisheAssetLoader.loadAsset(9, packageId, new File(filePath), stringBuilder)) {
            caption.applyModularCaptionRenderer(packageId);
        }
    }

    @Override
    public void setTextFont(String path) {
        caption.setFontByFilePath(path);
    }

    @Override
    public String getTextStyleId() {
        return caption.getModularCaptionRendererPackageId();
    }

    @Override
    public Caption copy() {
        // Returns whatever the owning group's copyCaption produces for this wrapper and its
        // caption.
        return  action.copyCaption(this,caption);
    }

    @Override
    public void delete() {
        action.delete(this, caption);
    }

    public interface CaptionAction {
        void delete(Caption caption, NvsTimelineCaption captionOld);
        Caption copyCaption(Caption caption, NvsCaption captionOld);
    }
}
