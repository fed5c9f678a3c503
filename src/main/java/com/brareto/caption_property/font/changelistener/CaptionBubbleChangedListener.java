package com.brareto.caption_property.font.changelistener;

import com.brareto.caption_property.font.annotation.CaptionChange;

/**
 * 字幕气泡 （花字）
 */
public interface CaptionBubbleChangedListener {

    /**
     * 设置气泡 （花字）
     *
     * @param url 地址
     * @param id  气泡
     */
    @CaptionChange
    void setBubble(String url, String id);

    /**
     * 获取气泡下地址地址
     *
     * @return 气泡地址
     */
    String getBubbleFile();

    /**
     * 获取气泡ID
     *
     * @return 获取气泡ID
     */
    String getBubbleId();
}
