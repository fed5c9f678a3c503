/*
 * Parses a WebP RIFF file into AnimationFrames that hold chunk offsets only, and composites one
 * frame per renderFrame call. read() checks the RIFF and WEBP tags, then steps from chunk header
 * to chunk header to the end given by the RIFF size. Each chunk's handler reads what it needs and
 * seek() then moves to the next chunk's header. ANMF payloads are read by readAnimationFrame, and
 * a still image's size comes from readStillSize when no VP8X chunk set it. renderFrame keeps the
 * composite in frameBuffer between calls: it clears the canvas at frame 0, clears a disposed
 * previous frame's area, draws the frame and saves the result.
 */
package com.brareto.ms_compose.impl.manager.webp.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.github.penfeizhou.animation.decode.Frame;
import com.github.penfeizhou.animation.decode.FrameSeqDecoder;
import com.github.penfeizhou.animation.io.Reader;
import com.github.penfeizhou.animation.loader.Loader;
import com.github.penfeizhou.animation.webp.io.WebPReader;
import com.github.penfeizhou.animation.webp.io.WebPWriter;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * WebP decoder on APNG4Android's frame sequence. read() walks the RIFF chunks: VP8X gives the
 * canvas size and the alpha flag, ANIM the background colour and loop count, each ANMF one
 * AnimationFrame; a still WebP (a lone VP8 or VP8L chunk) becomes one frame over the canvas. The
 * paints, alpha flag and background colour are open to subclasses, which compose frames
 * themselves.
 */
public class WebPDecoder extends FrameSeqDecoder<WebPReader, WebPWriter> {
    /**
     * Draws with SRC mode and a transparent colour, so any area it fills becomes fully
     * transparent.
     */
    protected final Paint mTransparentFillPaint = new Paint();
    protected Paint paint = new Paint();
    /**
     * Set from the VP8X alpha flag; at frame 0 it picks a transparent clear over the ANIM
     * background colour.
     */
    protected boolean alpha;
    protected int backgroundColor;
    private int loopCount;
    /**
     * Zero until a VP8X chunk or the still image header gives a size.
     */
    private int canvasWidth;
    private int canvasHeight;
    private WebPWriter mWriter;

    public WebPDecoder(Loader loader, FrameSeqDecoder.RenderListener renderListener) {
        super(loader, renderListener);
        mTransparentFillPaint.setColor(Color.TRANSPARENT);
        mTransparentFillPaint.setStyle(Paint.Style.FILL);
        mTransparentFillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setAntiAlias(true);
    }

    @Override
    protected WebPWriter getWriter() {
        if (mWriter == null) {
            mWriter = new WebPWriter();
        }
        return mWriter;
    }

    @Override
    protected WebPReader getReader(Reader reader) {
        return new WebPReader(reader);
    }

    @Override
    protected int getLoopCount() {
        return loopCount;
    }

    @Override
    protected void release() {
        mWriter = null;
    }

    /**
     * Frees the writer; the parsed frames stay, so frames can still be drawn.
     */
    public void innerStop() {
        release();
    }

