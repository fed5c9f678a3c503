package com.prilatia.shortdramapush.common;

public final class R {
  private R() {
  }

  public static final class layout {
      public static final int common_activity_wait = 2131558485;
      public static final int common_default_empty_view = 2131558486;
      public static final int common_default_load_error_view = 2131558487;
      public static final int common_dialog_double = 2131558488;
      public static final int common_dialog_pro = 2131558489;
      public static final int common_layout_dlg_titlebar = 2131558493;
      public static final int common_layout_progress = 2131558494;
      public static final int common_layout_titlebar = 2131558495;

      private layout() {
      }
  }

  public static final class xml {
      public static final int file_paths = 2132082690;
      public static final int file_paths_public = 2132082691;
      public static final int network_security_config = 2132082694;

      private xml() {
      }
  }

  public static final class string {
      public static final int common_agree = 2131886201;
      public static final int common_and = 2131886202;
      public static final int common_approved = 2131886203;
      public static final int common_cancel = 2131886204;
      public static final int common_click_agree = 2131886205;
      public static final int common_confirm = 2131886206;
      public static final int common_disagree = 2131886207;
      public static final int common_error_download = 2131886208;
      public static final int common_iKnow = 2131886224;
      public static final int common_know = 2131886225;
      public static final int common_load_failed = 2131886226;
      public static final int common_loading = 2131886227;
      public static final int common_net_data_error = 2131886228;
      public static final int common_net_disconnect = 2131886229;
      public static final int common_net_server_error = 2131886230;
      public static final int common_net_time_out = 2131886231;
      public static final int common_no_app_market = 2131886232;
      public static final int common_permission_retry = 2131886234;
      public static final int common_permission_title = 2131886235;
      public static final int common_pp = 2131886236;
      public static final int common_progress_download_file = 2131886237;
      public static final int common_retry = 2131886238;
      public static final int common_save = 2131886239;
      public static final int common_share = 2131886240;
      public static final int common_string_hours = 2131886243;
      public static final int common_string_minutes = 2131886244;
      public static final int common_string_seconds = 2131886245;
      public static final int common_tips = 2131886246;
      public static final int common_uninstall_douyin = 2131886247;
      public static final int common_uninstall_qq = 2131886248;
      public static final int common_uninstall_wechat = 2131886249;
      public static final int common_user = 2131886250;
      public static final int common_welcome = 2131886251;

      private string() {
      }
  }

  public static final class id {
      public static final int btnHeadRightBtn = 2131361975;
      public static final int guide = 2131362302;
      public static final int header_button_right_img = 2131362305;
      public static final int ivClose = 2131362353;
      public static final int ivHeadBack = 2131362357;
      public static final int ivLoading = 2131362363;
      public static final int ivStatusViewLoadErrorImg = 2131362369;
      public static final int iv_gif = 2131362400;
      public static final int llHeadRoot = 2131362527;
      public static final int titleBar = 2131362795;
      public static final int titleLayout = 2131363077;
      public static final int tvBack = 2131363112;
      public static final int tvHeadDesc = 2131363121;
      public static final int tvHeadTitle = 2131363122;
      public static final int tvHint = 2131363123;
      public static final int tvMsgContent = 2131363128;
      public static final int tvMsgTitle = 2131363129;
      public static final int tvProgressText = 2131363136;
      public static final int tvStatusViewLoadErrorHint = 2131363141;
      public static final int tvStatusViewRetryRefresh = 2131363142;
      public static final int tvTitle = 2131363146;
      public static final int tv_agree = 2131363169;
      public static final int tv_content = 2131363196;
      public static final int tv_desc = 2131363212;
      public static final int tv_disagree = 2131363225;
      public static final int tv_end = 2131363233;
      public static final int tv_ok = 2131363284;
      public static final int tv_title = 2131363353;
      public static final int vStatusBar = 2131363393;

      private id() {
      }
  }

  public static final class mipmap {
      public static final int app_logo = 2131689495;
      public static final int icon_splash_logo_0 = 2131689595;

      private mipmap() {
      }
  }

  public static final class color {
      public static final int black = 2131099714;
      public static final int colorAccent = 2131099743;
      public static final int common_defaultBgColor = 2131099746;
      public static final int common_defaultTextColor = 2131099747;
      public static final int common_hintTextColor = 2131099762;
      public static final int common_navigationBarColor = 2131099763;
      public static final int common_subTextColor = 2131099764;
      public static final int common_titleBarColor = 2131099765;
      public static final int common_weakTextColor = 2131099766;
      public static final int transparent = 2131100012;
      public static final int white = 2131100037;

      private color() {
      }
  }

  public static final class drawable {
      public static final int common_icon_back = 2131231128;
      public static final int common_icon_back_white = 2131231129;
      public static final int common_icon_close_black = 2131231130;
      public static final int common_icon_close_white = 2131231131;
      public static final int common_loading = 2131231134;
      public static final int common_shape_dialog_common = 2131231142;
      public static final int common_splash_logo = 2131231144;
      public static final int common_switch_thumb = 2131231145;
      public static final int common_switch_track = 2131231146;
      public static final int common_title_bar_back_icon = 2131231147;
      public static final int common_ui_loading = 2131231148;
      public static final int common_window_bg = 2131231149;
      public static final int common_window_splash_bg = 2131231150;
      public static final int icon_splash_logo = 2131231501;

      private drawable() {
      }
  }

  public static final class style {
      public static final int MSActivityStyle = 2131951891;
      public static final int MSActivityStyle_Anim = 2131951892;
      public static final int MSActivityStyle_BlackWindow = 2131951893;
      public static final int MSActivityStyle_Fullscreen = 2131951894;
      public static final int MSActivityStyle_Fullscreen_Translucent = 2131951895;
      public static final int MSActivityStyle_Splash = 2131951896;
      public static final int MSActivityStyle_Translucent = 2131951897;
      public static final int MSActivityStyle_WhiteWindow = 2131951898;
      public static final int MSDialogStyle = 2131951899;
      public static final int MSDialogStyle_NoShadow = 2131951900;
      public static final int MSDialogStyle_NoShadow_Anim_BottomIn = 2131951901;
      public static final int MSDialogStyle_NoShadow_Anim_RightIn = 2131951902;
      public static final int MSDialogStyle_NoShadow_Anim_TopIn = 2131951903;
      public static final int MSDialogStyle_bottomSheet = 2131951904;
      public static final int MSDialogStyle_bottomSheet_NoFloating = 2131951905;
      public static final int MSDialogStyle_bottomSheet_NoShadow = 2131951906;

      private style() {
      }
  }

  public static final class anim {
      public static final int common_anim_translate_alpha_bottom_in = 2130837528;
      public static final int common_anim_translate_alpha_bottom_out = 2130837529;
      public static final int common_anim_translate_bottom_in = 2130837530;
      public static final int common_anim_translate_bottom_out = 2130837531;
      public static final int common_anim_translate_right_in = 2130837532;
      public static final int common_anim_translate_right_out = 2130837533;
      public static final int common_anim_translate_top_in = 2130837534;
      public static final int common_anim_translate_top_out = 2130837535;
      public static final int common_dialog_anim_scale_in = 2130837538;
      public static final int common_dialog_anim_scale_out = 2130837539;

      private anim() {
      }
  }
}
