/*
 * Holds the state of one element placed on a canvas: its type code, its position (absolute and as
 * percentages), scale, rotation, text and styles, image, background and mask paths, crop
 * rectangle, progress-bar point animation settings and editor flags. The object is built with only
 * a type, and its setters fill in the rest. Each is*Controller predicate compares the single mType
 * against one CONTROLLER_TYPE_* constant, so at most one of them is true at a time. The class is
 * Serializable. Because cropRect is transient, writeObject and readObject carry it through the int
 * array cropBounds.
 */
package com.brareto.sticker_controller;

import android.graphics.Paint;
import android.graphics.Rect;

import com.android.anima.model.ShotImageTextStyle;
import com.brareto.sticker_controller.bean.TagTextInfoBean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 各种类型的控制器信息
 */
public class TextControllerInfo implements Serializable {
    /**
     * Pins the stream identity of the class. If this value changes, objects written before the
     * change fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 3284484814052111009L;
    private int layout_x = 0;   // 控件位置
    private int layout_y = 0;
    /**
     * Only the constructor and setControllerType set this field, and neither checks the value. A
     * code outside 0 to 10 makes every is*Controller predicate return false.
     */
    private int mType;         // 控件类型，见 CONTROLLER_TYPE_*

    /**
     * These are the codes mType is compared against. Each is*Controller method checks exactly one
     * of them.
     */
    public static final int CONTROLLER_TYPE_TEXT = 0;       // 文字
    public static final int CONTROLLER_TYPE_BITMAP = 1;  // 贴纸(图片，文字贴纸，...)
    public static final int CONTROLLER_TYPE_GIF = 2;        // gif
    public static final int CONTROLLER_TYPE_VIDEO = 3;      // 视频
    public static final int CONTROLLER_TYPE_PHOTO = 4;      // 照片
    public static final int CONTROLLER_TYPE_RICH_TEXT = 5;  // 富文本
    public static final int CONTROLLER_TYPE_CROP_PIC_VIDEO = 6;  //裁切的图片、视频
    public static final int CONTROLLER_TYPE_MASK_CROP_PIC_VIDEO = 7;  //带蒙版的裁切图片、视频
    public static final int CONTROLLER_TYPE_TAG = 8;  //标签 双文本 或 单文本
    public static final int CONTROLLER_TYPE_PROGRESS_BAR = 9;  //点亮进度条  tag加点
    public static final int CONTROLLER_TYPE_PLACE_HOLDER = 10;  //占位符


    private ShotImageTextStyle mTextStyle;      // 文字样式
    private ShotImageTextStyle mTagTextStyle1;    // 标签组件样式【样式1】（主标）
    private ShotImageTextStyle mTagTextStyle2;    // 标签组件样式【样式2】（副标）
    private ShotImageTextStyle mTagTextStyle3;    // 标签组件样式【额外标签】
    private Paint.Align mTextAlign;             // 文字对齐样式
    private String mText;                       // 文字内容
    private boolean isFullWidth = false;
    private String mBitmapPath;
    private String mBgUrl;
    private String progressPointPath;//进度条 加点动画的资源
    /**
     * Defaults to 0 and is stored independently of pointAniIsOpen. Neither setter reads or changes
     * the other field.
     */
    private float pointAniPeriod = 0;//进度条 加点动画的周期，默认0
    private boolean pointAniIsOpen = false;//进度条 加点动画是否开启

    private int mScreenSize;                    // 背景屏幕尺寸
    private int richTxtCanvasWidth;                    // 富文本画布宽度
    /**
     * Defaults to 1f, while the other position and size numbers start at 0.
     */
    private float mScale = 1f;          // 控件缩放参数
    private float mScaleParentWidth = 0f;
    private int picRealWidth = 0;           // 图片实际尺寸
    private int picRealHeight = 0;

    private float mRotateAngle = 0f;          // 控件旋转参数
    private String mBgPath;         // 背景图路径
    private boolean mIsFullScreenType;//是否全屏类型，默认false
    private int parentId;
    private int childId;
    private AnimateParam animateParam;
    /**
     * Default serialization skips transient fields, so this rectangle is not written directly.
     * cropBounds carries it across a write and read.
     */
    private transient Rect cropRect;//裁切指定的大小
    /**
     * Only writeObject refreshes this array. Between serializations it can hold values from an
     * earlier write or read, and getCropRect never reads it.
     */
    private int[] cropBounds;//cropRect 的序列化形式: left, top, right, bottom
    private String maskPath;//遮罩

    /**
     * The percentage position is stored apart from layout_x and layout_y. None of the four setters
     * updates the other representation.
     */
    private float layoutXPercent = 0F;//按比例适配
    private float layoutYPercent = 0F;

    private boolean mirror;

    /**
     * Starts at 1, not 0, unlike most of the numeric fields.
     */
    private float maskAlpha = 1;

    private TagTextInfoBean mTagTextInfoBean1;    // 标签组件数据【样式1】（主标）
    private TagTextInfoBean mTagTextInfoBean2;    // 标签组件数据【样式2】（副标）
    private TagTextInfoBean mTagTextInfoBean3;    // 标签组件数据【额外标签】

