package com.android.anima.scene.subtitle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.anima.decorate.AniDrawEmpty;
import com.android.anima.model.ShotTxtAppStyle;

/**
 * Looping: while shown, the text floats up and down by a tenth of its height, once a second.
 */
public class LooperSubtitleAdapter extends DefaultSubtitleAdapter {
    private static final int LOOP_FRAMES = 60;

    public LooperSubtitleAdapter(AniDrawEmpty drawer, ShotTxtAppStyle style, SubtitleDrawer subtitleDrawer) {
        super(drawer, style, subtitleDrawer);
    }

    @Override
    protected void drawText(Canvas canvas, Paint paint, Bitmap text, float left, float top, int appearFrame) {
        double phase = 2 * Math.PI * (appearFrame % LOOP_FRAMES) / LOOP_FRAMES;
        float dy = (float) Math.sin(phase) * text.getHeight() / 10f;
        canvas.drawBitmap(text, left, top + dy, paint);
    }
}
