// Stand-in for the ByteDance AppLog SDK (com.bytedance.applog.AppLog), which no registry here serves.
// A plain analytics stand-in: it keeps its config once started and sends nothing anywhere.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

public class AppLog {
  private static final AppLog INSTANCE = new AppLog();
  private static InitConfig sConfig;
  private static boolean sEncryptAndCompress;

  public static AppLog getInstance() {
    return INSTANCE;
  }

  public static void setEncryptAndCompress(boolean enable) {
    sEncryptAndCompress = enable;
  }

  public static void init(Context context, InitConfig config) {
    sConfig = config;
  }

  public static void init(Context context, InitConfig config, Activity activity) {
    sConfig = config;
  }
}
