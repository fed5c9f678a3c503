/*
 * Decodes an animated WebP frame by frame and returns each composed frame as a full-size Bitmap,
 * keeping a copy of frames drawn after the first frame so repeated requests skip redrawing. parse
 * reads the file, sizes frameBuffer for one full frame at the current sample size and sets up one
 * cache slot per frame, and it has to run before getFrameBitmapByCustom. Each drawn frame starts
 * from the pixels in frameBuffer and writes its result back there, with composedIndex naming that
 * frame, so frames can be requested in any order. innerStop frees the cached copies.
 */
package com.brareto.ms_compose.impl.manager.webp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;

import com.github.penfeizhou.animation.decode.Frame;
import com.github.penfeizhou.animation.loader.Loader;
import com.github.penfeizhou.animation.webp.io.WebPReader;
import com.github.penfeizhou.animation.webp.io.WebPWriter;
import com.brareto.ms_compose.impl.manager.webp.decode.AnimationFrame;
import com.brareto.ms_compose.impl.manager.webp.decode.WebPDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析WebP
 * 区别：缓存所有的帧
 */
public class AVUWebpDecoder extends WebPDecoder{
    Loader loader;

    // 首帧绘制过后才开始缓存各帧
    boolean isFirstFrameHasDrawed = false;
    // 是否使能缓存
    boolean isEnableCache = false;
    int totalDuration;
    // Index of the frame whose composed pixels frameBuffer holds, -1 before the first.
    int composedIndex = -1;

    List<FrameCache> frameCacheList = new ArrayList<>();


    public AVUWebpDecoder(Loader loader) {
        super(loader,null);
        this.loader = loader;
    }

    public void parse() throws IOException{
        totalDuration = 0;
        fullRect = read(getReader(loader.obtain()));
        frameBuffer = ByteBuffer.allocate(
                ((fullRect.width() * fullRect.height() / (sampleSize * sampleSize)) + 1) * 4);
        isEnableCache = true;
        frameCacheList.clear();
        for (int i = 0; i < frames.size(); i++) {
            Frame frame = frames.get(i);
            totalDuration += frame.frameDuration;
            frameCacheList.add(new FrameCache(i));
        }
    }

    public int getTotalDuration(){
        return totalDuration;
    }

    public List<Frame<WebPReader, WebPWriter>> getFrames() {
        return frames;
    }

