/*
 * Places a photo, or the thumbnail frame of a video, as a movable sticker that can also be
 * mirrored horizontally. The constructors decode the file, can replace it with a copy whose alpha
 * is zero, and record its pixel size for getRealWidth and getRealHeight. Two paths are kept.
 * oldFilePath is the source, and filePath is where a mirrored copy is written, and saveInfo picks
 * one by the inherited mirror flag. onDraw positions a mirror button at the help box corner, and
 * detectInMirror and mirrorContent act on it.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.syrira.common.utils.util.SizeUtils;
import com.brareto.sticker_controller.util.MediaUtils;
import com.brareto.sticker_controller.util.RectUtil;

public class PhotoController extends StandardController implements ImageControllerProfileReader {

    /**
     * Starts as the source path with its extension replaced, for example /a/b.jpg becomes
     * /a/bmirror.png.
     */
    private String filePath;//替换镜像后路径
    private String oldFilePath;//原路径
    private Bitmap thumbBmp;
    /**
     * When true, each reload goes through getAlphaBitmap.
     */
    private boolean alpha = false;
    protected Bitmap mMirrorBitmap;
    private final RectF mMirrorDstRect;
    /**
     * Off by default; the mirror button is drawn only after showMirrorBox(true).
     */
    private boolean showMirrorBox = false;
    private int picRealWidth;
    private int picRealHeight;

    public PhotoController(Context context, String VideoPhotoPath) {
        super(context);
        // Uses the last dot in the whole path, so the name stays in the same folder as the source.
        filePath = VideoPhotoPath.substring(0, VideoPhotoPath.lastIndexOf(".")) + "mirror.png";
        oldFilePath = VideoPhotoPath;
        if (MediaUtils.isVideo(VideoPhotoPath)){
            thumbBmp = BitmapUtils.getVideoThumb(context, VideoPhotoPath);
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            thumbBmp = BitmapFactory.decodeFile(VideoPhotoPath, opts);
        }
        // Pixel size of the decoded image, reported by getRealWidth and getRealHeight.
        if (thumbBmp != null) {
            picRealWidth = thumbBmp.getWidth();
            picRealHeight = thumbBmp.getHeight();
        }
        getAnimateParam().setSupportMove(true);
        //水平翻转
        mMirrorBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sticker_ic_action_mirror);
        //镜像按钮的绘制区域
        int side = SizeUtils.dp2px(20f);
        mMirrorDstRect = new RectF(0, 0, side, side);
    }

    /**
     * Same as the other constructor, except that with alpha true the decoded image is replaced by
     * its zero-alpha copy.
     */
    public PhotoController(Context context, String VideoPhotoPath, boolean alpha) {
        super(context);
        this.alpha = alpha;
        filePath = VideoPhotoPath.substring(0, VideoPhotoPath.lastIndexOf(".")) + "mirror.png";
        oldFilePath = VideoPhotoPath;
        if (MediaUtils.isVideo(VideoPhotoPath)){
            thumbBmp = BitmapUtils.getVideoThumb(context, VideoPhotoPath);
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            thumbBmp = BitmapFactory.decodeFile(VideoPhotoPath, opts);
        }
        if (alpha && thumbBmp != null){
            thumbBmp = getAlphaBitmap(thumbBmp);
        }
        if (thumbBmp != null) {
            picRealWidth = thumbBmp.getWidth();
            picRealHeight = thumbBmp.getHeight();
        }
        getAnimateParam().setSupportMove(true);
        //水平翻转
        mMirrorBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sticker_ic_action_mirror);
        //镜像按钮的绘制区域
        int side = SizeUtils.dp2px(20f);
        mMirrorDstRect = new RectF(0, 0, side, side);
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size whose pixels keep red, green and blue but
     * have alpha 0; the input bitmap is left unchanged.
     */
    private Bitmap getAlphaBitmap(Bitmap bitmap){
        //创建一个空bitmap
        Bitmap alphaBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        //创建存储原图色值的数组
        int[] color = new int[bitmap.getWidth() * bitmap.getHeight()];
        //创建存储处理过的色值的数组
        int[] alphaColor = new int[bitmap.getWidth() * bitmap.getHeight()];
        //将原图的色值存入color数组中
        bitmap.getPixels(color,0,bitmap.getWidth(),0,0,bitmap.getWidth(),bitmap.getHeight());

        // 处理透明度
        for (int i = 1; i < color.length; i++) {

            int red = Color.red(color[i]);

            int green = Color.green(color[i]);

            int blue = Color.blue(color[i]);

            alphaColor[i] = Color.argb(0,red,green,blue);

        }

        //将处理过色值的数组再重定义成bitmap返回
        alphaBmp.setPixels(alphaColor,0,alphaBmp.getWidth(),0,0,alphaBmp.getWidth(),alphaBmp.getHeight());

        return alphaBmp;
    }

    /**
     * Call it after construction with the visible area; it scales only when the image exceeds 80%
     * of that area in either direction, for example 2000x1000 in 1080x1920 gives scale min(0.54,
     * 1.92) * 0.8 = 0.432.
     */
    public void initScale(int maxWidth, int maxHeight) {
        if (thumbBmp != null) {
            int width = thumbBmp.getWidth();
            int height = thumbBmp.getHeight();
            //如果宽或高超过可视区域的80%，按照可视区域的80%进行缩小。
            float ratio = Math.max((float) width / (float) maxWidth, (float) height / (float) maxHeight);
            if (ratio > 0.8f) {
                //按照可视区域80%进行缩小
                setScale(Math.min((float) maxWidth / (float) width, (float) maxHeight / (float) height) * 0.8f);
            }
        }
    }

    @Override
    public void setDefCenterContentRect(Canvas canvas, Rect showContentRect) {
        // A missing or recycled bitmap leaves the rectangle as the caller passed it.
        if (thumbBmp != null && !thumbBmp.isRecycled()) {
            showContentRect.set(0, 0, thumbBmp.getWidth(), thumbBmp.getHeight());
        }
    }

    @Override
    public void drawCenterContent(Canvas canvas, Rect showContentRect, Paint paint) {
        if (thumbBmp != null && !thumbBmp.isRecycled()) {
            canvas.drawBitmap(thumbBmp, null, showContentRect, paint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //没有添加到视图
        if (!isShowView()) {
            return;
        }
        //绘制镜像Pic
        int offset = ((int) mMirrorDstRect.width()) >> 1;
        // The icon is centered on the help box's bottom-left corner and then rotated with the box.
        mMirrorDstRect.offsetTo(mHelpBoxRect.left - offset, mHelpBoxRect.bottom - offset);
        RectUtil.rotateRect(mMirrorDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);
        // The position is updated even while the button is hidden or the sticker is locked, so hit
        // testing follows the box.
        if (isShowHelpBox && showMirrorBox && !isLock) {
            canvas.drawBitmap(mMirrorBitmap, null, mMirrorDstRect, null);
        }
    }

    public void showMirrorBox(boolean show) {
        showMirrorBox = show;
    }


    @Override
    public boolean detectInMirror(float tx, float ty) {
        // Tests against the rectangle as placed by the last onDraw.
        return mMirrorDstRect.contains(tx, ty);
    }

    @Override
    public void mirrorContent() {
        //将图片水平翻转后，替换视图中的bitmap
        Matrix matrix = new Matrix();
        // A scale of -1 on x flips the image left to right; width and height stay the same.
        matrix.postScale(-1, 1);
        thumbBmp = Bitmap.createBitmap(thumbBmp, 0, 0, thumbBmp.getWidth(), thumbBmp.getHeight(), matrix, true);
        // The flipped bitmap is written out, and filePath becomes the returned path, so saveInfo
        // can point to the mirrored image.
        filePath = BitmapUtils.bitmap2Path(thumbBmp, filePath);
    }

    /**
     * Loads newPath as the unmirrored source and sets it as oldFilePath; filePath and the recorded
     * size are left unchanged.
     */
    public void mirrorReset(String newPath){
        oldFilePath = newPath;
        if (MediaUtils.isVideo(oldFilePath)){
            thumbBmp = BitmapUtils.getVideoThumb(mContext, oldFilePath);
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            thumbBmp = BitmapFactory.decodeFile(oldFilePath, opts);
        }
        if (alpha){
            thumbBmp = getAlphaBitmap(thumbBmp);
        }
    }

    /**
     * Loads newPath, applies the alpha copy if needed, and writes the result back through
     * bitmap2Path, keeping the returned path as filePath.
     */
    public void setMirror(String newPath){
        filePath = newPath;
        if (MediaUtils.isVideo(filePath)){
            thumbBmp = BitmapUtils.getVideoThumb(mContext, filePath);
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            thumbBmp = BitmapFactory.decodeFile(filePath, opts);
        }
        if (alpha){
            thumbBmp = getAlphaBitmap(thumbBmp);
        }
        filePath = BitmapUtils.bitmap2Path(thumbBmp, newPath);
    }

    /**
     * Replaces the unmirrored source and updates the recorded real size from the newly decoded
     * bitmap.
     */
    public void setFilePath(String path){
        oldFilePath = path;
        if (MediaUtils.isVideo(path)){
            thumbBmp = BitmapUtils.getVideoThumb(mContext, path);
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            thumbBmp = BitmapFactory.decodeFile(path, opts);
        }
        if (alpha){
            thumbBmp = getAlphaBitmap(thumbBmp);
        }
        picRealWidth = thumbBmp.getWidth();
        picRealHeight = thumbBmp.getHeight();
    }

    public String getFilePath(){
        return this.filePath;
    }

    @Override
    public TextControllerInfo saveInfo() {
        TextControllerInfo textControllerInfo = super.saveInfo();
        textControllerInfo.setControllerType(TextControllerInfo.CONTROLLER_TYPE_PHOTO);
        // The mirror flag comes from the base class, so the stored path follows whether the
        // sticker is currently mirrored.
        if (mirror) {
            textControllerInfo.setBitmapPath(filePath);
        } else {
            textControllerInfo.setBitmapPath(oldFilePath);
        }
        return textControllerInfo;
    }

    @Override
    public void release() {
        super.release();
        // Only the thumbnail is recycled here; the mirror icon is not.
        if (thumbBmp != null && !thumbBmp.isRecycled()) {
            thumbBmp.recycle();
            thumbBmp = null;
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
