/*
 * Wraps a GIF decoder so a caller can ask for the frame at any play time in milliseconds, forward
 * or backward, and draw it fitted into a canvas. The constructor parses the file once and builds a
 * table of cumulative frame end times. getBitmap maps a time onto that table and asks the decoder
 * for that frame index, and drawToCanvas and getFirstCoverPath both go through getBitmap. setAlpha
 * only changes the Paint used when drawing.
 */
package com.brareto.ms_compose.impl.manager.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.penfeizhou.animation.decode.Frame;
import com.github.penfeizhou.animation.gif.io.GifReader;
import com.github.penfeizhou.animation.gif.io.GifWriter;
import com.github.penfeizhou.animation.loader.FileLoader;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ImageUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TransByGifDeccoder implements IGifTransToBmp {
    AVUGifDecoder gifDecoder;

    String localGifPath;

    int totalMills = 0;
    /**
     * Cumulative end time of each frame in order; frame durations 100, 200, 300 give 100, 300,
     * 600.
     */
    List<Integer> frameMillsRange;

    private Paint paintGif = new Paint();

    /**
     * True only when parsing succeeded and produced at least one frame; a file with zero frames
     * leaves it false even without an exception.
     */
    boolean isDecodeSucess;

    public TransByGifDeccoder(String localGifPath) {
        this.localGifPath = localGifPath;
        gifDecoder = new AVUGifDecoder(new FileLoader(localGifPath));
        frameMillsRange = new ArrayList<>();
        try {
            gifDecoder.parse();
            List<Frame<GifReader, GifWriter>> frameList = gifDecoder.getFrames();
            totalMills = gifDecoder.getTotalDuration();
            int frameEndMills = 0;
            for (int i=0;i< frameList.size();i++){
                frameEndMills += frameList.get(i).frameDuration;
                frameMillsRange.add(frameEndMills);
            }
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
        paintGif.setAlpha(Math.round(alpha * 255));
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
            // A negative time counts back from the end: with totalMills 1000, -250 becomes 1000 -
            // 250 = 750. An exact -1000 gives 1000, which the modulo below folds to 0; the modulo
            // also wraps positive times past the end.
            if (realPlayMills < 0)
                realPlayMills = (int) (totalMills - (Math.abs(realPlayMills) % totalMills));
            realPlayMills %= totalMills;

            int frameIndex = 0;
            // Picks the frame whose window [previous end, own end) holds the time; with ends 100,
            // 300, 600 a time of 350 selects index 2, and no match keeps index 0.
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
            return gifDecoder.getFrameBitmapByCustom(frameIndex);
        }
        return gifDecoder.getFrameBitmapByCustom(0);
    }

    @Override
    public void drawToCanvas(Canvas canvas, long playMills) {
        Bitmap bmp = getBitmap((int) playMills);
        float realW= canvas.getWidth() * 1.0f /bmp.getWidth();
        float realH= canvas.getHeight() * 1.0f /bmp.getHeight();

        // The smaller ratio fits the whole frame, e.g. 540x540 on 1080x1920 gives scale 2; the
        // bitmap is centered in unscaled coordinates, and scaling about the canvas center keeps it
        // centered.
        float realScale = Math.min(realW, realH);
        canvas.save();
        // 向画幅中心缩放
        canvas.scale(realScale,realScale,canvas.getWidth()/2,canvas.getHeight()/2);
        canvas.drawBitmap(bmp,
                canvas.getWidth()/2 - bmp.getWidth()/2,canvas.getHeight()/2 - bmp.getHeight()/2,
                paintGif);
        canvas.restore();
    }

    @Override
    public String getFirstCoverPath() {
        // An existing cover file is returned without rendering again.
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
        gifDecoder.innerStop();
        return true;
    }
}
