/*
 * Groups session-level events that record where a user came from and which function or module they
 * entered. Each older method marked @Deprecated has a counterpart whose event name ends in _N.
 * These counterparts use @MultiParamEvent and tag each value with a @MultiParam key such as from
 * or type, so the source and the kind of action travel as separate named values.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.MultiParam;
import com.brareto.stats.anno.MultiParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

/**
 * 一般用于归因用户的行为方便统计，通用的统计会话统计事件
 */
public interface CommonSessionStats {

    @Deprecated
    void clickFuncMakePreview(String func);


    // *********************************************新的点击例子***********************************************************
    @MultiParamEvent(value = "Function_Entrance_N")
    void enterFunction(@MultiParam(value = "from") String from,
                       @MultiParam(value = "type") String type);

    /**
     * This event name has no _N suffix, while clickFunPreview uses the same name with _N added and
     * takes only a from key.
     */
    @MultiParamEvent(value = "Click_Function_Make_Preview")
    void clickFuncEntrance(@MultiParam(value = "from") String from,
                           @MultiParam(value = "type") String type);

    @MultiParamEvent(value = "Click_Function_Make_Preview_N")
    void clickFunPreview(@MultiParam(value = "from") String from);

    // *****************************************************完毕*****************************************************************

    @SingleParamEvent(value = "Slide_Edit_Page")
    @Deprecated
    void startModule(String func);

    @SingleParamEvent(value = "Slide_Save_Page")
    @Deprecated
    void toPublishModule(String func);


    // *********************************************新的点击例子***********************************************************
    @MultiParamEvent(value = "Slide_Edit_Page_N")
    void moduleEntered(@MultiParam(value = "from") String from);

    @MultiParamEvent(value = "Slide_Save_Page_N")
    void publishModuleEntered(@MultiParam(value = "from") String from);

    /**
     * Records the source page and a type key together in one event, so the two values stay paired.
     */
    @MultiParamEvent(value = "Action_Save_Page_N")
    void publishModuleSaveAction(@MultiParam(value = "from") String from,
                                 @MultiParam(value = "type") String type);

    // *****************************************************完毕*****************************************************************

    @SingleParamEvent(value = "Shelf_Video_Click_NE")
    void clickVideoDetail(String title);

    @SingleParamEvent(value = "Shelf_Video_Make_NE")
    void clickMakeSame(String title);

    @SingleParamEvent(value = "Bottom_Tab_Click_NE")
    void clickBottomTab(String tab);
}
