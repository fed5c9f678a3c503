/*
 * Shows a tag sticker as a bitmap decoded from a file path, together with up to three text info
 * beans and text styles, of which only the first is required. The constructor and edit() store the
 * beans, copy the styles and decode the bitmap. initScale then fits the sticker to the view, and
 * setDefCenterContentRect and drawCenterContent use the bitmap's size and pixels. saveInfo writes
 * everything into a TextControllerInfo marked as a tag controller, and setAnimateParam keeps the
 * hint text in step with the move start or end state. release frees the bitmap, after which
 * drawing and scaling do nothing.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.android.anima.model.ShotImageTextStyle;
import com.brareto.sticker_controller.bean.TagTextInfoBean;

public class TagController extends StandardController {

    /**
     * Base hint passed to initHint; setAnimateParam appends a move-start or move-end suffix to it.
     */
    private String editTitle = "双击编辑文字";//编辑文字显示框内容

    private Context mContext;
    /**
     * Slot 1 always holds a style. Slots 2 and 3 stay null unless the constructor received them,
     * and saveInfo skips null slots.
     */
    private ShotImageTextStyle mTextStyle1;
    private ShotImageTextStyle mTextStyle2;
    private ShotImageTextStyle mTextStyle3;
    private TagTextInfoBean    mTagTextInfoBean1;
    private TagTextInfoBean    mTagTextInfoBean2;
    private TagTextInfoBean    mTagTextInfoBean3;
    /**
     * mBmpPath is decoded into thumbBmp; mBgPath and mBgUrl are only stored, returned and saved.
     */
    private String mBmpPath, mBgPath, mBgUrl;
    private boolean isFullWidth = false;
    /**
     * Decoded sticker image. It is null if decoding failed or after release, and then drawing,
     * content sizing and initScale skip their work.
     */
    private Bitmap thumbBmp;

    public TagController(Context context, TagTextInfoBean tagInfo1, TagTextInfoBean tagInfo2, TagTextInfoBean tagInfo3, ShotImageTextStyle textStyle1, ShotImageTextStyle textStyle2, ShotImageTextStyle textStyle3, String bmpPath, String bgUrl, String bgPath, boolean isFullWidth) {
        super(context);
        mContext = context;
        mTagTextInfoBean1 = tagInfo1;
        mTextStyle1 = copyTextStyle(textStyle1);
        this.isFullWidth = isFullWidth;
        // Optional slots are set only when given, so absent ones stay null.
        if (textStyle2 != null) {
            mTextStyle2 = copyTextStyle(textStyle2);
        }
        if (tagInfo2 != null) {
            mTagTextInfoBean2 = tagInfo2;
        }
        if (textStyle3 != null) {
            mTextStyle3 = copyTextStyle(textStyle3);
        }
        if (tagInfo3 != null) {
            mTagTextInfoBean3 = tagInfo3;
        }
        mBmpPath = bmpPath;
        // Decodes at once, so the bitmap size is known before initScale or the first draw.
        getThumbBmp(mBmpPath);
        mBgPath = bgPath;
        mBgUrl = bgUrl;
        // Tag stickers always allow moving; getAnimateParam creates the param first if the field
        // is null.
        getAnimateParam().setSupportMove(true);
        initHint(editTitle);
    }

    /**
     * BitmapFactory.decodeFile returns null when the file cannot be decoded. RGB_565 stores 2
     * bytes per pixel with no alpha, half the memory of ARGB_8888.
     */
    private void getThumbBmp(String bmpPath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        thumbBmp = BitmapFactory.decodeFile(bmpPath, opts);
    }

    /**
     * Returns a fresh instance filled by cloneValue, so this controller never holds the caller's
     * style object itself.
     */
    private ShotImageTextStyle copyTextStyle(ShotImageTextStyle textStyle) {
        ShotImageTextStyle newTextStyle = new ShotImageTextStyle();
        newTextStyle.cloneValue(textStyle, true);
        return newTextStyle;
    }

    /**
     * Replaces the content while keeping position and animation state. Slots 2 and 3 are replaced
     * only when they already hold a value, so edit never fills a slot that construction left
     * empty.
     */
    public void edit(TagTextInfoBean tagInfo1, TagTextInfoBean tagInfo2, TagTextInfoBean tagInfo3, ShotImageTextStyle textStyle1, ShotImageTextStyle textStyle2, ShotImageTextStyle textStyle3, String bmpPath) {
        mTagTextInfoBean1 = tagInfo1;
        mTextStyle1 = copyTextStyle(textStyle1);
        if (mTextStyle2 != null) {
            mTextStyle2 = copyTextStyle(textStyle2);
        }
        if (mTagTextInfoBean2 != null) {
            mTagTextInfoBean2 = tagInfo2;
        }
        if (mTextStyle3 != null) {
            mTextStyle3 = copyTextStyle(textStyle3);
        }
        if (mTagTextInfoBean3 != null) {
            mTagTextInfoBean3 = tagInfo3;
        }
        mBmpPath = bmpPath;
        // Redecodes so the drawn image and its size follow the new path; the scale is not
        // recomputed here.
        getThumbBmp(mBmpPath);
    }

    public String getmBgPath() {
        return mBgPath;
    }

    /**
     * Never returns null: a missing URL comes back as an empty string.
     */
    public String getBgUrl() {
        return mBgUrl == null ? "" : mBgUrl;
    }

    public TagTextInfoBean getmTagTextInfoBean1() {
        return mTagTextInfoBean1;
    }

    public TagTextInfoBean getmTagTextInfoBean2() {
        return mTagTextInfoBean2;
    }

    public ShotImageTextStyle getmTextStyle1() {
        return mTextStyle1;
    }

    public ShotImageTextStyle getmTextStyle2() {
        return mTextStyle2;
    }

    public TagTextInfoBean getmTagTextInfoBean3() {
        return mTagTextInfoBean3;
    }

    public ShotImageTextStyle getmTextStyle3() {
        return mTextStyle3;
    }

    public boolean getIsFullW() {
        return isFullWidth;
    }

    public void initScale(int viewWidth, int viewHeight) {
        if (thumbBmp != null) {
            int bmpWidth = thumbBmp.getWidth();
            int bmpHeight = thumbBmp.getHeight();
            // Full width scales the bitmap so its width equals the view width, whatever its
            // height. For example, view 1080 and bitmap 540 give 2.0.
            if (isFullWidth) {
                setScale((float) viewWidth / (float) bmpWidth);
            } else {
                // ratio is the larger share of the view the bitmap fills at scale 1. Only above
                // 0.8 is it resized to fit within 80% of the view on its tighter side. Example:
                // view 1000x800 and bitmap 900x400 give 0.9 and 0.5, so ratio is 0.9. Then
                // min(1.111, 2.0) * 0.8 = 0.889, drawn at 800x356. At 0.8 or below, the current
                // scale is left unchanged.
                float scaleW = (float) bmpWidth / (float) viewWidth;
                float scaleH = (float) bmpHeight / (float) viewHeight;
                float ratio = Math.max(scaleW, scaleH);
                if (ratio > 0.8f) {
                    float scaleWidth = (float) viewWidth / (float) bmpWidth;
                    float scaleHeight = (float) viewHeight / (float) bmpHeight;
                    float scale = Math.min(scaleWidth, scaleHeight) * 0.8f;
                    setScale(scale);
                }
            }
        }
    }


    @Override
    public void setDefCenterContentRect(Canvas canvas, Rect resRect) {
        // The content rect is the bitmap's pixel size at the origin. With no bitmap, resRect keeps
        // whatever the caller put in it.
        if (thumbBmp != null && !thumbBmp.isRecycled()) {
            resRect.set(0, 0, thumbBmp.getWidth(), thumbBmp.getHeight());
        }
    }

    @Override
    public void drawCenterContent(Canvas canvas, Rect contentRect, Paint paint) {
        if (thumbBmp != null && !thumbBmp.isRecycled()) {
            // A null source rect draws the whole bitmap, stretched to contentRect.
            canvas.drawBitmap(thumbBmp, null, contentRect, paint);
        }
    }

    @Override
    public TextControllerInfo saveInfo() {
        // The base info carries the shared position and state; the tag fields are layered on top.
        TextControllerInfo textControllerInfo = super.saveInfo();
        textControllerInfo.setControllerType(TextControllerInfo.CONTROLLER_TYPE_TAG);
        textControllerInfo.setmTagTextStyle1(mTextStyle1);
        textControllerInfo.setmTagTextInfoBean1(mTagTextInfoBean1);
        // Null optional slots are not written, leaving those fields as super.saveInfo() produced
        // them.
        if (mTextStyle2 != null)
            textControllerInfo.setmTagTextStyle2(mTextStyle2);
        if (mTagTextInfoBean2 != null)
            textControllerInfo.setmTagTextInfoBean2(mTagTextInfoBean2);
        if (mTextStyle3 != null)
            textControllerInfo.setmTagTextStyle3(mTextStyle3);
        if (mTagTextInfoBean3 != null)
            textControllerInfo.setmTagTextInfoBean3(mTagTextInfoBean3);
        textControllerInfo.setBitmapPath(mBmpPath);
        textControllerInfo.setmBgPath(mBgPath);
        textControllerInfo.setBgUrl(mBgUrl);
        return textControllerInfo;
    }

    @Override
    public void setAnimateParam(AnimateParam animateParam) {
        // The hint changes only for params that allow moving. Once a move end is set, the hint
        // names whether the start or end position is being edited; otherwise it falls back to the
        // base hint. A null param leaves the hint as it is.
        if (animateParam != null &&
                animateParam.isSupportMove()) {
            if (animateParam.isHasSetMoveEnd()) {
                if (animateParam.isCurInMoveStart()) {
                    initHint(editTitle + "-移动起始位置");
                } else {
                    initHint(editTitle + "-移动结束位置");
                }
            } else {
                initHint(editTitle);
            }
        }
        // As in the base class, null is never stored; the fresh param keeps the previous
        // support-move flag.
        if (animateParam == null) {
            animateParam = new AnimateParam();
            if (this.animateParam != null)
                animateParam.setSupportMove(this.animateParam.isSupportMove());
        }
        this.animateParam = animateParam;
    }

    @Override
    public void release() {
        super.release();
        // recycle frees the pixel memory. Clearing the field makes later draws and initScale skip
        // the bitmap instead of reading a recycled one.
        if (thumbBmp != null && !thumbBmp.isRecycled()) {
            thumbBmp.recycle();
            thumbBmp = null;
        }
    }
}
