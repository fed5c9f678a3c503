package com.android.anima.scene.subtitle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.anima.decorate.AniDrawEmpty;
import com.android.anima.model.ShotTxtAppStyle;
import com.android.anima.model.ShotWordParams;

import java.util.List;

/**
 * Beat (kadian): the text jumps to 1.2 times its size on each beat and settles back within 6
 * frames. The beats are the start frames of the section's words, or its delay frame when it has no
 * word timings.
 */
public class KadianSubtitleAdapter extends DefaultSubtitleAdapter {
    private static final int BEAT_FRAMES = 6;

    public KadianSubtitleAdapter(AniDrawEmpty drawer, ShotTxtAppStyle style, SubtitleDrawer subtitleDrawer) {
        super(drawer, style, subtitleDrawer);
    }

    @Override
    protected void drawText(Canvas canvas, Paint paint, Bitmap text, float left, float top, int appearFrame) {
        int frame = style.getTimeDelayFrame() + appearFrame;
        int sinceBeat = appearFrame;
        List<ShotWordParams> words = style.getShotWordParams();
        if (words != null) {
            for (ShotWordParams word : words) {
                if (word.getCharStartFrame() <= frame) {
                    sinceBeat = frame - word.getCharStartFrame();
                }
            }
        }
        float scale = 1f;
        if (sinceBeat >= 0 && sinceBeat < BEAT_FRAMES) {
            scale = 1.2f - 0.2f * sinceBeat / BEAT_FRAMES;
        }
        canvas.save();
        canvas.scale(scale, scale, left + text.getWidth() / 2f, top + text.getHeight() / 2f);
        canvas.drawBitmap(text, left, top, paint);
        canvas.restore();
    }
}
