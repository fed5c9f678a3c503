package com.android.anima.scene.subtitle.align;

import com.android.anima.decorate.AniDrawEmpty;
import com.android.anima.model.ShotTxtAppStyle;
import com.android.anima.scene.subtitle.DefaultSubtitleAdapter;
import com.android.anima.scene.subtitle.SubtitleDrawer;

/**
 * Aligned subtitles (showLineMode 5): each section keeps its own margins (fractions of the canvas
 * height) and is placed by its vertical alignment: top from the top margin, center in the middle,
 * otherwise above the bottom margin.
 */
public class AlignedSubtitleAdapter extends DefaultSubtitleAdapter {

    public AlignedSubtitleAdapter(AniDrawEmpty drawer, ShotTxtAppStyle style, SubtitleDrawer subtitleDrawer) {
        super(drawer, style, subtitleDrawer);
    }

    @Override
    protected float textTop(int canvasHeight, int textHeight) {
        String verticalAlign = style.getVerticalAlign();
        if ("top".equals(verticalAlign)) {
            return style.getMarginTop() * canvasHeight;
        } else if ("center".equals(verticalAlign)) {
            return (canvasHeight - textHeight) / 2f;
        }
        return canvasHeight - style.getMarginBottom() * canvasHeight - textHeight;
    }
}
