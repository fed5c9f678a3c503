/*
 * Reads the binary nine-patch chunk carried by a decoded bitmap and builds a stretchable drawable
 * from it. getNineDrawable decodes a file and uses the chunk if there is a valid one; otherwise it
 * returns a plain bitmap drawable. deserialize walks the chunk bytes in a fixed order and fills
 * the padding rectangle and three int arrays.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {
    /**
     * Filled in the order left, right, top, bottom, as the ints appear in the chunk.
     */
    public final Rect mPaddings = new Rect();
    public int[] mDivX;
    public int[] mDivY;
    public int[] mColor;


    public static Drawable getNineDrawable(Context context, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A chunk is used only if it is present and passes the platform check; otherwise a plain,
        // non-stretching drawable is created from the same path.
        if (bitmap != null && NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
            byte[] chunk = bitmap.getNinePatchChunk();
            return new NinePatchDrawable(context.getResources(), bitmap, bitmap.getNinePatchChunk(),
                    deserialize(chunk).mPaddings, null);
        } else {
            return BitmapDrawable.createFromPath(path);
        }
    }

    /**
     * Reads with the device's native byte order; a zero first byte returns null and nothing more
     * is read.
     */
    public static NinePatchChunk deserialize(byte[] data) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        boolean wasSerialized = byteBuffer.get() != 0;
        if (!wasSerialized) {
            return null;
        }
        NinePatchChunk chunk = new NinePatchChunk();
        // The next three single bytes are the lengths of the divX, divY and color arrays, in that
        // order.
        chunk.mDivX = new int[byteBuffer.get()];
        chunk.mDivY = new int[byteBuffer.get()];
        chunk.mColor = new int[byteBuffer.get()];
        // skip 8 bytes
        byteBuffer.getInt();
        byteBuffer.getInt();
        chunk.mPaddings.left = byteBuffer.getInt();
        chunk.mPaddings.right = byteBuffer.getInt();
        chunk.mPaddings.top = byteBuffer.getInt();
        chunk.mPaddings.bottom = byteBuffer.getInt();
        // skip 4 bytes
        byteBuffer.getInt();
        // The arrays follow one after another, so reading them in any other order would mix their
        // values.
        readIntArray(chunk.mDivX, byteBuffer);
        readIntArray(chunk.mDivY, byteBuffer);
        readIntArray(chunk.mColor, byteBuffer);
        return chunk;
    }


    /**
     * Reads data.length ints in order, moving the buffer position on by 4 bytes for each.
     */
    private static void readIntArray(int[] data, ByteBuffer buffer) {
        for (int i = 0, n = data.length; i < n; ++i) {
            data[i] = buffer.getInt();
        }
    }
}
