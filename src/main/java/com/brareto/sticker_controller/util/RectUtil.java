package com.brareto.sticker_controller.util;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Geometry of the sticker boxes: scaling about the centre, turning about a point and stacking
 * text lines.
 */
public class RectUtil {

    /**
     * Scales the rect about its own centre, in place. 100x50 at scale 2 becomes 200x100 with the
     * same centre.
     */
    public static void scaleRect(RectF rect, float scale) {
        float halfW = rect.width() * scale / 2;
        float halfH = rect.height() * scale / 2;
        float cx = rect.centerX();
        float cy = rect.centerY();
        rect.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
    }

    /**
     * Returns a copy of the rect scaled about its centre; the rect itself is left as it is.
     */
    public static Rect scaleRect(Rect rect, float scale) {
        float halfW = rect.width() * scale / 2;
        float halfH = rect.height() * scale / 2;
        float cx = rect.exactCenterX();
        float cy = rect.exactCenterY();
        return new Rect(Math.round(cx - halfW), Math.round(cy - halfH), Math.round(cx + halfW), Math.round(cy + halfH));
    }

    /**
     * Moves the rect so that its centre turns by angle degrees (clockwise on screen) about
     * (centerX, centerY); its size stays.
     */
    public static void rotateRect(RectF rect, float centerX, float centerY, float angle) {
        float[] turned = rotate(rect.centerX(), rect.centerY(), centerX, centerY, angle);
        rect.offset(turned[0] - rect.centerX(), turned[1] - rect.centerY());
    }

    /**
     * Turns the point by angle degrees about (centerX, centerY), in place.
     */
    public static void rotatePoint(Point point, float centerX, float centerY, float angle) {
        float[] turned = rotate(point.x, point.y, centerX, centerY, angle);
        point.set(Math.round(turned[0]), Math.round(turned[1]));
    }

    private static float[] rotate(float x, float y, float centerX, float centerY, float angle) {
        double radian = Math.toRadians(angle);
        double sin = Math.sin(radian);
        double cos = Math.cos(radian);
        float dx = x - centerX;
        float dy = y - centerY;
        return new float[]{(float) (centerX + dx * cos - dy * sin), (float) (centerY + dx * sin + dy * cos)};
    }

    /**
     * Adds a line below srcRect: srcRect grows to the wider of the two and down by the line's
     * height (at least minHeight) plus padding.
     */
    public static void rectAddV(Rect srcRect, Rect addRect, int padding, int minHeight) {
        int right = Math.max(srcRect.right, srcRect.left + addRect.width());
        int bottom = srcRect.bottom + padding + Math.max(addRect.height(), minHeight);
        srcRect.set(srcRect.left, srcRect.top, right, bottom);
    }

    /**
     * The largest rect of the given width/height ratio centred in the bitmap. A 1000x500 bitmap
     * with ratio 1 gives (250, 0, 750, 500).
     */
    public static Rect getInCenter(Bitmap bitmap, float ratio) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropW = width;
        int cropH = Math.round(width / ratio);
        if (cropH > height) {
            cropH = height;
            cropW = Math.round(height * ratio);
        }
        int left = (width - cropW) / 2;
        int top = (height - cropH) / 2;
        return new Rect(left, top, left + cropW, top + cropH);
    }
}
