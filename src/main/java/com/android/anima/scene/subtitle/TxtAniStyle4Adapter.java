/*
 * Each frame, the canvas is scaled around the text bitmap's centre by a factor that rises linearly
 * with appearFrame, the bitmap is drawn, and the canvas is restored so the scale does not reach
 * later drawing.
 */
package com.android.anima.scene.subtitle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.anima.decorate.AniDrawEmpty;
import com.android.anima.model.ShotTxtAppStyle;

/**
 * Pop-in: the text grows from half size to full size around its centre in its first 15 frames.
 */
public class TxtAniStyle4Adapter extends DefaultSubtitleAdapter {
    private static final int POP_FRAMES = 15;

    public TxtAniStyle4Adapter(AniDrawEmpty drawer, ShotTxtAppStyle style, SubtitleDrawer subtitleDrawer) {
        super(drawer, style, subtitleDrawer);
    }

    @Override
    protected void drawText(Canvas canvas, Paint paint, Bitmap text, float left, float top, int appearFrame) {
        // Progress is 0 up to the delay frame, including the early frames where appearFrame is
        // negative, and 1 from frame 15 on. For example, appearFrame 6 gives 0.4 and a scale of
        // 0.7.
        float progress = Math.max(0f, Math.min(1f, appearFrame / (float) POP_FRAMES));
        float scale = 0.5f + 0.5f * progress;
        canvas.save();
        canvas.scale(scale, scale, left + text.getWidth() / 2f, top + text.getHeight() / 2f);
        canvas.drawBitmap(text, left, top, paint);
        canvas.restore();
    }
}
