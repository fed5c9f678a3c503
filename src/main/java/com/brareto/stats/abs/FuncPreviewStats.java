/*
 * Two events for the function preview screen, next and draft, each sending the item id as its
 * value.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.SingleParamEvent;

public interface FuncPreviewStats {

    @SingleParamEvent(value = "Click_Function_Preview_Next")
    void clickFuncPreviewNext(String id);

    @SingleParamEvent(value = "Click_Function_Preview_Draft")
    void clickFuncPreviewDraft(String id);
}
