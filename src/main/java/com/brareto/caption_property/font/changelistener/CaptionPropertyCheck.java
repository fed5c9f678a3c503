package com.brareto.caption_property.font.changelistener;

/**
 * Caption 属性check 监听器
 */
public interface CaptionPropertyCheck {

    /**
     * Takes and returns nothing, so any result stays in the implementer's own state.
     */
    void check();
}
