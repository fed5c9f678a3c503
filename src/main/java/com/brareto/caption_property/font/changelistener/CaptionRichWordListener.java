package com.brareto.caption_property.font.changelistener;

import com.brareto.caption_property.font.annotation.CaptionChange;

/**
 * 富文本
 */
public interface CaptionRichWordListener {

    /**
     * 文件地址
     *
     * @return
     */
    String getCurrentRichWordFile();

    /**
     * PonceyID
     *
     * @return
     */
    String getCurrentRichWordId();


    /**
     * @param ponceyId 富文本ID
     * @param file     富文本文件
     */
    @CaptionChange
    void richWordChange(String ponceyId, String file);
}
