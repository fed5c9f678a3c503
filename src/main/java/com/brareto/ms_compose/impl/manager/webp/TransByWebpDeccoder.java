/*
 * Wraps AVUWebpDecoder so an animated WebP can be asked for the frame at any play time, forward or
 * backward, and drawn fitted into a canvas. The constructor parses once and turns the frame
 * durations into cumulative end times. getBitmap finds the frame covering a time and asks the
 * decoder for it, while drawToCanvas and getFirstCoverPath reuse getBitmap. release frees the
 * decoder's cached frames.
 */
package com.brareto.ms_compose.impl.manager.webp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.penfeizhou.animation.decode.Frame;
import com.github.penfeizhou.animation.loader.FileLoader;
import com.github.penfeizhou.animation.webp.io.WebPReader;
import com.github.penfeizhou.animation.webp.io.WebPWriter;
import com.brareto.ms_compose.impl.manager.gif.IGifTransToBmp;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ImageUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TransByWebpDeccoder implements IGifTransToBmp {
    AVUWebpDecoder webpDecoder;

    String localGifPath;

    int totalMills = 0;
    /**
     * End time of each frame from the start; durations 40, 40, 80 give 40, 80, 160.
     */
    List<Integer> frameMillsRange;

    private Paint mPaint = new Paint();

    boolean isDecodeSucess;

    public TransByWebpDeccoder(String localGifPath) {
        this.localGifPath = localGifPath;
        FileLoader fileLoader = new FileLoader(localGifPath);
        webpDecoder = new AVUWebpDecoder(fileLoader);
        frameMillsRange = new ArrayList<>();
        try {
            webpDecoder.parse();
            List<Frame<WebPReader, WebPWriter>> frameList = webpDecoder.getFrames();
            totalMills = webpDecoder.getTotalDuration();
            int frameEndMills = 0;
            for (int i=0;i< frameList.size();i++){
                frameEndMills += frameList.get(i).frameDuration;
                frameMillsRange.add(frameEndMills);
            }
            // Readiness needs at least one frame; a file with none leaves the flag false.
            if (frameList.size() > 0)
                isDecodeSucess = true;
        }catch (FileNotFoundException e){
            e.printStackTrace();
            isDecodeSucess = false;
        }catch (IOException e){
            e.printStackTrace();
            isDecodeSucess = false;
        }
    }

    @Override
    public void setAlpha(float alpha) {
        mPaint.setAlpha(Math.round(alpha * 255));
    }

    @Override
    public boolean isDecoderReady() {
        return isDecodeSucess;
    }

    @Override
    public Bitmap getBitmap(int playMills) {
        if (totalMills > 0){
            // 解决倒序播放
            int realPlayMills = playMills;
            // Negative times count back from the end: with totalMills 160, -40 gives 160 - 40 =
            // 120. The modulo then wraps any time at or past 160 back into range.
            if (realPlayMills < 0)
                realPlayMills = (int) (totalMills - (Math.abs(realPlayMills) % totalMills));
            realPlayMills %= totalMills;

            int frameIndex = 0;
            // Finds the window [previous end, own end) holding the time; with ends 40, 80, 160 a
            // time of 100 selects index 2, and no match keeps index 0.
            for (int i=0;i<frameMillsRange.size();i++) {
                if (i == 0) {
                    if (realPlayMills < frameMillsRange.get(i)) {
                        frameIndex = i;
                        break;
                    }
                } else if (realPlayMills >= frameMillsRange.get(i-1) && realPlayMills < frameMillsRange.get(i)) {
                    frameIndex = i;
                    break;
                }
            }
            return webpDecoder.getFrameBitmapByCustom(frameIndex);
        }
        return webpDecoder.getFrameBitmapByCustom(0);
    }

    @Override
    public void drawToCanvas(Canvas canvas, long playMills) {
        Bitmap bmp = getBitmap((int) playMills);
        float realW= canvas.getWidth() * 1.0f /bmp.getWidth();
        float realH= canvas.getHeight() * 1.0f /bmp.getHeight();

        // The smaller ratio fits the whole frame inside the canvas; scaling about the canvas
        // center keeps the centered bitmap centered.
        float realScale = Math.min(realW, realH);
        canvas.save();
        // 向画幅中心缩放
        canvas.scale(realScale,realScale,canvas.getWidth()/2,canvas.getHeight()/2);
        canvas.drawBitmap(bmp,
                canvas.getWidth()/2 - bmp.getWidth()/2,canvas.getHeight()/2 - bmp.getHeight()/2,
                mPaint);
        canvas.restore();

    }

    @Override
    public String getFirstCoverPath() {
        // The cover is rendered from time 0 only when the file is not there yet.
        String outPath = IGifTransToBmp.coverPath(localGifPath);
        if(!FileUtils.isFileExists(outPath))
            ImageUtils.save(getBitmap(0),outPath, Bitmap.CompressFormat.PNG);
        return outPath;
    }

    @Override
    public long getTotalMills() {
        return totalMills;
    }

    @Override
    public boolean release() {
        // Recycles the decoder's cached frame copies; the result is always true.
        webpDecoder.innerStop();
        return true;
    }
}
