package com.brareto.caption_property.font.changelistener;

import com.brareto.caption_property.font.annotation.CaptionChange;

/**
 * 字幕背景色
 */
public interface CaptionBgColorChangedListener {

    /**
     * 设置背景色
     *
     * @param color 背景色
     */
    @CaptionChange
    void setBgColor(int color);

    /**
     * @return 背景色
     */
    int getBgColor();


    /**
     * 设置透明度 0.00~1.00
     *
     * @param alpha
     */
    @CaptionChange
    void setBgColorAlpha(float alpha);


    /**
     * 获取透明度 0.00~1.00
     *
     * @return
     */
    float getBgAlpha();


    /**
     * 设置是否启用背景
     *
     * @param hasBg 是否启用背景
     * @param alpha 背景透明度 0.00f~1.00f
     */
    @CaptionChange
    void setHasBg(boolean hasBg, float alpha);
}
