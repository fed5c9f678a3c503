/*
 * Shows a picture or a video frame clipped to the shape of a mask image, as a sticker that can be
 * moved, rotated and scaled. The constructor loads the mask and sets the initial scale from the
 * mask size. initSrcFile then loads the source thumbnail and picks a centered crop that matches
 * the mask's aspect ratio. drawCenterContent draws that crop into an offscreen layer and keeps it
 * only where the mask is drawn. onDraw adds a small replace button at the help box corner.
 * saveInfo records the crop, paths and alpha, and move or rotate updates push a fresh snapshot to
 * an optional listener.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.brareto.sticker_controller.util.MediaUtils;
import com.brareto.sticker_controller.util.RectUtil;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.SizeUtils;

/**
 * * Description 融合蒙板的图片/视频编辑控制器
 **/
public class MaskCropPicVideoController extends StandardController {
    /**
     * Decoded frame of the current source file; null until initSrcFile succeeds, and then the mask
     * alone is drawn.
     */
    private Bitmap thumbBmp;
    /**
     * Region of thumbBmp that is drawn, in thumbnail pixels; null draws the whole bitmap.
     */
    private Rect showCropRect = null;
    private float maskAlpha = 1;//遮罩透明度
    private final String maskPath;
    private Bitmap maskBmp;
    private String filePath;
    /**
     * Reused on every draw so no RectF is allocated per frame.
     */
    private final RectF shrunkRect = new RectF();
    private boolean showChangeBox = true;
    private boolean showContent = true;
    private final String tipTop = "双击替换图片";
    IMoveRotateListener moveRotateListener;
    protected Bitmap mChooseBitmap;
    /**
     * Hit area of the replace button; it is moved in onDraw, so detectInChoose tests the position
     * from the last frame.
     */
    private final RectF mChooseDstRect;

