package com.brareto.caption_property.font.changelistener;

import com.brareto.caption_property.bean.FontDTO;
import com.brareto.caption_property.font.annotation.CaptionChange;

import java.io.File;

/**
 * 字幕字体换色样式等监听切换器
 */

public interface CaptionFontStyleChangedListener {

    /**
     * 切换字体
     *
     * @param fontDTO
     */
    @CaptionChange
    void fontChanged(FontDTO fontDTO);


    /**
     * 获取当前文件路径
     *
     * @return
     */
    String getCurrentFontPath();

    /**
     * 切换字体
     *
     * @param font
     */
    @CaptionChange
    void fontChanged(File font);

    /**
     * 加粗字体
     *
     * @param boldEnable
     */
    void bold(boolean boldEnable);

    /**
     * 斜体字体
     *
     * @param italicEnable
     */
    void italic(boolean italicEnable);

    /**
     * 阴影字体
     *
     * @param shadowEnable
     */
    void shadow(boolean shadowEnable);
}
