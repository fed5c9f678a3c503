/*
 * Each frame, the paint's alpha is scaled by how far the text is from the nearer end of its shown
 * range, the text bitmap is drawn, and the paint's old alpha is put back so later draws with the
 * same paint keep it.
 */
package com.android.anima.scene.subtitle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.anima.decorate.AniDrawEmpty;
import com.android.anima.model.ShotTxtAppStyle;

/**
 * Transition: the text fades in during the first 15 frames it shows and fades out during the last
 * 15.
 */
public class TransitionSubtitleAdapter extends DefaultSubtitleAdapter {
    private static final int FADE_FRAMES = 15;

    public TransitionSubtitleAdapter(AniDrawEmpty drawer, ShotTxtAppStyle style, SubtitleDrawer subtitleDrawer) {
        super(drawer, style, subtitleDrawer);
    }

    @Override
    protected void drawText(Canvas canvas, Paint paint, Bitmap text, float left, float top, int appearFrame) {
        // Zero on the first visible frame, since appearFrame starts at minus timeAdvanceShow.
        int shown = appearFrame + style.timeAdvanceShow;
        int remaining = style.getTimeAppearFrame() + style.timeLastShow - appearFrame;
        // The nearer end decides. The +1 makes the first frame 1/15 instead of 0. Example:
        // appearFrame 4, advance 0, appear 100, last 0 gives min(5, 96) / 15 = 1/3.
        float alpha = Math.min(1f, Math.min(shown + 1, remaining) / (float) FADE_FRAMES);
        int oldAlpha = paint.getAlpha();
        // Clamped at zero so a negative factor can never give a negative alpha.
        paint.setAlpha((int) (oldAlpha * Math.max(0f, alpha)));
        canvas.drawBitmap(text, left, top, paint);
        paint.setAlpha(oldAlpha);
    }
}
