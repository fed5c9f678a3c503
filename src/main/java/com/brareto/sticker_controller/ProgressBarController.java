/*
 * Decodes the whole-bar image once in the constructor as RGB_565 and draws it stretched into
 * whatever content rect the base class supplies. The background, mask and pointer paths and the
 * pointer animation settings are never drawn here; they are only carried into saveInfo so the bar
 * can be rebuilt from the saved record. initScale may shrink the sticker to fit the view canvas,
 * and release recycles the bitmap, after which sizing and drawing do nothing.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.brareto.sticker_controller.bean.ProgressBarItem;

public class ProgressBarController extends StandardController {

    /**
     * Decoded into thumbBmp in the constructor, saved as the bitmap path, and returned by
     * getFilePath.
     */
    private final String canvasPath;//整个控制条的图片路径
    private final String filePathBg;//整个控制条的背景的路径
    private final String filePathMask;//剩余量的图片路径-- 100%
    private final String filePathPoint;//指针点的图片路径
    //实际呈现的宽高
    private final int picRealWidth;
    private final int picRealHeight;

    /**
     * Not used for drawing here; only written out by saveInfo.
     */
    private boolean pointIsOpenAni;//是否开启指针点的动画
    private float pointAniPeriod;//指针点动画的持续时间
    private ProgressBarItem item;

    public ProgressBarController(Context context,
                                 String canvasPath,
                                 String filePathBg,
                                 String filePathMask,
                                 String filePathPoint,
                                 boolean isOpenAni,
                                 float aniPeriod) {
        super(context);
        this.canvasPath = canvasPath;
        this.filePathBg = filePathBg;
        this.filePathMask = filePathMask;
        this.filePathPoint = filePathPoint;
        this.pointIsOpenAni = isOpenAni;
        this.pointAniPeriod = aniPeriod;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and has no alpha channel, so any transparency in the
        // bar image is lost.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        thumbBmp = BitmapFactory.decodeFile(canvasPath, options);

        // Size is captured once so these getters still answer after release has nulled the bitmap.
        picRealWidth = thumbBmp.getWidth();
        picRealHeight = thumbBmp.getHeight();
        // Enables the move animation for this sticker type.
        getAnimateParam().setSupportMove(true);
    }

    private Bitmap thumbBmp;


    public int getPicRealWidth() {
        return picRealWidth;
    }

    public int getPicRealHeight() {
        return picRealHeight;
    }

    /***
     * 初始化缩放
     */
    public void initScale(int vCanvasWidth, int vCanvasHeight) {
        if(thumbBmp != null) {
            //缩放的比例默认0.8
            int realW = thumbBmp.getWidth();
            int realH = thumbBmp.getHeight();
            // Ratio of image size to canvas size on each axis; the larger ratio decides whether
            // the image is too big.
            float scaleW = realW * 1.0f / vCanvasWidth;
            float scaleH = realH * 1.0f / vCanvasHeight;
            float scale = Math.max(scaleW, scaleH);
            // Only shrinks: e.g. 900x600 on 1000x1000 gives max(0.9, 0.6) = 0.9 > 0.8, so scale =
            // min(1.111, 1.667) * 0.8 ≈ 0.889; an image within 80% on both axes keeps its current
            // scale.
            if(scale > 0.8f) {
                scale = Math.min(vCanvasWidth * 1.0f / realW, vCanvasHeight * 1.0f / realH);
                scale *= 0.8f;
                setScale(scale);
            }
        }
    }

    @Override
    public void setDefCenterContentRect(Canvas canvas, Rect contentRect) {

        // Content size is the bitmap's pixel size; with no bitmap the rect is left as passed in.
        if (thumbBmp != null && !thumbBmp.isRecycled()) {
            int width = thumbBmp.getWidth();
            int height = thumbBmp.getHeight();
            contentRect.set(0, 0, width, height);
        }

    }

    @Override
    public void drawCenterContent(Canvas canvas, Rect contentRect, Paint contentPaint) {
        if (thumbBmp != null && !thumbBmp.isRecycled()) {
            canvas.drawBitmap(thumbBmp, null, contentRect, contentPaint);
        }
    }

    public String getFilePath() {
        return canvasPath;
    }

    @Override
    public TextControllerInfo saveInfo() {
        // Base class fills the shared state first; the type set next marks the record as a
        // progress bar.
        TextControllerInfo info = super.saveInfo();
        info.setControllerType(TextControllerInfo.CONTROLLER_TYPE_PROGRESS_BAR);
        info.setBitmapPath(canvasPath);
        info.setMaskPath(filePathMask);
        info.setmBgPath(filePathBg);
        info.setProgressPointPath(filePathPoint);
        info.setProgressPointPeriod(pointAniPeriod);
        info.setProgressPointAniIsOpen(pointIsOpenAni);
        return info;
    }

    @Override
    public void release() {
        super.release();
        if (thumbBmp != null && !thumbBmp.isRecycled()) {
            thumbBmp.recycle();
            thumbBmp = null;
        }
    }

    public ProgressBarItem getItem() {
        return item;
    }

    public void setItem(ProgressBarItem item) {
        this.item = item;
    }
}
