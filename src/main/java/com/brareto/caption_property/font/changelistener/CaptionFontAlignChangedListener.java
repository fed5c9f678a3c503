package com.brareto.caption_property.font.changelistener;

import com.brareto.caption_property.font.annotation.CaptionChange;

/**
 * 字幕对齐样式
 */
public interface CaptionFontAlignChangedListener {

    /**
     * 设置对齐样式
     *
     * @param value Gravity
     */
    @CaptionChange
    void fontAlign(int value);

    /**
     * 竖向文字
     */
    @CaptionChange
    void fontVertical(boolean value);

    /**
     * 获取样式
     *
     * @return Gravity
     */
    int getAlign();

    /**
     * 竖向文字
     */
    boolean isVertical();
}
