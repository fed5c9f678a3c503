package com.brareto.ms_compose.impl.manager.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * If release returns false, SourceMgr keeps the entry cached and retries.
 */
public interface IGifTransToBmp {
    public boolean isDecoderReady();
    public boolean release();
    public long getTotalMills();
    public Bitmap getBitmap(int mills);
    public void drawToCanvas(Canvas canvas, long mills);
    void setAlpha(float value);
    String getFirstCoverPath();
}
