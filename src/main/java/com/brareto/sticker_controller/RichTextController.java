/*
 * Renders styled text into one bitmap with TxtSpiltHelper and draws it as the sticker content,
 * optionally over a nine-patch background loaded from mBgPath. The constructor and edit both work
 * on a copy of the incoming style made by cloneValue, write the text into that copy, and rebuild
 * the bitmap; edit recycles the old bitmap first. drawText centres the bitmap on
 * layout_x/layout_y, rotates about the padded helper box, draws the background, then scales and
 * draws the text. saveInfo records text, style, sizes and a file copy of the rendered bitmap, and
 * setAnimateParam changes the hint to show which move endpoint is being edited.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.android.anima.model.ShotImageTextStyle;
import com.android.anima.model.TxtSpiltHelper;
import com.brareto.sticker_controller.util.RectUtil;

/**
 * 富文本的控制器
 */
public class RichTextController extends StandardController {

    /**
     * Base hint text; setAnimateParam appends a suffix for the move start or end position.
     */
    private final String editTitle = "双击编辑文字";
    private ShotImageTextStyle mTextStyle;
    private String mText;
    private Paint.Align mTextAlign;
    /**
     * Read once from the display metrics and only passed on through saveInfo.
     */
    private final float mScaledDensity;

    private Bitmap mRichTxtBmp;
    private final int mCanvasWidth;
    private final int mScreenSize;
    private final String mBgPath;

    private Drawable nineDrawable;

    public RichTextController(Context context,
                              int canvasSize,
                              String text,
                              ShotImageTextStyle textStyle,
                              int screenSize,
                              Paint.Align textAlign,
                              String mBgPath) {
        super(context);
        this.mCanvasWidth = canvasSize;
        this.mScreenSize = screenSize;
        this.mText = text;
        mTextStyle = copyTextStyle(textStyle);
        mScaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Text is kept on the style copy because the rendering below reads it from the style.
        mTextStyle.setPhotoDesc(text);
        this.mTextAlign = textAlign;
        this.mBgPath = mBgPath;

        if(!TextUtils.isEmpty(mBgPath)) {
            // Background exists only for a non-empty path; drawText checks the same condition
            // before using it.
            nineDrawable = NinePatchChunk.getNineDrawable(context, mBgPath);
        }
        // Null when there is no style or the measured text has no width or height, in which case
        // nothing is drawn.
        mRichTxtBmp = getRichTxtBmp();
        getAnimateParam().setSupportMove(true);
        initHint(editTitle);
    }

    public Bitmap getRichTxtBmp() {
        if (mTextStyle != null) {
            String horizontalAlign = mTextStyle.getAlign();
            // The canvas width is passed for both size limits.
            TxtSpiltHelper.TxtInfo measureInfo = TxtSpiltHelper.measureRichWords(mTextStyle,
                    horizontalAlign,
                    mCanvasWidth,
                    mCanvasWidth,
                    0.0f);
            if (!(measureInfo.lineMaxWidth <= 0) && measureInfo.totalHeight > 0) {
                return TxtSpiltHelper.richTxtToBitmap(measureInfo,
                        mCanvasWidth,
                        mCanvasWidth,
                        (int) measureInfo.lineMaxWidth,
                        measureInfo.totalHeight,
                        mTextStyle.getVerticalAlign(),
                        mTextStyle.getAlign());
            }
        }
        return null;
    }

    /**
     * 复制为副本，目的是为了不影响源数据
     */
    private ShotImageTextStyle copyTextStyle(ShotImageTextStyle textStyle) {
        ShotImageTextStyle result = new ShotImageTextStyle();
        result.cloneValue(textStyle, true);
        return result;
    }

    public void edit(ShotImageTextStyle textStyle, Paint.Align align) {
        // The new text comes from the incoming style and is written back onto the copy, matching
        // the constructor.
        mText = textStyle.getPhotoDesc();
        this.mTextStyle = copyTextStyle(textStyle);
        mTextStyle.setPhotoDesc(mText);
        this.mTextAlign = align;
        // The old bitmap is recycled before being replaced so its pixel memory is freed right
        // away.
        if (mRichTxtBmp != null) {
            mRichTxtBmp.recycle();
            mRichTxtBmp = null;
        }
        mRichTxtBmp = getRichTxtBmp();
    }

    public String getText() {
        return mText;
    }

    public ShotImageTextStyle getTextStyle() {
        return mTextStyle;
    }

    public Paint.Align getmTextAlign() {
        return mTextAlign;
    }

