package com.android.anima.scene.subtitle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.syrira.common.utils.util.ImageUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Nine-patch backgrounds from ".9.png" files on disk. Such a file is not compiled by aapt, so its
 * stretch areas and padding are still the black marks in its one-pixel border: they are read from
 * there into a nine-patch chunk, and the border is cut off.
 */
public class NinePatchUtils {
    /**
     * Marks no colour for a region in the chunk (Res_png_9patch::NO_COLOR).
     */
    private static final int NO_COLOR = 0x00000001;

    /**
     * Null when the file cannot be decoded.
     */
    public static NinePatchDrawable createNinePatchDrawable(Context context, String path) {
        Bitmap raw = ImageUtils.getBitmap(path);
        if (raw == null) {
            return null;
        }
        byte[] chunk = raw.getNinePatchChunk();
        if (chunk != null) {
            return new NinePatchDrawable(context.getResources(), raw, chunk, new Rect(), path);
        }
        int w = raw.getWidth();
        int h = raw.getHeight();
        Bitmap content = Bitmap.createBitmap(raw, 1, 1, w - 2, h - 2);
        // Stretch areas: top row and left column; content padding: bottom row and right column.
        List<Integer> xDivs = marks(raw, true, 0, w);
        List<Integer> yDivs = marks(raw, false, 0, h);
        List<Integer> xPad = marks(raw, true, h - 1, w);
        List<Integer> yPad = marks(raw, false, w - 1, h);
        Rect padding = new Rect();
        if (xPad.size() >= 2) {
            padding.left = xPad.get(0);
            padding.right = (w - 2) - xPad.get(xPad.size() - 1);
        }
        if (yPad.size() >= 2) {
            padding.top = yPad.get(0);
            padding.bottom = (h - 2) - yPad.get(yPad.size() - 1);
        }
        int numColors = (xDivs.size() + 1) * (yDivs.size() + 1);
        ByteBuffer buffer = ByteBuffer.allocate(4 + 4 * 7 + 4 * (xDivs.size() + yDivs.size() + numColors))
                .order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) xDivs.size());
        buffer.put((byte) yDivs.size());
        buffer.put((byte) numColors);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);
        buffer.putInt(0);
        for (int x : xDivs) {
            buffer.putInt(x);
        }
        for (int y : yDivs) {
            buffer.putInt(y);
        }
        for (int i = 0; i < numColors; i++) {
            buffer.putInt(NO_COLOR);
        }
        raw.recycle();
        return new NinePatchDrawable(context.getResources(), content, buffer.array(), padding, path);
    }

    /**
     * Start and end (exclusive) of each run of black border pixels along a row (at y = line) or a
     * column (at x = line), in content coordinates (the border pixel at 0 left out).
     */
    private static List<Integer> marks(Bitmap bitmap, boolean row, int line, int length) {
        List<Integer> divs = new ArrayList<>();
        boolean inMark = false;
        for (int i = 1; i < length - 1; i++) {
            int pixel = row ? bitmap.getPixel(i, line) : bitmap.getPixel(line, i);
            boolean black = pixel == Color.BLACK;
            if (black != inMark) {
                divs.add(i - 1);
                inMark = black;
            }
        }
        if (inMark) {
            divs.add(length - 2);
        }
        return divs;
    }
}
