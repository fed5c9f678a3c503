/*
 * Plays a GIF through android.graphics.Movie, which renders the picture for any millisecond
 * position given to setTime. The constructor decodes the file and records the decode time, the
 * clamped size and the duration; isDecoderReady reports whether a usable Movie was kept. getBitmap
 * renders a time into one reused bitmap of the GIF's size, while drawToCanvas renders the Movie
 * straight into the target canvas, fitted and centered. release frees the reused bitmap.
 */
package com.brareto.ms_compose.impl.manager.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;

import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ImageUtils;

/**
 * GIF实现
 */
public class TransByMovie implements IGifTransToBmp {
    String localGifPath;
    Paint paintGif;
    Movie movie;
    /**
     * Both sides are clamped to at least 2, so 2 by 2 also stands for a file that did not decode.
     */
    int picRealWidth = 2,picRealHeight = 2;
    int duration = 0;
    Bitmap fixBmp;

    long mInitMills;

    public TransByMovie(String localGifPath) {
        this.localGifPath = localGifPath;
        paintGif = new Paint();
        long decodeStart = System.currentTimeMillis();
        movie = Movie.decodeFile(localGifPath);
        mInitMills = System.currentTimeMillis() - decodeStart;
        if (movie != null){
            // 当是一个无效GIF时会解析失败，所以做最小策略
            picRealWidth = movie.width() <= 2 ? 2 : movie.width();
            picRealHeight = movie.height() <= 2 ? 2 : movie.height();
            duration = movie.duration();
        }
        // Both sides equal to 2 counts as unusable, so even a real 2x2 GIF ends with no Movie.
        if (picRealWidth == 2 && picRealHeight == 2 ){
            movie = null;
        }
    }

    @Override
    public void setAlpha(float alpha) {
        paintGif.setAlpha(Math.round(alpha * 255));
    }

    @Override
    public boolean isDecoderReady() {
        return movie != null;
    }

    @Override
    public Bitmap getBitmap(int playMills) {
        // The bitmap is created once and cleared to transparent on later calls so the previous
        // frame does not show through.
        if(fixBmp == null || fixBmp.isRecycled()){
            fixBmp = Bitmap.createBitmap(picRealWidth,picRealHeight, Bitmap.Config.ARGB_8888);
        }else {
            fixBmp.eraseColor(Color.TRANSPARENT);
        }
        Canvas canvas = new Canvas(fixBmp);
        if (duration > 0){
            // 解决倒序播放
            int realTime = playMills;
            // With duration 800, -300 becomes 800 - 300 = 500, and an exact -800 becomes 800,
            // which the modulo folds to 0.
            if (realTime < 0)
                realTime = (int) (duration - Math.abs(realTime) % duration);
            realTime %= duration;
            movie.setTime(realTime);
            movie.draw(canvas,
                    0,0,
                    paintGif);
        }else {
            movie.setTime(0);
            movie.draw(canvas,
                    0,0,
                    paintGif);
        }
        return fixBmp;
    }

    @Override
    public void drawToCanvas(Canvas canvas, long playMills) {
        if (movie != null) {
            long realTime = playMills;
            float realW = canvas.getWidth() * 1.0f / picRealWidth;
            float realH = canvas.getHeight() * 1.0f / picRealHeight;

            float realScale = Math.min(realW, realH);
            canvas.save();
            // 向画幅中心缩放
            canvas.scale(realScale, realScale, canvas.getWidth() / 2, canvas.getHeight() / 2);
            if (duration > 0){
                // 解决倒序播放
                if (realTime < 0)
                    realTime = duration - Math.abs(realTime) % duration;
                realTime %= duration;
                movie.setTime((int) realTime);
                // The Movie is drawn at its own size centered in canvas coordinates; the scale
                // around the canvas center then fits it.
                movie.draw(canvas,
                        canvas.getWidth() / 2 - picRealWidth/2, canvas.getHeight() / 2 - picRealHeight/2, paintGif);
            }else {
                movie.setTime(0);
                movie.draw(canvas,
                        canvas.getWidth() / 2 - picRealWidth/2, canvas.getHeight() / 2 - picRealHeight/2, paintGif);
            }
            canvas.restore();
        }
    }

    @Override
    public String getFirstCoverPath() {
        String outPath = IGifTransToBmp.coverPath(localGifPath);
        // When no Movie was kept nothing is written, yet the path is still returned.
        if(movie != null && !FileUtils.isFileExists(outPath))
            ImageUtils.save(getBitmap(0),outPath, Bitmap.CompressFormat.PNG);
        return outPath;
    }

    @Override
    public long getTotalMills() {
        return duration;
    }

    @Override
    public boolean release() {
        if(fixBmp != null && !fixBmp.isRecycled()){
            fixBmp.recycle();
            fixBmp = null;
        }
        // True only when decoding in the constructor took under 100 ms.
        return mInitMills < 100;
    }

}
