package com.brareto.caption_property.font.changelistener;

import com.brareto.caption_property.font.annotation.CaptionChange;

/**
 * 字幕位移角度变化
 */
public interface CaptionTransformChangeListener {

    /**
     * 加载变换
     */
    @CaptionChange
    void loadTransform();
}
