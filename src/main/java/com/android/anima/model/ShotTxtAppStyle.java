package com.android.anima.model;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.drawable.NinePatchDrawable;

import java.util.HashMap;
import java.util.List;

/**
 * The subtitle style of one section (or, as the global style, of the whole video): the text look
 * it inherits, how lines are shown and animated, its background, and its timing in frames (60 per
 * second). Margins are fractions of the canvas height.
 */
public class ShotTxtAppStyle extends ShotImageTextStyle {
    /**
     * 1 rolling lines, 2 automatic alternate timing, 3/4 the two alternating rows, 5 aligned.
     */
    public int showLineMode;
    /**
     * 2 typing, 3 beat (kadian), 4 pop-in, 162 typing over its own background.
     */
    public int txtAniStyle;
    /**
     * Animation ids of the looping, beat and transition effects; 0 is none.
     */
    public int looperAni;
    public int kadianAni;
    public int transitionAni;
    public boolean supportFreeMove;
    /**
     * 0 places the text from the bottom of the canvas, any other value from the top.
     */
    public int baseLineType;
    public String txtBgPath;
    public String typingBgPath;
    public Bitmap txtBgBmp;
    public NinePatchDrawable txtBgNineDrawable;
    public HashMap<String, BitmapShader> shaderHashMap;
    public int txtMaskShaderMode;
    public String txtMaskImgPath_1;
    public int sectionTxtIndex;
    public HashMap<String, Bitmap> bmpCacheHm;
    public boolean isZhiShiDengOpen;
    public int zhiShiDengNum;
    public int rollLineNum;
    public boolean keepRollUp;
    /**
     * Frames the section shows before its delay frame, and after its appear frames end.
     */
    public int timeAdvanceShow;
    public int timeLastShow;
    public List<ShotWordParams> shotWordParams;

    private float marginBottom;
    private float marginTop;
    private int timeDelayFrame;
    private int timeAppearFrame;
    private int timeShowFrame;

    public boolean isHasLooperAni() {
        return looperAni != 0;
    }

    public boolean isHasKadianAni() {
        return kadianAni != 0;
    }

    public boolean isHasTransitionAni() {
        return transitionAni != 0;
    }

    /**
     * Takes the look the user set (size, colours, outline, font, alignment) and keeps this
     * section's text and vertical alignment.
     */
    public void cloneOnlyCustVale(ShotTxtAppStyle other) {
        setSize(other.getSize());
        setColor(other.getColor());
        setBorderColor(other.getBorderColor());
        setBorderWidth(other.getBorderWidth());
        setFontName(other.getFontName());
        setTypeface(other.getTypeface());
        setTypeFaceFilePath(other.getTypeFaceFilePath());
        setAlign(other.getAlign());
    }

    /**
     * Takes how the app shows subtitles (line mode, animations, background, mask, rolling) and
     * keeps this section's text, margins and timing.
     */
    public void cloneOnlyAppStyle(ShotTxtAppStyle other) {
        showLineMode = other.showLineMode;
        txtAniStyle = other.txtAniStyle;
        looperAni = other.looperAni;
        kadianAni = other.kadianAni;
        transitionAni = other.transitionAni;
        supportFreeMove = other.supportFreeMove;
        baseLineType = other.baseLineType;
        txtBgPath = other.txtBgPath;
        typingBgPath = other.typingBgPath;
        txtBgBmp = other.txtBgBmp;
        txtBgNineDrawable = other.txtBgNineDrawable;
        shaderHashMap = other.shaderHashMap;
        txtMaskShaderMode = other.txtMaskShaderMode;
        txtMaskImgPath_1 = other.txtMaskImgPath_1;
        rollLineNum = other.rollLineNum;
        keepRollUp = other.keepRollUp;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public int getTimeDelayFrame() {
        return timeDelayFrame;
    }

    public void setTimeDelayFrame(int timeDelayFrame) {
        this.timeDelayFrame = timeDelayFrame;
    }

    public int getTimeAppearFrame() {
        return timeAppearFrame;
    }

    public void setTimeAppearFrame(int timeAppearFrame) {
        this.timeAppearFrame = timeAppearFrame;
    }

    public int getTimeShowFrame() {
        return timeShowFrame;
    }

    public void setTimeShowFrame(int timeShowFrame) {
        this.timeShowFrame = timeShowFrame;
    }

    public List<ShotWordParams> getShotWordParams() {
        return shotWordParams;
    }
}
