/*
 * Decodes GIF frames into full-size bitmaps on demand, drawing each frame over the previous
 * frame's result, which is kept in frameBuffer. Finished frames are also copied into per-frame
 * cache bitmaps. parse reads the frame list, sizes frameBuffer, adds up the durations and turns
 * the cache on. getFrameBitmapByCustom serves any index: it first replays earlier frames when
 * frameBuffer does not hold the previous frame, then applies the previous frame's disposal before
 * drawing. innerStop recycles the cached bitmaps, and getMemorySize counts them.
 */
package com.brareto.ms_compose.impl.manager.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;

import com.github.penfeizhou.animation.decode.Frame;
import com.github.penfeizhou.animation.gif.decode.GifFrame;
import com.github.penfeizhou.animation.gif.io.GifReader;
import com.github.penfeizhou.animation.gif.io.GifWriter;
import com.github.penfeizhou.animation.loader.Loader;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AVUGifDecoder extends GifDecoder {
    Loader loader;
    /**
     * Off until parse fills frameCacheList, and turned off for a while during replays.
     */
    boolean isEnableCache = false;
    /**
     * Caching starts only after frame 0 has been drawn once, so that first drawing of frame 0 is
     * not cached.
     */
    boolean isFirstFrameHasDrawed = false;
    List<FrameCache> frameCacheList = new ArrayList<>();
    /**
     * Sum of frameDuration over all frames, in the frames' own duration unit.
     */
    int totalDuration;
    // Index of the frame whose composed pixels frameBuffer holds, -1 before the first.
    int composedIndex = -1;
    public AVUGifDecoder(Loader loader) {
        super(loader, null);
        this.loader = loader;
    }

    public void parse() throws IOException {
        totalDuration = 0;
        Rect rect = read(getReader(loader.obtain()));
        fullRect = rect;
        // Four bytes per sampled pixel, plus one spare pixel: a 100x80 GIF at sampleSize 2 gives
        // (8000 / 4 + 1) * 4 = 8004 bytes.
        frameBuffer = ByteBuffer.allocate(
                (rect.width() * rect.height() / (sampleSize * sampleSize) + 1)
                        * 4);
        isEnableCache = true;
        // One empty slot per frame, indexed like frames, so a repeated parse starts with no cached
        // bitmaps.
        frameCacheList.clear();
        for (int i = 0; i < frames.size(); i++) {
            Frame frame = frames.get(i);
            totalDuration += frame.frameDuration;
            frameCacheList.add(new FrameCache(i));
        }
    }

    class FrameCache {
        int frameIndex;
        Bitmap bitmap;
        public FrameCache(int index) {
            frameIndex = index;
        }
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public List<Frame<GifReader, GifWriter>> getFrames() {
        return frames;
    }

    /**
     * An uncached frame is composed over frame frameIndex - 1 in frameBuffer. When another frame is
     * held there, the frames before this one are composed first, in order.
     */
    public Bitmap getFrameBitmapByCustom(int frameIndex) {
        Frame<GifReader, GifWriter> frame = getFrame(frameIndex);
        GifFrame gifFrame = (GifFrame) frame;
        if (isEnableCache) {
            // frameIndex also indexes frameCacheList, so it must lie within the parsed frames.
            FrameCache frameCache = frameCacheList.get(frameIndex);
            if (frameCache.bitmap != null && !frameCache.bitmap.isRecycled()) {
                return frameCache.bitmap;
            }
        }
        if (frameIndex > 0 && composedIndex != frameIndex - 1) {
            // Cached frames leave frameBuffer as it is, so the cache is off while they are composed.
            boolean enableCache = isEnableCache;
            isEnableCache = false;
            // Moving forward, the replay starts after composedIndex; otherwise it starts at 0.
            // With composedIndex 2, asking for 5 first draws frames 3 and 4; from composedIndex 4,
            // asking for 1 first draws frame 0.
            for (int i = frameIndex > composedIndex ? composedIndex + 1 : 0; i < frameIndex; i++) {
                getFrameBitmapByCustom(i);
            }
            isEnableCache = enableCache;
        }
        Bitmap frameImage = obtainBitmap(fullRect.width() / sampleSize, fullRect.height() / sampleSize);
        // Canvases are looked up per bitmap, so a pooled bitmap reuses its canvas.
        Canvas canvas = cachedCanvas.get(frameImage);
        if (canvas == null) {
            canvas = new Canvas(frameImage);
            cachedCanvas.put(frameImage, canvas);
        }
        ((Buffer) frameBuffer).rewind();
        frameImage.copyPixelsFromBuffer(frameBuffer);
        int transparentColor = Color.TRANSPARENT;
        // Without the transparency flag, pixels left uncovered are filled with bgColor at the end
        // instead of staying transparent.
        if (!gifFrame.transparencyFlag()) {
            transparentColor = bgColor;
        }

        if (frameIndex == 0) {
            // Frame 0 has nothing beneath it, so the whole bitmap is reset.
            frameImage.eraseColor(transparentColor);
        } else {
            GifFrame preFrame = (GifFrame) frames.get(frameIndex - 1);
            canvas.save();
            // Dispose pre frame
            canvas.clipRect(
                    preFrame.frameX / sampleSize,
                    preFrame.frameY / sampleSize,
                    (preFrame.frameX + preFrame.frameWidth) / sampleSize,
                    (preFrame.frameY + preFrame.frameHeight) / sampleSize
            );
            // The clip limits disposal to the previous frame's rectangle in sampled pixels. Method
            // 2 clears it to transparent, since CLEAR ignores the color; method 3 clears it and
            // draws the snapshot back inside it; any other value keeps the previous pixels.
            switch (preFrame.disposalMethod) {
                case 2: {
                    canvas.drawColor(bgColor, PorterDuff.Mode.CLEAR);
                    break;
                }
                case 3: {
                    ((Buffer) snapShot.byteBuffer).rewind();
                    // snapShot holds the image saved before a frame with disposal method 3 was
                    // drawn.
                    canvas.drawColor(bgColor, PorterDuff.Mode.CLEAR);
                    Bitmap snapShotBitmap = obtainBitmap(fullRect.width() / sampleSize, fullRect.height() / sampleSize);

                    snapShotBitmap.copyPixelsFromBuffer(snapShot.byteBuffer);
                    canvas.drawBitmap(snapShotBitmap, 0, 0, paint);
                    recycleBitmap(snapShotBitmap);
                    break;
                }
                default: {
                    break;
                }
            }
            // Restoring removes the clip, so the current frame can draw anywhere.
            canvas.restore();
            if (gifFrame.disposalMethod == 3
                    && preFrame.disposalMethod != 3) {
                // 当前帧为DISPOSAL_PREVIOUS，则需要保存当前帧的前一帧。即上一帧没有做snapshot的保存
                // Save current frame
                ((Buffer) frameBuffer).rewind();
                ((Buffer) snapShot.byteBuffer).rewind();
                // frameBuffer has not been updated yet, so it still holds frame frameIndex - 1 as
                // it was before the disposal drawn on the canvas above.
                snapShot.byteBuffer.put(frameBuffer);
            }
        }
        // A scratch bitmap the size of this frame's sampled rectangle, handed back to
        // recycleBitmap once the frame is drawn.
        Bitmap bitmap = obtainBitmap(gifFrame.frameWidth / sampleSize, gifFrame.frameHeight / sampleSize);
        gifFrame.draw(canvas, paint, sampleSize, bitmap, getWriter());
        // DST_OVER paints transparentColor only beneath pixels that are still transparent, so the
        // drawn pixels keep their colors.
        canvas.drawColor(transparentColor, PorterDuff.Mode.DST_OVER);
        recycleBitmap(bitmap);
        ((Buffer) frameBuffer).rewind();
        // The result becomes the state that the next frame is drawn over.
        frameImage.copyPixelsToBuffer(frameBuffer);
        if (isEnableCache && isFirstFrameHasDrawed) {
            // 收集缓存
            FrameCache frameCache = frameCacheList.get(frameIndex);
            // The cached copy is a separate ARGB_8888 bitmap, kept apart from frameImage, which
            // goes back to recycleBitmap below.
            frameCache.bitmap = Bitmap.createBitmap(frameImage.getWidth(), frameImage.getHeight(), Bitmap.Config.ARGB_8888);
            new Canvas(frameCache.bitmap).drawBitmap(frameImage, 0, 0, paint);
        }
        if (frameIndex == 0) {
            // 第一帧已经画完，后面可以收集缓存
            isFirstFrameHasDrawed = true;
        }
        // Set only after frameBuffer has been written, which the replay check at the top relies
        // on.
        composedIndex = frameIndex;
        recycleBitmap(frameImage);
        return frameImage;
    }

    @Override
    public void innerStop() {
        super.innerStop();
        // The slots remain and isEnableCache is left as it is, so later calls draw the frames
        // again and cache them again.
        for (FrameCache item : frameCacheList) {
            if (item.bitmap != null && !item.bitmap.isRecycled()) {
                item.bitmap.recycle();
                item.bitmap = null;
            }
        }
    }

    @Override
    public int getMemorySize() {
        int totalSize = super.getMemorySize();
        if (isEnableCache) {
            for (FrameCache item : frameCacheList) {
                if (item.bitmap != null && !item.bitmap.isRecycled()) {
                    // getAllocationByteCount exists only from API 19, so older versions use
                    // getByteCount.
                    totalSize += (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? item.bitmap.getAllocationByteCount() : item.bitmap.getByteCount());
                }
            }
        }
        return totalSize;
    }
}
