package com.prilatia.shortdramapush.account;

public final class R {
  private R() {}

  public static final class color {
    public static final int account_333333 = 0x7f06001b;

    public static final int account_4CFFFFFF = 0x7f06001c;

    public static final int account_8772fe = 0x7f06001d;

    public static final int account_999999 = 0x7f06001e;

    public static final int account_FCFCFC = 0x7f06001f;

    public static final int account_color_integral_4111e9 = 0x7f060020;

    public static final int account_fec672 = 0x7f060021;

    public static final int account_ffffff = 0x7f060022;

    private color() {}
  }

  public static final class drawable {
    public static final int account_bg_join_group = 0x7f080055;

    public static final int account_btn_join_group = 0x7f080056;

    public static final int account_cb_select = 0x7f080057;

    public static final int account_cb_unselect = 0x7f080058;

    public static final int account_dialog_vip_exit_bg = 0x7f080059;

    public static final int account_dialog_vip_exit_price_line = 0x7f08005a;

    public static final int account_dialog_vip_exit_price_reduce = 0x7f08005b;

    public static final int account_icon_alipay = 0x7f08005c;

    public static final int account_icon_alipay_exit = 0x7f08005d;

    public static final int account_icon_wechatpay = 0x7f08005e;

    public static final int account_login_ic_suggestion_selected = 0x7f08005f;

    public static final int account_login_ic_suggestion_unselect = 0x7f080060;

    public static final int account_login_selector_suggestion_state = 0x7f080061;

    public static final int account_retain_vip = 0x7f080062;

    private drawable() {}
  }

  public static final class id {
    public static final int account_desc = 0x7f0a0039;

    public static final int account_price_line = 0x7f0a003a;

    public static final int account_title = 0x7f0a003b;

    public static final int bg = 0x7f0a0093;

    public static final int blUserIntegralCard = 0x7f0a009d;

    public static final int btnClose = 0x7f0a00b6;

    public static final int btnPay = 0x7f0a00b8;

    public static final int cb_sub = 0x7f0a00d9;

    public static final int cl_bg = 0x7f0a00f6;

    public static final int cl_info = 0x7f0a00fa;

    public static final int img_center = 0x7f0a0219;

    public static final int ivIntegralImg1 = 0x7f0a0239;

    public static final int ivIntegralImg2 = 0x7f0a023a;

    public static final int iv_close = 0x7f0a024e;

    public static final int iv_pay_type_ali = 0x7f0a0280;

    public static final int iv_pay_type_wx = 0x7f0a0281;

    public static final int iv_vip_page_bg = 0x7f0a0290;

    public static final int iv_vip_rights_table = 0x7f0a0291;

    public static final int llAlipay = 0x7f0a02da;

    public static final int llRoot = 0x7f0a02e1;

    public static final int llWechat = 0x7f0a02e2;

    public static final int ll_attention = 0x7f0a02e3;

    public static final int ll_content = 0x7f0a02e8;

    public static final int ll_countdown = 0x7f0a02ea;

    public static final int ll_no_sub = 0x7f0a02f8;

    public static final int ll_pay = 0x7f0a02fa;

    public static final int ll_pay_menu = 0x7f0a02fc;

    public static final int ll_pay_type = 0x7f0a02fd;

    public static final int ll_pay_type_ali = 0x7f0a02fe;

    public static final int ll_pay_type_wx = 0x7f0a02ff;

    public static final int ll_price = 0x7f0a0300;

    public static final int ll_sub = 0x7f0a0306;

    public static final int rl_item = 0x7f0a041f;

    public static final int rvIntegralGoods = 0x7f0a0436;

    public static final int rv_vip = 0x7f0a0451;

    public static final int tvBtn = 0x7f0a052a;

    public static final int tvHint = 0x7f0a0533;

    public static final int tvIntegralHistory = 0x7f0a0534;

    public static final int tvIntegralName = 0x7f0a0535;

    public static final int tvIntegralNum = 0x7f0a0536;

    public static final int tvPrice = 0x7f0a053d;

    public static final int tvPriceUnit = 0x7f0a053e;

    public static final int tvPrivacyPolicy = 0x7f0a053f;

    public static final int tvSubTitle = 0x7f0a0547;

    public static final int tvTitle = 0x7f0a054a;

    public static final int tvUserAgreement = 0x7f0a054d;

    public static final int tvUserIntegral = 0x7f0a054e;

    public static final int tvUserIntegralSub = 0x7f0a054f;

    public static final int tvUserIntegralSubTime = 0x7f0a0550;

