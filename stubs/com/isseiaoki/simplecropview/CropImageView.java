/*
 * Stand-in for SimpleCropView's com.isseiaoki.simplecropview.CropImageView (not served by any
 * registry). It shows the image and keeps a crop frame on it: the largest frame of the crop mode's
 * aspect ratio, centred on the image (the whole image when the mode is FREE). The frame is not
 * dragged by touch. Rects are in the image's pixels.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {

    public enum CropMode {
        FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE
    }

    /**
     * The crop frame on the image, or null while no image is set.
     */
    public RectF mFrameRect;

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.SQUARE;
    private int customRatioX = 1;
    private int customRatioY = 1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateFrame();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public CropMode getCropMode() {
        return cropMode;
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        updateFrame();
    }

    /**
     * Switches to CUSTOM with frames of ratioX : ratioY.
     */
    public void setCustomRatio(int ratioX, int ratioY) {
        customRatioX = ratioX;
        customRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    /**
     * The crop frame in the image's pixels, or null while no image is set.
     */
    public Rect getCropRect() {
        if (mFrameRect == null) {
            return null;
        }
        Rect rect = new Rect();
        mFrameRect.round(rect);
        return rect;
    }

    public Bitmap getCroppedBitmap() {
        Rect rect = getCropRect();
        if (rect == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    private void updateFrame() {
        if (bitmap == null) {
            mFrameRect = null;
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float ratio;
        switch (cropMode) {
            case RATIO_4_3: ratio = 4f / 3f; break;
            case RATIO_3_4: ratio = 3f / 4f; break;
            case SQUARE:
            case CIRCLE: ratio = 1f; break;
            case RATIO_16_9: ratio = 16f / 9f; break;
            case RATIO_9_16: ratio = 9f / 16f; break;
            case CUSTOM: ratio = (float) customRatioX / customRatioY; break;
            default: ratio = w / h; break;
        }
        float frameW = Math.min(w, h * ratio);
        float frameH = Math.min(h, frameW / ratio);
        float left = (w - frameW) / 2f;
        float top = (h - frameH) / 2f;
        mFrameRect = new RectF(left, top, left + frameW, top + frameH);
    }
}
