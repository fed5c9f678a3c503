package com.brareto.caption_property.font.changelistener;

import com.brareto.caption_property.font.annotation.CaptionChange;

/**
 * 字体可描边
 */
public interface CaptionStrokeChangedListener {

    /**
     * 设置是否可以描边
     *
     * @param stroke
     */
    @CaptionChange
    void stroke(boolean stroke);

    /**
     * 设置描边颜色
     *
     * @param color
     */
    @CaptionChange
    void strokeColor(int color);


    /**
     * 设置描边透明度 0.00~1.00
     *
     * @param alpha
     */
    @CaptionChange
    void strokeAlpha(float alpha);

    /**
     * 设置描边宽度
     *
     * @param width
     */
    @CaptionChange
    void strokeWidth(int width);


    /**
     * 描边颜色
     *
     * @return
     */
    int getStrokeColor();

    /**
     * 描边透明度
     *
     * @return
     */
    float getStrokeAlpha();


    /**
     * 描边宽度
     *
     * @return
     */
    int getStrokeWidth();

    /**
     * 是否启用描边
     *
     * @return
     */
    boolean isStrokeEnabled();
}