    public static final int tvUserIntegralSubTimeTitle = 0x7f0a0551;

    public static final int tvUserIntegralSubTitle = 0x7f0a0552;

    public static final int tvUserIntegralTitle = 0x7f0a0553;

    public static final int tv_alipay = 0x7f0a0562;

    public static final int tv_app_name = 0x7f0a0567;

    public static final int tv_auto_sub_tip = 0x7f0a0569;

    public static final int tv_button = 0x7f0a056c;

    public static final int tv_cur_price = 0x7f0a0581;

    public static final int tv_desc = 0x7f0a058c;

    public static final int tv_name = 0x7f0a05ce;

    public static final int tv_name_desc = 0x7f0a05cf;

    public static final int tv_original_price = 0x7f0a05db;

    public static final int tv_pay = 0x7f0a05de;

    public static final int tv_sub_manager = 0x7f0a0610;

    public static final int tv_sub_tip = 0x7f0a0612;

    public static final int tv_title = 0x7f0a0619;

    public static final int tv_vip_tips = 0x7f0a0626;

    public static final int tv_wxpay = 0x7f0a0629;

    public static final int vStatusBarSpace = 0x7f0a0642;

    public static final int vv_top_video_bg = 0x7f0a0678;

    private id() {}
  }

  public static final class layout {
    public static final int account_activity_integral = 0x7f0d001c;

    public static final int account_activity_shortcut_route = 0x7f0d001d;

    public static final int account_activity_sub_manager = 0x7f0d001e;

    public static final int account_activity_vip = 0x7f0d001f;

    public static final int account_dialog_join_group = 0x7f0d0020;

    public static final int account_dialog_vip_exit = 0x7f0d0021;

    public static final int account_item_integral = 0x7f0d0022;

    public static final int account_item_vip2 = 0x7f0d0023;

    private layout() {}
  }

  public static final class string {
    public static final int account_agree_first = 0x7f12001b;

    public static final int account_alipay_pay = 0x7f12001c;

    public static final int account_and = 0x7f12001d;

    public static final int account_can_cancel = 0x7f12001e;

    public static final int account_cancel = 0x7f12001f;

    public static final int account_cancel_sub = 0x7f120020;

    public static final int account_continue = 0x7f120021;

    public static final int account_delete_confirm = 0x7f120022;

    public static final int account_delete_desc1 = 0x7f120023;

    public static final int account_delete_desc2 = 0x7f120024;

    public static final int account_delete_desc3 = 0x7f120025;

    public static final int account_delete_desc4 = 0x7f120026;

    public static final int account_email_error = 0x7f120027;

    public static final int account_email_not_null = 0x7f120028;

    public static final int account_explain = 0x7f120029;

    public static final int account_has_read = 0x7f12002a;

    public static final int account_next_pay_time = 0x7f12002b;

    public static final int account_no_sub = 0x7f12002c;

    public static final int account_open_agree = 0x7f12002d;

    public static final int account_package_price = 0x7f12002e;

    public static final int account_package_type = 0x7f12002f;

    public static final int account_password_6 = 0x7f120030;

    public static final int account_password_not_null = 0x7f120031;

    public static final int account_pay_cancel = 0x7f120032;

    public static final int account_pay_failed = 0x7f120033;

    public static final int account_pay_start_time = 0x7f120034;

    public static final int account_pay_success = 0x7f120035;

    public static final int account_pay_time = 0x7f120036;

    public static final int account_pay_type = 0x7f120037;

    public static final int account_period_of_validity = 0x7f120038;

    public static final int account_please_read = 0x7f120039;

    public static final int account_pp = 0x7f12003a;

    public static final int account_renewal = 0x7f12003b;

    public static final int account_renewal_desc1 = 0x7f12003c;

    public static final int account_renewal_desc2 = 0x7f12003d;

    public static final int account_renewal_desc3 = 0x7f12003e;

    public static final int account_sub_cancel_failed = 0x7f12003f;

    public static final int account_sub_cancel_success = 0x7f120040;

    public static final int account_sub_manager = 0x7f120041;

    public static final int account_tips_desc = 0x7f120042;

    public static final int account_to_sub = 0x7f120043;

    public static final int account_uninstall_vip = 0x7f120044;

    public static final int account_user = 0x7f120045;

    public static final int account_vip_service = 0x7f120046;

    public static final int account_wechat_pay = 0x7f120047;

    private string() {}
  }

  public static final class style {
    public static final int account_et = 0x7f13032a;

    private style() {}
  }
}
