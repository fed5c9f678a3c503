/*
 * Holds the state shared by on-canvas text and sticker controllers and declares what each subclass
 * must supply. The state is a set of flags (media kind, visibility, lock, temporary show, theme,
 * mirror, copy), the layer and item ids, and an AnimateParam that getAnimateParam never returns as
 * null. The abstract methods cover hit tests, the help box, rotate, zoom and move updates, drawing
 * and saving to a TextControllerInfo. release, detectInChoose, detectInMirror and mirrorContent
 * have do-nothing defaults, so subclasses override them only when needed.
 */
package com.brareto.sticker_controller;

import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class TextBaseController {

    /**
     * Starts non-null but is protected, so subclasses may set it directly; that is why
     * getAnimateParam checks for null again.
     */
    protected AnimateParam animateParam = new AnimateParam();

    private boolean isVideo = false;//是否是视频
    private boolean isGif = false;//是否是动图
    private boolean isShowView = true;//是否显示控件
    /**
     * isLock and isLockAndHide are separate fields; nothing here keeps them consistent with each
     * other.
     */
    protected boolean isLock = false;//是否是锁定状态
    protected boolean isLockAndHide = false;//是否是锁定并隐藏状态
    protected boolean tempShow = false;//是否是临时显示
    protected boolean isTheme;//是否是主题文字
    protected boolean mirror = false;//镜像

    private boolean isCopy = false;//是否复制

    //视频控件所在的图层信息
    private int location;//文字在视频中的图层
    private int parentId;//父item id
    private int childId;//子item id

    public boolean isTheme() {
        return this.isTheme;
    }

    public void setIsTheme(boolean flag) {
        this.isTheme = flag;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public int getChildId() {
        return childId;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public void setIsVideo(boolean flag) {
        isVideo = flag;
    }

    public void setIsGif(boolean flag) {
        isGif = flag;
    }

    public boolean isGif() {
        return isGif;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public boolean isCopy() {
        return isCopy;
    }

    public void setCopy(boolean copy) {
        isCopy = copy;
    }

    /**
     * Lazily recreates a default param if the field was nulled, so callers can chain on the
     * result, as TagController's constructor does.
     */
    public AnimateParam getAnimateParam() {
        if (animateParam == null) {
            animateParam = new AnimateParam();
        }
        return animateParam;
    }

    /**
     * Never stores null. A null argument becomes a fresh AnimateParam that inherits only the
     * support-move flag from the current one, so moving stays enabled for controllers that turned
     * it on. Any other value replaces the field as given.
     */
    public void setAnimateParam(AnimateParam animateParam) {
        if (animateParam == null) {
            animateParam = new AnimateParam();
            if (this.animateParam != null)
                animateParam.setSupportMove(this.animateParam.isSupportMove());
        }
        this.animateParam = animateParam;
    }

    public boolean isShowView() {
        return isShowView;
    }

    public void setShowView(boolean showView) {
        isShowView = showView;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public boolean isLockAndHide() {
        return isLockAndHide;
    }

    public void setLockAndHide(boolean lockAndHide) {
        isLockAndHide = lockAndHide;
    }

    public boolean isTempShow() {
        return tempShow;
    }

    public void setTempShow(boolean tempShow) {
        this.tempShow = tempShow;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    /**************************抽象方法********************************************/


    public void release() {

    }

    /**
     * Each detectIn method below takes a point and returns a boolean; the regions it tests are
     * defined by the subclass.
     */
    public abstract boolean getShowHelpBoxStatus();

    public abstract boolean detectInSetTop(float x, float y);

    public abstract boolean detectInLocked(float x, float y);

    public abstract boolean detectInDelete(float x, float y);

    public abstract boolean detectInRotate(float x, float y);

    public abstract boolean detectInZoom(float x, float y);

    public abstract boolean detectInAddOne(float x, float y);

    public abstract boolean detectInHelpBox(float x, float y);

    /**
     * Returning false by default means a controller without this region never reports a hit there;
     * detectInMirror works the same way.
     */
    public boolean detectInChoose(float x, float y) {
        return false;
    }

    public boolean detectInMirror(float x, float y) {
        return false;
    }

    /**
     * Unlike the point tests, these two take a screen dimension instead of coordinates.
     */
    public abstract boolean detectInCenterX(int screenWidth);

    public abstract boolean detectInCenterY(int screenHeight);

    public abstract void showHelpBox(boolean show);

    public abstract void updateRotateAndZoom(float dx, float dy);

    /**
     * Takes the current point, the gesture's first point and the text rect width, so an
     * implementation can work from the whole movement rather than a single step.
     */
    public abstract void updateZoom(float x, float y, float firstX, float firstY, float textRectWidth);

    public abstract void updateLayoutPos(float deltaX, float deltaY, int width, int height);

    public abstract void setLayoutPos(int x, int y);

    public abstract void setRotate(float rotate);

    /**
     * TagController.initScale calls this with the fit scale it computes from the bitmap and view
     * sizes.
     */
    public abstract void setScale(float scale);

    public abstract float getScale();

    public abstract float getTextRectWidth();

    /**
     * Empty by default, so calling it on a controller that does not override it has no effect.
     */
    public void mirrorContent() {
    }

    public abstract void onDraw(Canvas canvas);

    /**
     * TagController builds on its parent's saveInfo result, setting its controller type and tag
     * fields on the returned object.
     */
    public abstract TextControllerInfo saveInfo();

    public abstract void drawText(Canvas canvas);

    public abstract RectF getRotateDstRect();

    public abstract RectF getZoomDstRect();
}