    @Override
    protected Rect read(WebPReader reader) throws IOException {
        if (!reader.matchFourCC("RIFF")) {
            throw new IOException("Not a RIFF file");
        }
        int riffSize = reader.getUInt32();
        if (!reader.matchFourCC("WEBP")) {
            throw new IOException("Not a WebP file");
        }
        // The RIFF size counts from the WEBP tag on, so adding the 8 bytes of "RIFF" and the size
        // field gives the file end; riffSize 1000 gives end 1008.
        int end = 8 + riffSize;
        frames.clear();
        int stillOffset = -1;
        int stillSize = 0;
        int stillAlphOffset = 0;
        int stillAlphSize = 0;
        // Each chunk needs an 8-byte header, so a shorter tail ends the walk.
        while (reader.position() + 8 <= end && reader.available() > 0) {
            int chunkOffset = reader.position();
            String fourCC = fourCCToString(reader.getFourCC());
            int payloadSize = reader.getUInt32();
            int payloadStart = reader.position();
            // Chunks are padded to an even length: a 7-byte payload makes the next header start 8
            // bytes after payloadStart.
            int next = payloadStart + payloadSize + (payloadSize & 1);
            switch (fourCC) {
                case "VP8X": {
                    // peek reads the flags byte and moves past it; three reserved bytes follow.
                    int flags = reader.peek() & 0xff;
                    reader.skip(3);
                    // Bit 0x10 of the VP8X flags is the alpha flag; per the WebP format the sizes
                    // after it are stored minus one.
                    alpha = (flags & 0x10) != 0;
                    canvasWidth = reader.get1Based();
                    canvasHeight = reader.get1Based();
                    break;
                }
                case "ANIM": {
                    backgroundColor = reader.getUInt32();
                    loopCount = reader.getUInt16();
                    break;
                }
                case "ANMF":
                    // The payload end bounds the sub-chunk walk, so ANMF sub-chunks never run into
                    // the next chunk.
                    readAnimationFrame(reader, payloadStart, payloadStart + payloadSize);
                    break;
                case "ALPH":
                    // Offsets and sizes cover the whole chunk with its header, as AnimationFrame
                    // copies them into a new file.
                    stillAlphOffset = chunkOffset;
                    stillAlphSize = next - chunkOffset;
                    break;
                case "VP8 ":
                case "VP8L":
                    stillOffset = chunkOffset;
                    stillSize = next - chunkOffset;
                    // A VP8X size takes precedence; the bitstream header is read only when no
                    // canvas size is known yet.
                    if (canvasWidth == 0 || canvasHeight == 0) {
                        readStillSize(reader, "VP8L".equals(fourCC));
                    }
                    break;
                default:
                    break;
            }
            // Moving to the next header after each chunk makes the walk independent of how much a
            // handler read.
            seek(reader, next);
        }
        // A still image only becomes a frame when no ANMF frame was found; it covers the canvas at
        // 0,0, replaces pixels, has no disposal and duration 0.
        if (frames.isEmpty() && stillOffset >= 0) {
            frames.add(new AnimationFrame(reader, 0, 0, canvasWidth, canvasHeight, 0, true, false,
                    stillAlphOffset, stillAlphSize, stillOffset, stillSize));
        }
        return new Rect(0, 0, canvasWidth, canvasHeight);
    }

    private void readAnimationFrame(WebPReader reader, int payloadStart, int payloadEnd) throws IOException {
        // The 16-byte ANMF header: offsets (stored halved), sizes minus one, duration, then one
        // flags byte.
        int frameX = reader.getUInt24();
        int frameY = reader.getUInt24();
        int frameWidth = reader.get1Based();
        int frameHeight = reader.get1Based();
        int frameDuration = reader.getUInt24();
        int flags = reader.peek() & 0xff;
        // Flag bit 1 set: do not blend; bit 0 set: dispose to background.
        boolean blendingMethod = (flags & 0x02) != 0;
        boolean disposalMethod = (flags & 0x01) != 0;
        int alphOffset = 0;
        int alphSize = 0;
        int imageOffset = -1;
        int imageSize = 0;
        // Sub-chunks start right after the flags byte and are read until the payload end.
        while (reader.position() + 8 <= payloadEnd) {
            int chunkOffset = reader.position();
            String fourCC = fourCCToString(reader.getFourCC());
            int payloadSize = reader.getUInt32();
            int next = reader.position() + payloadSize + (payloadSize & 1);
            if ("ALPH".equals(fourCC)) {
                alphOffset = chunkOffset;
                alphSize = next - chunkOffset;
            } else if ("VP8 ".equals(fourCC) || "VP8L".equals(fourCC)) {
                imageOffset = chunkOffset;
                imageSize = next - chunkOffset;
            }
            seek(reader, next);
        }
        // An ANMF without a VP8 or VP8L chunk adds no frame.
        if (imageOffset >= 0) {
            frames.add(new AnimationFrame(reader, frameX, frameY, frameWidth, frameHeight, frameDuration,
                    blendingMethod, disposalMethod, alphOffset, alphSize, imageOffset, imageSize));
        }
    }

