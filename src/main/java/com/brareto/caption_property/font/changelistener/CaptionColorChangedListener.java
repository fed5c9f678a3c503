package com.brareto.caption_property.font.changelistener;

import com.brareto.caption_property.font.annotation.CaptionChange;

/**
 * 字幕颜色样式
 */
public interface CaptionColorChangedListener {

    /**
     * 设置颜色
     *
     * @param color
     */
    @CaptionChange
    void color(int color);

    /**
     * 设置透明度
     *
     * @param value
     */
    @CaptionChange
    void colorAlpha(float value);


    int getColor();


    /**
     * Read side of colorAlpha(float).
     */
    float getAlpha();

    /**
     * 获取字号
     * @return
     */
    float getFontSize();

    /**
     * 设置字号
     * @param fontSize
     */
    void setFontSize(float fontSize);
}
