// Stand-in for NoHttp (com.yanzhenjie.nohttp:nohttp), which no registry here serves. Only what the
// app calls: initialize() at application start, which keeps the application context.
package com.yanzhenjie.nohttp;

import android.content.Context;

public class NoHttp {
  private static Context sContext;

  public static void initialize(Context context) {
    sContext = context.getApplicationContext();
  }
}
