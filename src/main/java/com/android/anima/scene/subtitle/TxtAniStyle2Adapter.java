package com.android.anima.scene.subtitle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.anima.decorate.AniDrawEmpty;
import com.android.anima.model.ShotTxtAppStyle;

/**
 * Typing: the text is uncovered from left to right during the first second of its appear frames
 * (or its whole appear frames when shorter), then stays.
 */
public class TxtAniStyle2Adapter extends DefaultSubtitleAdapter {
    private static final int TYPING_FRAMES = 60;

    public TxtAniStyle2Adapter(AniDrawEmpty drawer, ShotTxtAppStyle style, SubtitleDrawer subtitleDrawer) {
        super(drawer, style, subtitleDrawer);
    }

    @Override
    protected void drawText(Canvas canvas, Paint paint, Bitmap text, float left, float top, int appearFrame) {
        int typingFrames = Math.max(1, Math.min(TYPING_FRAMES, style.getTimeAppearFrame()));
        float shown = Math.max(0f, Math.min(1f, (appearFrame + 1) / (float) typingFrames));
        canvas.save();
        canvas.clipRect(left, top, left + text.getWidth() * shown, top + text.getHeight());
        canvas.drawBitmap(text, left, top, paint);
        canvas.restore();
    }
}