    // 自定义Bitmap绘制入口
    public Bitmap getFrameBitmapByCustom(int frameIndex){
        if (isEnableCache) {
            FrameCache frameCache = frameCacheList.get(frameIndex);
            if (frameCache.bitmap != null && !frameCache.bitmap.isRecycled()) {
                return frameCache.bitmap;
            }
        }
        // A frame is drawn over frame frameIndex - 1 in frameBuffer. When another frame is held
        // there, the frames before this one are composed first, in order, with the cache off, as
        // cached frames leave frameBuffer as it is.
        if (frameIndex > 0 && composedIndex != frameIndex - 1) {
            boolean enableCache = isEnableCache;
            isEnableCache = false;
            // Going forward it continues after composedIndex, otherwise it restarts at 0: with
            // composedIndex 2, a request for 5 composes 3 and 4 first, while a request for 1
            // composes 0. Each nested call finds its predecessor already in frameBuffer, so the
            // recursion goes only one level deep.
            for (int i = frameIndex > composedIndex ? composedIndex + 1 : 0; i < frameIndex; i++) {
                getFrameBitmapByCustom(i);
            }
            isEnableCache = enableCache;
        }
        Frame currFrame = getFrame(frameIndex);
        Bitmap frameBitmap = null;
        if (currFrame == null || fullRect == null
                || fullRect.width() <= 0 || fullRect.height() <=0) {
            return null;
        }
        frameBitmap = obtainBitmap(fullRect.width() / sampleSize, fullRect.height() / sampleSize);
        if (frameBitmap == null) {
            return null;
        }
        Canvas canvas = cachedCanvas.get(frameBitmap);
        if (null == canvas) {
            canvas = new Canvas(frameBitmap);
            cachedCanvas.put(frameBitmap, canvas);
        }
        frameBuffer.rewind();
        // Loads the previous composition into the bitmap before this frame is drawn over it.
        frameBitmap.copyPixelsFromBuffer(frameBuffer);
        if (frameIndex == 0) {
            // Always clear canvas for first frame
            if (alpha) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
            } else {
                canvas.drawColor(backgroundColor, PorterDuff.Mode.SRC);
            }
        } else {
            //clear previous frame
            Frame preFrame = frames.get(frameIndex - 1);
            // When the previous frame asks for disposal its area is cleared; its x and y are
            // doubled before division by sampleSize, while width and height are not.
            if ((preFrame instanceof AnimationFrame)
                    && ((AnimationFrame) preFrame).disposalMethod){
                canvas.drawRect(
                        preFrame.frameX * 2.0f / (float) sampleSize,
                        preFrame.frameY * 2.0f / (float) sampleSize,
                        (float) (preFrame.frameX * 2 + preFrame.frameWidth) / (float) sampleSize,
                        (float) (preFrame.frameY * 2 + preFrame.frameHeight) / (float) sampleSize,
                        mTransparentFillPaint);
            }
        }
        Bitmap fixBmp = null;
        if (currFrame.frameWidth > 0 && currFrame.frameHeight > 0) {
            fixBmp = obtainBitmap(currFrame.frameWidth / sampleSize, currFrame.frameHeight / sampleSize);
        }
        // fixBmp is a frame-sized scratch bitmap handed to the frame's draw; it and the bitmap
        // draw returns both go to recycleBitmap right after.
        Bitmap nextMiniBitmap =  currFrame.draw(canvas, paint,
                sampleSize, fixBmp, getWriter());
        recycleBitmap(nextMiniBitmap);
        recycleBitmap(fixBmp);
        frameBuffer.rewind();
        frameBitmap.copyPixelsToBuffer(frameBuffer);
        // A separate copy is cached because frameBitmap itself goes to recycleBitmap below; frame
        // 0 is not cached on the call that first draws it, as the flag is set only afterwards.
        if (isEnableCache && isFirstFrameHasDrawed) {
            FrameCache frameCache = frameCacheList.get(frameIndex);
            frameCache.bitmap = Bitmap.createBitmap(frameBitmap.getWidth(), frameBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas cacheCanvas = new Canvas(frameCache.bitmap);
            cacheCanvas.drawBitmap(frameBitmap,0, 0, paint);
        }
        if (frameIndex == 0) {
            isFirstFrameHasDrawed = true;
        }
        composedIndex = frameIndex;
        recycleBitmap(frameBitmap);
        return frameBitmap;
    }

    @Override
    public void innerStop() {
        super.innerStop();
        // Slots keep their entries but lose their bitmaps; caching stays enabled, so later
        // requests redraw and cache again.
        for (FrameCache frameCache : frameCacheList) {
            if (frameCache.bitmap != null && !frameCache.bitmap.isRecycled()) {
                frameCache.bitmap.recycle();
                frameCache.bitmap = null;
            }
        }
    }

    @Override
    public int getMemorySize() {
        // Adds the cached copies to the base size; getAllocationByteCount exists only from KitKat
        // on, so older devices use getByteCount.
        int memory = super.getMemorySize();
        if (isEnableCache) {
            for (FrameCache frameCache : frameCacheList) {
                if (frameCache.bitmap != null && !frameCache.bitmap.isRecycled()) {
                    memory += Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? frameCache.bitmap.getAllocationByteCount() : frameCache.bitmap.getByteCount();
                }
            }
        }
        return memory;
    }

    class FrameCache {
        // 缓存的下标
        int frameIndex;
        Bitmap bitmap;

        public FrameCache(int frameIndex) {
            this.frameIndex = frameIndex;
        }
    }
}
