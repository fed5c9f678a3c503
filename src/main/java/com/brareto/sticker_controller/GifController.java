/*
 * Shows a GIF sticker inside the base controller's frame. It plays the file as a Movie on API 23
 * and up, and draws a still bitmap otherwise or when Movie decoding fails. The decoded pixel size
 * feeds initScale, the centre content rectangle and the ImageControllerProfileReader getters.
 * saveInfo tags the base record as a GIF and adds its file path.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;

public class GifController extends StandardController implements ImageControllerProfileReader {
    private final String filePath;
    private Movie movie;
    private Bitmap bitmap;
    private int picRealWidth;
    private int picRealHeight;


    public GifController(Context context, String filePath) {
        super(context);
        this.filePath = filePath;

        // The bitmap is the fallback both below API 23 and when Movie.decodeFile returns null; if
        // both fail, the size stays 0.
        if (isSupportMovie()) {
            movie = Movie.decodeFile(filePath);
            if (movie != null) {
                picRealWidth = movie.width();
                picRealHeight = movie.height();
            }
        }
        if (movie == null) {
            bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap != null) {
                picRealWidth = bitmap.getWidth();
                picRealHeight = bitmap.getHeight();
            }
        }

        getAnimateParam().setSupportMove(true);
    }

    /**
     * Shrinks only images that would fill more than 80% of the canvas on either side, scaling them
     * to 80% of the tighter side. For example, 1000 x 500 on 1080 x 1920 gives a ratio of
     * max(0.93, 0.26), which exceeds 0.8, so scale = min(1.08, 3.84) x 0.8 = 0.864, making the
     * width 864. Smaller images keep the current scale.
     */
    public void initScale(int canvasWidth, int canvasHeight) {
        if (movie != null || bitmap != null) {
            float ratio = Math.max((float) picRealWidth / (float) canvasWidth, (float) picRealHeight / (float) canvasHeight);
            if (ratio > 0.8f) {
                setScale((Math.min((float) canvasWidth / (float) picRealWidth, (float) canvasHeight / (float) picRealHeight)) * 0.8f);
            }
        }
    }


    private boolean isSupportMovie() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    @Override
    public void setDefCenterContentRect(Canvas canvas, Rect centerRect) {
        centerRect.set(0, 0, picRealWidth, picRealHeight);
    }

    private long movieStart = 0;

    @Override
    public void drawCenterContent(Canvas canvas, Rect textRect, Paint contentPaint) {
        // The Movie is drawn at its real size, centred on the base frame's centre. movieStart
        // marks the first frame, and the frame time loops over the duration, falling back to frame
        // 0 when the duration is 0.
        if (isSupportMovie() && movie != null) {
            //gif的动画播放
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            if (movie != null) {
                int duration = movie.duration();
                if (duration > 0) {
                    int realTime = (int) ((now - movieStart) % duration);
                    movie.setTime(realTime);
                    movie.draw(canvas, mHelpBoxRect.centerX() - picRealWidth / 2, mHelpBoxRect.centerY() - picRealHeight / 2);
                } else {
                    movie.setTime(0);
                    movie.draw(canvas, mHelpBoxRect.centerX() - picRealWidth / 2, mHelpBoxRect.centerY() - picRealHeight / 2);
                }
            }
        } else if (bitmap != null) {
            // A null source rect draws the whole bitmap, stretched into textRect.
            canvas.drawBitmap(bitmap, null, textRect, contentPaint);
        }

    }

    @Override
    public TextControllerInfo saveInfo() {
        TextControllerInfo textControllerInfo = super.saveInfo();
        textControllerInfo.setControllerType(TextControllerInfo.CONTROLLER_TYPE_GIF);
        textControllerInfo.setBitmapPath(filePath);
        return textControllerInfo;
    }

    @Override
    public void release() {
        // Only the fallback bitmap is recycled, and only once, since the reference is cleared
        // afterwards.
        super.release();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

    }

    @Override
    public int getRealWidth() {
        return picRealWidth;
    }

    @Override
    public int getRealHeight() {
        return picRealHeight;
    }
}
