package com.brareto.ms_compose.impl.manager.webp.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.github.penfeizhou.animation.decode.Frame;
import com.github.penfeizhou.animation.webp.io.WebPReader;
import com.github.penfeizhou.animation.webp.io.WebPWriter;

import java.io.IOException;

/**
 * One frame of an animated WebP (an ANMF chunk). frameX and frameY keep the stored offsets, which
 * are in units of two pixels. To draw, the frame's image data (an optional ALPH chunk and a VP8 or
 * VP8L chunk) is written out as a WebP file of its own and decoded by BitmapFactory.
 */
public class AnimationFrame extends Frame<WebPReader, WebPWriter> {
    /**
     * True: the frame's area is cleared to transparent before the next frame is drawn.
     */
    public final boolean disposalMethod;
    /**
     * True: the frame replaces the pixels under it; false: it is alpha-blended over them.
     */
    public final boolean blendingMethod;
    private final int alphOffset;
    private final int alphSize;
    private final int imageOffset;
    private final int imageSize;

    private static final PorterDuffXfermode XFERMODE_SRC_OVER = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    private static final PorterDuffXfermode XFERMODE_SRC = new PorterDuffXfermode(PorterDuff.Mode.SRC);

    /**
     * Offsets and sizes are of whole chunks (header included) in the file; alphSize 0 means no
     * ALPH chunk.
     */
    public AnimationFrame(WebPReader reader, int frameX, int frameY, int frameWidth, int frameHeight,
                          int frameDuration, boolean blendingMethod, boolean disposalMethod,
                          int alphOffset, int alphSize, int imageOffset, int imageSize) {
        super(reader);
        this.frameX = frameX;
        this.frameY = frameY;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.frameDuration = frameDuration;
        this.blendingMethod = blendingMethod;
        this.disposalMethod = disposalMethod;
        this.alphOffset = alphOffset;
        this.alphSize = alphSize;
        this.imageOffset = imageOffset;
        this.imageSize = imageSize;
    }

    private int encode(WebPWriter writer) throws IOException {
        boolean hasAlpha = alphSize > 0;
        // RIFF header, an optional VP8X chunk (needed with ALPH), then the image chunks as stored.
        int vp8xSize = hasAlpha ? 8 + 10 : 0;
        int fileSize = 12 + vp8xSize + alphSize + imageSize;
        writer.reset(fileSize);
        writer.putFourCC("RIFF");
        writer.putUInt32(fileSize - 8);
        writer.putFourCC("WEBP");
        if (hasAlpha) {
            writer.putFourCC("VP8X");
            writer.putUInt32(10);
            writer.putByte((byte) 0x10);
            writer.putUInt24(0);
            writer.put1Based(frameWidth);
            writer.put1Based(frameHeight);
            copy(writer, alphOffset, alphSize);
        }
        copy(writer, imageOffset, imageSize);
        return fileSize;
    }

    private void copy(WebPWriter writer, int offset, int size) throws IOException {
        reader.reset();
        reader.skip(offset);
        byte[] bytes = new byte[size];
        int read = 0;
        while (read < size) {
            int n = reader.read(bytes, read, size - read);
            if (n <= 0) {
                break;
            }
            read += n;
        }
        writer.putBytes(bytes);
    }

    @Override
    public Bitmap draw(Canvas canvas, Paint paint, int sampleSize, Bitmap reusedBitmap, WebPWriter writer) {
        try {
            int length = encode(writer);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            options.inMutable = true;
            options.inBitmap = reusedBitmap;
            byte[] bytes = writer.toByteArray();
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, length, options);
            } catch (IllegalArgumentException e) {
                // The reused bitmap does not fit this frame: decode without it.
                options.inBitmap = null;
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, length, options);
            }
            if (bitmap == null) {
                return null;
            }
            paint.setXfermode(blendingMethod ? XFERMODE_SRC : XFERMODE_SRC_OVER);
            canvas.drawBitmap(bitmap, (float) frameX * 2 / sampleSize, (float) frameY * 2 / sampleSize, paint);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
