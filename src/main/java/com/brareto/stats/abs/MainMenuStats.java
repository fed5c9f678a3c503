/*
 * Events for the make-video menu and function panel: a menu click with its title, a tag click with
 * its id, and four no-value taps for close, VIP, five minutes and promo.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

public interface MainMenuStats {

    @SingleParamEvent(value = "click_MakeVideoMenu")
    void clickMakeVideoMenu(String title);

    @NoParamEvent(value = "Click_Function_Close")
    void clickFunctionClose();

    @NoParamEvent(value = "Click_Function_VIP")
    void clickFunctionVip();

    @NoParamEvent(value = "Click_Function_FiveMin")
    void clickFunctionFiveMin();

    @NoParamEvent(value = "Click_Function_Promo")
    void clickFunctionPromo();

    @SingleParamEvent(value = "Click_Function_Tag")
    void clickFunctionTag(String id);
}