    private void readStillSize(WebPReader reader, boolean lossless) throws IOException {
        if (lossless) {
            // Skips the lossless signature byte; the next 32 bits hold 14-bit width-1 and
            // height-1, so a low field of 99 gives width 100.
            reader.skip(1);
            int bits = reader.getUInt32();
            canvasWidth = (bits & 0x3fff) + 1;
            canvasHeight = ((bits >> 14) & 0x3fff) + 1;
        } else {
            // Skips the 3-byte frame tag and 3-byte start code; the top two bits of each 16-bit
            // field are masked off, leaving 14-bit sizes.
            reader.skip(6);
            canvasWidth = reader.getUInt16() & 0x3fff;
            canvasHeight = reader.getUInt16() & 0x3fff;
        }
    }

    private static void seek(WebPReader reader, int position) throws IOException {
        // Only moves forward; if a handler already read past the target, the reader stays where it
        // is.
        if (reader.position() < position) {
            reader.skip(position - reader.position());
        }
    }

    /**
     * The int holds the tag little-endian, so the low byte is the first character.
     */
    private static String fourCCToString(int fourCC) {
        return new String(new char[]{
                (char) (fourCC & 0xff), (char) ((fourCC >> 8) & 0xff),
                (char) ((fourCC >> 16) & 0xff), (char) ((fourCC >> 24) & 0xff)});
    }

    @Override
    protected void renderFrame(Frame<WebPReader, WebPWriter> frame) {
        if (fullRect == null || fullRect.width() <= 0 || fullRect.height() <= 0) {
            return;
        }
        // Sized as in the GIF decoder: width x height / sampleSize² + 1 pixels, four bytes each.
        if (frameBuffer == null) {
            frameBuffer = ByteBuffer.allocate((fullRect.width() * fullRect.height() / (sampleSize * sampleSize) + 1) * 4);
        }
        Bitmap bitmap = obtainBitmap(fullRect.width() / sampleSize, fullRect.height() / sampleSize);
        Canvas canvas = cachedCanvas.get(bitmap);
        if (canvas == null) {
            canvas = new Canvas(bitmap);
            cachedCanvas.put(bitmap, canvas);
        }
        frameBuffer.rewind();
        // Loads the previous frame's composite, so a blended frame is drawn over it.
        bitmap.copyPixelsFromBuffer(frameBuffer);
        if (frameIndex == 0) {
            // A loop starts again on a clear canvas.
            if (alpha) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
            } else {
                canvas.drawColor(backgroundColor, PorterDuff.Mode.SRC);
            }
        } else {
            // The previous frame's area is cleared when that frame asks for disposal; offsets are
            // stored in units of two pixels.
            Frame<WebPReader, WebPWriter> preFrame = frames.get(frameIndex - 1);
            if (preFrame instanceof AnimationFrame && ((AnimationFrame) preFrame).disposalMethod) {
                // With frameX 10, width 50 and sampleSize 2, the cleared span runs from 10 to (20
                // + 50) / 2 = 35.
                canvas.drawRect(preFrame.frameX * 2.0f / sampleSize, preFrame.frameY * 2.0f / sampleSize,
                        (float) (preFrame.frameX * 2 + preFrame.frameWidth) / sampleSize,
                        (float) (preFrame.frameY * 2 + preFrame.frameHeight) / sampleSize, mTransparentFillPaint);
            }
        }
        Bitmap frameBitmap = obtainBitmap(frame.frameWidth / sampleSize, frame.frameHeight / sampleSize);
        recycleBitmap(frame.draw(canvas, paint, sampleSize, frameBitmap, getWriter()));
        recycleBitmap(frameBitmap);
        frameBuffer.rewind();
        // Saves the composite so the next frame starts from it.
        bitmap.copyPixelsToBuffer(frameBuffer);
        recycleBitmap(bitmap);
    }
}
