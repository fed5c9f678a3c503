/*
 * Shows a still image as if it were an animation: every play time returns the same lazily loaded
 * bitmap, drawn fitted and centered in a canvas. The source path also serves as the cover path,
 * readiness is always reported true, and the total length is a fixed 30 whatever the image.
 */
package com.brareto.ms_compose.impl.manager.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.brareto.utils_standard.util.ImageUtils;

public class TransByImg implements IGifTransToBmp {
    String localGifPath;
    private Paint mPaint = new Paint();

    public TransByImg(String localGifPath) {
        this.localGifPath = localGifPath;
    }

    Bitmap bitmap;

    /**
     * Loads from the path on first use and again whenever the held bitmap is null or recycled, so
     * drawing after release reloads it.
     */
    private Bitmap getRealBitmap(){
        if (bitmap == null || bitmap.isRecycled()){
            bitmap = ImageUtils.getBitmap(localGifPath);
        }
        return bitmap;
    }

    @Override
    public void setAlpha(float alpha) {
        mPaint.setAlpha(Math.round(alpha * 255));
    }

    @Override
    public boolean isDecoderReady() {
        return true;
    }

    @Override
    public Bitmap getBitmap(int playMills) {
        return getRealBitmap();
    }

    @Override
    public void drawToCanvas(Canvas canvas, long playMills) {
        Bitmap bmp = getBitmap((int) playMills);
        // Returning early when no bitmap is available avoids dividing by the width of a missing
        // image.
        if (bmp == null) {
            return;
        }
        float realW= canvas.getWidth() * 1.0f /bmp.getWidth();
        float realH= canvas.getHeight() * 1.0f /bmp.getHeight();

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
        return localGifPath;
    }

    @Override
    public boolean release() {
        // Only drops the reference; the bitmap itself is not recycled here.
        bitmap = null;
        return true;
    }

    @Override
    public long getTotalMills() {
        return 30;
    }
}
