package com.brareto.caption_property.font.changelistener;

import com.brareto.caption_property.font.annotation.CaptionChange;

/**
 * 字幕间距
 */
public interface CaptionFontSpacingChangedListener {


    /**
     * 设置字间距
     *
     * @param value
     */
    @CaptionChange
    void fontSpacing(float value);

    /**
     * 获取字间距
     *
     * @return
     */
    float getSpacing();
}