    public MaskCropPicVideoController(Context context, String defMaskPath, int maxWidth, int maxHeight) {
        super(context);
        if (FileUtils.isFileExists(defMaskPath)) {
            this.maskPath = defMaskPath;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // When the file is not used, the built-in mask is written out so that maskPath always
            // names a file that saveInfo can store.
            maskBmp = BitmapFactory.decodeFile(defMaskPath, options);
        } else {
            maskBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sticker_mask_shape_default);
            this.maskPath = BitmapUtils.bitmap2Path(maskBmp, false);
        }
        int width = maskBmp.getWidth();
        int height = maskBmp.getHeight();
        //如果宽或高超过可视区域的80%，按照可视区域的80%进行缩小。
        float ratio = Math.max((float) width / (float) maxWidth, (float) height / (float) maxHeight);
        // For example, a 1000x500 mask in a 1080x1920 area gives ratio max(0.926, 0.26) = 0.926,
        // so the scale is min(1.08, 3.84) * 0.8 = 0.864 and the mask shows 864 px wide, 80% of the
        // area width.
        if (ratio > 0.8f) {
            //按照可视区域80%进行缩小
            setScale(Math.min((float) maxWidth / (float) width, (float) maxHeight / (float) height) * 0.8f);
        }
        getAnimateParam().setSupportMove(true);
        mChooseBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sticker_ic_change_pic_or_video);
        //替换按钮的绘制区域
        int side = SizeUtils.dp2px(20);
        mChooseDstRect = new RectF(0, 0, side, side);
    }

    /**
     * Replaces the source image; call it before drawing, because drawCenterContent uses thumbBmp
     * and showCropRect.
     */
    public void initSrcFile(String srcFilePath) {
        this.filePath = srcFilePath;
        if (thumbBmp != null) {
            // Frees the old thumbnail before loading the new one; the crop is reset too, because
            // it belonged to the old image.
            thumbBmp.recycle();
            thumbBmp = null;
        }
        showCropRect = null;
        if (MediaUtils.isVideo(filePath)) {
            //视频
            thumbBmp = BitmapUtils.getVideoThumb(mContext, filePath);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            thumbBmp = BitmapFactory.decodeFile(filePath, options);
        }
        // The hint is restored to the plain replace text for each new source.
        initHint(this.tipTop);
        // If decoding fails, showCropRect stays null and only the mask is drawn.
        if (thumbBmp != null) {
            //按蒙板比例取居中裁剪区域
            showCropRect = RectUtil.getInCenter(thumbBmp, getRatio());
        }
    }

    /**
     * Width divided by height of the mask, for example 400x200 gives 2.0; initSrcFile crops the
     * source to this ratio so it fills the mask without stretching.
     */
    public float getRatio() {
        if (maskBmp != null) {
            return 1.0f * maskBmp.getWidth() / maskBmp.getHeight();
        } else {
            return 1;
        }
    }

    @Override
    public boolean detectInChoose(float tx, float ty) {
        return mChooseDstRect.contains(tx, ty);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //没有添加到视图
        if (!isShowView()) {
            return;
        }
        //绘制替换Pic
        int offset = ((int) mChooseDstRect.width()) >> 1;
        // Half the button size is subtracted so that the icon is centered on the help box's
        // bottom-left corner; it is then turned around the box center to follow the sticker
        // rotation.
        mChooseDstRect.offsetTo(mHelpBoxRect.left - offset, mHelpBoxRect.bottom - offset);
        RectUtil.rotateRect(mChooseDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);
        // The rectangle is updated even when the button is hidden, so hit testing still follows
        // the box.
        if (isShowHelpBox && showChangeBox) {
            canvas.drawBitmap(mChooseBitmap, null, mChooseDstRect, null);
        }
    }

    @Override
    public void setDefCenterContentRect(Canvas canvas, Rect showContentRect) {
        // Content size comes from the mask, not the source, so the cropped source is scaled into
        // the mask's dimensions.
        showContentRect.set(0, 0, maskBmp.getWidth(), maskBmp.getHeight());
    }

    @Override
    public void drawCenterContent(Canvas canvas, Rect showContentRect, Paint paint) {
        if (!showContent){
            return;
        }
        // With no source loaded, the mask itself is drawn with maskAlpha as a placeholder.
        if (null == thumbBmp){
            int alpha = paint.getAlpha();
            paint.setAlpha((int) (maskAlpha * 255));
            canvas.drawBitmap(maskBmp, null, showContentRect, paint);
            paint.setAlpha(alpha);
        }else {
            //新建图层绘制
            final int saved = canvas.saveLayer(new RectF(showContentRect), paint);
            //画源图
            int beforeAlpha = paint.getAlpha();
            // maskAlpha is applied to the source only; the caller's alpha is restored before the
            // mask is drawn.
            paint.setAlpha((int) (maskAlpha * 255));
            //绘制时，bitmap边界时进行扣边处理，为了避免锯齿
            //通过该方式的处理，可以在drawBitmap过程中自带margin处理
            shrunkRect.set(showContentRect.left + 0.5f,
                    showContentRect.top + 0.5f,
                    showContentRect.right - 0.5f,
                    showContentRect.bottom - 0.5f);
            // The destination is inset half a pixel on each side, for example 0..200 becomes
            // 0.5..199.5.
            canvas.drawBitmap(thumbBmp, showCropRect, shrunkRect, paint);
            paint.setAlpha(beforeAlpha);
            //相交显示
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            //画蒙版
            canvas.drawBitmap(maskBmp, null, showContentRect, paint);
            // The shared paint must lose its xfermode here, or later draws with the same paint
            // would also blend as DST_IN.
            paint.setXfermode(null);
            //恢复原来的状态
            canvas.restoreToCount(saved);
        }
    }

    @Override
    public TextControllerInfo saveInfo() {
        // Adds the mask-specific fields to the base snapshot so the sticker can be rebuilt with
        // the same source, crop, mask and alpha.
        TextControllerInfo textControllerInfo = super.saveInfo();
        textControllerInfo.setControllerType(TextControllerInfo.CONTROLLER_TYPE_MASK_CROP_PIC_VIDEO);
        textControllerInfo.setCropRect(showCropRect);
        textControllerInfo.setBitmapPath(filePath);
        textControllerInfo.setMaskPath(maskPath);
        textControllerInfo.setMaskAlpha(maskAlpha);
        return textControllerInfo;
    }

    private boolean isShowContent(){
        return showContent;
    }

    public void setShowContent(boolean show){
        showContent = show;
    }

    /**
     * The rectangle is kept as given, in source pixels, and used on the next draw; initSrcFile
     * overwrites it.
     */
    public void setCropRect(Rect rect){
        this.showCropRect = rect;
    }

    /**
     * Only the stored path changes; the thumbnail is not reloaded, so it may differ from what is
     * drawn until initSrcFile is called.
     */
    public void setFilePath(String filePath){
        this.filePath = filePath;
    }

    public String getFilePath(){
        return this.filePath;
    }

    @Override
    public void setAnimateParam(AnimateParam animateParam) {
        // The hint tells whether the move start or the move end is being edited; the parameter is
        // stored even when it is null.
        if (animateParam != null) {
            if (animateParam.isSupportMove()) {
                if (animateParam.isHasSetMoveEnd()) {
                    if (animateParam.isCurInMoveStart()) {
                        initHint(this.tipTop + "-移动起始位置");
                    } else {
                        initHint(this.tipTop + "-移动结束位置");
                    }
                } else {
                    initHint(this.tipTop);
                }
            }
        }
        this.animateParam = animateParam;
    }

    /**
     * Expected range is 0..1, because drawing multiplies it by 255 to get the paint alpha.
     */
    public void setAlpha(float alpha){
        this.maskAlpha = alpha;
    }

    public float getAlpha(){
        return maskAlpha;
    }

    public boolean isShowChangeBox() {
        return showChangeBox;
    }

    public void setShowChangeBox(boolean show) {
        this.showChangeBox = show;
    }

    @Override
    public void updateLayoutPos(float offsetX, float offsetY, int width, int height) {
        // The snapshot is taken after the base class applies the move, so the listener sees the
        // new position.
        super.updateLayoutPos(offsetX, offsetY, width, height);
        //更新下位移
        if (moveRotateListener != null) {
            moveRotateListener.update(saveInfo());
        }
    }

    @Override
    public void updateRotateAndZoom(float offsetX, float offsetY) {
        // As with moves, the snapshot is taken after the base class updates rotation and zoom.
        super.updateRotateAndZoom(offsetX, offsetY);
        //更新下旋转信息
        if (moveRotateListener != null) {
            moveRotateListener.update(saveInfo());
        }
    }

    public void setMoveRotateListener(IMoveRotateListener moveRotateListener){
        this.moveRotateListener = moveRotateListener;
    }

    public interface IMoveRotateListener {
        void update(TextControllerInfo textControllerInfo);
    }

    @Override
    public void release() {
        // Each bitmap is recycled once and set to null, so calling this again does nothing more.
        super.release();
        if (thumbBmp != null && !thumbBmp.isRecycled()) {
            thumbBmp.recycle();
            thumbBmp = null;
        }
        if (maskBmp != null && !maskBmp.isRecycled()) {
            maskBmp.recycle();
            maskBmp = null;
        }
        if (mChooseBitmap != null && !mChooseBitmap.isRecycled()) {
            mChooseBitmap.recycle();
            mChooseBitmap = null;
        }
    }
}
