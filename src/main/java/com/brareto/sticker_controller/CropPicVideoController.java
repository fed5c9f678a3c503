/*
 * Shows a still thumbnail of an image or video file, optionally limited to a cropped area,
 * together with a hint text. Videos go through BitmapUtils.getVideoThumb and images are decoded as
 * RGB_565; initSrcFile swaps the source and clears the crop. The crop rectangle sets both the
 * content size in setDefCenterContentRect and the source area in drawCenterContent, and saveInfo
 * records it with the file path. setAnimateParam rewrites the hint to show whether the move start
 * or end position is being edited.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.brareto.sticker_controller.util.MediaUtils;

/**
 * 剪辑图片
 */
public class CropPicVideoController extends StandardController {
    private final String tipTop = "双击裁剪素材";

    private Bitmap thumbBmp;
    private Rect showCropRect = null;
    private String filePath;


    public CropPicVideoController(Context context, String srcFile, boolean showHint) {
        super(context);
        filePath = srcFile;
        if(MediaUtils.isVideo(srcFile)){
            thumbBmp = BitmapUtils.getVideoThumb(context,srcFile);
        }else {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // RGB_565 has no alpha channel and uses half the memory of ARGB_8888, so transparent
            // parts of an image draw opaque.
            newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
            thumbBmp = BitmapFactory.decodeFile(srcFile, newOpts);
        }
        if(showHint) {
            initHint(tipTop);
        } else {
            initHint(null);
        }
        getAnimateParam().setSupportMove(true);

    }

    public CropPicVideoController(Context context, String srcFile) {
        this(context, srcFile, true);
    }

    public void initSrcFile(String srcFile) {

        filePath = srcFile;
        // The old thumbnail is recycled before decoding the new one, and the crop is cleared
        // because it refers to the old image's pixels.
        if (thumbBmp != null) {
            thumbBmp.recycle();
            thumbBmp = null;
        }
        showCropRect = null;
        if(MediaUtils.isVideo(srcFile)) {
            thumbBmp = BitmapUtils.getVideoThumb(mContext, srcFile);
        }else {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
            thumbBmp = BitmapFactory.decodeFile(srcFile, newOpts);
        }
        // Unlike the constructor, this always shows the hint.
        initHint(tipTop);
        getAnimateParam().setSupportMove(true);

    }

    public void initScale(int canvasWidth, int canvasHeight) {
        if (thumbBmp != null) {
            int thumbWidth = thumbBmp.getWidth();
            int thumbHeight = thumbBmp.getHeight();

            float scaleWidth = thumbWidth / (float) canvasWidth;
            float scaleHeight = thumbHeight / (float) canvasHeight;

            float scale = Math.max(scaleWidth, scaleHeight);
            // Shrinks only when the thumbnail exceeds 80% of either canvas side. A 2000x1000
            // thumbnail on a 1000x1000 canvas has ratio 2.0, so the scale becomes min(0.5, 1.0) *
            // 0.8 = 0.4 and it draws at 800x400.
            if (scale > 0.8f) {
                //缩小图片
                setScale(Math.min(canvasWidth / (float) thumbWidth, canvasHeight / (float) thumbHeight) * 0.8f);
            }
        }
    }

    /**
     * 设置中心Rect
     */
    @Override
    public void setDefCenterContentRect(Canvas canvas, Rect centerRect) {
        if(showCropRect != null) {
            // A crop, when set, becomes the content size, so the cropped area shows at its own
            // pixel size before scaling. With neither crop nor thumbnail, centerRect is left
            // unchanged.
            centerRect.set(0, 0, showCropRect.width(), showCropRect.height());
        } else if (thumbBmp != null) {
            centerRect.set(0, 0, thumbBmp.getWidth(), thumbBmp.getHeight());
        }
    }

    /**
     * 绘制中心图片
     */
    @Override
    public void drawCenterContent(Canvas canvas, Rect centerRect, Paint contentPaint) {
        if (thumbBmp != null) {
            // With showCropRect null, drawBitmap uses the whole thumbnail as the source.
            canvas.drawBitmap(thumbBmp, showCropRect, centerRect, contentPaint);

        }
    }

    public void setCropRect(Rect cropRect) {
        // Stored by reference, so later changes the caller makes to cropRect change what is drawn
        // and saved.
        this.showCropRect = cropRect;
    }

    public Rect getShowCropRect() {
        return showCropRect;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public TextControllerInfo saveInfo() {
        TextControllerInfo textControllerInfo = super.saveInfo();

        textControllerInfo.setControllerType(TextControllerInfo.CONTROLLER_TYPE_CROP_PIC_VIDEO);
        textControllerInfo.setCropRect(showCropRect);
        textControllerInfo.setBitmapPath(filePath);

        return textControllerInfo;
    }

    @Override
    public void setAnimateParam(AnimateParam animateParam) {
        // The hint is rewritten only when moving is supported; a null or non-moving param keeps
        // the current hint but is still stored.
        if(animateParam != null && animateParam.isSupportMove()) {
            if (animateParam.isHasSetMoveEnd()) {
                if(animateParam.isCurInMoveStart()) {
                    initHint(tipTop+"-移动起始位置");
                } else {
                    initHint(tipTop+"-移动结束位置");
                }
            } else {
                initHint(tipTop);
            }
        }
        this.animateParam = animateParam;
    }

    @Override
    public void release() {
        super.release();
        // After the parent releases, the thumbnail is recycled and nulled so the draw methods skip
        // it.
        if (thumbBmp != null && !thumbBmp.isRecycled()) {
            thumbBmp.recycle();
            thumbBmp = null;
        }
    }
}
