package com.android.anima.scene.subtitle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;

import com.android.anima.decorate.AniDrawEmpty;
import com.android.anima.model.ShotTxtAppStyle;
import com.android.anima.model.TxtSpiltHelper;

/**
 * Draws one subtitle section without animation: its text (on the style's background, if any) from
 * timeAdvanceShow frames before its delay frame until timeLastShow frames after its appear frames,
 * at the bottom of the canvas (baseLineType 0) or at the top. The animated adapters change how the
 * text is drawn in {@link #drawText}.
 */
public class DefaultSubtitleAdapter extends AniDrawEmpty.Adapter {
    protected final ShotTxtAppStyle style;
    /**
     * The section's text on its background, made for the canvas size of the first draw.
     */
    private Bitmap textBitmap;

    public DefaultSubtitleAdapter(AniDrawEmpty drawer, ShotTxtAppStyle style, SubtitleDrawer subtitleDrawer) {
        super(drawer);
        this.style = style;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int frame) {
        int start = style.getTimeDelayFrame() - style.timeAdvanceShow;
        int end = style.getTimeDelayFrame() + style.getTimeAppearFrame() + style.timeLastShow;
        if (frame < start || frame >= end) {
            return;
        }
        if (textBitmap == null) {
            textBitmap = createTextBitmap(canvas.getWidth(), canvas.getHeight());
            if (textBitmap == null) {
                return;
            }
        }
        float left;
        if ("left".equals(style.getAlign())) {
            left = 0;
        } else if ("right".equals(style.getAlign())) {
            left = canvas.getWidth() - textBitmap.getWidth();
        } else {
            left = (canvas.getWidth() - textBitmap.getWidth()) / 2f;
        }
        float top = textTop(canvas.getHeight(), textBitmap.getHeight());
        drawText(canvas, paint, textBitmap, left, top, frame - style.getTimeDelayFrame());
    }

    /**
     * Top of the text: at the bottom or the top of the canvas (SubtitleDrawer moves the canvas by
     * the margin); the odd rows of alternating sections (showLineMode 4) one text height further
     * in.
     */
    protected float textTop(int canvasHeight, int textHeight) {
        int row = style.showLineMode == 4 ? 1 : 0;
        if (style.baseLineType == 0) {
            return canvasHeight - textHeight * (row + 1);
        }
        return textHeight * row;
    }

    /**
     * Draws the text bitmap at left/top; appearFrame counts from the section's delay frame (it is
     * negative while the section shows early).
     */
    protected void drawText(Canvas canvas, Paint paint, Bitmap text, float left, float top, int appearFrame) {
        canvas.drawBitmap(text, left, top, paint);
    }

    /**
     * Null when the section has no text to show.
     */
    private Bitmap createTextBitmap(int canvasWidth, int canvasHeight) {
        TxtSpiltHelper.TxtInfo info = TxtSpiltHelper.measureRichWords(style, style.getAlign(), canvasWidth, canvasHeight, 0);
        if (info.lines.isEmpty() || info.totalHeight <= 0) {
            return null;
        }
        int textWidth = (int) Math.ceil(info.lineMaxWidth);
        Bitmap text = TxtSpiltHelper.richTxtToBitmap(info, canvasWidth, canvasHeight, textWidth, info.totalHeight, "top", style.getAlign());
        if (style.txtMaskShaderMode != 0) {
            // The mask image fills the letters instead of their colours, repeated over the text.
            String maskPath = style.txtMaskImgPath_1;
            BitmapShader shader = style.shaderHashMap.get(maskPath);
            if (shader == null) {
                Bitmap mask = SubtitleDrawer.loadBitmap(style.bmpCacheHm, maskPath, 0, maskPath);
                shader = new BitmapShader(mask, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                style.shaderHashMap.put(maskPath, shader);
            }
            Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setShader(shader);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            new Canvas(text).drawRect(0, 0, text.getWidth(), text.getHeight(), maskPaint);
        }
        boolean hasBg = style.txtBgNineDrawable != null || (style.txtBgBmp != null && !style.txtBgBmp.isRecycled());
        if (!hasBg) {
            return text;
        }
        // The background reaches a quarter of the text height beyond the text on every side.
        int pad = info.totalHeight / 4;
        Bitmap bitmap = Bitmap.createBitmap(textWidth + 2 * pad, info.totalHeight + 2 * pad, Bitmap.Config.ARGB_8888);
        Canvas bgCanvas = new Canvas(bitmap);
        Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (style.txtBgNineDrawable != null) {
            style.txtBgNineDrawable.setBounds(bounds);
            style.txtBgNineDrawable.draw(bgCanvas);
        } else {
            bgCanvas.drawBitmap(style.txtBgBmp, null, bounds, null);
        }
        bgCanvas.drawBitmap(text, pad, pad, null);
        text.recycle();
        return bitmap;
    }

    @Override
    public void onDestroy() {
        if (textBitmap != null && !textBitmap.isRecycled()) {
            textBitmap.recycle();
        }
        textBitmap = null;
    }
}
