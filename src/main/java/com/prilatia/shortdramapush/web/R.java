package com.prilatia.shortdramapush.web;

public final class R {
  private R() {
  }

  public static final class layout {
    public static final int webview_activity_web_page = 2131558918;

    private layout() {
    }
  }

  public static final class id {
    public static final int progressBar = 2131362775;

    public static final int webview = 2131363453;

    private id() {
    }
  }

  public static final class string {
    public static final int webview_allow_save_permission = 2131886488;

    public static final int webview_save_permission = 2131886489;

    private string() {
    }
  }
}
