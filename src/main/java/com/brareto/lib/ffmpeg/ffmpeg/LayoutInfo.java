/*
 * Abstract, Serializable description of how one source is placed in the output. It holds shared
 * display options (blur, fade, multi-screen, blur radius, transparency, shape picture and
 * background style) in plain fields with getters and setters. Subclasses supply the geometry
 * through getPath, getLayoutRect, getSrcRect, offset and scale.
 */
package com.brareto.lib.ffmpeg.ffmpeg;

import android.graphics.Rect;

import java.io.Serializable;

public abstract class LayoutInfo implements Serializable {
    private boolean isBlur = false; //是否需要背景虚化
    private boolean isFade = false;//是否需要动画
    private boolean isMultiScreen;// true 横屏 ，false 竖屏
    private int blurRadius = 0; // 虚化像素
    private int transparency = 0; // 透明度
    private String shapePicPath; // 形状路劲
    private BackgroundEnum bgEnum;//填充样式

    /**
     * bgEnum starts null, so this returns null until setBgEnum is called. Nothing here reads it
     * for any other purpose.
     */
    public BackgroundEnum getBgEnum() {
        return bgEnum;
    }

    public void setBgEnum(BackgroundEnum bgEnum) {
        this.bgEnum = bgEnum;
    }

    /**
     * Mixes colour treatments (BLACK_WHITE, BLURRY, NORMAL) with screen layouts (DUAL_SCREEN,
     * SINGLE_SCREEN) in one choice.
     */
    public enum BackgroundEnum {
        BLACK_WHITE, //黑白
        BLURRY,// 虚化,
        NORMAL,//正常
        DUAL_SCREEN,
        SINGLE_SCREEN
    }

    public boolean isMultiScreen() {
        return isMultiScreen;
    }

    public void setMultiScreen(boolean multiScreen) {
        isMultiScreen = multiScreen;
    }

    public String getShapePicPath() {
        return shapePicPath;
    }

    public void setShapePicPath(String shapePicPath) {
        this.shapePicPath = shapePicPath;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public int getTransparency() {
        return transparency;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    public void setBlur(boolean blur) {
        isBlur = blur;
    }

    public boolean isBlur() {
        return isBlur;
    }

    public void setFade(boolean fade) {
        isFade = fade;
    }

    public boolean isFade() {
        return isFade;
    }

    /**
     * PicLayoutInfo implements offset and scale on its layout rectangle only and leaves the source
     * rectangle as it is.
     */
    public abstract void offset(int dx, int dy);

    public abstract void scale(float factor);

    public abstract String getPath();
    public abstract Rect getLayoutRect();
    public abstract Rect getSrcRect();

}