    @Override
    public void setDefCenterContentRect(Canvas canvas, Rect contentRect) {

        if (mRichTxtBmp != null && !mRichTxtBmp.isRecycled()) {
            int width = mRichTxtBmp.getWidth();
            int height = mRichTxtBmp.getHeight();
            contentRect.set(0, 0, width, height);
        }
    }

    @Override
    public void drawCenterContent(Canvas canvas, Rect contentRect, Paint contentPaint) {
        if (mRichTxtBmp != null && !mRichTxtBmp.isRecycled()) {
            canvas.drawBitmap(mRichTxtBmp, null, contentRect, contentPaint);
        }
    }

    @Override
    public void drawText(Canvas canvas) {
        // Reset first so the rect stays empty when there is no bitmap, rather than keeping the
        // last frame's size.
        mTextRect.setEmpty();
        setDefCenterContentRect(canvas, mTextRect);

        int x = layout_x;
        int y = layout_y ;
        float scale = mScale;
        float rotateAngle = mRotateAngle;

        //左上角移动到指定位置
        int l = x - mTextRect.width() / 2;
        int t = y - mTextRect.height() / 2;
        mTextRect.offset(l, t);

        //辅助框，是覆盖上去的，所以宽高有一个左右外扩（相当于蒙版模式），用于适应边界线
        mHelpBoxRect.set(mTextRect.left - PADDING,
                mTextRect.top - PADDING,
                mTextRect.right + PADDING,
                mTextRect.bottom + PADDING);


        //进行缩放
        RectUtil.scaleRect(mHelpBoxRect, mScale);

        // Saved so the restore below undoes both the rotation and the scale for later drawing.
        canvas.save();
        //旋转角度 + （几何）中心点的坐标
        canvas.rotate(rotateAngle, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());

        // The background is drawn after rotation but before the canvas scale, so its bounds are
        // scaled by hand and widened by the nine-patch padding to sit around the text.
        if(!TextUtils.isEmpty(mBgPath)) {
            Rect padding = new Rect();
            nineDrawable.getPadding(padding);
            Rect scaledRect = RectUtil.scaleRect(mTextRect, scale);
            nineDrawable.setBounds(scaledRect.left - padding.left, scaledRect.top - padding.top, scaledRect.right + padding.right, scaledRect.bottom + padding.bottom);
            nineDrawable.draw(canvas);
        }

        // Scales about the helper box centre so the text grows in place around its centre.
        canvas.scale(mScale, scale, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());
        // Content is drawn at the unscaled rect, and the canvas transform does the scaling.
        drawCenterContent(canvas, mTextRect, mContentPaint);
        canvas.restore();
    }

    @Override
    public TextControllerInfo saveInfo() {
        TextControllerInfo info = super.saveInfo();
        info.setControllerType(TextControllerInfo.CONTROLLER_TYPE_RICH_TEXT);
        info.setText(mText);
        info.setScaledDensity(mScaledDensity);
        info.setTextStyle(mTextStyle);
        info.setTextAlign(mTextAlign);
        info.setScreenSize(mScreenSize);
        info.setRichTxtCanvasWidth(mCanvasWidth);
        // The rendered text is written to a file only when a bitmap exists; otherwise no bitmap
        // path is set.
        if(mRichTxtBmp != null) {
            String bitmapPath = BitmapUtils.bitmap2Path(mRichTxtBmp,false);
            info.setBitmapPath(bitmapPath);
        }
        info.setmBgPath(mBgPath);
        return info;
    }


    @Override
    public void setAnimateParam(AnimateParam animateParam) {
        // Hint shows the move endpoint being edited only once a move end has been set.
        if(animateParam != null && animateParam.isSupportMove()) {
            if(animateParam.isHasSetMoveEnd()) {
                if(animateParam.isCurInMoveStart()) {
                    initHint(editTitle + "-移动起始位置");
                } else {
                    initHint(editTitle + "-移动结束位置");
                }
            } else {
                initHint(editTitle);
            }
        }
        // A null parameter is replaced by a default that keeps the current move-support flag, so
        // clearing the animation does not turn off moving.
        if(animateParam == null) {
            animateParam = new AnimateParam();
            if(this.animateParam != null) {
                animateParam.setSupportMove(this.animateParam.isSupportMove());
            }
        }
        this.animateParam = animateParam;
    }

    @Override
    public void release() {
        // Base resources are released before the text bitmap is recycled and cleared.
        super.release();
        if (mRichTxtBmp != null && !mRichTxtBmp.isRecycled()) {
            mRichTxtBmp.recycle();
            mRichTxtBmp = null;
        }
    }

}
