package com.android.anima.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits a rich text into lines that fit the canvas and draws it into a bitmap, each character in
 * its own colour when the style has a character style for it.
 */
public class TxtSpiltHelper {
    /**
     * Text sizes in a style are for a canvas 600 pixels wide.
     */
    private static final float REFERENCE_WIDTH = 600f;

    public static class TxtInfo {
        public final List<String> lines = new ArrayList<>();
        /**
         * Index in the whole text of each line's first character, for the character styles.
         */
        final List<Integer> lineStarts = new ArrayList<>();
        public float lineMaxWidth;
        public int totalHeight;
        int lineHeight;
        float lineSpace;
        TextPaint paint;
        ShotImageTextStyle style;
    }

    /**
     * Breaks the style's text at its line breaks and wherever a line would be wider than the
     * canvas, and measures the result: the widest line and the height of all lines with lineSpace
     * between them.
     */
    public static TxtInfo measureRichWords(ShotImageTextStyle style, String horizontalAlign, int canvasWidth, int canvasHeight, float lineSpace) {
        TxtInfo info = new TxtInfo();
        info.style = style;
        info.lineSpace = lineSpace;
        info.paint = createPaint(style, canvasWidth);
        info.paint.setTextAlign(toAlign(horizontalAlign));
        String text = style.getPhotoDesc();
        if (TextUtils.isEmpty(text) || info.paint.getTextSize() <= 0) {
            return info;
        }
        int start = 0;
        for (String paragraph : text.split("\n", -1)) {
            int offset = 0;
            do {
                int count = paragraph.isEmpty() ? 0
                        : Math.max(1, info.paint.breakText(paragraph, offset, paragraph.length(), true, canvasWidth, null));
                String line = paragraph.substring(offset, offset + count);
                info.lines.add(line);
                info.lineStarts.add(start + offset);
                info.lineMaxWidth = Math.max(info.lineMaxWidth, info.paint.measureText(line));
                offset += count;
            } while (offset < paragraph.length());
            start += paragraph.length() + 1;
        }
        Paint.FontMetricsInt fm = info.paint.getFontMetricsInt();
        info.lineHeight = fm.descent - fm.ascent;
        info.totalHeight = (int) Math.ceil(info.lines.size() * info.lineHeight + (info.lines.size() - 1) * lineSpace);
        return info;
    }

    /**
     * Draws the measured lines into a width x height bitmap: each line placed by align (left,
     * center, right), the block placed by verticalAlign (top, center, bottom) when the bitmap is
     * taller than the text, the outline under the fill.
     */
    public static Bitmap richTxtToBitmap(TxtInfo info, int canvasWidth, int canvasHeight, int width, int height, String verticalAlign, String align) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        TextPaint paint = info.paint;
        paint.setTextAlign(Paint.Align.LEFT);
        ShotImageTextStyle style = info.style;
        float top = 0;
        if ("center".equals(verticalAlign)) {
            top = (height - info.totalHeight) / 2f;
        } else if ("bottom".equals(verticalAlign)) {
            top = height - info.totalHeight;
        }
        Paint.Align lineAlign = toAlign(align);
        float strokeWidth = style.getBorderWidth() * canvasWidth / REFERENCE_WIDTH;
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        for (int i = 0; i < info.lines.size(); i++) {
            String line = info.lines.get(i);
            float lineWidth = paint.measureText(line);
            float x = 0;
            if (lineAlign == Paint.Align.CENTER) {
                x = (width - lineWidth) / 2f;
            } else if (lineAlign == Paint.Align.RIGHT) {
                x = width - lineWidth;
            }
            float baseline = top + i * (info.lineHeight + info.lineSpace) - fm.ascent;
            int start = info.lineStarts.get(i);
            for (int c = 0; c < line.length(); c++) {
                String ch = line.substring(c, c + 1);
                ShotImageTextStyle charStyle = styleAt(style, start + c);
                if (!TextUtils.isEmpty(charStyle.getBorderColor()) && strokeWidth > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(strokeWidth);
                    paint.setColor(parseColor(charStyle.getBorderColor(), Color.BLACK));
                    canvas.drawText(ch, x, baseline, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(parseColor(charStyle.getColor(), Color.WHITE));
                canvas.drawText(ch, x, baseline, paint);
                x += paint.measureText(ch);
            }
        }
        return bitmap;
    }

    private static ShotImageTextStyle styleAt(ShotImageTextStyle style, int index) {
        List<ShotImageTextStyle> words = style.getWordStyles();
        if (words != null && index < words.size() && words.get(index) != null) {
            return words.get(index);
        }
        return style;
    }

    private static TextPaint createPaint(ShotImageTextStyle style, int canvasWidth) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(style.getSize() * canvasWidth / REFERENCE_WIDTH);
        String fontPath = style.getTypeFaceFilePath();
        if (!TextUtils.isEmpty(fontPath) && new File(fontPath).exists()) {
            paint.setTypeface(Typeface.createFromFile(fontPath));
        }
        return paint;
    }

    private static Paint.Align toAlign(String align) {
        if ("left".equals(align)) {
            return Paint.Align.LEFT;
        } else if ("right".equals(align)) {
            return Paint.Align.RIGHT;
        }
        return Paint.Align.CENTER;
    }

    /**
     * Colours are stored with or without the leading '#'.
     */
    private static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
