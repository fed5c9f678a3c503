package com.brareto.ms_compose.impl.manager.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.brareto.ms_compose.util.FileDirHelper;
import com.brareto.utils_standard.util.FileUtils;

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

    /**
     * Where a source's first-frame cover is cached: its file name without extension plus a hash of
     * its full path, so same-named files in different folders get their own cover.
     */
    static String coverPath(String localGifPath) {
        return FileDirHelper.getOutCacheRootPath() +"/picCache/"+ FileUtils.getFileNameNoExtension(localGifPath)
                + "_" + Integer.toHexString(localGifPath.hashCode()) + "_0.png";
    }
}
