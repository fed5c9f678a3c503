/*
 * String constants naming events, held as implicitly public static final interface fields; the
 * values are not cased uniformly, for example CLICK_MAKE is click_make while CLICK_PAY is
 * Click_Pay.
 */
package com.brareto.data_center.bean;

@Deprecated
public interface AppsFlyerKey {

    String NEW_LOGIN = "new_login";

    String CLICK_MAKE = "click_make";

    String CLICK_PREVIEW = "click_preview";

    String CLICK_PREVIEW_SAVE = "click_preview_save";

    String SHOW_VIP_PAGE = "show_vip_page";

    String CLICK_PAY = "Click_Pay";

    String BUY_VIP_SUCCESS = "Buy_vip_success";

    String BUY_GOLD_SUCCESS = "Buy_Gold_Success";
}
