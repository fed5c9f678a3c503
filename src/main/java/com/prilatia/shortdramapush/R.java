package com.prilatia.shortdramapush;

/**
 * Wrapper class for the resources.
 */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black = 0x7f060042;
    public static final int purple_200 = 0x7f060152;
    public static final int purple_500 = 0x7f060153;
    public static final int purple_700 = 0x7f060154;
    public static final int teal_200 = 0x7f060164;
    public static final int teal_700 = 0x7f060165;
    public static final int white = 0x7f060185;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_launcher_background = 0x7f080300;
    public static final int ui_loading = 0x7f080610;
  }

  public static final class layout {
    private layout() {}

    public static final int account_activity_integral = 0x7f0d001c;
    public static final int account_activity_shortcut_route = 0x7f0d001d;
    public static final int account_activity_sub_manager = 0x7f0d001e;
    public static final int account_activity_vip = 0x7f0d001f;
    public static final int account_dialog_join_group = 0x7f0d0020;
    public static final int account_dialog_vip_exit = 0x7f0d0021;
    public static final int account_item_integral = 0x7f0d0022;
    public static final int activity_splash = 0x7f0d002c;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0f0077;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f120051;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f150000;
    public static final int data_extraction_rules = 0x7f150001;
  }
}