    private boolean isTheme = false;
    /**
     * Defaults to 1F until setScaledDensity is called.
     */
    private float scaledDensity = 1F;
    private boolean lock;
    private boolean hide;
    private boolean tempShow;
    private boolean changePhoto;


    /**
     * Sets only the type. Every other field keeps its declared default: position 0, scale 1f, mask
     * alpha 1, scaled density 1F, flags false and object fields null.
     */
    public TextControllerInfo(int type) {
        mType = type;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getChildId() {
        return childId;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public AnimateParam getAnimateParam() {
        return animateParam;
    }

    public void setAnimateParam(AnimateParam animateParam) {
        this.animateParam = animateParam;
    }

    /**
     * Lets the element change kind after construction. Every is*Controller result follows the new
     * code at once.
     */
    public void setControllerType(int type) {
        this.mType = type;
    }

    /**
     * 纯文本控件
     */
    public boolean isTextController() {
        return mType == CONTROLLER_TYPE_TEXT;
    }

    /**
     * 富文本控件
     */
    public boolean isRichTextController() {
        return mType == CONTROLLER_TYPE_RICH_TEXT;
    }

    public boolean isBitmapController() {
        return mType == CONTROLLER_TYPE_BITMAP;
    }

    /**
     * gif
     */
    public boolean isGifController() {
        return mType == CONTROLLER_TYPE_GIF;
    }

    public boolean isVideoController() {
        return mType == CONTROLLER_TYPE_VIDEO;
    }

    public boolean isPhotoController() {
        return mType == CONTROLLER_TYPE_PHOTO;
    }

    public boolean isCropController() {
        return mType == CONTROLLER_TYPE_CROP_PIC_VIDEO;
    }

    public boolean isMaskCropController() {
        return mType == CONTROLLER_TYPE_MASK_CROP_PIC_VIDEO;
    }

    public boolean isTagController() {
        return mType == CONTROLLER_TYPE_TAG;
    }

    public boolean isProgressBarController() {
        return mType == CONTROLLER_TYPE_PROGRESS_BAR;
    }

    public boolean isPlaceHolderController() {
        return mType == CONTROLLER_TYPE_PLACE_HOLDER;
    }

    public int getType() {
        return mType;
    }

    public String getBitmapPath() {
        return mBitmapPath;
    }

    public void setBitmapPath(String bitmapPath) {
        mBitmapPath = bitmapPath;
    }


    public String getBgUrl() {
        // Never returns null: an unset or null background URL comes back as an empty string.
        // getBitmapPath, getText and getmBgPath can return null.
        return mBgUrl == null ? "" : mBgUrl;
    }

    /**
     * Returns this so calls can be chained. It is the only setter here that does so.
     */
    public TextControllerInfo setBgUrl(String bgUrl) {
        mBgUrl = bgUrl;
        return this;
    }

    public String getmBgPath() {
        return mBgPath;
    }

    public void setmBgPath(String mBgPath) {
        this.mBgPath = mBgPath;
    }

    public boolean isFullScreenType() {
        return mIsFullScreenType;
    }

    public void setIsFullScreenType(boolean mIsFullScreenType) {
        this.mIsFullScreenType = mIsFullScreenType;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public int getRichTxtCanvasWidth() {
        return richTxtCanvasWidth;
    }

    public void setRichTxtCanvasWidth(int richTxtCanvasWidth) {
        this.richTxtCanvasWidth = richTxtCanvasWidth;
    }

    public ShotImageTextStyle getTextStyle() {
        return mTextStyle;
    }

    public void setTextStyle(ShotImageTextStyle textStyle) {
        mTextStyle = textStyle;
    }

    public Paint.Align getTextAlign() {
        return mTextAlign;
    }

    public void setTextAlign(Paint.Align textAlign) {
        mTextAlign = textAlign;
    }

    public int getScreenSize() {
        return mScreenSize;
    }

    public void setScreenSize(int screenSize) {
        mScreenSize = screenSize;
    }

    public int getLayoutX() {
        return layout_x;
    }

    public void setLayoutX(int layout_x) {
        this.layout_x = layout_x;
    }

    public int getLayoutY() {
        return layout_y;
    }

    public void setLayoutY(int layout_y) {
        this.layout_y = layout_y;
    }

    public float getLayoutXPercent() {
        return layoutXPercent;
    }

    public void setLayoutXPercent(float layoutXPercent) {
        this.layoutXPercent = layoutXPercent;
    }

    public float getLayoutYPercent() {
        return layoutYPercent;
    }

    public void setLayoutYPercent(float layoutYPercent) {
        this.layoutYPercent = layoutYPercent;
    }

    public float getRotateAngle() {
        return mRotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        mRotateAngle = rotateAngle;
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    public float getScaleParentWidth() {
        return mScaleParentWidth;
    }

    public void setScaleParentWidth(float scaleParentWidth) {
        mScaleParentWidth = scaleParentWidth;
    }

    /**
     * Stored as picRealWidth and read back through getPicRealWidth. The setter and getter names
     * differ.
     */
    public void setRealWidth(int picRealWidth) {
        this.picRealWidth = picRealWidth;
    }

    public void setRealHeight(int picRealHeight) {
        this.picRealHeight = picRealHeight;
    }

    public int getPicRealWidth() {
        return picRealWidth;
    }

    public int getPicRealHeight() {
        return picRealHeight;
    }

    /**
     * Returns the stored Rect itself, so a caller that changes its fields changes this object's
     * crop as well.
     */
    public Rect getCropRect() {
        return cropRect;
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    /**
     * Custom serialization hook that Java calls in place of the plain default write.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Copies the transient Rect into a four-element array in left, top, right, bottom order.
        // For example, Rect(10, 20, 110, 220) becomes {10, 20, 110, 220}, and a null rectangle
        // becomes a null array.
        cropBounds = cropRect == null ? null
                : new int[]{cropRect.left, cropRect.top, cropRect.right, cropRect.bottom};
        // Must run after cropBounds is filled, or the stream would carry the array from an earlier
        // write or read instead of the current rectangle.
        out.defaultWriteObject();
    }

    /**
     * Counterpart of writeObject: restores every non-transient field first, then rebuilds the Rect
     * from them.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // A null array, or one shorter than four elements, leaves cropRect null. Elements past the
        // fourth are ignored. For example, {10, 20, 110, 220} becomes Rect(10, 20, 110, 220).
        cropRect = cropBounds == null || cropBounds.length < 4 ? null
                : new Rect(cropBounds[0], cropBounds[1], cropBounds[2], cropBounds[3]);
    }

    public String getMaskPath() {
        return maskPath;
    }

    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    public float getMaskAlpha() {
        return maskAlpha;
    }

    public void setMaskAlpha(float maskAlpha) {
        this.maskAlpha = maskAlpha;
    }

    public ShotImageTextStyle getmTagTextStyle1() {
        return mTagTextStyle1;
    }

    public void setmTagTextStyle1(ShotImageTextStyle mTagTextStyle1) {
        this.mTagTextStyle1 = mTagTextStyle1;
    }

    public ShotImageTextStyle getmTagTextStyle2() {
        return mTagTextStyle2;
    }

    public void setmTagTextStyle2(ShotImageTextStyle mTagTextStyle2) {
        this.mTagTextStyle2 = mTagTextStyle2;
    }

    public TagTextInfoBean getmTagTextInfoBean1() {
        return mTagTextInfoBean1;
    }

    public void setmTagTextInfoBean1(TagTextInfoBean mTagTextInfoBean1) {
        this.mTagTextInfoBean1 = mTagTextInfoBean1;
    }

    public TagTextInfoBean getmTagTextInfoBean2() {
        return mTagTextInfoBean2;
    }

    public void setmTagTextInfoBean2(TagTextInfoBean mTagTextInfoBean2) {
        this.mTagTextInfoBean2 = mTagTextInfoBean2;
    }

    public ShotImageTextStyle getmTagTextStyle3() {
        return mTagTextStyle3;
    }

    public void setmTagTextStyle3(ShotImageTextStyle mTagTextStyle3) {
        this.mTagTextStyle3 = mTagTextStyle3;
    }

    public TagTextInfoBean getmTagTextInfoBean3() {
        return mTagTextInfoBean3;
    }

    public void setmTagTextInfoBean3(TagTextInfoBean mTagTextInfoBean3) {
        this.mTagTextInfoBean3 = mTagTextInfoBean3;
    }

    public boolean isFullWidth() {
        return isFullWidth;
    }

    public void setFullWidth(boolean fullWidth) {
        isFullWidth = fullWidth;
    }

    public String getProgressPointPath() {
        return progressPointPath;
    }

    public void setProgressPointPath(String progressPointPath) {
        this.progressPointPath = progressPointPath;
    }

    public void setProgressPointPeriod(float period) {
        this.pointAniPeriod = period;
    }

    public float getProgressPointAniPeriod() {
        return pointAniPeriod;
    }

    public boolean isProgressPointAniIsOpen() {
        return pointAniIsOpen;
    }

    public void setProgressPointAniIsOpen(boolean open) {
        this.pointAniIsOpen = open;
    }

    public float getScaledDensity() {
        return scaledDensity;
    }

    public void setScaledDensity(float scaledDensity) {
        this.scaledDensity = scaledDensity;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isTempShow() {
        return tempShow;
    }

    public void setTempShow(boolean tempShow) {
        this.tempShow = tempShow;
    }

    public boolean isChangePhoto() {
        return changePhoto;
    }

    public void setChangePhoto(boolean changePhoto) {
        this.changePhoto = changePhoto;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * Reads the theme flag set by setIsTheme. The flag defaults to false.
     */
    public boolean getIsTheme() {
        return isTheme;
    }

    public void setIsTheme(boolean is_theme) {
        this.isTheme = is_theme;
    }
}
