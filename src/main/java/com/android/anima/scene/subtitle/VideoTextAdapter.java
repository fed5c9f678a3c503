/*
 * Colour and centre alignment are set once when the adapter is built. Each frame, textAt gives the
 * text, empty text is skipped, the paint is sized to the canvas width, and the text is drawn with
 * its middle at the style's x/y fractions. Subclasses change only textAt.
 */
package com.android.anima.scene.subtitle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import com.android.anima.decorate.AniDrawEmpty;
import com.android.anima.model.ShotImageCustStyle;

/**
 * Draws a free text of the video (title, description) on every frame: its size for a canvas 600
 * pixels wide, centred on the style's x/y fractions of the canvas.
 */
public class VideoTextAdapter extends AniDrawEmpty.Adapter {
    private final ShotImageCustStyle custStyle;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public VideoTextAdapter(AniDrawEmpty drawer, ShotImageCustStyle custStyle) {
        super(drawer);
        this.custStyle = custStyle;
        textPaint.setTextAlign(Paint.Align.CENTER);
        // An empty colour falls back to white. Any other value goes to Color.parseColor, which
        // throws on a string it cannot parse.
        textPaint.setColor(TextUtils.isEmpty(custStyle.color) ? Color.WHITE : Color.parseColor(custStyle.color));
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int frame) {
        String text = textAt(frame);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Set on every frame, so a canvas of a different width still gets a matching size.
        textPaint.setTextSize(SubtitleDrawer.scaleToCanvas(custStyle.size, canvas.getWidth()));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting half of ascent + descent puts the text's vertical middle, not its baseline,
        // at y. With ascent -30 and descent 10, the baseline moves 10 pixels down.
        float baseline = custStyle.y * canvas.getHeight() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, custStyle.x * canvas.getWidth(), baseline, textPaint);
    }

    /**
     * The base class ignores the frame and returns the fixed style text.
     */
    protected String textAt(int frame) {
        return custStyle.text;
    }
}
