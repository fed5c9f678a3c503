/*
 * Parses a GIF once into a list of frames, then composites one frame per renderFrame call onto a
 * full-canvas bitmap. read() walks the parsed blocks in order and keeps the last colour table and
 * control extension to build each GifFrame, then sizes frameBuffer and the snapshot from the
 * canvas and sample size. renderFrame loads the previous composite from frameBuffer, draws the
 * frame over it and stores the result back, so the frames build on one another. getWriter creates
 * its writer lazily and release drops it, after which the next render makes a new one.
 */
package com.brareto.ms_compose.impl.manager.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.penfeizhou.animation.decode.Frame;
import com.github.penfeizhou.animation.decode.FrameSeqDecoder;
import com.github.penfeizhou.animation.gif.decode.ApplicationExtension;
import com.github.penfeizhou.animation.gif.decode.Block;
import com.github.penfeizhou.animation.gif.decode.ColorTable;
import com.github.penfeizhou.animation.gif.decode.GifFrame;
import com.github.penfeizhou.animation.gif.decode.GifParser;
import com.github.penfeizhou.animation.gif.decode.GraphicControlExtension;
import com.github.penfeizhou.animation.gif.decode.ImageDescriptor;
import com.github.penfeizhou.animation.gif.decode.LogicalScreenDescriptor;
import com.github.penfeizhou.animation.gif.io.GifReader;
import com.github.penfeizhou.animation.gif.io.GifWriter;
import com.github.penfeizhou.animation.io.Reader;
import com.github.penfeizhou.animation.loader.Loader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * GIF decoder on APNG4Android's frame sequence. read() turns the GIF blocks into GifFrames and
 * takes the canvas size, the background colour and the loop count; the paint, background colour
 * and snapshot buffer are open to subclasses, which compose frames themselves.
 */
public class GifDecoder extends FrameSeqDecoder<GifReader, GifWriter> {
    protected final Paint paint = new Paint();
    /**
     * Stays transparent unless read() finds a valid index into the global colour table.
     */
    protected int bgColor = Color.TRANSPARENT;
    /**
     * Holds the canvas before a frame whose disposal method (3) restores it afterwards.
     */
    protected final SnapShot snapShot = new SnapShot();
    private GifWriter mGifWriter;
    /**
     * Zero until a NETSCAPE2.0 application extension supplies a loop count.
     */
    private int mLoopCount;

    protected static class SnapShot {
        public ByteBuffer byteBuffer;
    }

    public GifDecoder(Loader loader, FrameSeqDecoder.RenderListener renderListener) {
        super(loader, renderListener);
        paint.setAntiAlias(true);
    }

    @Override
    protected GifWriter getWriter() {
        if (mGifWriter == null) {
            mGifWriter = new GifWriter();
        }
        return mGifWriter;
    }

    @Override
    protected GifReader getReader(Reader reader) {
        return new GifReader(reader);
    }

    @Override
    protected int getLoopCount() {
        return mLoopCount;
    }

    @Override
    protected void release() {
        mGifWriter = null;
    }

    /**
     * Frees the writer; the parsed frames and buffers stay, so frames can still be drawn.
     */
    public void innerStop() {
        release();
    }

    @Override
    protected Rect read(GifReader reader) throws IOException {
        List<Block> blocks = GifParser.parse(reader);
        int canvasWidth = 0;
        int canvasHeight = 0;
        // Minus one means no global colour table flag, so no background colour is taken.
        int bgColorIndex = -1;
        ColorTable globalColorTable = null;
        GraphicControlExtension graphicControlExtension = null;
        // Clearing first keeps a second read from adding the frames twice.
        frames.clear();
        for (Block block : blocks) {
            if (block instanceof LogicalScreenDescriptor) {
                LogicalScreenDescriptor descriptor = (LogicalScreenDescriptor) block;
                canvasWidth = descriptor.screenWidth;
                canvasHeight = descriptor.screenHeight;
                if (descriptor.gColorTableFlag()) {
                    // Masking makes the byte unsigned, so a stored 0xFF gives 255, not -1.
                    bgColorIndex = descriptor.bgColorIndex & 0xff;
                }
            } else if (block instanceof ColorTable) {
                globalColorTable = (ColorTable) block;
            } else if (block instanceof GraphicControlExtension) {
                graphicControlExtension = (GraphicControlExtension) block;
            } else if (block instanceof ImageDescriptor) {
                // Each frame gets the last global table seen before it.
                frames.add(new GifFrame(reader, globalColorTable, graphicControlExtension, (ImageDescriptor) block));
                // A control extension applies to the image that follows it only.
                graphicControlExtension = null;
            } else if (block instanceof ApplicationExtension
                    && "NETSCAPE2.0".equals(((ApplicationExtension) block).identifier)) {
                mLoopCount = ((ApplicationExtension) block).loopCount;
            }
        }
        // Pixels at the sampled size, plus one, times four bytes: a 400 x 300 GIF at sampleSize 2
        // gives (120000 / 4 + 1) x 4 = 120,004 bytes.
        int bufferSize = (canvasWidth * canvasHeight / (sampleSize * sampleSize) + 1) * 4;
        frameBuffer = ByteBuffer.allocate(bufferSize);
        snapShot.byteBuffer = ByteBuffer.allocate(bufferSize);
        // The index is checked against the table length, so a bad index leaves the transparent
        // default.
        if (globalColorTable != null && bgColorIndex >= 0 && bgColorIndex < globalColorTable.getColorTable().length) {
            bgColor = globalColorTable.getColorTable()[bgColorIndex];
        }
        return new Rect(0, 0, canvasWidth, canvasHeight);
    }

    @Override
    protected void renderFrame(Frame<GifReader, GifWriter> frame) {
        // Before read() has given a non-empty canvas there is nothing to draw into.
        if (fullRect == null || fullRect.width() <= 0 || fullRect.height() <= 0) {
            return;
        }
        Bitmap bitmap = obtainBitmap(fullRect.width() / sampleSize, fullRect.height() / sampleSize);
        // One Canvas per bitmap is kept in cachedCanvas, so reused bitmaps do not get a new Canvas
        // each frame.
        Canvas canvas = cachedCanvas.get(bitmap);
        if (canvas == null) {
            canvas = new Canvas(bitmap);
            cachedCanvas.put(bitmap, canvas);
        }
        frameBuffer.rewind();
        // Loads the composite left by the previous frame, so this frame is drawn over it.
        bitmap.copyPixelsFromBuffer(frameBuffer);
        Bitmap frameBitmap = obtainBitmap(frame.frameWidth / sampleSize, frame.frameHeight / sampleSize);
        // The frame draws into the shared canvas; both the bitmap it returns and the reusable
        // frame bitmap go back to the pool.
        recycleBitmap(frame.draw(canvas, paint, sampleSize, frameBitmap, getWriter()));
        recycleBitmap(frameBitmap);
        frameBuffer.rewind();
        // Stores the composite for the next frame before the bitmap goes back to the pool.
        bitmap.copyPixelsToBuffer(frameBuffer);
        recycleBitmap(bitmap);
    }
}
