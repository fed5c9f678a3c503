/*
 * Callback that receives the ResponseRichWord item the user picks.
 */
package com.brareto.caption_property.font.changelistener;

import com.brareto.caption_property.bean.ResponseRichWord;

/**
 * 用户选择富文本回调
 */
public interface RichWordSelectedListener {

    void itemSelected(ResponseRichWord item);
}
